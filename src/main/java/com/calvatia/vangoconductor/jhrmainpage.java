/*
 * Builds the app's root page: when the page is created it stretches the root view, starts a splash
 * animation, registers six sub-pages with jhrpages under string keys, and starts a location
 * permission and settings check. Asynchronous steps are resumable-sub state machines. Each resume
 * call runs cases until it reaches a wait, stores the next state and returns. The runtime later
 * calls resume again, passing the awaited event's values in result. _startpagehome loads driver
 * data from a local SQLite database into fields of main and shows one of the pages registered in
 * _jhrpage_created, so those pages must be added first.
 */
package com.calvatia.vangoconductor;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult;

public class jhrmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Static, so the sub lookup table is shared by every instance and is filled only by the first
 * initialization.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public splashanimation _splashanim = null;
public principalpage _principalpag = null;
public inicio_page _p_inicio = null;
public pageperfiluser _perfilpage = null;
public mapasrutas _mapas_rutas = null;
public consultaprecios _consultas_precio = null;
public servicekiosco _kioskoscanner = null;
public main _main = null;
public firebasemessaging _firebasemessaging = null;
public jhrviewsutils _jhrviewsutils = null;
public starter _starter = null;
public jhrcollections _jhrcollections = null;
public jhrpages _jhrpages = null;
public httputils2service _httputils2service = null;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhrmainpage");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode _class_globals is called through reflection; otherwise it is raised as a
// class_globals event.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", com.calvatia.vangoconductor.jhrmainpage.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Only constructs the wrappers and page objects; each page gets its _initialize call later, in
 * JHRPage_Created.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_splashanim = new splashanimation();
_principalpag = new principalpage();
_p_inicio = new inicio_page();
_perfilpage = new pageperfiluser();
_mapas_rutas = new mapasrutas();
_consultas_precio = new consultaprecios();
_kioskoscanner = new servicekiosco();
return "";
}
/**
 * A null _parameters leaves Parameters as set by Initialize rather than storing null.
 */
public main._dbcommand  _createcommand(String _name,Object[] _parameters) throws Exception{
main._dbcommand _t = null;
_t = new main._dbcommand();
_t.Initialize();
_t.Name = _name;
if (_parameters!= null) { 
_t.Parameters = _parameters;};
return _t;
}
public dbrequestmanager  _createrequest() throws Exception{
dbrequestmanager _dbr = null;
_dbr = new dbrequestmanager();
// Binds the request manager to this page as its callback target and to the link held in
// main._rdclink.
_dbr._initialize(ba,this,main._rdclink);
return _dbr;
}
/**
 * The call returns to the caller as soon as the state machine reaches its first wait.
 */
