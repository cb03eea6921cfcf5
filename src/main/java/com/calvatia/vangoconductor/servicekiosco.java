/*
 * Runs a kiosk page that reads a service code with the camera, checks it, shows the service found
 * for it, and then assigns the driver's vehicle to it. On page creation a barcode detector is
 * built. On appearing, the camera starts, and camera1_preview samples frames at most every 100 ms
 * and hands the first decoded value to foundqrcode. foundqrcode parses the value as JSON, rejects
 * taxis and class mismatches, queries the remote database, fills the labels and sets _no_fuec and
 * the prefix label. btnGuardar_Click later sends both in the assign command, so it depends on a
 * code having been read first. _cantlectura is the shared gate that lets only one read be handled
 * at a time.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.ime2.IME2;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class whose event subs are found by name through BA: callSub answers two names directly,
 * and the other subs are listed in the shared htSubs map.
 */
public class servicekiosco extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JavaObject _detector = null;
    public cameraexclass _camex = null;
    /**
     * Time in ms, from DateTime.Now, when the last frame was analysed; 0 makes the first frame
     * always pass the throttle.
     */
    public long _lastpreview = 0L;
    /**
     * Minimum gap in ms between analysed preview frames; set to 100 in _class_globals.
     */
    public int _intervalbetweenpreviewsms = 0;
    public PanelWrapper _pnlpreview = null;
    public LabelWrapper _lblflashqr = null;
    public B4XViewWrapper _pnlefectoscamqr = null;
    public PanelWrapper _lblatras = null;
    public LabelWrapper _lblprefijocaja = null;
    public LabelWrapper _lbltimeandpax = null;
    public LabelWrapper _lbltipovehiculo = null;
    public LabelWrapper _edtprecio = null;
    public LabelWrapper _edtdirfinal = null;
    public PanelWrapper _pnlplaca = null;
    public LabelWrapper _lblmaraca = null;
    public LabelWrapper _lblmodelo = null;
    public LabelWrapper _lblclasevehiculo = null;
    public B4XViewWrapper _pnlanimalpha = null;
    public LabelWrapper _edtplacavehiculo = null;
    public ImageViewWrapper _imgtipovehiculo = null;
    public ImageViewWrapper _imgsombraterraint = null;
    /**
     * Initialized on page creation and cleared after a successful assignment; nothing else in this
     * class reads it.
     */
    public anywheresoftware.b4a.objects.collections.List _conductores = null;
    public IME2 _ime = null;
    /**
     * Reads since the last reset: foundqrcode increments it first and returns when it exceeds 1,
     * so a second code arriving while one is being handled is dropped. It is reset to 0 on every
     * rejection, on connection failure and when the camera starts.
     */
    public int _cantlectura = 0;
    /**
     * Value of the "No_FUEC" key of the last accepted code; sent both in the service query and as
     * the eleventh parameter of the assign command.
     */
    public String _no_fuec = "";
    public com.calvatia.vangoconductor.main _main = null;
    public com.calvatia.vangoconductor.firebasemessaging _firebasemessaging = null;
    public com.calvatia.vangoconductor.jhrviewsutils _jhrviewsutils = null;
    public com.calvatia.vangoconductor.starter _starter = null;
    public com.calvatia.vangoconductor.jhrcollections _jhrcollections = null;
    public com.calvatia.vangoconductor.jhrpages _jhrpages = null;
    public com.calvatia.vangoconductor.httputils2service _httputils2service = null;

	/**
	 * Static, so the sub-name map is loaded once from the first instance and reused by every later
	 * one.
	 */
	private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call; every call then runs _class_globals, so initializing
     * again resets all fields to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.servicekiosco");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event
        // through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", servicekiosco.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

  

    /**
     * Starts the resumable sub, which returns here at its first WaitFor; the result is handled
     * later in its resume.
     */
    public void _btnguardar_click() throws Exception{
ResumableSub_btnGuardar_Click rsub = new ResumableSub_btnGuardar_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine: state 0 builds and sends the command, state 5 receives the finished job, state 1
 * branches on success (3) or failure (6), and state 4 releases the job in both cases.
 */
public static class ResumableSub_btnGuardar_Click extends BA.ResumableSub {
public ResumableSub_btnGuardar_Click(com.calvatia.vangoconductor.servicekiosco parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.servicekiosco parent;
com.calvatia.vangoconductor.stringconvierte _parserfechainicial = null;
com.calvatia.vangoconductor.stringconvierte _parserfechafinal = null;
com.calvatia.vangoconductor.main._dbcommand _cmd = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// DateTime.DateFormat is a process-wide setting, so this also changes date formatting elsewhere in
// the app.
parent.__c.DateTime.setDateFormat("yyyy-MM-dd");
_parserfechainicial = new com.calvatia.vangoconductor.stringconvierte();
_parserfechafinal = new com.calvatia.vangoconductor.stringconvierte();
_parserfechainicial._initialize(ba);
_parserfechafinal._initialize(ba);
parent.__c.LogImpl("211206668",main._clase,0);
// The command name ends with the prefix label text, which foundqrcode set to the code's
// "Resolucion", so a Resolucion of "R1" selects "editar_Asignar_Placa_R1". The twelve values are
// positional, and the driver's cedula is sent twice, in the seventh and eighth slots.
_cmd = parent._createcommand("editar_Asignar_Placa_"+parent._lblprefijocaja.getText(),new Object[]{(Object)("Activa"),(Object)(main._placa_conductor),(Object)(main._marca),(Object)(main._modelo),(Object)(main._nombrepropietario),(Object)(main._cedulapropietario),(Object)(main._numbercedulaconductor),(Object)(main._numbercedulaconductor),(Object)(main._nombreconductor),(Object)("Asignar"),(Object)(parent._no_fuec),(Object)(parent._lblprefijocaja.getText())});
// The single command is sent as a one-element batch, with Null as the tag.
_j = parent._createrequest()._executebatch(parent.__c.ArrayToList(new Object[]{(Object)(_cmd)}),parent.__c.Null);
// Suspends until a jobdone event whose sender is _j; resume then receives that job as result[0].
parent.__c.WaitFor("jobdone", ba, this, _j);
this.state = 5;
return;
case 5:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_j._success) { 
this.state = 3;
}else {
this.state = 6;
}if (true) break;

case 6:
this.state = 4;
parent._xui.MsgboxAsync(ba, BA.ObjectToCharSequence("Problemas de conexión, favor intentar de nuevo"+"\n"+"Gracias."), BA.ObjectToCharSequence("Sin conexión"));
if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("211206675","Vehículo asignado con éxito!",0);
// On success the form is emptied and the back handler animates out and returns to "PrincipalPag".
parent._conductores.Clear();
parent._edtplacavehiculo.setText(BA.ObjectToCharSequence(""));
parent._lblatras_click();
if (true) break;

case 4:
this.state = -1;
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Called for each preview frame by the camera wrapper registered with the "Camera1" prefix. With
 * _lastpreview 1000 and the 100 ms gap, a frame at 1080 is skipped and one at 1101 is analysed.
 */
public String  _camera1_preview(byte[] _data) throws Exception{
JavaObject _builder = null;
JavaObject _data4j = null;
JavaObject _bytebuffer = null;
cameraexclass._camerasize _size = null;
JavaObject _frame = null;
JavaObject _barcodes = null;
if (__c.DateTime.getNow()>_lastpreview+_intervalbetweenpreviewsms) { 
_builder = new JavaObject();
_data4j = new JavaObject();
// ByteBuffer.wrap shares the byte array rather than copying it, so the frame reads the preview
// buffer directly.
_bytebuffer = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _data4j.InitializeStatic("java.nio.ByteBuffer").RunMethod("wrap",new Object[]{(Object)(_data)}));
_builder.InitializeNewInstance("com/google/android/gms/vision/Frame.Builder".replace("/","."),(Object[])(__c.Null));
// The frame dimensions come from the current preview size; they must match the byte data or
// detection fails.
_size = _camex._getpreviewsize();
// 842094169 is the YV12 image format
_builder.RunMethod("setImageData",new Object[]{(Object)(_bytebuffer.getObject()),(Object)(_size.Width),(Object)(_size.Height),(Object)(842094169)});
_frame = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[])(__c.Null)));
_barcodes = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _detector.RunMethod("detect",new Object[]{(Object)(_frame.getObject())}));
// The timestamp is taken after detect returns, so the gap is measured from the end of the previous
// analysis.
_lastpreview = __c.DateTime.getNow();
// Only the first barcode, at index 0, is used, and its rawValue string is what foundqrcode parses.
if ((int) (BA.ObjectToNumber(_barcodes.RunMethod("size",(Object[])(__c.Null))))>0) { 
_foundqrcode(BA.ObjectToString(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _barcodes.RunMethod("valueAt",new Object[]{(Object)(0)}))).GetField("rawValue")));
 };
 };
