/*
 * Runs an onboarding and login page. When the page is created it loads its layout, builds four
 * intro pages from parallel image, title and text lists, and asks for camera permission; page
 * changes swap the texts and the next-button label, and the last page's button animates the intro
 * away and reveals the login panel. Login branches on a checkbox: unchecked posts the id and
 * password as JSON over HTTP and lists the returned plates, while checked runs a remote database
 * command for a coordinator. The chosen plate or found coordinator is written to `_main` and to a
 * one-row local SQLite table before another page is shown.
 */
package com.calvatia.vangoconductor;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import com.airbnb.lottie.LottieComposition;
import com.jh.custom.list.view.jhrlistview;

import de.donmanfred.LottieAnimationViewwrapper;
import de.donmanfred.LottieCompositionFactorywrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class inicio_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {

/**
 * Shared by every instance: filled on the first initialization by loading this class's sub methods
 * through reflection, then handed to each new BA so events can be dispatched to methods by name.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public PanelWrapper _buttonnext = null;
public B4XViewWrapper _lblduc = null;
public B4XViewWrapper _title = null;
public jhrpoint _point = null;
public B4XViewWrapper _lblnext = null;
/**
 * `_imglist`, `_titlelist` and `_duclist` are parallel lists indexed by intro page number;
 * `_loadlists` gives each four entries in the same order, and `_fillclv` and the page-change
 * handler read the same index from them.
 */
public List _imglist = null;
public List _titlelist = null;
public List _duclist = null;
public B4XViewWrapper _pnlpanellogin = null;
public editextjohan _edtnumbercedulalogin = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkboxcaja = null;
/**
 * Dialog holding the plate list; driver login shows it, and choosing a plate, the close label, or
 * a back or close request hides it.
 */
public B4XViewWrapper _dialog2 = null;
public editextjohan _edtpasslogin = null;
/**
 * Initialized with event prefix "Lotti2", so each finished parse is raised as `lotti2_onresult`,
 * which the driver login loop waits for after adding every plate item.
 */
public LottieCompositionFactorywrapper _factory2 = null;
public LottieAnimationViewwrapper _lottieanimationplaca = null;
public LabelWrapper _lblplacalista = null;
public jhvistapagina _jhvistapagina1 = null;
public jhrlistview _xclvplacas = null;
public PanelWrapper _pnllottieplaca = null;
/**
 * `_main` carries the driver's name, id, phone, email, photo, plate, service state, database
 * folder and remote link that this page reads and writes.
 */
public main _main = null;
public firebasemessaging _firebasemessaging = null;
public jhrviewsutils _jhrviewsutils = null;
public starter _starter = null;
public jhrcollections _jhrcollections = null;
public jhrpages _jhrpages = null;
public httputils2service _httputils2service = null;

/**
 * The BA is created only once per instance, and `htSubs` is loaded only by the first instance and
 * reused afterwards; after that the class globals are created so the view wrappers exist before
 * any layout is loaded.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.inicio_page");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode the class globals are set up through reflection
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", inicio_page.class).invoke(this, new Object[] {null});
} else {
// Dispatches by name to `_class_globals` through the sub table loaded above.
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * `resume(ba, null)` runs the state machine until its first Sleep and returns; the rest continues
 * when the framework resumes it.
 */
public void  _animations() throws Exception{
ResumableSub_Animations rsub = new ResumableSub_Animations(this);
rsub.resume(ba, null);
}
public void  _btniniciarsesion_click() throws Exception{
ResumableSub_btnIniciarSesion_Click rsub = new ResumableSub_btnIniciarSesion_Click(this);
rsub.resume(ba, null);
}
/**
 * Each resumable sub is a state machine: a case sets the next state before acting, and returning
 * after a `WaitFor` or `Sleep` suspends it until the framework calls `resume` again with the
 * event's arguments in `result`. Locals live in fields so they survive each suspension.
 */
public static class ResumableSub_btnIniciarSesion_Click extends BA.ResumableSub {
public ResumableSub_btnIniciarSesion_Click(inicio_page parent) {
this.parent = parent;
}
inicio_page parent;
/**
 * Loop position and bounds are fields because the plate loop suspends once per plate while it
 * waits for the animation result.
 */
BA.IterableList placasGroup;
int placasLen;
int placasIndex;
int rowsLimit;
int rowsStep;
Map _mapjson = null;
JSONParser.JSONGenerator _jg = null;
String _textojson = "";
httpjob _j = null;
JSONParser _parser = null;
Map _rootmap = null;
Map _datos = null;
String _per_celular1 = "";
String _per_email = "";
String _per_nombre = "";
Phone _phone = null;
List _placas = null;
String _colplacas = "";
boolean _success = false;
Object _result = null;
dbrequestmanager _req = null;
main._dbcommand _cmd1 = null;
main._dbresult _res = null;
int _i = 0;
Object[] _fila = null;
String _fecha = "";
SQL _sql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// unchecked: driver login through the web service, checked: coordinator login through the database
this.state = 52;
if (!parent._checkboxcaja.getChecked()) { 
this.state = 3;
}else {
this.state = 34;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// Returning without a `WaitFor` ends the sub, because nothing resumes it, so no request is sent
// while either field is empty.
if ((parent._edtnumbercedulalogin._getnativetextfield().getText()).equals("")) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("El campo 'Cédula' es obligatorio."),BA.ObjectToCharSequence("Campo Vacío"));
return;

case 7:
this.state = 10;
if ((parent._edtpasslogin._getnativetextfield().getText()).equals("")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Favor ingresar una contraseña válida."),BA.ObjectToCharSequence("Campo Vacío"));
return;

case 10:
this.state = 11;
// The progress dialog stays up until state 32 hides it, which both the success and the failure
// paths of the driver branch reach.
Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Cargando..."));
// Set before the request; a successful response overwrites it with the server's `PER_NUMIDENTI`.
parent._main._numbercedulaconductor = parent._edtnumbercedulalogin._getnativetextfield().getText();
_mapjson = new Map();
_mapjson.Initialize();
// Both values are sent as strings: for id 123 and password abc the body becomes
// {"id":"123","pass":"abc"}.
_mapjson.Put((Object)("id"),(Object)(""+Common.SmartStringFormatter("",parent._edtnumbercedulalogin._getnativetextfield().getText())));
_mapjson.Put((Object)("pass"),(Object)(""+Common.SmartStringFormatter("",parent._edtpasslogin._getnativetextfield().getText())));
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_mapjson);
_textojson = _jg.ToString();
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._poststring("https://api.example/vango/admin/webServices/api/auth.php",_textojson);
_j._getrequest().SetContentType("application/json");
// Resumes at state 53 when this particular job raises `JobDone`; `result[0]` is the finished job.
Common.WaitFor("jobdone", ba, this, _j);
this.state = 53;
return;

case 53:
this.state = 11;
_j = (httpjob) result[0];
break;

case 11:
this.state = 32;
if (_j._success) { 
this.state = 13;
}else {
this.state = 31;
}
break;

case 13:
this.state = 14;
Common.LogImpl("22031647",_j._getstring(),0);
break;

case 14:
this.state = 29;
// Only a body exactly equal to this text is treated as "user not found"; any other successful body
// is parsed as a user record with "datos" and "placas".
if ((_j._getstring()).equals("{\"msg\":\"No se encontro usuario\"}")) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 29;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("No se encontró conductor"),BA.ObjectToCharSequence("Mensaje"));
break;

case 18:
this.state = 19;
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
_rootmap = new Map();
_rootmap = _parser.NextObject();
_datos = new Map();
// "datos" is a JSON object wrapped as a Map, and "placas" below is a JSON array wrapped as a List
// of plate strings.
_datos = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rootmap.Get((Object)("datos")));
_per_celular1 = BA.ObjectToString(_datos.Get((Object)("PER_CELULAR1")));
_per_email = BA.ObjectToString(_datos.Get((Object)("PER_EMAIL")));
_per_nombre = BA.ObjectToString(_datos.Get((Object)("PER_NOMBRE")));
parent._main._fotoconductor = BA.ObjectToString(_datos.Get((Object)("FOTO")));
parent._main._numbercedulaconductor = BA.ObjectToString(_datos.Get((Object)("PER_NUMIDENTI")));
parent._main._nombreconductor = _per_nombre;
parent._main._correoconductor = _per_email;
parent._main._telefonoconductor = _per_celular1;
_phone = new Phone();
_phone.HideKeyboard(parent._jhrpages._getnativeparent(ba,parent));
parent._dialog2.SetVisibleAnimated((int) (300),Common.True);
parent._dialog2.setEnabled(Common.True);
// Cleared first so that a repeated login does not add the plates a second time.
parent._xclvplacas._clear();
_placas = new List();
_placas.setObject((java.util.List)(_rootmap.Get((Object)("placas"))));
break;

