/*
 * A background service that runs the HTTP requests of all httpjob objects through one OkHttp
 * client. SubmitJob gives each job a new task id, stores the job in a map under that id and
 * executes its request. The client's ResponseSuccess or ResponseError callback carries the id
 * back, and CompleteJob takes the job out of the map, fills its result fields and calls its
 * Complete. The static client, map and counter are shared by every job for the life of the
 * process; Process_Globals creates them and Service_Create initializes them.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service extends android.app.Service {
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.calvatia.vangoconductor", "com.calvatia.vangoconductor.httputils2service");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (httputils2service) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (httputils2service) Destroy **");
        processBA.service = null;
        mostCurrent = null;
    }
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static OkHttpClientWrapper _hc = null;
public static Map _taskidtojob = null;
public static int _taskcounter = 0;
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
// The "hc" prefix sends the client's responses to hc_ResponseSuccess and hc_ResponseError below.
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
// Ids start at 1 and rise by one per submit, so each pending job has its own key. The counter is
// never reset while the process lives.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// The body is copied into memory first, so the job keeps only the bytes and the response can be
// released right away.
byte[] _data = _response.getBytes();
_response.Release();
_completejob(_taskid,Common.True,"",_data);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
String _errormessage = _reason;
// The server's error text tells more than the status line.
if (_response!= null && _response.getErrorResponse().length()>0) { 
_errormessage = _response.getErrorResponse();};
_completejob(_taskid,Common.False,_errormessage,null);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage,byte[] _data) throws Exception{
// Remove returns the job and frees its slot in one step. A second completion for the same id finds
// nothing, so it is logged and ignored.
httpjob _job = (httpjob)(_taskidtojob.Remove((Object)(_taskid)));
if (_job == null) {
Common.LogImpl("22162707","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_taskid),0);
return "";
}
_job._success = _success;
_job._errormessage = _errormessage;
// On failure _data becomes null, replacing any earlier value.
_job._data = _data;
_job._complete(_taskid);
return "";
}
}
