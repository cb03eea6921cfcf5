/*
 * An Android service that receives Firebase Cloud Messaging and shows each message as a
 * notification. onCreate builds the shared BA once per process, runs main's process globals and
 * raises Service_Create, which initializes the messaging object with the event prefix "fm". Every
 * start then reaches Service_Start, either at once or after StarterHelper's wait. A start intent
 * that the messaging object handles ends there, and fm_MessageArrived builds the notification; any
 * other start subscribes to the topic.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.FirebaseMessagingWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;

public class firebasemessaging extends android.app.Service {
    static firebasemessaging mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			// processBA is static, so this block runs only for the first creation in a process,
			// and later creations after onDestroy reuse it.
			processBA = new BA(this, null, null, "com.calvatia.vangoconductor", "com.calvatia.vangoconductor.firebasemessaging");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Maps sub names to methods, and handleStart looks up service_start in this table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (firebasemessaging) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns false, the start is queued until layout, and
    	// that queued run raises Service_Create again before handleStart.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means that after the system kills the service, it is not restarted
		// unless new start intents arrive.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The sub's parameter count decides whether the intent is passed in wrapped or the
    		// event is raised without it.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
        processBA.service = null;
        mostCurrent = null;
    }
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static FirebaseMessagingWrapper _fm = null;
public static String  _process_globals() throws Exception{
_fm = new FirebaseMessagingWrapper();
return "";
}
public static String  _service_create() throws Exception{
_fm.Initialize(processBA,"fm");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// A message arrives as the starting intent; any other start subscribes to the topics.
if (_startingintent.IsInitialized() && _fm.HandleIntent(_startingintent.getObject())) {
return "";}
_subscribetotopics();
return "";
}
public static String  _subscribetotopics() throws Exception{
_fm.SubscribeToTopic("general");
return "";
}
public static String  _fm_messagearrived(FirebaseMessagingWrapper.RemoteMessageWrapper _message) throws Exception{
NotificationWrapper _n = null;
Common.LogImpl("21900545","Message arrived from: "+_message.getFrom(),0);
_n = new NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
// Title and body come from the message's data map. Tapping the notification opens main.
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(_message.GetData().Get((Object)("body"))),main.getObject());
// A fixed id of 1 means each new message replaces the previous notification instead of adding
// another one.
_n.Notify((int) (1));
return "";
}
}