case 19:
this.state = 28;
// Iterates the plates by index; with an empty "placas" array `placasLen` is 0, so the loop exits
// straight to state 28 with the dialog shown empty.
placasGroup = _placas;
placasIndex = 0;
placasLen = placasGroup.getSize();
this.state = 54;
break;

case 54:
this.state = 28;
if (placasIndex < placasLen) {
this.state = 21;
_colplacas = BA.ObjectToString(placasGroup.Get(placasIndex));}
break;

case 55:
this.state = 54;
placasIndex++;
break;

case 21:
this.state = 22;
// Adds one item per plate, using the plate string as the item value that the item-click handler
// later receives. `_createitem_placas` starts an asynchronous Lottie parse, and the loop waits for
// its `lotti2_onresult` before moving on, so only one parse is pending at a time.
parent._xclvplacas._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._createitem_placas(parent._xclvplacas._asview().getWidth(),_colplacas).getObject()),(Object)(_colplacas));
Common.WaitFor("lotti2_onresult", ba, this, null);
this.state = 56;
return;

case 56:
this.state = 22;
_success = (Boolean) result[0];
_result = result[1];
break;

case 22:
this.state = 27;
// On success `_result` is the parsed LottieComposition and is played on the animation view; on
// failure `_result` is only logged.
if (_success) { 
this.state = 24;
}else {
this.state = 26;
}
break;

