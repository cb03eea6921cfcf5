/*
 * Runs the driver's main routes page. It builds a drawer with a center panel and a left menu,
 * queries route rows through dbrequestmanager, turns each row into a _cargarutas record and lists
 * them as cards that are filled only when they scroll into view. Tab handlers set
 * _main._estadoruta, which the queries, the card binder and the item click handler all read to
 * decide what to load, how to draw and where to navigate. Long tasks are resumable state machines
 * that suspend on WaitFor and resume on the matching event. Side panels handle the photo, plate
 * choice, logout, a web view overlay and a PDF intent.
 */
package com.calvatia.vangoconductor;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.jh.custom.list.view.jhrlistview;

/**
 * _initialize must run before anything else, since every handler uses ba, which innerInitialize
 * creates.
 */
public class principalpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of the reflective sub map, shared by all instances so only the first instance
     * loads it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA context only when ba is still null, so later calls keep it. The class globals
	 * run on every call, by reflection in shell mode and through the event system otherwise, so
	 * every field is reset to a fresh wrapper each time.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.principalpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", principalpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Sliding drawer whose center panel holds the page layout and whose left panel holds the menu;
 * both are built in JHRPage_Created.
 */
public jhrcajon _drawer = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wkwebpdf = null;
/**
 * Parses the plate animation JSON; its result comes back as the Lotti2 onresult event that
 * pnlListPlaca_Click waits for.
 */
public de.donmanfred.LottieCompositionFactorywrapper _factory2 = null;
public de.donmanfred.LottieAnimationViewwrapper _lottieanimationplaca = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprincipal = null;
public johanmenu _johanmenu1 = null;
/**
 * Underlying list of route cards; rows are added through _pclv, not directly.
 */
public jhrlistview _xclvreservar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcajonlef = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltarjeta = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgvistatarjeta = null;
/**
 * Card label fields such as this one are used right after the tarjetaReserva layout loads for a
 * visible card, so they refer to the card most recently bound.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _lblnombrelugar = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblfechareserva = null;
public badger _badge1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlimage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlcerrarsesion = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _imgleftcajon = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlmiperfil = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlayudaleftcajon = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnltratadedatos = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblnombreleftcajon = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblleftcajoncorreo = null;
/**
 * Overlay holding the web view; the help and terms handlers show it.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlpdf = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblplacalist = null;
/**
 * Plate selection overlay, shown by pnlListPlaca_Click and hidden on a plate pick, the close label
 * or a close request.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _dialog2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblasignaconductor = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblnumberparadas = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblestadoservicio = null;
/**
 * Row count of the latest route query, shown in _lblasignaconductor; stays 0 until a query
 * succeeds.
 */
public int _cantidadservicio = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblplacaprincipal = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblplacalista = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcajonversion = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _imgprincipalfoto = null;
/**
 * Wraps _xclvreservar so rows are registered with a fixed height and their views are built later
 * in xCLVReservar_VisibleRangeChanged.
 */
public preoptimizadoclv _pclv = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprecioruta = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltipoestado = null;
/**
 * Plate list inside _dialog2; each item's value is the plate string.
 */
public jhrlistview _xclvplacas = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbasedelmenu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbliconestadotarjeta = null;
public main _main = null;
public firebasemessaging _firebasemessaging = null;
public jhrviewsutils _jhrviewsutils = null;
public starter _starter = null;
public jhrcollections _jhrcollections = null;
public jhrpages _jhrpages = null;
public httputils2service _httputils2service = null;
/**
 * Flips the drawer's left side: open becomes closed and closed becomes open.
 */
public String  _btncajon_click() throws Exception{
_drawer._setleftopen(__c.Not(_drawer._getleftopen()));
return "";
}

/**
 * Starts the profile photo load and returns at once; the photo appears when the download resumes
 * the state machine.
 */
public void  _cargaimage_perfil() throws Exception{
ResumableSub_CargaImage_perfil rsub = new ResumableSub_CargaImage_perfil(this);
rsub.resume(ba, null);
}
/**
 * Downloads the driver's photo into the database folder and shows it cropped round in both the
 * main image and the drawer image.
 */
public static class ResumableSub_CargaImage_perfil extends BA.ResumableSub {
public ResumableSub_CargaImage_perfil(principalpage parent) {
this.parent = parent;
}
principalpage parent;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case is one segment; setting state and breaking moves to the next, and returning after
    // WaitFor suspends until the awaited event calls resume again with its values in result.
    // catchState names the case that handles an exception, and with catchState 0 the exception is
    // rethrown.
    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// Any exception from state 3 onward lands in case 11, where it is logged and the routine ends.
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
// The file name is myFoto, then _main._numbercedulaconductor, then .jpeg; pnlCerrarSesion_Click
// deletes the same name, so both must change together. The complete event returns the download's
// success flag.
parent.__c.WaitFor("complete", ba, this, (Object)(parent._downloadandsave(parent._main._fotoconductor,parent._main._dirdatabase,"myFoto"+parent.__c.SmartStringFormatter("",(Object)(parent._main._numbercedulaconductor))+".jpeg")));
this.state = 13;
return;
case 13:
this.state = 4;
_success = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.__c.LogImpl("23211268","Imagen: "+parent._main._fotoconductor+" descargada.",0);
// Each image gets a round bitmap sized to its own width, so the two views may hold different
// resolutions of the same file.
parent._imgprincipalfoto.SetBitmap(parent._createroundbitmap(parent._xui.LoadBitmap(parent._main._dirdatabase,"myFoto"+parent.__c.SmartStringFormatter("",(Object)(parent._main._numbercedulaconductor))+".jpeg"),parent._imgprincipalfoto.getWidth()).getObject());
parent._imgleftcajon.SetBitmap(parent._createroundbitmap(parent._xui.LoadBitmap(parent._main._dirdatabase,"myFoto"+parent.__c.SmartStringFormatter("",(Object)(parent._main._numbercedulaconductor))+".jpeg"),parent._imgleftcajon.getWidth()).getObject());
 if (true) break;

case 8:
this.state = 9;
// After a failed download the bundled logoconductor.png is shown instead, so both views still get
// an image unless an exception occurs.
parent._imgprincipalfoto.SetBitmap(parent._createroundbitmap(parent._xui.LoadBitmap(parent.__c.File.getDirAssets(),"logoconductor.png"),parent._imgprincipalfoto.getWidth()).getObject());
parent._imgleftcajon.SetBitmap(parent._createroundbitmap(parent._xui.LoadBitmap(parent.__c.File.getDirAssets(),"logoconductor.png"),parent._imgleftcajon.getWidth()).getObject());
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
parent.__c.LogImpl("23211276",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
;
if (true) break;
        }
}
catch (Exception e) {
// Rethrows only when no handler is active; otherwise it records the exception for LastException
// and continues at the handler state.
if (this.catchState == 0)
    throw e;
else {
    this.state = this.catchState;
    ba.setLastException(e);
}
}
    }
}
}
/**
 * Replaces every view and helper wrapper with a new empty object and zeroes _cantidadservicio.
 * innerInitialize calls it on every initialize, so references held before are replaced.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_drawer = new jhrcajon();
_wkwebpdf = new anywheresoftware.b4a.objects.WebViewWrapper();
_factory2 = new de.donmanfred.LottieCompositionFactorywrapper();
_lottieanimationplaca = new de.donmanfred.LottieAnimationViewwrapper();
_pnlprincipal = new anywheresoftware.b4a.objects.PanelWrapper();
_johanmenu1 = new johanmenu();
_xclvreservar = new jhrlistview();
_pnlcajonlef = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltarjeta = new anywheresoftware.b4a.objects.PanelWrapper();
_imgvistatarjeta = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblnombrelugar = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblfechareserva = new anywheresoftware.b4a.objects.B4XViewWrapper();
_badge1 = new badger();
_pnlimage = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcerrarsesion = new anywheresoftware.b4a.objects.B4XViewWrapper();
_imgleftcajon = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnlmiperfil = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnlayudaleftcajon = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnltratadedatos = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblnombreleftcajon = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblleftcajoncorreo = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnlpdf = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblplacalist = new anywheresoftware.b4a.objects.LabelWrapper();
_dialog2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblasignaconductor = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblnumberparadas = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblestadoservicio = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cantidadservicio = 0;
_lblplacaprincipal = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblplacalista = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcajonversion = new anywheresoftware.b4a.objects.LabelWrapper();
_imgprincipalfoto = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pclv = new preoptimizadoclv();
_lblprecioruta = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltipoestado = new anywheresoftware.b4a.objects.LabelWrapper();
_xclvplacas = new jhrlistview();
_pnlbasedelmenu = new anywheresoftware.b4a.objects.PanelWrapper();
_lbliconestadotarjeta = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Starts the assigned routes query with the empresarial flag, passed as the text false or true by
 * tabs 1 and 4, and returns before the rows arrive.
 */