return "";
}
/**
 * Resets every field to a fresh, uninitialized wrapper; views are bound later by LoadLayout in
 * _jhrpage_created.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_detector = new JavaObject();
_camex = new cameraexclass();
_lastpreview = 0L;
_intervalbetweenpreviewsms = (int) (100);
_pnlpreview = new PanelWrapper();
_lblflashqr = new LabelWrapper();
_pnlefectoscamqr = new B4XViewWrapper();
_lblatras = new PanelWrapper();
_lblprefijocaja = new LabelWrapper();
_lbltimeandpax = new LabelWrapper();
_lbltipovehiculo = new LabelWrapper();
_edtprecio = new LabelWrapper();
_edtdirfinal = new LabelWrapper();
_pnlplaca = new PanelWrapper();
_lblmaraca = new LabelWrapper();
_lblmodelo = new LabelWrapper();
_lblclasevehiculo = new LabelWrapper();
_pnlanimalpha = new B4XViewWrapper();
_edtplacavehiculo = new LabelWrapper();
_imgtipovehiculo = new ImageViewWrapper();
_imgsombraterraint = new ImageViewWrapper();
_conductores = new anywheresoftware.b4a.objects.collections.List();
_ime = new IME2();
_cantlectura = 0;
_no_fuec = "";
return "";
}
/**
 * When _parameters is null the command keeps whatever Parameters Initialize set.
 */