case 24:
this.state = 27;
parent._lottieanimationplaca.setComposition((LottieComposition)(_result));
parent._lottieanimationplaca.playAnimation();
parent._lottieanimationplaca.setRepeatCount((int) (600));
break;

case 26:
this.state = 27;
Common.LogImpl("22031678","FALSE -> log error",0);
Common.LogImpl("22031679",BA.ObjectToString(_result),0);
break;

case 27:
this.state = 55;
break;

case 28:
this.state = 29;
break;

case 29:
this.state = 32;
break;

case 31:
this.state = 32;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence(_j._errormessage),BA.ObjectToCharSequence("Problemas en el servidor"));
break;

// Common end of the driver branch: the job is released and the progress dialog hidden, whatever
// the HTTP outcome.
case 32:
this.state = 52;
_j._release();
Common.ProgressDialogHide();
break;

case 34:
this.state = 35;
_req = parent._createrequest();
// The command takes three parameters in this order: id, password and the fixed role "Coordinador".
_cmd1 = parent._createcommand("consulta_table_Inicio_Sesion_Administradores",new Object[]{(Object)(parent._edtnumbercedulalogin._getnativetextfield().getText()),(Object)(parent._edtpasslogin._getnativetextfield().getText()),(Object)("Coordinador")});
// `_executequery` returns the HTTP job, and the sub resumes at state 57 when that job raises
// `JobDone`.
Common.WaitFor("jobdone", ba, this, (Object)(_req._executequery(_cmd1,(int) (0),Common.Null)));
this.state = 57;
return;

case 57:
this.state = 35;
_j = (httpjob) result[0];
break;

case 35:
this.state = 51;
// A failed job skips to state 51, which only releases it.
if (_j._success) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
// `_handlejobasync` parses the job and raises `req_result` on the manager, which resumes this sub
// at state 58 with the decoded result.
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", ba, this, (Object)(_req));
this.state = 58;
return;

case 58:
this.state = 38;
_res = (main._dbresult) result[0];
Common.LogImpl("22031699",BA.NumberToString(_res.Rows.getSize()),0);
break;

case 38:
this.state = 41;
// Loops from row 0 to size-1; with 0 rows the limit is -1, so the body never runs. With several
// rows the last row's values are the ones that remain.
rowsStep = 1;
rowsLimit = (int) (_res.Rows.getSize()-1);
_i = (int) (0) ;
this.state = 59;
break;

case 59:
this.state = 41;
if ((rowsStep > 0 && _i <= rowsLimit) || (rowsStep < 0 && _i >= rowsLimit)) this.state = 40;
break;

case 60:
this.state = 59;
_i = ((int)(0 + _i + rowsStep)) ;
break;

case 40:
this.state = 60;
_fila = (Object[])(_res.Rows.Get(_i));
// `Columns` maps a column name to its index in the row array; for example Nombres "Ana" and
// Apellidos "Gomez" give "Ana Gomez".
parent._main._nombreconductor = BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get((Object)("Nombres"))))])+" "+BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get((Object)("Apellidos"))))]);
parent._main._telefonoconductor = BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get((Object)("Telefono"))))]);
parent._main._numbercedulaconductor = BA.ObjectToString(_fila[(int)(BA.ObjectToNumber(_res.Columns.Get((Object)("Cedula"))))]);
break;

case 41:
this.state = 50;
if (_res.Rows.getSize()>0) { 
this.state = 43;
}else {
this.state = 45;
}
break;