public void  _consultar_rutas(String _stateempresa) throws Exception{
ResumableSub_Consultar_Rutas rsub = new ResumableSub_Consultar_Rutas(this,_stateempresa);
rsub.resume(ba, null);
}
/**
 * Queries this driver's assigned routes for the current plate, adds one card per row and commits
 * the list, with a progress dialog up for the whole run.
 */
public static class ResumableSub_Consultar_Rutas extends BA.ResumableSub {
public ResumableSub_Consultar_Rutas(principalpage parent,String _stateempresa) {
this.parent = parent;
this._stateempresa = _stateempresa;
}
principalpage parent;
String _stateempresa;
int _height = 0;
dbrequestmanager _req = null;
main._dbcommand _cmd1 = null;
httpjob _j = null;
main._dbresult _res = null;
int _i = 0;
Object[] _fila = null;
String _fecha = "";
String _hora = "";
long _dates = 0L;
/**
 * Step and last index of the row loop run by states 19 and 20.
 */
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
// Exceptions from here on go to case 15, which logs them; case 16 then still hides the progress
// dialog, so the dialog does not stay up after a failure.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
// Clears the visible list before new rows are added so cards from a previous tab do not remain.
parent._xclvreservar._clear();
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Cargando las rutas..."));
// Each card is 165 dip tall, converted to pixels for the current screen.
_height = parent.__c.DipToCurrent((int) (165));
_req = parent._createrequest();
// Parameters in order are the status Asignado, the driver number, the plate and the empresarial
// flag; the command name selects the query on the server side.
_cmd1 = parent._createcommand("consulta_table_Cedula_Estado_Empresarial_Conductor_RutaAsignada",new Object[]{(Object)("Asignado"),(Object)(parent._main._numbercedulaconductor),(Object)(parent._main._placa_conductor),(Object)(_stateempresa)});
// Suspends until jobdone delivers the finished HTTP job.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_req._executequery(_cmd1,(int) (0),parent.__c.Null)));
this.state = 17;
return;
case 17:
this.state = 4;
_j = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 13;
// Only a successful job is decoded; a failure is logged in case 12 and still reaches case 13,
// which releases the job and commits the list.
if (_j._success==parent.__c.True) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
// Decodes the response asynchronously; the req_result event carries the rows and the column map.
_req._handlejobasync(_j,"req");
parent.__c.WaitFor("req_result", ba, this, _req);
this.state = 18;
return;
case 18:
this.state = 7;
_res = (main._dbresult) result[0];
;
parent.__c.LogImpl("23473419",BA.NumberToString(_res.Rows.getSize()),0);
// Stores the row count so JHRPage_Appear can show it again later without a new query.
parent._cantidadservicio = (int) (_res.Rows.getSize());
parent._lblasignaconductor.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",(Object)(parent._main._nombreconductor))+" tiene "+parent.__c.SmartStringFormatter("",(Object)(parent._cantidadservicio))+" viajes asignados en esta semana."));
if (true) break;

case 7:
this.state = 10;
this.step14 = 1;
// The loop covers indices 0 to size minus 1; with no rows the limit is -1, the test in state 19
// fails at once and the list is committed empty.
this.limit14 = (int) (_res.Rows.getSize()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 9:
this.state = 20;
_fila = (Object[])(_res.Rows.Get(_i));
// Columns maps each column name to its index in the row array, so every field is found by name,
// not by position.
_fecha = BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Fecha_Ruta"))))]);
_hora = BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Hora_Ruta"))))]);
// The global date format is set to parse the stored yyyy-MM-dd text, then switched to the display
// pattern that the date formatter below uses; the display pattern stays in effect afterwards. Text
// that fails to parse throws and ends the loop through case 15.
parent.__c.DateTime.setDateFormat("yyyy-MM-dd");
_dates = parent.__c.DateTime.DateParse(_fecha);
parent.__c.DateTime.setDateFormat("EEE d MMM yyyy");
// Builds a record from the row with Lugares_Cercanos left empty and Fecha_Y_Hora set to the
// formatted date plus the hour; that record becomes the item value that the card binder and item
// click read back.
parent._pclv._additem(_height,0xFFF2F6FF,parent._createcargarutas(BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("id_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Nombre_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Precio"))))]),(int)(BA.ObjectToNumber(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("ID"))))])),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Hora_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Fecha_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Coordenadas"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("CoorRegreso"))))]),"",BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Puntos_Paradas"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Latitud_Inicio"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Longitud_Inicio"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Latitud_Final"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Longitud_Final"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Direccion_Inicio"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Direccion_Final"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Empresarial"))))]),parent.__c.SmartStringFormatter("date",(Object)(_dates))+" "+parent.__c.SmartStringFormatter("",(Object)(_hora)),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Regreso"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Pasajero"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Latitud_Parada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Longitud_Parada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Parada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("DirParada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Placa"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Conductor"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cedula_Conductor"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tipo_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tipo_Vehiculo"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cantidad"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Distancia_Mts"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tiempo_Min"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tipo_Recorrido"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Estado"))))])));
 if (true) break;

case 10:
this.state = 13;
;
 if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("23473465","ERROR: "+_j._errormessage,0);
 if (true) break;

case 13:
this.state = 16;
;
// Reached after both success and failure, so the job is always released; the list is then
// committed with the scroll bar hidden and extra items set to 4.
_j._release();
parent._pclv._showscrollbar = parent.__c.False;
parent._pclv._extraitems = (int) (4);
parent._pclv._commit();
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
parent.__c.LogImpl("23473472",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
parent.__c.ProgressDialogHide();
if (true) break;

case 19:
this.state = 10;
// General loop test that handles positive and negative steps; here the step is always 1.
if (this.step14 > 0 && _i <= this.limit14 || this.step14 < 0 && _i >= this.limit14) this.state = 9;
if (true) break;

case 20:
this.state = 19;
// Advances the index and returns to the test in state 19.
_i = ((int)(0 + _i + this.step14)) ;
if (true) break;
        }
}
catch (Exception e) {
if (this.catchState == 0)
    throw e;
else {
    this.state = this.catchState;
    ba.setLastException(e);
}
}
    }
}
}
/**
 * Starts the finished routes query and returns before the rows arrive.
 */
public void  _consultar_rutasfinalizadas() throws Exception{
ResumableSub_Consultar_RutasFinalizadas rsub = new ResumableSub_Consultar_RutasFinalizadas(this);
rsub.resume(ba, null);
}
/**
 * Same state machine as ResumableSub_Consultar_Rutas, with the status Finalizado and a different
 * command, so changes to card building usually belong in both.
 */