public com.calvatia.vangoconductor.main._dbcommand  _createcommand(String _name,Object[] _parameters) throws Exception{
com.calvatia.vangoconductor.main._dbcommand _cmd = null;
_cmd = new com.calvatia.vangoconductor.main._dbcommand();
_cmd.Initialize();
_cmd.Name = _name;
if (_parameters!= null) { 
_cmd.Parameters = _parameters;};
return _cmd;
}
/**
 * Builds the detector from format names; each name is read as a static field of the Barcode class,
 * so the names must match those field names exactly.
 */
public String  _createdetector(anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
JavaObject _activity = null;
JavaObject _builder = null;
String _barcodeclassname = "";
anywheresoftware.b4j.object.JavaObject _barcodeclass = null;
int _formats = 0;
int _i = 0;
String _f = "";
_activity = new JavaObject();
_activity.InitializeContext(ba);
_builder = new JavaObject();
_builder.InitializeNewInstance("com/google/android/gms/vision/barcode/BarcodeDetector.Builder".replace("/","."),new Object[]{(Object)(_activity.getObject())});
_barcodeclassname = "com/google/android/gms/vision/barcode/Barcode".replace("/",".");
_barcodeclass = new anywheresoftware.b4j.object.JavaObject();
_barcodeclass.InitializeStatic(_barcodeclassname);
_formats = 0;
// Combine the requested barcode format flags
{
final int limit7 = (int) (_lst.getSize());
for (_i = 0; _i < limit7; _i++) {
_f = BA.ObjectToString(_lst.Get(_i));
// With CODE_128, CODE_93 and QR_CODE the three field values are ORed into one mask, so the
// detector looks for any of them.
_formats = __c.Bit.Or(_formats,(int) (BA.ObjectToNumber(_barcodeclass.GetField(_f))));
 }
};
_builder.RunMethod("setBarcodeFormats",new Object[]{(Object)(_formats)});
_detector = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _builder.RunMethod("build",(Object[])(__c.Null)));
// A non-operational detector is only logged; it is still stored and used by camera1_preview.
if (BA.ObjectToBoolean(_detector.RunMethod("isOperational",(Object[])(__c.Null)))==__c.False) { 
__c.LogImpl("210878992","Failed to create detector",0);
 };