case 43:
this.state = 50;
_fecha = "";
// Sets the process-wide date format that the "date" formatter below uses, giving a year-month-day
// string.
DateTime.setDateFormat("yyyy-MM-dd");
_fecha = ""+Common.SmartStringFormatter("date",(Object)(DateTime.getNow()));
_sql1 = new SQL();
_sql1.Initialize(parent._main._dirdatabase,"DataConductor.db",Common.True);
// Dropping and recreating the table leaves it holding exactly one row, the user who just signed
// in.
_sql1.ExecNonQuery("DROP TABLE IF EXISTS Usuarios");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS Usuarios (\n                ID INTEGER PRIMARY KEY,\n\t            Nombres CHAR(150) NOT NULL,\n\t\t        Correo CHAR(150) NOT NULL,\n\t\t        Cedula CHAR(150) NOT NULL,\n\t\t        Telefono CHAR(150) NOT NULL,\n\t\t        Placa CHAR(150) NOT NULL,\n\t\t        Fecha CHAR(150) NOT NULL,\n\t            Hora CHAR(150) NOT NULL,\n\t            Foto CHAR(150) NOT NULL,\n                Estado CHAR(150) NOT NULL)");
// The first value Null lets SQLite assign the ID; the nine parameters follow the table's column
// order from Nombres to Estado.
_sql1.ExecNonQuery2("INSERT INTO Usuarios VALUES(Null,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(parent._main._nombreconductor),(Object)(parent._main._correoconductor),(Object)(parent._main._numbercedulaconductor),(Object)(parent._main._telefonoconductor),(Object)("Placa"),(Object)(_fecha),(Object)(""+Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))),(Object)(parent._main._fotoconductor),(Object)(parent._main._estadoservicio)}));
_sql1.Close();
parent._jhrpages._showpageandremovepreviouspages(ba,"Consultas_Precio");
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 49;
// Reached only when no rows came back, so the toast tells the user the coordinator was not found.
if (_res.Rows.getSize()==0) { 
this.state = 48;
}
break;

case 48:
this.state = 49;
Common.ToastMessageShow(BA.ObjectToCharSequence("El coordinador no existe!"),Common.True);
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
break;

case 51:
this.state = 52;
_j._release();
break;

case 52:
this.state = -1;
break;

            }
        }
    }
}
/**
 * The label text is set by the page-change handler: "Siguiente" on earlier pages advances the
 * pager, and any other text, which is the last page's label, plays the exit animation that leads
 * to the login panel.
 */
public String  _buttonnext_click() throws Exception{
if (_lblnext.getText().equals("Siguiente")) { 
_jhvistapagina1._nextpage();
 }else {
__c.LogImpl("22686980","Animations",0);
_animations();
 };
return "";
}
public String  _checkboxcaja_checkedchange(boolean _checked) throws Exception{
// Stored on `_main` as well as shown, so that other modules can read which login type was chosen.
_main._statecajas = _checked;
if (_checked==__c.True) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Inicia sesión como coordinador Vango Aeropuerto."),__c.True);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Inicia sesión como Conductor Vango"),__c.True);
 };
return "";
}
/**
 * Creates empty wrappers for every view field; it must run before `LoadLayout`, which binds the
 * layout's named views to these fields.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_buttonnext = new PanelWrapper();
_lblduc = new B4XViewWrapper();
_title = new B4XViewWrapper();
_point = new jhrpoint();
_lblnext = new B4XViewWrapper();
_imglist = new List();
_titlelist = new List();
_duclist = new List();
_pnlpanellogin = new B4XViewWrapper();
_edtnumbercedulalogin = new editextjohan();
_checkboxcaja = new CompoundButtonWrapper.CheckBoxWrapper();
_dialog2 = new B4XViewWrapper();
_edtpasslogin = new editextjohan();
_factory2 = new LottieCompositionFactorywrapper();
_lottieanimationplaca = new LottieAnimationViewwrapper();
_lblplacalista = new LabelWrapper();
_jhvistapagina1 = new jhvistapagina();
_xclvplacas = new jhrlistview();
_pnllottieplaca = new PanelWrapper();
return "";
}
/**
 * With null `_params` the command keeps the Parameters set by `Initialize`.
 */
public main._dbcommand  _createcommand(String _name,Object[] _params) throws Exception{
main._dbcommand _t1 = null;
_t1 = new main._dbcommand();
_t1.Initialize();
_t1.Name = _name;
if (_params!= null) { 
_t1.Parameters = _params;};
return _t1;
}
public B4XViewWrapper  _createimageview(String _path) throws Exception{
ImageViewWrapper _iv = null;
_iv = new ImageViewWrapper();
// The path argument is passed to `Initialize` as the view's event name; `_fillclv` passes "".
_iv.Initialize(ba,_path);
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.widget.ImageView)(_iv.getObject()));
}
/**
 * Builds one plate row 66dip high at the given width, loads its layout and starts the animation
 * parse whose result the login loop awaits.
 */