public static class ResumableSub_Consultar_RutasFinalizadas extends BA.ResumableSub {
public ResumableSub_Consultar_RutasFinalizadas(principalpage parent) {
this.parent = parent;
}
principalpage parent;
int _height = 0;
dbrequestmanager _req = null;
main._dbcommand _cmd1 = null;
httpjob _j = null;
main._dbresult _res = null;
int _i = 0;
Object[] _fila = null;
String _fecha = "";
String _hora = "";
long _dates = 0L;
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
parent._xclvreservar._clear();
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Cargando las rutas..."));
_height = parent.__c.DipToCurrent((int) (165));
_req = parent._createrequest();
// Only three parameters here: the status Finalizado, the driver number and the plate.
_cmd1 = parent._createcommand("consulta_table_Cedula_Estado_Conductor_RutaAsignada",new Object[]{(Object)("Finalizado"),(Object)(parent._main._numbercedulaconductor),(Object)(parent._main._placa_conductor)});
parent.__c.WaitFor("jobdone", ba, this, (Object)(_req._executequery(_cmd1,(int) (0),parent.__c.Null)));
this.state = 17;
return;
case 17:
this.state = 4;
_j = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 13;
if (_j._success==parent.__c.True) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
_req._handlejobasync(_j,"req");
parent.__c.WaitFor("req_result", ba, this, _req);
this.state = 18;
return;
case 18:
this.state = 7;
_res = (main._dbresult) result[0];
;
parent.__c.LogImpl("23407883",BA.NumberToString(_res.Rows.getSize()),0);
// Shares _cantidadservicio with the assigned query, so the label shows whichever query finished
// last.
parent._cantidadservicio = (int) (_res.Rows.getSize());
parent._lblasignaconductor.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",(Object)(parent._main._nombreconductor))+" tiene "+parent.__c.SmartStringFormatter("",(Object)(parent._cantidadservicio))+" viajes asignados en esta semana."));
if (true) break;

case 7:
this.state = 10;
this.step14 = 1;
this.limit14 = (int) (_res.Rows.getSize()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 9:
this.state = 20;
_fila = (Object[])(_res.Rows.Get(_i));
_fecha = BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Fecha_Ruta"))))]);
_hora = BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Hora_Ruta"))))]);
parent.__c.DateTime.setDateFormat("yyyy-MM-dd");
_dates = parent.__c.DateTime.DateParse(_fecha);
parent.__c.DateTime.setDateFormat("EEE d MMM yyyy");
// Same column list and record layout as in Consultar_Rutas.
parent._pclv._additem(_height,0xFFF2F6FF,parent._createcargarutas(BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("id_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Nombre_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Precio"))))]),(int)(BA.ObjectToNumber(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("ID"))))])),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Hora_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Fecha_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Coordenadas"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("CoorRegreso"))))]),"",BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Puntos_Paradas"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Latitud_Inicio"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Longitud_Inicio"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Latitud_Final"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Longitud_Final"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Direccion_Inicio"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Direccion_Final"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Empresarial"))))]),parent.__c.SmartStringFormatter("date",(Object)(_dates))+" "+parent.__c.SmartStringFormatter("",(Object)(_hora)),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Regreso"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Pasajero"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Latitud_Parada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Longitud_Parada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Parada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("DirParada"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Placa"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Conductor"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cedula_Conductor"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tipo_Ruta"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tipo_Vehiculo"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Cantidad"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Distancia_Mts"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tiempo_Min"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Tipo_Recorrido"))))]),BA.ObjectToString(_fila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Estado"))))])));
 if (true) break;

case 10:
this.state = 13;
;
 if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("23407929","ERROR: "+_j._errormessage,0);
 if (true) break;

case 13:
this.state = 16;
;
_j._release();
parent._pclv._showscrollbar = parent.__c.False;
parent._pclv._extraitems = (int) (4);
parent._pclv._commit();
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
parent.__c.LogImpl("23407936",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
parent.__c.ProgressDialogHide();
if (true) break;

case 19:
this.state = 10;
if (this.step14 > 0 && _i <= this.limit14 || this.step14 < 0 && _i >= this.limit14) this.state = 9;
if (true) break;

case 20:
this.state = 19;
_i = ((int)(0 + _i + this.step14)) ;
if (true) break;
        }
}
catch (Exception e) {
if (this.catchState == 0)
    throw e;
else {
    this.state = this.catchState;
    ba.setLastException(e);
}
}
    }
}
}
/**
 * Copies each argument into a new _cargarutas, field by field; the parameter order must match both
 * query routines, which pass row columns in this same order.
 */
public _cargarutas  _createcargarutas(String _id_ruta,String _nombreruta,String _precioruta,int _id_table,String _hora_ruta,String _fecha_ruta,String _coorruta,String _coordenadas_regreso,String _lugares_cercanos,String _puntos_paradas,String _latinicio,String _loninicio,String _latfinal,String _lonfinal,String _dirrutainicio,String _dirrutafinal,String _isempresarial,String _fecha_y_hora,String _regresosionofecha,String _pasajero,String _latitud_parada,String _longitud_parada,String _nombreparada,String _dirparada,String _placaconductor,String _nameconductor,String _cedulaconductor,String _tiporuta,String _tipovehiculo,String _cantidadp,String _distance,String _tiemporecorrido,String _tiporecorrido,String _estadoservice) throws Exception{
_cargarutas _cargarutas1 = null;
_cargarutas1 = new _cargarutas();
_cargarutas1.Initialize();
_cargarutas1.id_Ruta = _id_ruta;
_cargarutas1.NombreRuta = _nombreruta;
_cargarutas1.PrecioRuta = _precioruta;
_cargarutas1.ID_Table = _id_table;
_cargarutas1.Hora_Ruta = _hora_ruta;
_cargarutas1.Fecha_Ruta = _fecha_ruta;
_cargarutas1.CoorRuta = _coorruta;
_cargarutas1.Coordenadas_Regreso = _coordenadas_regreso;
_cargarutas1.Lugares_Cercanos = _lugares_cercanos;
_cargarutas1.Puntos_Paradas = _puntos_paradas;
_cargarutas1.LatInicio = _latinicio;
_cargarutas1.LngInicio = _loninicio;
_cargarutas1.LatFinal = _latfinal;
_cargarutas1.LngFinal = _lonfinal;
_cargarutas1.DirRutaInicio = _dirrutainicio;
_cargarutas1.DirRutaFinal = _dirrutafinal;
_cargarutas1.IsEmpresarial = _isempresarial;
_cargarutas1.Fecha_Y_Hora = _fecha_y_hora;
_cargarutas1.RegresoSiONo = _regresosionofecha;
_cargarutas1.Pasajero = _pasajero;
_cargarutas1.Latitud_Parada = _latitud_parada;
_cargarutas1.Longitud_Parada = _longitud_parada;
_cargarutas1.NombreParada = _nombreparada;
_cargarutas1.DirParada = _dirparada;
_cargarutas1.PlacaConductor = _placaconductor;
_cargarutas1.nameConductor = _nameconductor;
_cargarutas1.cEdulaConductor = _cedulaconductor;
_cargarutas1.Tipo_Ruta = _tiporuta;
_cargarutas1.Tipo_Vehiculo = _tipovehiculo;
_cargarutas1.CantidadP = _cantidadp;
_cargarutas1.Distance = _distance;
_cargarutas1.TiempoRecorrido = _tiemporecorrido;
_cargarutas1.Tipo_Recorrido = _tiporecorrido;
_cargarutas1.EstadoService = _estadoservice;
return _cargarutas1;
}
/**
 * Builds a named command for dbrequestmanager; a null parameter array leaves Parameters as
 * Initialize set it.
 */
public main._dbcommand  _createcommand(String _name,Object[] _parameters) throws Exception{
main._dbcommand _dbcr = null;
_dbcr = new main._dbcommand();
_dbcr.Initialize();
_dbcr.Name = _name;
if (_parameters!= null) { 
_dbcr.Parameters = _parameters;};
return _dbcr;
}
/**
 * Builds one plate item: a panel of the given width and 66 dip height holding the itemsPlacas
 * layout, whose plate label gets the text. It also starts parsing the animation file, whose result
 * arrives later as the Lotti2 onresult event.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createitem_placas(int _itemwidth,String _placa) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _xlblcuadricula = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _json = "";
_xlblcuadricula = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xlblcuadricula = _xui.CreatePanel(ba,"");
_xlblcuadricula.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_itemwidth,__c.DipToCurrent((int) (66)));
_xlblcuadricula.LoadLayout("itemsPlacas",ba);
// The label field refers to the view from the layout just loaded, so its text has to be set here,
// before another item loads the layout again.
_lblplacalista.setText(BA.ObjectToCharSequence(_placa));
// The same underlying view, rewrapped as a panel to match the return type.
_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _xlblcuadricula.getObject());
_json = __c.File.ReadString(__c.File.getDirAssets(),"carroplaca.json");
_factory2.Initialize(ba,"Lotti2");
// Parsing starts for every item, so one onresult event is expected per plate.
_factory2.fromJsonString(_json,"18989");
return _p;
}
/**
 * A new request manager on every call, with this page as callback target and _main._rdclink as the
 * server link.
 */