return "";
}
/**
 * A new manager for each request, pointed at main's _rdclink, with this page as the target of its
 * events.
 */
public dbrequestmanager  _createrequest() throws Exception{
com.calvatia.vangoconductor.dbrequestmanager _req = null;
_req = new com.calvatia.vangoconductor.dbrequestmanager();
_req._initialize(ba,this,_main._rdclink);
return _req;
}
/**
 * The display settings are applied to the format object from _getdefaultformat before _format is
 * called: "$" prefix, "." as the group separator and at most one fraction digit.
 */
public String  _formatprecio(int _precio) throws Exception{
jhrformato _formater = null;
jhrformato._jhrformatdata _fd = null;
_formater = new jhrformato();
_formater._initialize(ba);
_fd = _formater._getdefaultformat();
_fd.Prefix = "$";
_fd.AgrupaCharacter = ".";
_fd.MaximumFractions = (int) (1);
return _formater._format(_precio);
}
/**
 * Called from camera1_preview with the decoded text; the resumable sub returns to the caller at
 * its first wait.
 */
public void  _foundqrcode(String _data) throws Exception{
ResumableSub_FoundQrCode rsub = new ResumableSub_FoundQrCode(this,_data);
rsub.resume(ba, null);
}
/**
 * State machine: 0 to 3 apply the read gate, 6 to 13 parse and validate the code, 14 to 46 query
 * and read the result, 47/48/20 loop over the rows, 24 to 36 fill the labels, 37/49 switch to the
 * detail view, 39 to 51 handle a failed connection, and 44 cleans up.
 */