public PanelWrapper  _createitem_placas(int _itemwidth,String _placa) throws Exception{
B4XViewWrapper _p = null;
String _json_bande = "";
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_itemwidth,__c.DipToCurrent((int) (66)));
// `LoadLayout` binds this item's views to the class fields, so `_lblplacalista` and
// `_lottieanimationplaca` refer to the views of the item just loaded; that is why the label is set
// right after this call.
_p.LoadLayout("itemsPlacas",ba);
_lblplacalista.setText(BA.ObjectToCharSequence(_placa));
_json_bande = File.ReadString(File.getDirAssets(),"carroplaca.json");
// Initializing again for each plate keeps the event prefix "Lotti2", so the result of every parse
// reaches the same wait in the login loop.
_factory2.Initialize(ba,"Lotti2");
_factory2.fromJsonString(_json_bande,_placa);
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject()));
}
public dbrequestmanager  _createrequest() throws Exception{
dbrequestmanager _req = null;
_req = new dbrequestmanager();
// Every request goes to the link held in `_main._rdclink`, and results are raised back on this
// page.
_req._initialize(ba,this,_main._rdclink);
return _req;
}
/**
 * Builds four pages, indexes 0 to 3, each a panel the size of the pager's base showing the asset
 * named at the same index of `_imglist`, and then sizes the dot indicator to the page count.
 */
public String  _fillclv() throws Exception{
int _i = 0;
B4XViewWrapper _p = null;
B4XViewWrapper _iv = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
B4XViewWrapper _ivmain = null;
{
final int step3 = 1;
final int limit3 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),_jhvistapagina1._getbase().getTop(),_jhvistapagina1._getbase().getWidth(),_jhvistapagina1._getbase().getHeight());
_iv = new B4XViewWrapper();
_iv = _createimageview("");
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
// the last page shows the van image on top of the page image
if (_i==3) { 
_ivmain = new B4XViewWrapper();
_ivmain = _createimageview("");
// The van image takes the top half of the page, inset 20dip at the sides and 40dip from the top.
_p.AddView((View)(_ivmain.getObject()),__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (40)),(int) (_p.getWidth()-__c.DipToCurrent((int) (40))),(int) (_p.getHeight()/(double)2));
_bmp = _xui.LoadBitmapResize(__c.File.getDirAssets(),"VanTop.png",_ivmain.getWidth(),_ivmain.getHeight(),__c.True);
_ivmain.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
// The page image starts 20dip above the panel's middle and has the van's size, so the two overlap.
// For a 600px panel the van spans 40dip to 300px and the page image starts 20dip above 300px.
_p.AddView((View)(_iv.getObject()),_ivmain.getLeft(),(int) (_p.getHeight()/(double)2-__c.DipToCurrent((int) (20))),_ivmain.getWidth(),_ivmain.getHeight());
_bmp = _xui.LoadBitmapResize(__c.File.getDirAssets(),BA.ObjectToString(_imglist.Get(_i)),_iv.getWidth(),_iv.getHeight(),__c.True);
_iv.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
// Brought to the front so that the van is drawn over the overlapping strip of the page image.
_ivmain.BringToFront();
 }else {
_p.AddView((View)(_iv.getObject()),__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (20)),(int) (_p.getWidth()-__c.DipToCurrent((int) (40))),(int) (_p.getHeight()-__c.DipToCurrent((int) (40))));
_bmp = _xui.LoadBitmapResize(__c.File.getDirAssets(),BA.ObjectToString(_imglist.Get(_i)),_iv.getWidth(),_iv.getHeight(),__c.True);
_iv.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 };
// The page index passed here matches the list index that the page-change handler uses.
_jhvistapagina1._addpage(_p,_i);
 }
};
// Shows one dot per page, which is four here.
_point._show(_jhvistapagina1._getsize());
return "";
}
public String  _getstartedbuttonclick() throws Exception{
__c.LogImpl("22818049","Empezar",0);
// Reached only at the end of the exit animation, which fades the intro controls out first.
_pnlpanellogin.SetVisibleAnimated((int) (300),__c.True);
return "";
}
public String  _edtnumbercedulalogin_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Every path that runs ends with False. Leaving the app is done by calling main's
 * `Activity_Finish` rather than by the returned value.
 */
public Common.ResumableSubWrapper  _jhrpage_closerequest() throws Exception{
ResumableSub_JHRPage_CloseRequest rsub = new ResumableSub_JHRPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_JHRPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_JHRPage_CloseRequest(inicio_page parent) {
this.parent = parent;
}
inicio_page parent;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// An open plates dialog is closed first, and the exit question is not asked in that case.
if (parent._dialog2.getVisible()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._dialog2.SetVisibleAnimated((int) (300),Common.False);
Common.ReturnFromResumableSub(this, Common.False);
return;

case 4:
this.state = 5;
// The buttons are "Si" as positive, no cancel button (empty text), and "No" as negative, with an
// icon loaded from assets.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Deseas salir de la aplicación?"),BA.ObjectToCharSequence("Salir"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"vangoround.png"));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 9;
return;

case 9:
this.state = 5;
_result = (Integer) result[0];
break;

case 5:
this.state = 8;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
Common.CallSubNew(ba,(Object)(parent._main.getObject()),"Activity_Finish");
Common.ReturnFromResumableSub(this, Common.False);
return;

case 8:
this.state = -1;
Common.ReturnFromResumableSub(this, Common.False);
return;

            }
        }
    }
}
/**
 * Order matters here: the root is set before the layout loads, and `_loadlists` must run before
 * `_fillclv`, which reads `_imglist`.
 */