public dbrequestmanager  _createrequest() throws Exception{
dbrequestmanager _req = null;
_req = new dbrequestmanager();
_req._initialize(ba,this,_main._rdclink);
return _req;
}
/**
 * Returns a round bitmap of side size. It crops the source to a centered square, draws it resized
 * inside an oval clip on an off-screen canvas and reads the canvas back; on an exception it logs
 * and returns null.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _createroundbitmap(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp,int _size) throws Exception{
B4XCanvas _cvs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xpnl = null;
B4XCanvas.B4XPath _path = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _result = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _res = null;
int _newheight = 0;
try {
// crop the bitmap to a centered square first
if (_bmp.getWidth()!=_bmp.getHeight()) { 
// Example: a 400 by 300 bitmap gives side 300 and crop origin (200 − 150, 150 − 150) = (50, 0),
// which cuts a 300 by 300 square.
_newheight = (int) (__c.Min(_bmp.getWidth(),_bmp.getHeight()));
_bmp = _bmp.Crop((int) (_bmp.getWidth()/(double)2-_newheight/(double)2),(int) (_bmp.getHeight()/(double)2-_newheight/(double)2),_newheight,_newheight);
 };
_cvs = new B4XCanvas();
_xpnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xpnl = _xui.CreatePanel(ba,"");
// The canvas target is a temporary panel of size by size, so getTargetRect is a square and the
// oval is a circle.
_xpnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_cvs.Initialize(_xpnl);
_path = new B4XCanvas.B4XPath();
_path.InitializeOval(_cvs.getTargetRect());
_cvs.ClipPath(_path);
// Resizes with keep-aspect false; the crop above already made the bitmap square, so nothing is
// stretched.
_result = _bmp.Resize(_size,_size,__c.False);
_cvs.DrawBitmap((android.graphics.Bitmap)(_result.getObject()),_cvs.getTargetRect());
_cvs.RemoveClip();
_cvs.Invalidate();
_res = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_res = _cvs.CreateBitmap();
// The canvas is released only after CreateBitmap has read it.
_cvs.Release();
return _res;
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
__c.LogImpl("25046294",BA.ObjectToString(__c.LastException(ba)),0);
 };
return null;
}
/**
 * Starts downloading url into dir/filename and returns a wrapper that callers await with the
 * complete event; the awaited value is the job's success flag.
 */
public Common.ResumableSubWrapper _downloadandsave(String _url,String _dir,String _filename) throws Exception{
ResumableSub_DownloadAndSave rsub = new ResumableSub_DownloadAndSave(this,_url,_dir,_filename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadAndSave extends BA.ResumableSub {
public ResumableSub_DownloadAndSave(principalpage parent,String _url,String _dir,String _filename) {
this.parent = parent;
this._url = _url;
this._dir = _dir;
this._filename = _filename;
}
principalpage parent;
String _url;
String _dir;
String _filename;
httpjob _j = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// The job reports to this page, and its jobdone event resumes state 7.
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download(_url);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 7;
return;
case 7:
this.state = 1;
_j = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opens with append false, so an existing file of the same name is replaced.
_out = parent.__c.File.OpenOutput(_dir,_filename,parent.__c.False);
// Streams the response body straight into the file, then closes the output.
parent.__c.File.Copy2((java.io.InputStream)(_j._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
 if (true) break;

case 5:
this.state = 6;
// On failure only the error is logged; no file is written and false is returned.
parent.__c.LogImpl("24194314","ERROR: "+_j._errormessage,0);
 if (true) break;

case 6:
this.state = -1;
;
// Both branches meet here, so the job is released and its success flag goes back to the awaiting
// caller.
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_j._success));
return;
}
}
}
}
/**
 * Entry point after construction; returns this instance.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Runs each time the page shows: sets the title, hides both overlays and refreshes the count and
 * plate labels from shared state without a new query.
 */
public String  _jhrpage_appear() throws Exception{
jhrpages._settitle(ba,this,"Rutas");
_pnlpdf.setVisible(__c.False);
_pnlpdf.setEnabled(__c.False);
_dialog2.setEnabled(__c.False);
_dialog2.setVisible(__c.False);
_lblasignaconductor.setText(BA.ObjectToCharSequence(__c.SmartStringFormatter("",(Object)(_main._nombreconductor))+" tiene "+__c.SmartStringFormatter("",(Object)(_cantidadservicio))+" viajes asignados en esta semana."));
_lblplacaprincipal.setText(BA.ObjectToCharSequence(_main._placa_conductor));
return "";
}
/**
 * Handles a close request. It returns False after closing the first open overlay, in the order PDF
 * panel, plate dialog, drawer; otherwise it asks for confirmation and returns True only on the
 * positive answer, after queuing Activity_Finish on main.
 */
public Common.ResumableSubWrapper  _jhrpage_closerequest() throws Exception{
ResumableSub_JHRPage_CloseRequest rsub = new ResumableSub_JHRPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_JHRPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_JHRPage_CloseRequest(principalpage parent) {
this.parent = parent;
}
principalpage parent;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._pnlpdf.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._pnlpdf.SetVisibleAnimated((int) (200),parent.__c.False);
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;

case 4:
this.state = 7;
if (parent._dialog2.getVisible()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._dialog2.SetVisibleAnimated((int) (200),parent.__c.False);
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;

case 7:
this.state = 10;
if (parent._drawer._getleftopen()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._drawer._setleftopen(parent.__c.False);
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;

case 10:
this.state = 11;
// The dialog offers Si and No with an empty middle button; msgbox_result resumes state 15 with the
// chosen response.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("¿Deseas salir de la aplicación?"),BA.ObjectToCharSequence("Salir"),"Si","","No",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"vangoround.png"));
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 15;
return;
case 15:
this.state = 11;
_result = (Integer) result[0];
;
if (true) break;

case 11:
this.state = 14;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// CallSubDelayed runs Activity_Finish after the current event ends, so True reaches the caller
// first.
parent.__c.CallSubDelayed(ba,(Object)(parent._main.getObject()),"Activity_Finish");
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;

case 14:
this.state = -1;
;
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;
}
}
}
}
/**
 * Runs once the page root exists: builds the drawer and layouts, sets up the menu and list, then
 * loads the profile photo and subscribes to topics.
 */