public static class ResumableSub_FoundQrCode extends BA.ResumableSub {
public ResumableSub_FoundQrCode(com.calvatia.vangoconductor.servicekiosco parent,String _data) {
this.parent = parent;
this._data = _data;
}
com.calvatia.vangoconductor.servicekiosco parent;
String _data;
int limit;
int step;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
String _resolucion = "";
String _vehiculo = "";
com.calvatia.vangoconductor.dbrequestmanager _req = null;
com.calvatia.vangoconductor.main._dbcommand _cmd1 = null;
httpjob _j = null;
main._dbresult _res = null;
int _i = 0;
Object[] _fila = null;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// Incremented before the check, so the first read makes it 1 and proceeds, while a read during
// processing makes it 2 and is dropped.
parent._cantlectura = (int) (parent._cantlectura+1);
parent.__c.LogImpl("210420226",_data,0);
if (true) break;

case 1:
this.state = 6;
// Ignore repeated reads while a code is being processed
if (parent._cantlectura>1) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_parser = new JSONParser();
_parser.Initialize(_data);
_root = new anywheresoftware.b4a.objects.collections.Map();
try {
_root = _parser.NextObject();
} catch (Exception e) {
// A code that is no FUEC is passed over and the next read is taken
ba.setLastException(e);
parent.__c.LogImpl("210420229",BA.ObjectToString(parent.__c.LastException(ba)),0);
parent._cantlectura = (int) (0);
return;
}
// Both values are taken before any validation, so even a rejected code leaves its Resolucion in
// the prefix label.
parent._no_fuec = BA.ObjectToString(_root.Get((Object)("No_FUEC")));
parent._lblprefijocaja.setText(BA.ObjectToCharSequence(_root.Get((Object)("Resolucion"))));
_resolucion = BA.ObjectToString(_root.Get((Object)("Resolucion")));
if (true) break;

case 7:
this.state = 10;
// The "Vehiculo" key is compared case-sensitively with "Taxi" here; the class check below compares
// lowercased values.
if ("Taxi".equals(_root.Get((Object)("Vehiculo")))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._xui.MsgboxAsync(ba, BA.ObjectToCharSequence("Este vehículo es un Taxi, debe ser escaneado por un conductor de Flota Ejemplo"), BA.ObjectToCharSequence("Es un Taxi!"));
parent._cantlectura = (int) (0);
return;

case 10:
this.state = 11;
parent.__c.LogImpl("210420241",BA.ObjectToString(_root.Get((Object)("Vehiculo"))).toLowerCase(),parent.__c.Colors.Red);
// Lowercasing both sides makes "Van" in the code match a main._clase of "van".
_vehiculo = BA.ObjectToString(_root.Get((Object)("Vehiculo"))).toLowerCase();
if (true) break;

case 11:
this.state = 14;
if ((main._clase.toLowerCase()).equals(_vehiculo) == false) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent._xui.MsgboxAsync(ba, BA.ObjectToCharSequence("La placa "+parent.__c.SmartStringFormatter("",(Object)(main._placa_conductor))+" que tienes es de una "+parent.__c.SmartStringFormatter("",(Object)(main._clase))+" no de "+parent.__c.SmartStringFormatter("",_root.Get((Object)("Vehiculo")))), BA.ObjectToCharSequence("Es una "+parent.__c.SmartStringFormatter("",_root.Get((Object)("Vehiculo")))));
parent._cantlectura = (int) (0);
return;

case 14:
this.state = 15;
// The dialog stays up until one of the paths below hides it.
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Cargando..."));
_req = parent._createrequest();
// The query name carries the Resolucion suffix, just as the assign command uses the prefix label.
_cmd1 = parent._createcommand("consulta_Fuec_PDF_"+_resolucion,new Object[]{(Object)(parent._no_fuec),(Object)(_resolucion)});
parent.__c.WaitFor("jobdone", ba, this, _req._executequery(_cmd1,(int) (0),parent.__c.Null));
this.state = 45;
return;
case 45:
this.state = 15;
_j = (httpjob) result[0];
if (true) break;

case 15:
this.state = 44;
if (_j._success) { 
this.state = 17;
}else {
this.state = 39;
}if (true) break;

case 17:
this.state = 18;
// _handlejobasync raises the result under the "req" prefix, so the wait is on "req_result" with
// _req as the sender, and the rows arrive as result[0].
_req._handlejobasync(_j,"req");
parent.__c.WaitFor("req_result", ba, this, (Object)(_req));
this.state = 46;
return;
case 46:
this.state = 18;
_res = (main._dbresult) result[0];
if (true) break;

case 18:
this.state = 37;
this.step = 1;
// With zero rows the limit is -1, so the loop body never runs and control goes straight to state
// 37, which shows the detail panel with the labels unchanged.
this.limit = (int) (_res.Rows.getSize()-1);
_i = (int) (0) ;
this.state = 47;
if (true) break;

case 47:
this.state = 37;
if (this.step > 0 && _i <= this.limit || this.step < 0 && _i >= this.limit) {
this.state = 20;
}if (true) break;

case 48:
this.state = 47;
_i = _i + this.step;
if (true) break;

case 20:
this.state = 21;
_fila = (Object[])(_res.Rows.Get(_i));
if (true) break;

case 21:
this.state = 24;
// "Activa" is the same value btnGuardar_Click sends as its first parameter; a row already in that
// state stops the flow, closes the dialog and reopens the gate.
if ((_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Estado"))))]).equals((Object)("Activa"))) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
parent._xui.MsgboxAsync(ba, BA.ObjectToCharSequence("El servicio ya ha sido asignado"), BA.ObjectToCharSequence("Atención ya asignado!"));
parent._cantlectura = (int) (0);
parent.__c.ProgressDialogHide();
_j._release();
return;

case 24:
this.state = 25;
// The raw class value is shown as text before it is matched to a picture.
parent._lbltipovehiculo.setText(BA.ObjectToCharSequence(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Clase_Vehiculo"))))]));
if (true) break;

case 25:
this.state = 36;
// The class string selects one of five branches; any other value matches none of them, so the time
// label and image keep their previous content and state 36 follows.
switch (BA.switchObjectToInt(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Clase_Vehiculo"))))],"Automóvil","Minivan","Van","Microbús","Taxi")) {
case 0: {
this.state = 27;
if (true) break;
}
case 1: {
this.state = 29;
if (true) break;
}
case 2: {
this.state = 31;
if (true) break;
}
case 3: {
this.state = 33;
if (true) break;
}
case 4: {
this.state = 35;
if (true) break;
}
}
if (true) break;

case 27:
this.state = 36;
parent._lbltimeandpax.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tiempo_MIN"))))])+" min . "+parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cantidad_Usuarios"))))])+" pasajeros"));
parent._imgtipovehiculo.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"CarroBlanco.png").getObject()));
 if (true) break;