public void  _jhrpage_created(B4XViewWrapper _root1) throws Exception{
ResumableSub_JHRPage_Created rsub = new ResumableSub_JHRPage_Created(this,_root1);
rsub.resume(ba, null);
}
public static class ResumableSub_JHRPage_Created extends BA.ResumableSub {
public ResumableSub_JHRPage_Created(inicio_page parent,B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
inicio_page parent;
B4XViewWrapper _root1;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._root = _root1;
parent._root.LoadLayout("MainPage",ba);
parent._loadlists();
parent._visible((int) (500),Common.True);
parent._fillclv();
parent._edtnumbercedulalogin._seticonfont(parent._xui.CreateFontAwesome((float) (22)));
parent._edtnumbercedulalogin._seticon(BA.ObjectToString(Common.Chr((int) (0xf2c3))));
parent._edtpasslogin._seticonfont(parent._xui.CreateFontAwesome((float) (22)));
parent._edtpasslogin._seticon(BA.ObjectToString(Common.Chr((int) (0xf23e))));
// The result arrives as `jhrpage_permissionresult`, whose empty handler below only serves as a
// target for this wait.
starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
Common.WaitFor("jhrpage_permissionresult", ba, this, null);
this.state = 9;
return;

case 9:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 1:
this.state = 4;
if (_result==Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("21703951","No permission!",0);
break;

case 4:
this.state = 5;
// Asks for the camera permission a second time and logs again if it is still refused.
starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
Common.WaitFor("jhrpage_permissionresult", ba, this, null);
this.state = 10;
return;

case 10:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 5:
this.state = 8;
if (_result==Common.False) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
Common.LogImpl("21703957","No permission!",0);
break;

case 8:
this.state = -1;
break;

            }
        }
    }
}
public void  _jhrpage_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Runs on each page change: it moves the dot indicator, fades the title and description out, swaps
 * in the texts for the new index, and after 300 ms (200 plus 100) fades them back in.
 */