public void  _jhrpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
ResumableSub_JHRPage_Created rsub = new ResumableSub_JHRPage_Created(this,_root1);
rsub.resume(ba, null);
}
public static class ResumableSub_JHRPage_Created extends BA.ResumableSub {
public ResumableSub_JHRPage_Created(principalpage parent,anywheresoftware.b4a.objects.B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
principalpage parent;
anywheresoftware.b4a.objects.B4XViewWrapper _root1;
anywheresoftware.b4a.phone.PackageManagerWrapper _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._root = _root1;
// The drawer spans the root with a 268 dip left panel; layouts load after this because they go
// into its center and left panels.
parent._drawer._initialize(ba,parent,"Drawer",parent._root,parent.__c.DipToCurrent((int) (268)));
parent._drawer._getcenterpanel().LoadLayout("PrincipalVango",ba);
parent._drawer._getleftpanel().LoadLayout("CajonLeft",ba);
parent._drawer._extrawidth = parent.__c.DipToCurrent((int) (80));
parent._badge1._initialize(ba);
// Binds the lazy loader to the routes list; its events use the PCLV prefix.
parent._pclv._initialize(ba,parent,"PCLV",parent._xclvreservar);
// Pauses 300 ms; the tab setup runs in state 5 after the pause.
parent.__c.Sleep(ba,this,(int) (300));
this.state = 5;
return;
case 5:
this.state = 1;
// Tabs 1 to 5 get a label and an icon character; the first four use FontAwesome at size 24 and tab
// 5 uses Material Icons at 26.
parent._johanmenu1._settabtexticon((int) (1),"Públicas",BA.ObjectToString(parent.__c.Chr((int) (61959))),parent._xui.CreateFontAwesome((float) (24)));
parent._johanmenu1._settabtexticon((int) (2),"Realizados",BA.ObjectToString(parent.__c.Chr((int) (61914))),parent._xui.CreateFontAwesome((float) (24)));
parent._johanmenu1._settabtexticon((int) (3),"Aeropuerto",BA.ObjectToString(parent.__c.Chr((int) (61554))),parent._xui.CreateFontAwesome((float) (24)));
parent._johanmenu1._settabtexticon((int) (4),"Empresarial",BA.ObjectToString(parent.__c.Chr((int) (62069))),parent._xui.CreateFontAwesome((float) (24)));
parent._johanmenu1._settabtexticon((int) (5),"Completadas",BA.ObjectToString(parent.__c.Chr((int) (60220))),parent._xui.CreateMaterialIcons((float) (26)));
parent._lblnombreleftcajon.setText(BA.ObjectToCharSequence(parent._main._nombreconductor));
if (true) break;

case 1:
this.state = 4;
// The email label is set only when the stored value is not the text null; otherwise it keeps the
// layout's text.
if (!(parent._main._correoconductor).equals("null")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._lblleftcajoncorreo.setText(BA.ObjectToCharSequence(parent._main._correoconductor));
 if (true) break;

case 4:
this.state = -1;
;
_p = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// The version text comes from the package manager for this app's own package name.
parent._lblcajonversion.setText(BA.ObjectToCharSequence("Mi App Versión."+parent.__c.SmartStringFormatter("",(Object)(_p.GetVersionName("com.calvatia.vangoconductor")))));
// Puts the menu base's bottom 4 dip above the page bottom and the menu 3 dip above that base.
// Example at density 1 with page 800, base 60 and menu 56: base top 800 − 64 = 736, menu top 800 −
// (56 + 60 + 3) = 681.
parent._pnlbasedelmenu.setTop((int) (parent._pnlprincipal.getHeight()-(parent._pnlbasedelmenu.getHeight()+parent.__c.DipToCurrent((int) (4)))));
parent._johanmenu1._mbase.setTop((int) (parent._pnlprincipal.getHeight()-(parent._johanmenu1._mbase.getHeight()+parent._pnlbasedelmenu.getHeight()+parent.__c.DipToCurrent((int) (3)))));
// Selects tab 1 once the menu is positioned.
parent._johanmenu1._setcurrenttab((int) (1));
parent._cargaimage_perfil();
// Queued, so the topic subscription runs after this event finishes.
parent.__c.CallSubDelayed(ba,(Object)(parent._firebasemessaging.getObject()),"SubscribeToTopics");
if (true) break;
}
}
}
}
/**
 * Passes the new size to the drawer so both panels follow the page.
 */
public String  _jhrpage_resize(int _width,int _height) throws Exception{
_drawer._resize(_width,_height);
return "";
}
/**
 * Each tab handler sets _main._estadoruta before querying; the card binder and item click read it
 * to pick rendering and navigation, so it has to be set first.
 */
public String  _johanmenu1_tab1click() throws Exception{
_main._estadoruta = "Asignado";
_lbltipoestado.setText(BA.ObjectToCharSequence(_main._estadoruta));
// false selects non-empresarial routes; tab 4 passes true.
_consultar_rutas("false");
return "";
}
public String  _johanmenu1_tab2click() throws Exception{
__c.LogImpl("23932161","Realizado",0);
_main._estadoruta = "Realizado";
_lbltipoestado.setText(BA.ObjectToCharSequence(_main._estadoruta));
// Clears the list at once; the query clears it again when it starts.
_xclvreservar._clear();
_consultar_rutasfinalizadas();
return "";
}
public String  _johanmenu1_tab3click() throws Exception{
__c.LogImpl("23997697","Aeropuerto",0);
_main._estadoruta = "Aeropuerto";
_lbltipoestado.setText(BA.ObjectToCharSequence(_main._estadoruta));
_xclvreservar._clear();
_consultservice_aeropuerto();
return "";
}
public String  _consultservice_aeropuerto() throws Exception{
return "";
}
public String  _johanmenu1_tab4click() throws Exception{
__c.LogImpl("24063233","Empresarial",0);
_main._estadoruta = "Empresarial";
_lbltipoestado.setText(BA.ObjectToCharSequence(_main._estadoruta));
_xclvreservar._clear();
_consultar_rutas("true");
return "";
}
public String  _johanmenu1_tab5click() throws Exception{
__c.LogImpl("24128769","Aeropuerto Fin",0);
_main._estadoruta = "Aeropuerto Fin";
_lbltipoestado.setText(BA.ObjectToCharSequence(_main._estadoruta));
_xclvreservar._clear();
return "";
}
/**
 * Hides the web view overlay with a 300 ms animation and disables it.
 */
public String  _lblcerrarpdf_click() throws Exception{
_pnlpdf.SetVisibleAnimated((int) (300),__c.False);
_pnlpdf.setEnabled(__c.False);
return "";
}
/**
 * Also stops the looping plate animation started in pnlListPlaca_Click.
 */
public String  _lblcerrarpnldialogplacas_click() throws Exception{
_dialog2.SetVisibleAnimated((int) (300),__c.False);
_dialog2.setEnabled(__c.False);
_lottieanimationplaca.cancelAnimation();
return "";
}
/**
 * Loads the contacts page into the web view, shows the overlay and closes the drawer if it is
 * open.
 */
public String  _pnlayudaleftcajon_click() throws Exception{
_wkwebpdf.LoadUrl("https://rutas.example/contactos.html");
_pnlpdf.SetVisibleAnimated((int) (300),__c.True);
_pnlpdf.setEnabled(__c.True);
if (_drawer._getleftopen()) { 
_drawer._setleftopen(__c.False);
 };
return "";
}
/**
 * Closes the drawer first so it is not left open behind the new page.
 */
public String  _pnlbotonprecioruta_click() throws Exception{
if (_drawer._getleftopen()) { 
_drawer._setleftopen(__c.False);
 };
jhrpages._showpage(ba,"Consultas_Precio");
return "";
}
/**
 * Confirms logout, then deletes the local database file and the cached photo and opens the start
 * page with previous pages removed.
 */