case 29:
this.state = 36;
parent._lbltimeandpax.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tiempo_MIN"))))])+" min . "+parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cantidad_Usuarios"))))])+" pasajeros"));
parent._imgtipovehiculo.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"minivan.png").getObject()));
 if (true) break;

case 31:
this.state = 36;
parent._lbltimeandpax.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tiempo_MIN"))))])+" min . "+parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cantidad_Usuarios"))))])+" pasajeros"));
parent._imgtipovehiculo.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"Van.png").getObject()));
 if (true) break;

case 33:
this.state = 36;
parent._lbltimeandpax.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tiempo_MIN"))))])+" min . "+parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cantidad_Usuarios"))))])+" pasajeros"));
parent._imgtipovehiculo.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"Bus.png").getObject()));
 if (true) break;

case 35:
this.state = 36;
parent._lbltimeandpax.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tiempo_MIN"))))])+" min . "+parent.__c.SmartStringFormatter("",_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cantidad_Usuarios"))))])+" pasajeros"));
parent._imgtipovehiculo.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"Taxi.png").getObject()));
 if (true) break;

case 36:
this.state = 48;
// The price column is converted to a number and truncated to int before formatting; with several
// rows each one overwrites the labels, so the last row wins.
parent._edtprecio.setText(BA.ObjectToCharSequence(parent._formatprecio((int) (BA.ObjectToNumber(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Precio"))))])))));
parent._edtdirfinal.setText(BA.ObjectToCharSequence(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("DirFinal"))))]));
 if (true) break;

case 37:
this.state = 44;
parent.__c.ProgressDialogHide();
// The camera view is hidden and the camera released before the detail panel fades in.
parent._pnlefectoscamqr.SetVisibleAnimated((int) (200),parent.__c.False);
parent._pnlpreview.setVisible(parent.__c.False);
parent._stopcamera();
parent._pnlanimalpha.SetVisibleAnimated((int) (200),parent.__c.True);
parent._pnlanimalpha.setEnabled(parent.__c.True);
// The 400 ms pause lets the 200 ms fade finish before the image is moved.
parent.__c.Sleep(ba,this,(int) (400));
this.state = 49;
return;
case 49:
this.state = 44;
// Moves the vehicle image so its right edge lines up with the right edge of the shadow image, 30
// dip below the bottom of the back panel.
parent._imgtipovehiculo.SetLayoutAnimated((int) (300),(int) (parent._imgsombraterraint.getLeft()+parent._imgsombraterraint.getWidth()-parent._imgtipovehiculo.getWidth()),(int) (parent._lblatras.getTop()+parent._lblatras.getHeight()+parent.__c.DipToCurrent((int) (30))),parent._imgtipovehiculo.getWidth(),parent._imgtipovehiculo.getHeight());
parent._edtplacavehiculo.RequestFocus();
// The keyboard is shown later so that the focus change is applied first
parent.__c.CallSubDelayed(ba,parent,"SetKeyboard");
 if (true) break;

case 39:
this.state = 40;
parent.__c.LogImpl("210420311","ERROR: "+_j._errormessage,0);
_j._release();
parent.__c.ProgressDialogHide();
// Only an OK button is offered; the wait resumes with the chosen response as result[0].
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Problemas de conexión, favor intentar de nuevo"+"\n"+"Gracias."),BA.ObjectToCharSequence("Sin conexión"),"OK","","",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"vangoround.png"));
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 50;
return;
case 50:
this.state = 40;
_result = (Integer) result[0];
// the code can be read again
parent._cantlectura = (int) (0);
if (true) break;

case 40:
this.state = 43;
// A positive response ends the sub at once; any other response waits 5 seconds before the final
// cleanup.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
return;

case 43:
this.state = 44;
parent.__c.Sleep(ba,this,(int) (5*1000));
this.state = 51;
return;
case 51:
this.state = 44;
 if (true) break;

case 44:
this.state = -1;
// The job is released here on the success path, after the rows have been read.
_j._release();
parent.__c.ProgressDialogHide();
 if (true) break;

            }
        }
    }
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * The 10 ms sleep returns control to the message loop, so the camera starts after the appear event
 * has finished.
 */