public void  _jhvistapagina1_pagechanged(int _index) throws Exception{
ResumableSub_JHVistaPagina1_PageChanged rsub = new ResumableSub_JHVistaPagina1_PageChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_JHVistaPagina1_PageChanged extends BA.ResumableSub {
public ResumableSub_JHVistaPagina1_PageChanged(inicio_page parent,int _index) {
this.parent = parent;
this._index = _index;
}
inicio_page parent;
int _index;
int _time = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._point._setactive(_index);
_time = (int) (200);
parent._title.SetVisibleAnimated(_time,Common.False);
parent._lblduc.SetVisibleAnimated(_time,Common.False);
// The title slides to 1dip while hidden and back to 35dip when shown, which gives the drop-in
// effect.
parent._title.SetLayoutAnimated(_time,parent._title.getLeft(),Common.DipToCurrent((int) (1)),parent._title.getWidth(),parent._title.getHeight());
parent._title.setText(BA.ObjectToCharSequence(parent._titlelist.Get(_index)));
parent._lblduc.setText(BA.ObjectToCharSequence(parent._duclist.Get(_index)));
Common.Sleep(ba,this,(int) (_time+100));
this.state = 7;
return;

case 7:
this.state = 1;
parent._title.SetVisibleAnimated(_time,Common.True);
parent._lblduc.SetVisibleAnimated(_time,Common.True);
parent._title.SetLayoutAnimated(_time,parent._title.getLeft(),Common.DipToCurrent((int) (35)),parent._title.getWidth(),parent._title.getHeight());
break;

case 1:
this.state = 6;
// With four pages index 3 is the last page and gets "¡Vamos!", and lower indexes get "Siguiente";
// the text is changed only when it differs. `_buttonnext_click` branches on this text.
if (_index==parent._jhvistapagina1._getsize()-1 && Common.Not(parent._lblnext.getText().equals("¡Vamos!"))) { 
this.state = 3;
}else if(_index<parent._jhvistapagina1._getsize()-1 && Common.Not(parent._lblnext.getText().equals("Siguiente"))) { 
this.state = 5;
}
break;

case 3:
this.state = 6;
parent._lblnext.setText(BA.ObjectToCharSequence("¡Vamos!"));
break;

case 5:
this.state = 6;
parent._lblnext.setText(BA.ObjectToCharSequence("Siguiente"));
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
public String  _lblcerrarpnldialogplacas_click() throws Exception{
_dialog2.SetVisibleAnimated((int) (300),__c.False);
return "";
}
public String  _loadlists() throws Exception{
// Initialize followed by Clear makes reloading safe: each list ends with exactly four entries in
// page order.
_imglist.Initialize();
_imglist.Clear();
_titlelist.Initialize();
_titlelist.Clear();
_duclist.Initialize();
_duclist.Clear();
_imglist.AddAll(__c.ArrayToList(new String[]{"MujerCel.png","Cel_mapa.png","VanMontania2.png","Nature.png"}));
_titlelist.AddAll(__c.ArrayToList(new String[]{"¿QUÉ OFRECEMOS?","¿CÓMO FUNCIONA?","¿QUÉ ES?","¡Vango disfrútalo ya!"}));
_duclist.AddAll(__c.ArrayToList(new String[]{"! Es muy sencillo y práctico ! ¡ Explora nuestras rutas, selecciona la que más te sirva dependiendo de donde vivas y de donde vayas, escoge el horario, realiza una única reserva o para múltiples días y sigue las recomendaciones.","Creamos las rutas más convenientes según la zona, tenemos dos clases de ruta: desde tu casa AM y regresando a casa PM."+"\n"+"Las rutas AM tienen paraderos predefinidos, en donde te recoge la van puntualmente. Las rutas PM son totalmente libres!. Eliges en qué punto de la ruta bajarte.","Vango es el servicio de reservas de Vanpooling, que revolucionará la forma de movilizarnos en la ciudad por medios de rutas compartidas y prediseñadas.","Para grupos de personas que comparten un punto de origen y destino similares. Funciona por medio de rutas inteligentes."}));
return "";
}
/**
 * Behaves like the close request but returns nothing: it hides an open plates dialog, and
 * otherwise asks and finishes the app on "Si".
 */
public void  _pnlatras_click() throws Exception{
ResumableSub_pnlAtras_Click rsub = new ResumableSub_pnlAtras_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_pnlAtras_Click extends BA.ResumableSub {
public ResumableSub_pnlAtras_Click(inicio_page parent) {
this.parent = parent;
}
inicio_page parent;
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
break;

case 1:
this.state = 4;
if (parent._dialog2.getVisible()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._dialog2.SetVisibleAnimated((int) (300),Common.False);
return;

case 4:
this.state = 5;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Deseas salir de la aplicación?"),BA.ObjectToCharSequence("Salir"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"vangoround.png"));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 9;
return;

case 9:
this.state = 5;
_result = (Integer) result[0];
break;

case 5:
this.state = 8;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
Common.CallSubNew(ba,(Object)(parent._main.getObject()),"Activity_Finish");
break;

case 8:
this.state = -1;
break;

            }
        }
    }
}
public String  _setvisible(B4XViewWrapper _p,int _tiempo,boolean _booleano) throws Exception{
_p.SetVisibleAnimated(_tiempo,_booleano);
return "";
}
/**
 * Fades the title, description, next button and dots in or out together, and moves the title to
 * its resting top of 35dip.
 */
public String  _visible(int _time,boolean _e) throws Exception{
_setvisible(_title,_time,_e);
_setvisible(_lblduc,_time,_e);
// The button is held as a PanelWrapper, so it is rewrapped as a B4XViewWrapper to use the animated
// visibility call.
_setvisible((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_buttonnext.getObject()))),_time,_e);
_setvisible(_point._mbase,_time,_e);
_title.SetLayoutAnimated(_time,_title.getLeft(),__c.DipToCurrent((int) (35)),_title.getWidth(),_title.getHeight());
return "";
}
/**
 * `_value` is the plate string stored as the item's value by the login loop.
 */