public void  _pnlcerrarsesion_click() throws Exception{
ResumableSub_pnlCerrarSesion_Click rsub = new ResumableSub_pnlCerrarSesion_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_pnlCerrarSesion_Click extends BA.ResumableSub {
public ResumableSub_pnlCerrarSesion_Click(principalpage parent) {
this.parent = parent;
}
principalpage parent;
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
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("¿Deseas cerrar sesión?"),BA.ObjectToCharSequence(""),"Si","","No",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"vangoround.png"));
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 15;
return;
case 15:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 11;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// Each file is deleted only if it exists; the photo name must match the one CargaImage_perfil
// writes.
if (parent.__c.File.Exists(parent._main._dirdatabase,"DataConductor.db")==parent.__c.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.File.Delete(parent._main._dirdatabase,"DataConductor.db");
 if (true) break;

case 7:
this.state = 10;
if (parent.__c.File.Exists(parent._main._dirdatabase,"myFoto"+parent.__c.SmartStringFormatter("",(Object)(parent._main._numbercedulaconductor))+".jpeg")==parent.__c.True) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.__c.File.Delete(parent._main._dirdatabase,"myFoto"+parent.__c.SmartStringFormatter("",(Object)(parent._main._numbercedulaconductor))+".jpeg");
 if (true) break;

case 10:
this.state = 11;
jhrpages._showpageandremovepreviouspages(ba,"P_Inicio");
 if (true) break;

case 11:
this.state = 14;
// The drawer is closed whether the user confirmed or declined.
if (parent._drawer._getleftopen()) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent._drawer._setleftopen(parent.__c.False);
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Looks up the driver's profile and plates through the web service, updates the shared profile
 * fields and fills the plate dialog.
 */
public void  _pnllistplaca_click() throws Exception{
ResumableSub_pnlListPlaca_Click rsub = new ResumableSub_pnlListPlaca_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_pnlListPlaca_Click extends BA.ResumableSub {
public ResumableSub_pnlListPlaca_Click(principalpage parent) {
this.parent = parent;
}
principalpage parent;
anywheresoftware.b4a.objects.collections.Map _mapjson = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _textojson = "";
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _rootmap = null;
anywheresoftware.b4a.objects.collections.Map _datos = null;
String _per_celular1 = "";
String _per_email = "";
String _per_nombre = "";
anywheresoftware.b4a.objects.collections.List _placas = null;
String _colplacas = "";
BA.IterableList group34;
int index34;
int groupLen34;
boolean _success = false;
Object _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Cargando..."));
_mapjson = new anywheresoftware.b4a.objects.collections.Map();
_mapjson.Initialize();
// The body is a JSON object with id and pass keys, both taken from _main._numbercedulaconductor,
// posted with a JSON content type.
_mapjson.Put((Object)("id"),(Object)(""+parent.__c.SmartStringFormatter("",(Object)(parent._main._numbercedulaconductor))));
_mapjson.Put((Object)("pass"),(Object)(""+parent.__c.SmartStringFormatter("",(Object)(parent._main._numbercedulaconductor))));
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_mapjson);
_textojson = _jg.ToString();
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._poststring("https://auth.example/admin/webServices/api/auth.php",_textojson);
// The content type is set after PostString has built the request that the getter returns.
_j._getrequest().SetContentType("application/json");
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 21;
return;
case 21:
this.state = 1;
_j = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 20;
// A failed job goes straight to case 20, which releases the job and hides the progress dialog
// without any message.
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("25177365",_j._getstring(),0);
if (true) break;

case 4:
this.state = 19;
// The not-found reply is matched as an exact string, so any change in spacing or key order sends
// it to the parser branch instead.
if ((_j._getstring()).equals("{"+"\""+"msg"+"\""+":"+"\""+"No se encontro usuario"+"\""+"}")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 19;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("No se encontró conductor"),BA.ObjectToCharSequence("Mensaje"));
 if (true) break;

case 8:
this.state = 9;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_rootmap = new anywheresoftware.b4a.objects.collections.Map();
_rootmap = _parser.NextObject();
_datos = new anywheresoftware.b4a.objects.collections.Map();
// Expects a root object with a datos map holding PER_NOMBRE, PER_EMAIL and PER_CELULAR1, and a
// placas list of plate strings.
_datos = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rootmap.Get((Object)("datos")));
_per_celular1 = BA.ObjectToString(_datos.Get((Object)("PER_CELULAR1")));
_per_email = BA.ObjectToString(_datos.Get((Object)("PER_EMAIL")));
_per_nombre = BA.ObjectToString(_datos.Get((Object)("PER_NOMBRE")));
_placas = new anywheresoftware.b4a.objects.collections.List();
_placas = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _rootmap.Get((Object)("placas")));
// Overwrites the driver's name, email and phone in main for the rest of the app.
parent._main._nombreconductor = _per_nombre;
parent._main._correoconductor = _per_email;
parent._main._telefonoconductor = _per_celular1;
parent._dialog2.SetVisibleAnimated((int) (300),parent.__c.True);
parent._dialog2.setEnabled(parent.__c.True);
// Cleared before the loop so plates from an earlier opening do not pile up.
parent._xclvplacas._clear();
if (true) break;

case 9:
this.state = 18;
group34 = _placas;
index34 = 0;
groupLen34 = group34.getSize();
this.state = 22;
if (true) break;

case 11:
this.state = 12;
// Adds one item per plate, with the plate string as its value, then waits for that item's
// animation parse result before moving on.
parent._xclvplacas._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._createitem_placas(parent._xclvplacas._asview().getWidth(),_colplacas).getObject()),(Object)(_colplacas));
parent.__c.WaitFor("lotti2_onresult", ba, this, null);
this.state = 24;
return;
case 24:
this.state = 12;
_success = (Boolean) result[0];
_result = result[1];
;
if (true) break;

case 12:
this.state = 17;
if (_success) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
// Each successful result replaces the composition on the single animation view, so the last one
// parsed is shown; it plays with a repeat count of 600.
parent._lottieanimationplaca.setComposition((com.airbnb.lottie.LottieComposition)(_result));
parent._lottieanimationplaca.playAnimation();
parent._lottieanimationplaca.setRepeatCount((int) (600));
 if (true) break;

case 16:
this.state = 17;
// On failure the second event value is logged.
parent.__c.LogImpl("25177393","FALSE -> log error",0);
parent.__c.LogImpl("25177394",BA.ObjectToString(_result),0);
if (true) break;

case 17:
this.state = 23;
;
if (true) break;

case 18:
this.state = 19;
;
if (true) break;

case 19:
this.state = 20;
;
if (true) break;

case 20:
this.state = -1;
;
_j._release();
parent.__c.ProgressDialogHide();
if (true) break;

case 22:
this.state = 18;
// Walks the plate list by index; state 23 increments and returns here.
if (index34 < groupLen34) {
this.state = 11;
_colplacas = BA.ObjectToString(group34.Get(index34));}
if (true) break;

case 23:
this.state = 22;
index34++;
if (true) break;
}
}
}
}
/**
 * Closes the drawer if open and opens the profile page.
 */
public String  _pnlmiperfil_click() throws Exception{
if (_drawer._getleftopen()) { 
_drawer._setleftopen(__c.False);
 };
jhrpages._showpage(ba,"Perfil");
return "";
}
/**
 * Refuses to open the scanner when no owner number is stored, naming the plate in the message;
 * otherwise closes the drawer and opens KioskoScanner.
 */
public String  _pnlopenkiosko_click() throws Exception{
if (_main._cedulapropietario.equalsIgnoreCase("")) { 
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("La placa "+__c.SmartStringFormatter("",(Object)(_main._placa_conductor))+" no tiene propietario"),BA.ObjectToCharSequence(""));
return "";
 };
if (_drawer._getleftopen()) { 
_drawer._setleftopen(__c.False);
 };
jhrpages._showpage(ba,"KioskoScanner");
return "";
}
/**
 * Same overlay flow as the help panel, with the terms page.
 */
public String  _pnlterminoscondiciones_click() throws Exception{
_wkwebpdf.LoadUrl("https://rutas.example/termino_condiciones.html");
_pnlpdf.SetVisibleAnimated((int) (300),__c.True);
_pnlpdf.setEnabled(__c.True);
if (_drawer._getleftopen()) { 
_drawer._setleftopen(__c.False);
 };
return "";
}
/**
 * Copies the bundled PDF into the file provider's shared folder and opens it with an ACTION_VIEW
 * intent whose data is the provider URI and whose type is application/pdf, so an external viewer
 * can read it; then closes the drawer.
 */
public String  _pnltratadedatos_click() throws Exception{
fileprovider _f1 = null;
IntentWrapper _i = null;
// Replaces _xui with a new instance before use.
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_f1 = new fileprovider();
_f1._initialize(ba);
__c.File.Copy(__c.File.getDirAssets(),"Tratamiento de datos Vango 2021.pdf",_f1._sharedfolder,"Tratamiento de datos Vango 2021.pdf");
_i = new IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"");
_f1._setfileuriasintentdata(_i,"Tratamiento de datos Vango 2021.pdf");
_i.SetType("application/pdf");
__c.StartActivity(ba,(Object)(_i.getObject()));
if (_drawer._getleftopen()) { 
_drawer._setleftopen(__c.False);
 };
return "";
}
/**
 * Applies a two-state tint. A ColorStateList takes the first state set the view matches, so a
 * focused view gets color1 and any other enabled view gets color2. It is applied through
 * ViewCompat, which handles older API levels.
 */
