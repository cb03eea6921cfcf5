/*
 * Runs the app's long-lived Android service: it brings up process-wide state, connects to the
 * fused location provider, loads broker settings from a remote database query, and keeps an MQTT
 * client that reports the driver's position. Android lifecycle callbacks build or reuse the static
 * processBA and raise named events such as "service_create" and "service_start", which reach the
 * static underscore methods by name. Asynchronous steps run as resumable state machines that
 * return at each WaitFor or Sleep and resume with the delivered result. All shared state lives in
 * static fields, so every handler reads and writes the same broker settings, client, timer and
 * flags.
 */
package com.calvatia.vangoconductor;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.MqttAsyncClientWrapper;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult;

public class starter extends android.app.Service {
	/**
	 * Receives broadcasts meant for this service and forwards them by starting the service,
	 * wrapping a non-null original intent under the "b4a_internal_intent" extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    /**
     * Set on every onCreate, so it points at the newest service instance; _service_start reaches
     * the ServiceHelper through it.
     */
    static starter mostCurrent;
	/**
	 * Static and created only once per process, so a later service instance reuses the same event
	 * dispatcher and registered handlers.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The one-time process setup runs only while processBA is null, so a re-created service
        // skips it.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.calvatia.vangoconductor", "com.calvatia.vangoconductor.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any reflection failure is rethrown unchecked, so a missing initializer aborts
                // service creation instead of leaving process globals unset.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Maps handler names to methods; handleStart looks up "service_start" in this map.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.calvatia.vangoconductor.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        if (true) {
			ServiceHelper.StarterHelper.runWaitForLayouts();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, the start is handled through it; otherwise the
    	// start is queued behind pending layouts and then raises "service_create" again before
    	// handling the start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system is not asked to re-create the service after it is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The IntentWrapper is built and passed only when the "service_start" handler declares
    		// a parameter; otherwise the event is raised with no arguments.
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
        // Only logs; the service_destroy handler is not raised here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
public static boolean _geofence_llegada = false;
public static anywheresoftware.b4j.objects.MqttAsyncClientWrapper _mqtt = null;
public static String _passmqtt = "";
public static String _portmqtt = "";
public static RuntimePermissions _rp = null;
public static anywheresoftware.b4a.randomaccessfile.B4XSerializator _serializator = null;
public static String _servermqtt = "";
public static boolean _statemqtt = false;
public static Timer _timeronline = null;
public static String _usermqtt = "";
public com.calvatia.vangoconductor.main _main = null;
public com.calvatia.vangoconductor.firebasemessaging _firebasemessaging = null;
public com.calvatia.vangoconductor.jhrviewsutils _jhrviewsutils = null;
public com.calvatia.vangoconductor.jhrcollections _jhrcollections = null;
public com.calvatia.vangoconductor.jhrpages _jhrpages = null;
public com.calvatia.vangoconductor.httputils2service _httputils2service = null;
/**
 * Starts loading broker settings; the call returns at the first WaitFor, so the settings are not
 * yet filled when it returns.
 */
public static void  _cargar_mqtt() throws Exception{
ResumableSub_Cargar_Mqtt rsub = new ResumableSub_Cargar_Mqtt(null);
rsub.resume(processBA, null);
}
// Reads the MQTT server settings from the remote database
public static class ResumableSub_Cargar_Mqtt extends BA.ResumableSub {
public ResumableSub_Cargar_Mqtt(com.calvatia.vangoconductor.starter parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.starter parent;
int limit7;
int step7;
com.calvatia.vangoconductor.dbrequestmanager _req = null;
com.calvatia.vangoconductor.main._dbcommand _cmd1 = null;
com.calvatia.vangoconductor.httpjob _j = null;
com.calvatia.vangoconductor.main._dbresult _res = null;
int _i = 0;
Object[] _fila = null;

/**
 * Each case is one step: a step that waits sets the next state, registers with WaitFor or Sleep
 * and returns, and the framework calls resume again with the event arguments in result; state -1
 * ends the sub.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_req = _createrequest();
_cmd1 = _createcommand("consulta_table_claveseca",new Object[0]);
// Runs the named query with no parameters; the finished job arrives as result[0] of the "jobdone"
// event in state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd1,(int) (0),anywheresoftware.b4a.keywords.Common.Null));
this.state = 11;
return;
case 11:
this.state = 1;
_j = (com.calvatia.vangoconductor.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
// A failed job goes to state 9, which logs, releases and pauses before finishing.
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// The job is turned into a result table asynchronously; state 12 receives it from the "req_result"
// event.
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 12;
return;
case 12:
this.state = 4;
_res = (com.calvatia.vangoconductor.main._dbresult) result[0];
if (true) break;

case 4:
this.state = 7;
step7 = 1;
// Sets up a loop over the result rows; with zero rows limit7 is -1, the test in state 13 fails at
// once and the four fields keep their previous values.
limit7 = (int) (_res.Rows.getSize()-1);
_i = 0 ;
this.state = 13;
if (true) break;

case 13:
this.state = 7;
// With step7 fixed at 1 only the first test matters; for two rows limit7 is 1, so _i takes 0 and
// 1.
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 14;
_fila = (Object[])(_res.Rows.Get(_i));
// Columns maps a column name to its index in the row array; every row overwrites the four
// settings, so the last row's values are kept.
_servermqtt = BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get("ServidorMqtt")))]);
_portmqtt = BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get("PuertoMqtt")))]);
_usermqtt = BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get("UsuarioMqtt")))]);
_passmqtt = BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get("PassMqtt")))]);
if (true) break;

case 14:
this.state = 13;
_i = ((int)(0 + _i + step7));
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("261734928","ERROR: "+_j._errormessage,0);
_j._release();
// Waits five seconds before finishing; nothing is retried in this sub.
anywheresoftware.b4a.keywords.Common.Sleep(processBA, this, (int) (5000));
this.state = 15;
return;
case 15:
this.state = 10;
if (true) break;

// Both the success and failure paths end here, releasing the job.
case 10:
this.state = -1;
_j._release();
if (true) break;

            }
        }
    }
}

/**
 * Returns a wrapper over the running sub, so a caller can wait for its completion and get the
 * LocationSettingsResult it returns.
 */
public static Common.ResumableSubWrapper  _checklocationsettingstatus() throws Exception{
ResumableSub_CheckLocationSettingStatus rsub = new ResumableSub_CheckLocationSettingStatus(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CheckLocationSettingStatus extends BA.ResumableSub {
public ResumableSub_CheckLocationSettingStatus(com.calvatia.vangoconductor.starter parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.starter parent;
LocationSettingsRequestBuilder _builder = null;
LocationSettingsResult _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Reached only if the sub ends without a value; waiters then get null.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
_builder = new LocationSettingsRequestBuilder();
_builder.Initialize();
// Checks the device settings against the same request that _startlocationupdates uses.
_builder.AddLocationRequest(_createlocationrequest().getObject());
_flp.CheckLocationSettings(_builder.Build());
anywheresoftware.b4a.keywords.Common.WaitFor("flp_locationsettingschecked", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// The result of the "flp_locationsettingschecked" event becomes the return value of this sub.
_result = (LocationSettingsResult) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _result);
return;

            }
        }
    }
}

public static com.calvatia.vangoconductor.main._dbcommand  _createcommand(String _name,Object[] _args) throws Exception{
com.calvatia.vangoconductor.main._dbcommand _cmd = null;
_cmd = new com.calvatia.vangoconductor.main._dbcommand();
_cmd.Initialize();
_cmd.Name = _name;
// With null arguments, Parameters stays whatever Initialize set.
if (_args!= null) { 
_cmd.Parameters = _args;};
return _cmd;
}
public static LocationRequest  _createlocationrequest() throws Exception{
LocationRequest _request = null;
_request = new LocationRequest();
_request.Initialize();
// An interval of zero asks for updates as often as the provider delivers them.
_request.SetInterval((long) (0));
return _request;
}
public static com.calvatia.vangoconductor.dbrequestmanager  _createrequest() throws Exception{
com.calvatia.vangoconductor.dbrequestmanager _req = null;
_req = new com.calvatia.vangoconductor.dbrequestmanager();
// Events of the request go to this service's module; main._rdclink supplies the endpoint.
_req._initialize(processBA,starter.getObject(),main._rdclink);
return _req;
}
/**
 * Returns True for every uncaught error and does no handling of its own.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Resets the shared fields: new wrapper objects, empty broker settings, and both flags false.
 */
public static String  _process_globals() throws Exception{
_flp = new FusedLocationProviderWrapper();
_mqtt = new MqttAsyncClientWrapper();
_serializator = new B4XSerializator();
_servermqtt = "";
_usermqtt = "";
_passmqtt = "";
_portmqtt = "";
_rp = new RuntimePermissions();
_statemqtt = false;
_timeronline = new Timer();
_geofence_llegada = false;
return "";
}
public static String  _service_create() throws Exception{
_flp.Initialize(processBA,"flp");
_flp.Connect();
// Broker settings load asynchronously, so the timer setup below runs before they arrive.
_cargar_mqtt();
starter._timeronline.Initialize(processBA,"TimerOnline",(long) (3000));
// The timer fires every 3000 ms but starts only if _statemqtt was already true at this point.
if (starter._statemqtt==anywheresoftware.b4a.keywords.Common.False) { 
starter._timeronline.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
starter._timeronline.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}

/**
 * Empty handlers for events that the resumable subs wait for; their arguments reach those subs as
 * the result array of resume.
 */
public static void _flp_locationsettingschecked(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _result) throws Exception{
}
public static void _jobdone(com.calvatia.vangoconductor.httpjob _job) throws Exception{
}
public static void _req_result(com.calvatia.vangoconductor.main._dbresult _result) throws Exception{
}
public static String  _flp_connectionfailed(int _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("261997057","Failed to connect to location provider",0);
return "";
}
public static String  _flp_connectionsuspended(int _reason) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("262062593","Failed to connect to location provider",0);
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("261931521","Connected to location provider",0);
return "";
}

public static String  _flp_locationchanged(LocationWrapper _location) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("262259201",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",_location.getLatitude())+" / "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",_location.getLongitude()),0);
return "";
}
/**
 * Marks arrival, posts notification 1 and shows a long toast naming the geofence id.
 */
public static String  _geofence_enter(String _id) throws Exception{
NotificationWrapper _n = null;
_geofence_llegada = true;
_n = new NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Parada final: "+_id),BA.ObjectToCharSequence("Entr\u00f3"),main.getObject());
// A later post with the same id replaces this notification, while the exit notice uses id 2 and
// can show alongside it.
_n.Notify((int) (1));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enter: "+_id),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Clears the arrival flag, logs and toasts the id, then posts notification 2.
 */
public static String  _geofence_exit(String _id) throws Exception{
NotificationWrapper _n = null;
_geofence_llegada = false;
anywheresoftware.b4a.keywords.Common.LogImpl("262717954","Salida: "+_id,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No ha llegado a la parada: "+_id),anywheresoftware.b4a.keywords.Common.True);
_n = new NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Exit: "+_id),BA.ObjectToCharSequence("Exit"),main.getObject());
_n.Notify((int) (2));
return "";
}
/**
 * Creates a new MQTT client from the loaded settings and starts connecting; success or failure is
 * reported later to _mqtt_connected, and exceptions raised here are only logged.
 */
public static String  _inicializamqtt() throws Exception{
JSONParser.JSONGenerator _g = null;
MqttAsyncClientWrapper.MqttConnectOptionsWrapper _connectoptions = null;
try {
_g = new JSONParser.JSONGenerator();
// The driver's details are serialized as JSON and used as the client id passed to Initialize.
_g.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Tipo"),(Object)("Conductor"),(Object)("Nombre"),(Object)(main._nombreconductor),(Object)("Apellido"),(Object)(main._nombreconductor),(Object)("Cedula"),(Object)(main._numbercedulaconductor),(Object)("Telefono"),(Object)(main._telefonoconductor),(Object)("TipoVehiculo"),(Object)(main._tipovehiculo),(Object)("Placa"),(Object)(main._placa_conductor),(Object)("Marca"),(Object)(main._marca)}));
anywheresoftware.b4a.keywords.Common.LogImpl("261538314","tcp://"+_servermqtt+":"+_portmqtt,0);
_mqtt.Initialize(processBA,"mqtt","tcp://"+_servermqtt+":"+_portmqtt,_g.ToString());
_connectoptions = new MqttAsyncClientWrapper.MqttConnectOptionsWrapper();
_connectoptions.Initialize(_usermqtt,_passmqtt);
// The broker publishes this serialized message, at QoS 1 and retained, if the client drops without
// a clean disconnect.
_connectoptions.SetLastWill("Conductor/desconectado",_serializator.ConvertObjectToBytes("Desconectado "),(int) (1),anywheresoftware.b4a.keywords.Common.True);
_mqtt.Connect2(_connectoptions.getObject());
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("261538321",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * On success subscribes to four topics at QoS 0, the "#" forms covering all subtopics; on failure
 * it reinitializes the client right away and logs the last exception.
 */
public static String  _mqtt_connected(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conectado y en línea"),anywheresoftware.b4a.keywords.Common.True);
_mqtt.Subscribe("Conductor/#",(int) (0));
_mqtt.Subscribe("Conectado/#",(int) (0));
_mqtt.Subscribe("Mensaje",(int) (0));
_mqtt.Subscribe("Ip/#",(int) (0));
 }else {
_inicializamqtt();
anywheresoftware.b4a.keywords.Common.LogImpl("261669379",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
public static void  _mqtt_disconnected() throws Exception{
ResumableSub_mqtt_Disconnected rsub = new ResumableSub_mqtt_Disconnected(null);
rsub.resume(processBA, null);
}
/**
 * On disconnect, closes the client if _statemqtt is false; otherwise it waits five seconds and
 * reconnects through _inicializamqtt.
 */
public static class ResumableSub_mqtt_Disconnected extends BA.ResumableSub {
public ResumableSub_mqtt_Disconnected(com.calvatia.vangoconductor.starter parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (_statemqtt==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Desconectado"),anywheresoftware.b4a.keywords.Common.True);
_mqtt.Close();
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Sleep(processBA, this, (int) (5000));
this.state = 7;
return;
case 7:
this.state = 6;
_inicializamqtt();
 if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}

public static String  _mqtt_messagearrived(String _topic,byte[] _payload) throws Exception{
try {
// switchObjectToInt gives the index of the matching topic or -1; for example, with cedula number
// "123" the topic "Conectado/online123" selects case 2.
switch (BA.switchObjectToInt(_topic,"Motor/Giro","Conectado/online","Conectado/online"+main._numbercedulaconductor)) {
case 0: {
 break; }
case 1: {
// The payload is decoded with B4XSerializator, so senders must encode it the same way.
anywheresoftware.b4a.keywords.Common.LogImpl("261865991",BA.ObjectToString(_serializator.ConvertBytesToObject(_payload)),0);
 break; }
case 2: {
_timeronline_tick();
 break; }
}
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("261865996",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Drops the automatic foreground state that ServiceHelper holds for this service.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Starts location updates, delivered to _flp_locationchanged under the "flp" event prefix.
 */
public static String  _startlocationupdates() throws Exception{
_flp.RequestLocationUpdates(_createlocationrequest().getObject());
return "";
}
/**
 * Publishes the last known position with the driver's details; it runs from the timer and when a
 * "Conectado/online" message names this driver's cedula.
 */
public static String  _timeronline_tick() throws Exception{
String _strdate = "";
JSONParser.JSONGenerator _j = null;
double _rawspeed = 0;
int _speed = 0;
String _payload = "";
// Nothing is sent until the provider has a location; the branch only logs.
if (_flp.GetLastKnownLocation().IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_j = new JSONParser.JSONGenerator();
// Changes the process-wide date format, which also affects other date formatting done through
// DateTime.
DateTime.setDateFormat("yyyy-MM-dd");
_strdate = ""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("date",DateTime.getNow());
// Speed is reported in m/s; converted to km/h
_rawspeed = _flp.GetLastKnownLocation().getSpeed();
// The value is rounded to whole km/h, e.g. 12.5 m/s times 3.6 gives 45.
_speed = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_rawspeed*3.6,(int) (0),(int) (0))));
_j.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Lat"),(Object)(_flp.GetLastKnownLocation().getLatitude()),(Object)("Lng"),(Object)(_flp.GetLastKnownLocation().getLongitude()),(Object)("Speed"),(Object)(_speed),(Object)("Conductor"),(Object)(main._nombreconductor),(Object)("Apellido"),(Object)(main._nombreconductor),(Object)("Cedula"),(Object)(main._numbercedulaconductor),(Object)("TipoVehiculo"),(Object)(main._tipovehiculo),(Object)("Placa"),(Object)(main._placa_conductor),(Object)("Marca"),(Object)(main._marca)}));
_payload = _j.ToString();
if (_mqtt.getConnected()==anywheresoftware.b4a.keywords.Common.True) { 
// The same payload goes to a topic keyed by date, cedula and route id, and to one keyed by cedula
// alone, both at QoS 0 and not retained.
_mqtt.Publish2("Conductor/"+_strdate+main._numbercedulaconductor+main._id_rutas,_serializator.ConvertObjectToBytes((Object)(_payload)),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_mqtt.Publish2("Conductor/"+main._numbercedulaconductor,_serializator.ConvertObjectToBytes((Object)(_payload)),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
// Logged on every tick that finds no known location.
anywheresoftware.b4a.keywords.Common.LogImpl("261603865","Sin cargar el gps",0);
 };
return "";
}
}