public void  _xclvplacas_itemclick(int _index,Object _value) throws Exception{
ResumableSub_xCLVPlacas_ItemClick rsub = new ResumableSub_xCLVPlacas_ItemClick(this,_index,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_xCLVPlacas_ItemClick extends BA.ResumableSub {
public ResumableSub_xCLVPlacas_ItemClick(inicio_page parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
inicio_page parent;
int _index;
Object _value;
String _fecha = "";
SQL _sql1 = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._main._placa_conductor = BA.ObjectToString(_value);
parent._dialog2.SetVisibleAnimated((int) (300),Common.False);
parent._dialog2.setEnabled(Common.False);
_fecha = "";
DateTime.setDateFormat("yyyy-MM-dd");
_fecha = ""+Common.SmartStringFormatter("date",(Object)(DateTime.getNow()));
_sql1 = new SQL();
_sql1.Initialize(parent._main._dirdatabase,"DataConductor.db",Common.True);
// As in the coordinator path, the table is rebuilt to hold one row, this time with the chosen
// plate.
_sql1.ExecNonQuery("DROP TABLE IF EXISTS Usuarios");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS Usuarios (\n        ID INTEGER PRIMARY KEY,\n\t    Nombres CHAR(150) NOT NULL,\n\t\tCorreo CHAR(150) NOT NULL,\n\t\tCedula CHAR(150) NOT NULL,\n\t\tTelefono CHAR(150) NOT NULL,\n\t\tPlaca CHAR(150) NOT NULL,\n\t\tFecha CHAR(150) NOT NULL,\n\t    Hora CHAR(150) NOT NULL,\n\t    Foto CHAR(150) NOT NULL,\n        Estado CHAR(150) NOT NULL)");
_sql1.ExecNonQuery2("INSERT INTO Usuarios VALUES(Null,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(parent._main._nombreconductor),(Object)(parent._main._correoconductor),(Object)(parent._main._numbercedulaconductor),(Object)(parent._main._telefonoconductor),(Object)(parent._main._placa_conductor),(Object)(_fecha),(Object)(""+Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))),(Object)(parent._main._fotoconductor),(Object)(parent._main._estadoservicio)}));
_sql1.Close();
// Calls main's `BuscarPlaca` with the plate and waits for that call's `complete` event, whose
// boolean decides between the main page and a "no owner" toast.
Common.WaitFor("complete", ba, this, (Object)(Common.CallSubNew2(ba,(Object)(parent._main.getObject()),"BuscarPlaca",(Object)(parent._main._placa_conductor))));
this.state = 7;
return;

case 7:
this.state = 1;
_success = (Boolean) result[0];
Common.LogImpl("22162720","Success Aquí Main.Placa_Conductor: "+BA.ObjectToString(_success),0);
break;

case 1:
this.state = 6;
if (_success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
parent._jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
break;

case 5:
this.state = 6;
Common.ToastMessageShow(BA.ObjectToCharSequence("La placa "+Common.SmartStringFormatter("",(Object)(parent._main._placa_conductor))+" no tiene Propietario"),Common.True);
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Exit animation on the fourth intro page: view 1 of its panel drops 20dip, then slides 300dip up
 * while view 0 and the intro controls fade out. After 500 ms the login panel is revealed.
 */
public static class ResumableSub_Animations extends BA.ResumableSub {
public ResumableSub_Animations(inicio_page parent) {
this.parent = parent;
}
inicio_page parent;
int _left = 0;
int _top = 0;
int _height = 0;
int _width = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
_left = (int) (0);
_top = (int) (0);
_height = (int) (0);
_width = (int) (0);
// The geometry is read once so that both movements are measured from the view's original position.
_left = parent._jhvistapagina1._getcustomlistview()._getpanel((int) (3)).GetView((int) (1)).getLeft();
_top = parent._jhvistapagina1._getcustomlistview()._getpanel((int) (3)).GetView((int) (1)).getTop();
_width = parent._jhvistapagina1._getcustomlistview()._getpanel((int) (3)).GetView((int) (1)).getWidth();
_height = parent._jhvistapagina1._getcustomlistview()._getpanel((int) (3)).GetView((int) (1)).getHeight();
Common.LogImpl("22555910","''''Vistas Visible",0);
parent._jhvistapagina1._getcustomlistview()._getpanel((int) (3)).GetView((int) (1)).SetLayoutAnimated((int) (200),_left,(int) (_top+Common.DipToCurrent((int) (20))),_width,_height);
// 350 ms lets the 200 ms drop finish before the upward slide starts.
Common.Sleep(ba,this,(int) (350));
this.state = 1;
return;

case 1:
parent._jhvistapagina1._getcustomlistview()._getpanel((int) (3)).GetView((int) (1)).SetLayoutAnimated((int) (600),_left,(int) (_top-Common.DipToCurrent((int) (300))),_width,_height);
parent._setvisible(parent._jhvistapagina1._getcustomlistview()._getpanel((int) (3)).GetView((int) (0)),(int) (500),Common.False);
parent._visible((int) (400),Common.False);
Common.Sleep(ba,this,(int) (500));
this.state = 2;
return;

case 2:
this.state = -1;
parent._getstartedbuttonclick();
break;

            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only records the sender and reports no match, so events are dispatched through the `htSubs`
// method table instead.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Event handlers below are only targets for Wait For; the resumable subs receive the results.
public void  _complete(boolean _success) throws Exception{
}
public void  _jobdone(httpjob _job) throws Exception{
}
public void  _lotti2_onresult(boolean _success,Object _result) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _req_result(main._dbresult _res) throws Exception{
}
}