public String  _setbackgroundtintlist(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _color1,int _color2) throws Exception{
int[][] _states = null;
int[] _colors = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _jocompat = null;
// Two state sets of one attribute each, paired by index with the two colors.
_states = new int[2][];
{
for (int i0 = 0;i0 < 2;i0++) {
_states[i0] = new int[1];
}
}
;
// android.R.attr.state_focused
_states[(int) (0)][(int) (0)] = 16842908;
// android.R.attr.state_enabled
_states[(int) (1)][(int) (0)] = 16842910;
_colors = new int[]{_color1,_color2};
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{(Object)(_states),(Object)(_colors)});
_jocompat = new anywheresoftware.b4j.object.JavaObject();
_jocompat.InitializeStatic("androidx.core.view.ViewCompat");
_jocompat.RunMethod("setBackgroundTintList",new Object[]{(Object)(_v.getObject()),_jo.getObject()});
return "";
}
/**
 * Sets the status bar color through the activity window on API 21 and up; on API 23 and up it also
 * puts the native parent view in light status bar mode, which requests dark status bar icons.
 */
public String  _setstatusbarcolor(int _color) throws Exception{
anywheresoftware.b4a.phone.Phone _phone1 = null;
anywheresoftware.b4j.object.JavaObject _ao = null;
JavaObject _w = null;
anywheresoftware.b4j.object.JavaObject _parent = null;
_phone1 = new anywheresoftware.b4a.phone.Phone();
// Lollipop and later
if (_phone1.getSdkVersion()>=21) { 
_ao = new anywheresoftware.b4j.object.JavaObject();
_ao.InitializeContext(ba);
_w = _ao.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
_w.RunMethod("addFlags",new Object[]{(Object)(0x80000000)});
// FLAG_TRANSLUCENT_STATUS
_w.RunMethod("clearFlags",new Object[]{(Object)(0x04000000)});
_w.RunMethod("setStatusBarColor",new Object[]{(Object)(_color)});
 };
// Marshmallow and later: SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
if (_phone1.getSdkVersion()>=23) { 
_parent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), jhrpages._getnativeparent(ba,this).getObject());
// Passes only this flag, so other system UI visibility flags on that view are replaced.
_parent.RunMethod("setSystemUiVisibility",new Object[]{(Object)(8192)});
 };
return "";
}
/**
 * Handles a plate pick: shows the plate, hides the dialog, saves it locally, returns to tab 1 and
 * asks main to look up the plate's owner.
 */
public void  _xclvplacas_itemclick(int _index,Object _value) throws Exception{
ResumableSub_xCLVPlacas_ItemClick rsub = new ResumableSub_xCLVPlacas_ItemClick(this,_index,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_xCLVPlacas_ItemClick extends BA.ResumableSub {
public ResumableSub_xCLVPlacas_ItemClick(principalpage parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
principalpage parent;
int _index;
Object _value;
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
parent._lblplacaprincipal.setText(BA.ObjectToCharSequence(parent._main._placa_conductor));
parent._dialog2.SetVisibleAnimated((int) (300),parent.__c.False);
parent._dialog2.setEnabled(parent.__c.False);
parent._lottieanimationplaca.cancelAnimation();
_sql1 = new SQL();
// Opens DataConductor.db in the database folder, creating it if missing, and sets Placa on the
// Usuarios row for this driver number using bound parameters.
_sql1.Initialize(parent._main._dirdatabase,"DataConductor.db",parent.__c.True);
_sql1.ExecNonQuery2("UPDATE Usuarios SET Placa = ? WHERE Cedula = ?",parent.__c.ArrayToList(new Object[]{_value,(Object)(parent._main._numbercedulaconductor)}));
_sql1.Close();
parent._johanmenu1._setcurrenttab((int) (1));
// CallSubNew2 runs main's BuscarPlaca with the plate, awaited as a resumable sub whose complete
// event returns a success flag.
parent.__c.WaitFor("complete", ba, this, parent.__c.CallSubNew2(ba,(Object)(parent._main.getObject()),"BuscarPlaca",_value));
this.state = 5;
return;
case 5:
this.state = 1;
_success = (Boolean) result[0];
;
parent.__c.LogImpl("25308429","Success Aquí Main.Placa_Conductor: "+BA.ObjectToString(_success),0);
if (true) break;

case 1:
this.state = 4;
// A false result shows a long toast naming the plate; true does nothing more here.
if (_success==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("La placa "+parent.__c.SmartStringFormatter("",_value)+" no tiene Propietario"),parent.__c.True);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Opens the detail page for a tapped card, chosen by _main._estadoruta. Realizado and Aeropuerto
 * return at once, and a state outside the listed values matches no case.
 */
public String  _xclvreservar_itemclick(int _index,Object _value) throws Exception{
if ((_main._estadoruta).equals("Realizado") || (_main._estadoruta).equals("Aeropuerto")) { 
return "";
 };
try {
switch (BA.switchObjectToInt(_main._estadoruta,"Asignado","Aeropuerto","Empresarial")) {
case 0:
// The item value is the _cargarutas record built by the queries; it is stored in main with its
// route id before the map page opens.
_main._valueobjetoruta = (_cargarutas) _value;
_main._id_rutas = ((_cargarutas) _main._valueobjetoruta).id_Ruta;
jhrpages._showpage(ba,"Mapas_Rutas");
 break;
case 1:
jhrpages._showpage(ba,"ViajesRuta");
 break;
case 2:
_main._valueobjetoruta = (_cargarutas) _value;
_main._id_rutas = ((_cargarutas) _main._valueobjetoruta).id_Ruta;
jhrpages._showpage(ba,"Mapas_Rutas");
 break;
}
;
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
__c.LogImpl("23670036",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Binds the cards that the lazy loader reports as needing views for the given visible range.
 */
public void  _xclvreservar_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
ResumableSub_xCLVReservar_VisibleRangeChanged rsub = new ResumableSub_xCLVReservar_VisibleRangeChanged(this,_firstindex,_lastindex);
rsub.resume(ba, null);
}
public static class ResumableSub_xCLVReservar_VisibleRangeChanged extends BA.ResumableSub {
public ResumableSub_xCLVReservar_VisibleRangeChanged(principalpage parent,int _firstindex,int _lastindex) {
this.parent = parent;
this._firstindex = _firstindex;
this._lastindex = _lastindex;
}
principalpage parent;
int _firstindex;
int _lastindex;
int _i = 0;
jhrlistview._clvitem _item = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
jhrformato _formatter = null;
jhrformato._jhrformatdata _df = null;
_cargarutas _datos = null;
_cargarutas _datosempresa = null;
B4XViewWrapper _lblicon = null;
BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 32;
this.catchState = 31;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 31;
if (true) break;

case 4:
this.state = 29;
// _pclv returns the indices to fill; each gets a new panel with the tarjetaReserva layout, after
// which the card label fields refer to that panel's views.
this.group2 = parent._pclv._visiblerangechanged(_firstindex,_lastindex);
this.index2 = 0;
this.groupLen2 = group2.getSize();
this.state = 33;
if (true) break;

case 6:
this.state = 7;
_item = parent._xclvreservar._getrawlistitem(_i);
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = parent._xui.CreatePanel(ba,"");
_item.Panel.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),_item.Panel.getWidth(),_item.Panel.getHeight());
_pnl.LoadLayout("tarjetaReserva",ba);
_formatter = new jhrformato();
_formatter._initialize(ba);
// Price format: $ prefix, a dot as grouping character and at most one fraction digit.
_df = _formatter._getdefaultformat();
_df.Prefix = "$";
_df.AgrupaCharacter = ".";
_df.MaximumFractions = 1;
if (true) break;

case 7:
this.state = 28;
// Card style follows _main._estadoruta: Asignado and Realizado show status, stop count and a map
// chosen by Tipo_Recorrido, while Empresarial shows passengers and a fixed status text.
switch (BA.switchObjectToInt(parent._main._estadoruta,"Asignado","Aeropuerto","Empresarial","Realizado")) {
case 0: {
this.state = 9;
if (true) break;
}
case 1: {
this.state = 17;
if (true) break;
}
case 2: {
this.state = 19;
if (true) break;
}
case 3: {
this.state = 21;
if (true) break;
}
}
if (true) break;

case 9:
this.state = 10;
_datos = (_cargarutas)(_item.Value);
parent._lblnombrelugar.setText(BA.ObjectToCharSequence(_datos.NombreRuta));
parent._lblestadoservicio.setTextColor((int) (0xFFD0862E));
if (true) break;

case 10:
this.state = 15;
// Ida trips show cel_mapa.png; any other value shows MapaNocheRectangular.png.
if ((_datos.Tipo_Recorrido).equals("Ida")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._imgvistatarjeta.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"cel_mapa.png").getObject()));
 if (true) break;

case 14:
this.state = 15;
parent._imgvistatarjeta.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"MapaNocheRectangular.png").getObject()));
 if (true) break;