public void  _jhrpage_appear() throws Exception{
ResumableSub_JHRPage_Appear rsub = new ResumableSub_JHRPage_Appear(this);
rsub.resume(ba, null);
}
public static class ResumableSub_JHRPage_Appear extends BA.ResumableSub {
public ResumableSub_JHRPage_Appear(com.calvatia.vangoconductor.servicekiosco parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.servicekiosco parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
parent.__c.Sleep(ba,this,(int) (10));
this.state = 1;
return;
case 1:
this.state = -1;
parent._startcamera();
 if (true) break;

            }
        }
    }
}
/**
 * Returns a wrapper so the caller can wait on it; the sub closes the page itself and completes
 * with False.
 */
public Common.ResumableSubWrapper  _jhrpage_closerequest() throws Exception{
ResumableSub_JHRPage_CloseRequest rsub = new ResumableSub_JHRPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_JHRPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_JHRPage_CloseRequest(com.calvatia.vangoconductor.servicekiosco parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.servicekiosco parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,parent.__c.Null);
return;
}
case 0:
this.state = -1;
// Same teardown as the back button, without the image animation: hide the detail panel, release
// the camera and return to "PrincipalPag".
parent._pnlanimalpha.SetVisibleAnimated((int) (200),parent.__c.False);
parent._pnlanimalpha.setEnabled(parent.__c.False);
parent._stopcamera();
jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

            }
        }
    }
}
/**
 * LoadLayout must come first because it binds the view fields used by the lines that follow. The
 * plate field is prefilled from main, the camera is released in case it is still open, and the
 * detector is built for three formats before any frame arrives.
 */
public String  _jhrpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("ServiceKioscoCaja",ba);
// The IME object raises its events with the "IME" prefix.
_ime.Initialize("IME");
_conductores.Initialize();
_edtplacavehiculo.setText(BA.ObjectToCharSequence(_main._placa_conductor));
_stopcamera();
_createdetector(__c.ArrayToList(new Object[]{(Object)("CODE_128"),(Object)("CODE_93"),(Object)("QR_CODE")}));
return "";
}
/**
 * Releases the camera whenever the page returns to the foreground; _jhrpage_appear is what starts
 * it again.
 */
public String  _jhrpage_foreground() throws Exception{
_stopcamera();
return "";
}
public String  _lblatras_click() throws Exception{
_lblsalircamara_click();
return "";
}
/**
 * Toggles between "torch" and "off" from the mode the camera reports, and commits the change; the
 * label text switches between two icon characters to show the state. Any failure, for example when
 * no camera is open, is only logged.
 */
public String  _lblflashqr_click() throws Exception{
try {
if ((_camex._getflashmode()).equals("torch")==__c.False) { 
_camex._setflashmode("torch");
_camex._commitparameters();
_lblflashqr.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe3e7))));
 }else {
_camex._setflashmode("off");
_camex._commitparameters();
_lblflashqr.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe3e6))));
 };
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
__c.LogImpl("210616854",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Slides the vehicle image back, waits for the animation, then hides the panel, releases the
 * camera and navigates away.
 */
public void  _lblsalircamara_click() throws Exception{
ResumableSub_lblSalirCamara_Click rsub = new ResumableSub_lblSalirCamara_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_lblSalirCamara_Click extends BA.ResumableSub {
public ResumableSub_lblSalirCamara_Click(com.calvatia.vangoconductor.servicekiosco parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.servicekiosco parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
// The image goes to the bottom of the back panel, offset 200 dip to the right of the spot used in
// foundqrcode (which also sits 30 dip lower).
parent._imgtipovehiculo.SetLayoutAnimated((int) (200),(int) (parent._imgsombraterraint.getLeft()+(parent._imgsombraterraint.getWidth()-(parent._imgtipovehiculo.getWidth()-parent.__c.DipToCurrent((int) (200))))),(int) (parent._lblatras.getTop()+parent._lblatras.getHeight()),parent._imgtipovehiculo.getWidth(),parent._imgtipovehiculo.getHeight());
parent.__c.Sleep(ba,this,(int) (400));
this.state = 1;
return;
case 1:
this.state = -1;
parent._pnlanimalpha.SetVisibleAnimated((int) (200),parent.__c.False);
parent._pnlanimalpha.setEnabled(parent.__c.False);
parent._stopcamera();
jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
if (true) break;

            }
        }
    }
}
public String  _pnlefectoscamqr_click() throws Exception{
return "";
}
/**
 * Hides the keyboard shown for the plate field before the camera view covers it.
 */