public void  _inicia_gpsk() throws Exception{
ResumableSub_Inicia_GPSk rsub = new ResumableSub_Inicia_GPSk(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Inicia_GPSk extends BA.ResumableSub {
public ResumableSub_Inicia_GPSk(com.calvatia.vangoconductor.jhrmainpage parent) {
this.parent = parent;
}
jhrmainpage parent;
String _permission = "";
boolean _result = false;
Common.ResumableSubWrapper _rs = null;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _settingsresult = null;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes _sc = null;
boolean _locationsettingsupdated = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
//C
this.state = 1;
parent._starter._rp.CheckAndRequest(ba,"android.permission.ACCESS_FINE_LOCATION");
// Resumes on jhrpage_permissionresult with result[0] as the permission name and result[1] as the
// granted flag.
Common.WaitFor("jhrpage_permissionresult", ba, this, null);
this.state = 24;
return;
case 24:
//C
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 1:
//if
this.state = 4;
// A disconnected provider is only logged; control still reaches the permission test in case 4.
if (parent._starter._flp.IsConnected()==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent.__c.LogImpl("2720900","Location provider not available",0);
 if (true) break;

case 4:
//if
this.state = 23;
// A denied permission goes to state 22, which only logs before finishing.
if (_result) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
//C
this.state = 7;
_rs = new Common.ResumableSubWrapper();
_rs = parent._starter._checklocationsettingstatus();
// Waits for complete from the starter's settings check; result[0] then holds the
// LocationSettingsResult.
Common.WaitFor("complete", ba, this, (Object)(_rs));
this.state = 25;
return;
case 25:
//C
this.state = 7;
_settingsresult = (uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult) result[0];
;
_sc = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes();
if (true) break;

case 7:
//select
this.state = 20;
// switchObjectToInt returns the position of the status code among 0 and 6. For example, code 6
// yields 1 and leads to the resolution dialog in state 11, code 0 yields 0 and leads to state 9,
// and any other code falls to the default case, state 19.
switch (BA.switchObjectToInt(_settingsresult.GetLocationSettingsStatus().GetStatusCode(),0,6)) {
case 0: {
this.state = 9;
break; }
case 1: {
this.state = 11;
break; }
default: {
this.state = 19;
break; }
}
;
if (true) break;

case 9:
//C
this.state = 20;
parent._settingsaregood();
parent.__c.LogImpl("2720909",BA.NumberToString(11),0);
 if (true) break;

case 11:
//C
this.state = 12;
parent.__c.LogImpl("2720911","RESOLUTION_REQUIRED",0);
// Hands the settings result to main's StartResolutionDialog, then waits for
// locationsettings_updated, whose result[0] is the boolean read in case 26.
parent.__c.CallSubNew2(ba,parent._main.getObject(),"StartResolutionDialog",(Object)(_settingsresult));
parent.__c.WaitFor("locationsettings_updated", ba, this, null);
this.state = 26;
return;
case 26:
//C
this.state = 12;
_locationsettingsupdated = (Boolean) result[0];
;
if (true) break;

case 12:
//if
this.state = 17;
if (_locationsettingsupdated) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
//C
this.state = 17;
parent._settingsaregood();
 if (true) break;

case 16:
//C
this.state = 17;
parent.__c.LogImpl("2720917","Not enabled",0);
 if (true) break;

case 17:
//C
this.state = 20;
;
if (true) break;

case 19:
//C
this.state = 20;
parent.__c.LogImpl("2720920","Not available",0);
 if (true) break;

case 20:
//C
this.state = 23;
;
 if (true) break;

case 22:
//C
this.state = 23;
parent.__c.LogImpl("2720924","No permission",0);
 if (true) break;

case 23:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// A duration of zero makes page transitions run without animation.
jhrpages._getmanager(ba)._transitionanimationduration = (int) (0);
return "";
}
public String  _jhrpage_appear() throws Exception{
// Resets the root height to the native parent's height, replacing the extra 80 dip added in
// JHRPage_Created.
_root.setHeight(_jhrpages._getnativeparent(ba,this).getHeight());
return "";
}
public void  _jhrpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
ResumableSub_JHRPage_Created rsub = new ResumableSub_JHRPage_Created(this,_root1);
rsub.resume(ba, null);
}
public static class ResumableSub_JHRPage_Created extends BA.ResumableSub {
public ResumableSub_JHRPage_Created(com.calvatia.vangoconductor.jhrmainpage parent,anywheresoftware.b4a.objects.B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
com.calvatia.vangoconductor.jhrmainpage parent;
anywheresoftware.b4a.objects.B4XViewWrapper _root1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
//C
this.state = 1;
parent._root = _root1;
// Moves the root to 0,0 and adds 80 dip to its height, with a duration of 0 so the change is
// applied at once.
parent._root.SetLayoutAnimated((int) (0),(int) (0),(int) (0),parent._root.getWidth(),(int) (parent._root.getHeight()+parent.__c.DipToCurrent((int) (80))));
parent._splashanim._initialize(ba);
parent._splashanim._startanimations(parent._root);
parent._p_inicio._initialize(ba);
// Each page is initialized before it is added. The keys P_Inicio, PrincipalPag and
// Consultas_Precio are the names _startpagehome passes to _showpageandremovepreviouspages.
parent._jhrpages._addpage(ba,"P_Inicio",parent._p_inicio);
parent._principalpag._initialize(ba);
parent._jhrpages._addpage(ba,"PrincipalPag",parent._principalpag);
parent._mapas_rutas._initialize(ba);
parent._jhrpages._addpage(ba,"Mapas_Rutas",parent._mapas_rutas);
parent._perfilpage._initialize(ba);
parent._jhrpages._addpage(ba,"Perfil",parent._perfilpage);
parent._consultas_precio._initialize(ba);
parent._jhrpages._addpage(ba,"Consultas_Precio",parent._consultas_precio);
parent._kioskoscanner._initialize(ba);
parent._jhrpages._addpage(ba,"KioskoScanner",parent._kioskoscanner);
// The location check is not awaited and runs in parallel; this sub then sleeps 300 ms and ends.
parent._inicia_gpsk();
parent.__c.Sleep(ba,this,(int) (300));
this.state = 1;
return;
case 1:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _setgradientbackground(anywheresoftware.b4a.objects.B4XViewWrapper _panel,int[] _colors,String _direction) throws Exception{
bitmapcreator _cvs = null;
ImageViewWrapper _iv = null;
B4XViewWrapper _xiv = null;
_cvs = new bitmapcreator();
// The bitmap is sized in scale-independent units: a 300 px wide panel at scale 2 gives a width of
// 150.
_cvs._initialize(ba,(int) (_panel.getWidth()/(double)_xui.getScale()),(int) (_panel.getHeight()/(double)_xui.getScale()));
_cvs._fillgradient(_colors,_cvs._targetrect,_direction);
_iv = new ImageViewWrapper();
_iv.Initialize(ba,"");
_xiv = new B4XViewWrapper();
_xiv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.getObject());
// The image view covers the whole panel and is sent to the back, so the panel's existing children
// stay on top of the gradient.
_panel.AddView((View)(_xiv.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
_xiv.SendToBack();
_cvs._setbitmaptoimageview(_cvs._getbitmap(),_xiv);
return "";
}
public String  _setstatusbarcolor(int _color) throws Exception{
Phone _phone1 = null;
JavaObject _jo = null;
JavaObject _window = null;
_phone1 = new Phone();
// Window.setStatusBarColor exists only from API 21, so older devices are left unchanged.
if (_phone1.getSdkVersion()>=21) { 
_jo = new JavaObject();
_jo.InitializeContext(ba);
_window = new JavaObject();
_window = _jo.RunMethodJO("getWindow",(Object[])(Common.Null));
// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
_window.RunMethod("addFlags",new Object[]{(Object)(BA.numberCast(int.class, 0x80000000))});
// FLAG_TRANSLUCENT_STATUS
_window.RunMethod("clearFlags",new Object[]{(Object)(BA.numberCast(int.class, 0x4000000))});
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_color)});
 };
return "";
}
public String  _settingsaregood() throws Exception{
// Reached both when the settings status is 0 and after the resolution dialog reports success.
_starter._startlocationupdates();
return "";
}
public void  _startpagehome() throws Exception{
ResumableSub_StartPageHome rsub = new ResumableSub_StartPageHome(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StartPageHome extends BA.ResumableSub {
public ResumableSub_StartPageHome(com.calvatia.vangoconductor.jhrmainpage parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.jhrmainpage parent;
SQL _sql1 = null;
SQL.ResultSetWrapper _rs = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
//C
this.state = 1;
// Waits 100 ms before touching the database.
parent.__c.Sleep(ba,this,(int) (100));
this.state = 23;
return;
case 23:
//C
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 22;
// With no database file the app shows P_Inicio, and state 22 still starts the messaging service.
if (parent.__c.File.Exists(parent._main._dirdatabase,"DataConductor.db")==parent.__c.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 22;
parent._jhrpages._showpageandremovepreviouspages(ba,"P_Inicio");
 if (true) break;

case 5:
//C
this.state = 6;
_sql1 = new SQL();
// Passing true creates the database file if it does not exist.
_sql1.Initialize(parent._main._dirdatabase,"DataConductor.db",parent.__c.True);
_rs = new SQL.ResultSetWrapper();
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql1.ExecQuery("SELECT * FROM Usuarios"));
if (true) break;

case 6:
//do while
this.state = 9;
// Each row overwrites the same fields in main, so the last row of Usuarios wins. An empty table
// leaves the previous values in place.
while (_rs.NextRow()) {
this.state = 8;
if (true) break;
}
if (true) break;

case 8:
//C
this.state = 6;
parent._main._nombreconductor = _rs.GetString("Nombres");
parent._main._numbercedulaconductor = _rs.GetString("Cedula");
parent._main._telefonoconductor = _rs.GetString("Telefono");
parent._main._correoconductor = _rs.GetString("Correo");
parent._main._fotoconductor = _rs.GetString("Foto");
parent._main._placa_conductor = _rs.GetString("Placa");
 if (true) break;

case 9:
//C
this.state = 10;
;
parent.__c.LogImpl("2589840","Cedula:"+parent._main._numbercedulaconductor,0);
parent.__c.LogImpl("2589841","FotoCliente:"+parent._main._fotocliente,0);
_rs.Close();
_sql1.Close();
if (true) break;

case 10:
//if
this.state = 21;
// A plate equal to the literal text Placa sends the user to Consultas_Precio without any lookup.
if (parent._main._placa_conductor.equals("Placa")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 21;
parent._jhrpages._showpageandremovepreviouspages(ba,"Consultas_Precio");
 if (true) break;

case 14:
//C
this.state = 15;
// Calls main's BuscarPlaca with the stored plate and waits for its complete event; result[0] is
// the success flag.
parent.__c.WaitFor("complete", ba, this, parent.__c.CallSubNew2(ba,parent._main.getObject(),"BuscarPlaca",(Object)(parent._main._placa_conductor)));
this.state = 24;
return;
case 24:
//C
this.state = 15;
_success = (Boolean) result[0];
;
parent.__c.LogImpl("2589847","Success Aqu\u00ed Main.Placa_Conductor: "+BA.ObjectToString(_success),0);
if (true) break;

case 15:
//if
this.state = 20;
if (_success) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
//C
this.state = 20;
parent._jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
 if (true) break;

case 19:
//C
this.state = 20;
// Both outcomes show PrincipalPag; a failed lookup also shows a long toast naming the plate.
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("La placa "+parent.__c.SmartStringFormatter("",(Object)(parent._main._placa_conductor))+" no tiene Propietario"),parent.__c.True);
parent._jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
 if (true) break;

case 20:
//C
this.state = 21;
;
 if (true) break;

case 21:
//C
this.state = 22;
;
parent.__c.LogImpl("2589855","DataUser: Existe",0);
 if (true) break;

case 22:
//C
this.state = -1;
;
// Every path through this sub ends here, so the messaging service is started whether or not the
// database exists.
parent.__c.StartService(ba,parent._firebasemessaging.getObject());
if (true) break;

            }
        }
    }
}
/**
 * Empty bodies; the resumable subs above wait on the event names complete,
 * jhrpage_permissionresult and locationsettings_updated.
 */
public void _complete(LocationSettingsResult _settingsresult) throws Exception{
}
public void _jhrpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public void _locationsettings_updated(boolean _locationsettingsupdated) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender in the thread-local holder, then reports every sub name as not found by this
// method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