case 15:
this.state = 28;
;
parent._lblestadoservicio.setText(BA.ObjectToCharSequence(_datos.EstadoService));
// PrecioRuta must parse as a double; a non-numeric value throws into case 31, which logs it and
// ends the loop, so the remaining indices in this batch stay unbound.
parent._lblprecioruta.setText(BA.ObjectToCharSequence(_formatter._format(Double.parseDouble(_datos.PrecioRuta))));
parent._lblfechareserva.setText(BA.ObjectToCharSequence(_datos.Fecha_Y_Hora));
parent._lblnumberparadas.setText(BA.ObjectToCharSequence("Paradas: "+parent.__c.SmartStringFormatter("",(Object)(_datos.CantidadP))));
_lblicon = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._lbliconestadotarjeta.getObject());
_lblicon.setFont(parent._xui.CreateFontAwesome((float) (20)));
parent._lbliconestadotarjeta.setText(BA.ObjectToCharSequence(parent.__c.Chr((int) (61959))));
 if (true) break;

case 17:
this.state = 28;
;
 if (true) break;

case 19:
this.state = 28;
_datosempresa = (_cargarutas)(_item.Value);
parent._lblnombrelugar.setText(BA.ObjectToCharSequence(_datosempresa.NombreRuta));
parent._lblestadoservicio.setTextColor((int) (0xFF2A4E8C));
parent._imgvistatarjeta.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"cel_mapa.png").getObject()));
parent._lblestadoservicio.setText(BA.ObjectToCharSequence("Empresarial"));
parent._lblprecioruta.setText(BA.ObjectToCharSequence(_formatter._format(Double.parseDouble(_datosempresa.PrecioRuta))));
// Empresarial cards show the raw route date, then the formatted date and hour.
parent._lblfechareserva.setText(BA.ObjectToCharSequence(parent.__c.SmartStringFormatter("",(Object)(_datosempresa.Fecha_Ruta))+", "+parent.__c.SmartStringFormatter("",(Object)(_datosempresa.Fecha_Y_Hora))));
parent._lblnumberparadas.setText(BA.ObjectToCharSequence("Pasajeros: "+parent.__c.SmartStringFormatter("",(Object)(_datosempresa.Pasajero))));
_lblicon = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._lbliconestadotarjeta.getObject());
_lblicon.setFont(parent._xui.CreateFontAwesome((float) (20)));
parent._lbliconestadotarjeta.setText(BA.ObjectToCharSequence(parent.__c.Chr((int) (62069))));
 if (true) break;

case 21:
this.state = 22;
_datos = (_cargarutas)(_item.Value);
parent._lblnombrelugar.setText(BA.ObjectToCharSequence(_datos.NombreRuta));
parent._lblestadoservicio.setTextColor((int) (0xFF1F9407));
if (true) break;

case 22:
this.state = 27;
if ((_datos.Tipo_Recorrido).equals("Ida")) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
parent._imgvistatarjeta.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"cel_mapa.png").getObject()));
 if (true) break;

case 26:
this.state = 27;
parent._imgvistatarjeta.setBitmap((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"MapaNocheRectangular.png").getObject()));
 if (true) break;

case 27:
this.state = 28;
parent._lblestadoservicio.setText(BA.ObjectToCharSequence(_datos.EstadoService));
parent._lblprecioruta.setText(BA.ObjectToCharSequence(_formatter._format(Double.parseDouble(_datos.PrecioRuta))));
parent._lblfechareserva.setText(BA.ObjectToCharSequence(_datos.Fecha_Y_Hora));
parent._lblnumberparadas.setText(BA.ObjectToCharSequence("Paradas: "+parent.__c.SmartStringFormatter("",(Object)(_datos.CantidadP))));
_lblicon = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._lbliconestadotarjeta.getObject());
_lblicon.setFont(parent._xui.CreateFontAwesome((float) (20)));
parent._lbliconestadotarjeta.setText(BA.ObjectToCharSequence(parent.__c.Chr((int) (61914))));
 if (true) break;

case 28:
this.state = 34;
;
// Sleep(0) yields to the message loop after each card, so a long batch does not block drawing.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 35;
return;
case 35:
this.state = 34;
;
 if (true) break;

case 29:
this.state = 32;
;
 if (true) break;

case 31:
this.state = 32;
this.catchState = 0;
parent.__c.LogImpl("23604550",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 32:
this.state = -1;
this.catchState = 0;
;
if (true) break;

case 33:
this.state = 29;
// Walks the index list; state 34 advances and returns here.
if (this.index2 < this.groupLen2) {
this.state = 6;
_i = (int)(BA.ObjectToNumber(group2.Get(index2)));}
if (true) break;

case 34:
this.state = 33;
this.index2++;
if (true) break;
}
}
catch (Exception e) {
if (this.catchState == 0)
    throw e;
else {
    this.state = this.catchState;
    ba.setLastException(e);
}
}
}
}
}

/**
 * Records the sender and reports every sub name as not found by this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Empty subs whose names and parameters match the complete, jobdone, lotti2_onresult,
 * msgbox_result and req_result events awaited above.
 */
public void _complete(boolean _success) throws Exception {}

public void _jobdone(httpjob _job) throws Exception {}

public void _lotti2_onresult(boolean _success, Object _result) throws Exception {}

public void _msgbox_result(int _result) throws Exception {}

public void _req_result(main._dbresult _res) throws Exception {}

public String  _rutaempresarial() throws Exception{
return "";
}

/**
 * Plain record for one route row, all text except ID_Table; the card binder and item click read it
 * back from list item values.
 */
public static class _cargarutas {
public String CantidadP;
public String CoorRuta;
public String Coordenadas_Regreso;
public String DirParada;
public String DirRutaFinal;
public String DirRutaInicio;
public String Distance;
public String EstadoService;
public String Fecha_Ruta;
public String Fecha_Y_Hora;
public String Hora_Ruta;
public int ID_Table;
public String IsEmpresarial;
public boolean IsInitialized;
public String LatFinal;
public String LatInicio;
public String Latitud_Parada;
public String LngFinal;
public String LngInicio;
public String Longitud_Parada;
public String Lugares_Cercanos;
public String NombreParada;
public String NombreRuta;
public String Pasajero;
public String PlacaConductor;
public String PrecioRuta;
public String Puntos_Paradas;
public String RegresoSiONo;
public String TiempoRecorrido;
public String Tipo_Recorrido;
public String Tipo_Ruta;
public String Tipo_Vehiculo;
public String cEdulaConductor;
public String id_Ruta;
public String nameConductor;

/**
 * Sets every text field to the empty string and ID_Table to 0, then marks the record initialized;
 * _createcargarutas calls it before filling the fields.
 */
public void Initialize() {
IsInitialized = true;
id_Ruta = "";
NombreRuta = "";
PrecioRuta = "";
ID_Table = 0;
Hora_Ruta = "";
Fecha_Ruta = "";
CoorRuta = "";
Coordenadas_Regreso = "";
Lugares_Cercanos = "";
Puntos_Paradas = "";
LatInicio = "";
LngInicio = "";
LatFinal = "";
LngFinal = "";
DirRutaInicio = "";
DirRutaFinal = "";
IsEmpresarial = "";
Fecha_Y_Hora = "";
RegresoSiONo = "";
Pasajero = "";
Latitud_Parada = "";
Longitud_Parada = "";
NombreParada = "";
DirParada = "";
PlacaConductor = "";
nameConductor = "";
cEdulaConductor = "";
Tipo_Ruta = "";
Tipo_Vehiculo = "";
CantidadP = "";
Distance = "";
TiempoRecorrido = "";
Tipo_Recorrido = "";
EstadoService = "";
}

/**
 * Formats the fields through BA.TypeToString, which gives readable log output.
 */
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