public String  _pnlescanearpasajero_click() throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
_ph = new anywheresoftware.b4a.phone.Phone();
_ph.HideKeyboard(jhrpages._getnativeparent(ba,this));
_startcamera();
return "";
}
public void  _req_result(main._dbresult _res) throws Exception{
}
/**
 * Reached through CallSubDelayed from foundqrcode, dispatched by callSub under the name
 * "SETKEYBOARD".
 */
public String  _setkeyboard() throws Exception{
_ime.ShowKeyboard(_edtplacavehiculo.getObject());
return "";
}
/**
 * Asks for camera permission and then opens the camera; frames start flowing to camera1_preview
 * only after a successful ready event.
 */
public void  _startcamera() throws Exception{
ResumableSub_StartCamera rsub = new ResumableSub_StartCamera(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StartCamera extends BA.ResumableSub {
public ResumableSub_StartCamera(com.calvatia.vangoconductor.servicekiosco parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.servicekiosco parent;
String _permission = "";
boolean _result = false;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// The permission result comes back as the "jhrpage_permissionresult" event, with the permission
// name and the grant flag.
parent._starter._rp.CheckAndRequest(ba,parent._starter._rp.PERMISSION_CAMERA);
parent.__c.WaitFor("jhrpage_permissionresult", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 4;
if (_result==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("210682372","No permission!",0);
return;

case 4:
this.state = 5;
// The gate is reset here so that every camera session accepts a new code.
parent._cantlectura = (int) (0);
parent._pnlefectoscamqr.SetVisibleAnimated((int) (200),parent.__c.True);
parent._pnlpreview.setVisible(parent.__c.True);
parent._pnlanimalpha.SetVisibleAnimated((int) (200),parent.__c.False);
parent._pnlanimalpha.setEnabled(parent.__c.False);
// The "Camera1" prefix routes the wrapper's events to camera1_ready and camera1_preview in this
// class.
parent._camex._initialize(ba,parent._pnlpreview,parent.__c.False,parent,"Camera1");
parent.__c.WaitFor("camera1_ready", ba, this, null);
this.state = 12;
return;
case 12:
this.state = 5;
_success = (Boolean) result[0];
if (true) break;

case 5:
this.state = 10;
if (_success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
// Parameters are set and committed before the preview starts.
parent._camex._setjpegquality((int) (90));
parent._camex._setcontinuousautofocus();
parent._camex._commitparameters();
parent._camex._startpreview();
 if (true) break;

case 9:
this.state = 10;
parent.__c.LogImpl("210682388","Error opening camera",0);
// A failed open releases the wrapper, so later _stopcamera calls skip it.
parent._stopcamera();
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Guarded by IsInitialized, so it can be called when no camera was ever opened, as on page
 * creation and on foreground.
 */
public String  _stopcamera() throws Exception{
if (_camex.IsInitialized()) { 
_camex._release();};
return "";
}
/**
 * The bodies of these four subs are empty; their results are received by the resumable subs that
 * wait on these event names.
 */
public void  _jhrpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public void  _camera1_ready(boolean _success) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Stores the sender for the call, then answers "JHRPAGE_CREATED" and "SETKEYBOARD" directly; any
 * other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JHRPAGE_CREATED"))
	return _jhrpage_created((B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "SETKEYBOARD"))
	return _setkeyboard();
return BA.SubDelegator.SubNotFound;
}
}
