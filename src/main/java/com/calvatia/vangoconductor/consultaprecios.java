/*
 * Runs a map screen where the user picks a start point and stops on a Google map, then sees the
 * route, its time and distance, and fares for four vehicle types. JHRPage_Created loads the
 * layout, waits for InitializeMap (map ready plus location permission), styles the map and centres
 * it on the user. Camera moves are debounced and turned into an address with reverse geocoding.
 * pnlAquiMarker_Click turns the camera target into a numbered stop, stores it as JSON in
 * _listlatlngpuntos and calls GetDirections, which adds to the route totals, draws the polyline,
 * tests the stops against the Bogotá and airport polygons and builds the fare card through
 * _createitems_carro. The stop counter, route totals, zone flags and main's partida coordinates
 * carry over between calls until pnlLimpiarMap_Click resets them, while address suggestions come
 * from the Places autocomplete service or from local SQLite files.
 */
package com.calvatia.vangoconductor;

import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.jh.custom.list.view.jhrlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras;

public class consultaprecios extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance. The first innerInitialize fills it by reflecting over this class's
     * methods, and later instances pass the filled table to their BA and skip the reflection.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The null check builds the BA context only once per instance, but the class-globals step
        // after it runs on every _initialize call, so calling _initialize again replaces every
        // field with a fresh object.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.consultaprecios");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked directly by reflection; otherwise it is raised
        // as the class_globals event. In both cases _class_globals runs before _initialize
        // returns.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", consultaprecios.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
public anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnltarjetaminivan = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnltarjetavan = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnltarjetamicrobus = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnltarjetacarro = null;
public uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras _gextra = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmap = null;
/**
 * Set in JHRPage_Created from the value InitializeMap completes with; True only when the map
 * object came back initialized.
 */
public boolean _mapready = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpincho = null;
public com.calvatia.vangoconductor.mapscale _mapscale1 = null;
/**
 * Debounce counter for camera moves. Each CameraChange raises it and keeps its own copy; only the
 * sub whose copy still equals the counter after its pause does the work, and that sub puts the
 * counter back to 0 when it finishes.
 */
public int _camerachangedindex = 0;
/**
 * Set True at the start of a camera-change burst and back to False when the newest sub of the
 * burst finishes.
 */
public boolean _statepincho = false;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marcapincho = null;
/**
 * Route totals in the units the directions service returns, seconds here and metres below.
 * GetDirections adds every step to them and never clears them, so after several stops they cover
 * the whole trip; only pnlLimpiarMap_Click sets them to 0.
 */
public int _travelduration = 0;
public int _traveldistance = 0;
public String _start_address = "";
public String _end_address = "";
/**
 * Encoded overview polyline of the last route parsed by GetDirections; _drawdirections_b4i decodes
 * it into map points.
 */
public String _polypoints = "";
public anywheresoftware.b4a.objects.collections.List _lmapspoints = null;
public anywheresoftware.b4a.objects.collections.List _puntoscoordenadas = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.PolylineWrapper _pl = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlubicarmapa = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlbusqueda = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlvehiculos = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpincho = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldireccionfinalruta = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldireccioninicialruta = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltiemporuta = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldistanciaruta = null;
/**
 * Count of points confirmed in pnlAquiMarker_Click; 0 means no start point yet. It is a byte, so
 * the cast after 127 would wrap to -128.
 */
public byte _numparada = 0;
/**
 * Latitude and longitude of the latest camera target, kept as text; they become the coordinates of
 * the next confirmed point and are parsed with Double.parseDouble when the pin is placed.
 */
public String _latparada = "";
public String _lonparada = "";
public com.jh.custom.list.view.jhrlistview _xclvvehiculos = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcarro = null;
/**
 * Vehicle type and fare chosen by tapping a fare card; the fare is that card's price label tag, an
 * int set by _createitems_carro, turned into text.
 */
public String _tipo_vehiculo = "";
public String _precioruta = "";
/**
 * One JSON string per confirmed point with ID, Nombre, Lat, Lng and Direccion. GetDirections
 * parses every entry again on each call for the zone tests, so order matters for the zone flags.
 */
public anywheresoftware.b4a.objects.collections.List _listlatlngpuntos = null;
/**
 * Full reverse-geocoded address of the last camera target; btnBuscarDireccionParada_Click geocodes
 * this text again.
 */
public String _direccioncomplete = "";
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlaquimarker = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlwriteaddress = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbleligeenmapa = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _edtwritedirecciondestino = null;
/**
 * Autocomplete sequence numbers: the sent counter grows with every request and the received one
 * holds the number of the last response shown, so an older response that arrives late can be
 * recognised and dropped.
 */
public int _queryindexsent = 0;
public int _queryindexreceived = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblheartfavorite = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlicondireccion = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbldireccionescomplete = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbldireccionitems = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlbusquedadireccion = null;
/**
 * Every decoded route point as a JSON string with Lat and Lng. Each decode appends to it and only
 * pnlLimpiarMap_Click empties it.
 */
public anywheresoftware.b4a.objects.collections.List _lista_lat_lng_rutas = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllimpiarmap = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpreciominivan = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnleditardireccionpararda = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpreciovan = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpreciomicrobus = null;
/**
 * Zone flags read by _createitems_carro: outside Bogotá the long-distance fares rise by 35%, and
 * inside the airport zone every fare gets a fixed surcharge. GetDirections recomputes both from
 * the stops.
 */
public boolean _zonageofencebogota = false;
public boolean _zonageofenceairport = false;
public anywheresoftware.b4a.objects.LabelWrapper _lbldirubicacion = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldiractual = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlpanelbottom = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpreciocarro = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnldisablecarro = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnldisableminivan = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnldisablevan = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnldisablebus = null;
public anywheresoftware.b4a.objects.LabelWrapper _edtbuscadireccionparada = null;
public johanloadingindicator _jhloadingindicatormap = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlbotoncerrarmarcaubicar = null;
/**
 * Suggestion list shared by autocomplete, home, work and favourites; each source clears it before
 * adding, so the last source used fills it. The fare card lives in the separate _xclvvehiculos
 * list.
 */
public com.jh.custom.list.view.jhrlistview _xclv = null;
public main _main = null;
public firebasemessaging _firebasemessaging = null;
public jhrviewsutils _jhrviewsutils = null;
public starter _starter = null;
public jhrcollections _jhrcollections = null;
public jhrpages _jhrpages = null;
public httputils2service _httputils2service = null;
/**
 * Gives each field its default. View wrappers stay empty until LoadLayout binds them to views, and
 * the List fields are constructed but still need Initialize, done in JHRPage_Created, before they
 * can hold items.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_gmap = new MapFragmentWrapper.GoogleMapWrapper();
_mapfragment1 = new MapFragmentWrapper();
_rp = new RuntimePermissions();
_pnltarjetaminivan = new B4XViewWrapper();
_pnltarjetavan = new B4XViewWrapper();
_pnltarjetamicrobus = new B4XViewWrapper();
_pnltarjetacarro = new B4XViewWrapper();
_gextra = new GoogleMapsExtras();
_pnlmap = new PanelWrapper();
_mapready = false;
_pnlpincho = new PanelWrapper();
_mapscale1 = new mapscale();
_camerachangedindex = 0;
_statepincho = false;
_marcapincho = new MapFragmentWrapper.MarkerWrapper();
_travelduration = 0;
_traveldistance = 0;
_start_address = "";
_end_address = "";
_polypoints = "";
_lmapspoints = new List();
_puntoscoordenadas = new List();
_pl = new MapFragmentWrapper.PolylineWrapper();
_pnlubicarmapa = new PanelWrapper();
_pnlbusqueda = new B4XViewWrapper();
_pnlvehiculos = new B4XViewWrapper();
_imgpincho = new ImageViewWrapper();
_lbldireccionfinalruta = new LabelWrapper();
_lbldireccioninicialruta = new LabelWrapper();
_lbltiemporuta = new LabelWrapper();
_lbldistanciaruta = new LabelWrapper();
_numparada = 0;
_latparada = "";
_lonparada = "";
_xclvvehiculos = new jhrlistview();
_imgcarro = new ImageViewWrapper();
_tipo_vehiculo = "";
_precioruta = "";
_listlatlngpuntos = new List();
_direccioncomplete = "";
_pnlaquimarker = new B4XViewWrapper();
_pnlwriteaddress = new PanelWrapper();
_lbleligeenmapa = new B4XViewWrapper();
_edtwritedirecciondestino = new B4XViewWrapper();
_queryindexsent = 0;
_queryindexreceived = 0;
_lblheartfavorite = new B4XViewWrapper();
_pnlicondireccion = new PanelWrapper();
_lbldireccionescomplete = new B4XViewWrapper();
_lbldireccionitems = new B4XViewWrapper();
_pnlbusquedadireccion = new B4XViewWrapper();
_lista_lat_lng_rutas = new List();
_pnllimpiarmap = new PanelWrapper();
_lblpreciominivan = new LabelWrapper();
_pnleditardireccionpararda = new PanelWrapper();
_lblpreciovan = new LabelWrapper();
_lblpreciomicrobus = new LabelWrapper();
// These defaults, inside Bogotá and outside the airport, are the same values pnlLimpiarMap_Click
// restores.
_zonageofencebogota = true;
_zonageofenceairport = false;
_lbldirubicacion = new LabelWrapper();
_lbldiractual = new LabelWrapper();
_pnlpanelbottom = new B4XViewWrapper();
_lblpreciocarro = new LabelWrapper();
_pnldisablecarro = new B4XViewWrapper();
_pnldisableminivan = new B4XViewWrapper();
_pnldisablevan = new B4XViewWrapper();
_pnldisablebus = new B4XViewWrapper();
_edtbuscadireccionparada = new LabelWrapper();
_jhloadingindicatormap = new johanloadingindicator();
_pnlbotoncerrarmarcaubicar = new B4XViewWrapper();
_xclv = new jhrlistview();
return "";
}
/**
 * The handler returns as soon as the resumable sub reaches its first WaitFor; the rest runs when
 * the geocode lookup completes.
 */
public void  _btnbuscardirecciondestino_click() throws Exception{
ResumableSub_btnBuscarDireccionDestino_Click rsub = new ResumableSub_btnBuscarDireccionDestino_Click(this);
rsub.resume(ba, null);
}
/**
 * Resumable subs such as this one keep their locals as fields and their progress in state. Each
 * resume call runs cases until one waits (WaitFor or Sleep, followed by a return), and the next
 * resume continues from the saved state with the awaited values in result. catchState names the
 * case to jump to when a block throws; 0 means the exception leaves resume.
 */
public static class ResumableSub_btnBuscarDireccionDestino_Click extends BA.ResumableSub {
public ResumableSub_btnBuscarDireccionDestino_Click(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
Map _result = null;
MapFragmentWrapper.CameraPositionWrapper _cp = null;
Phone _phone = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    this.state = 6;
                    this.catchState = 5;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 6;
                    this.catchState = 5;
                    // The typed text plus " Bogotá Colombia" is geocoded by _placetolatlon, which
                    // appends "  Colombia" again; case 7 receives the location map it completes
                    // with.
                    Common.WaitFor("complete", ba, this, parent._placetolatlon(parent._edtwritedirecciondestino.getText()+" Bogot\u00e1 Colombia"));
                    this.state = 7;
                    return;
                case 7:
                    this.state = 6;
                    // When _placetolatlon finds no location it completes with no map, so reading
                    // lat below throws and the catch state 5 shows the address-not-found dialog.
                    _result = (Map) result[0];
                    Common.LogImpl("214286851","Inicio Place: Lat "+BA.ObjectToString(_result.Get("lat"))+"-- Lng "+BA.ObjectToString(_result.Get("lng")),0);
                    parent._pnlbusquedadireccion.SetVisibleAnimated(300,Common.False);
                    parent._pnlbusquedadireccion.setEnabled(Common.False);
                    _cp = new MapFragmentWrapper.CameraPositionWrapper();
                    // The camera centres on the found point at zoom 18, and the search panel is
                    // hidden and disabled before the move so the map is visible.
                    _cp.Initialize(BA.ObjectToNumber(_result.Get("lat")),BA.ObjectToNumber(_result.Get("lng")),(float) (18));
                    parent._gmap.AnimateCamera(_cp.getObject());
                    _phone = new Phone();
                    _phone.HideKeyboard(jhrpages._getnativeparent(ba,parent));
                    break;
                case 5:
                    this.state = 6;
                    this.catchState = 0;
                    B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence("Problemas en la b\u00fasqueda de la direcci\u00f3n, al parecer no existe. Para mejor respuesta intenta ingresar otra direcci\u00f3n cercana."),BA.ObjectToCharSequence("No aparece la direcci\u00f3n"));
                    Common.LogImpl("214286865",BA.ObjectToString(Common.LastException(ba)),0);
                    break;
                case 6:
                    this.state = -1;
                    this.catchState = 0;
                    break;
                default:
                    break;
            }
        }
        catch (Exception e) {
			// Inside the try region catchState is 5, so an exception is saved for LastException
			// and the loop continues at case 5; once catchState is 0 again, the exception leaves
			// resume to the caller.
			if (this.catchState == 0) 
				throw e;
			this.state = catchState;
			ba.setLastException(e);
        }
    }
}
}
public void  _btnbuscardireccionparada_click() throws Exception{
ResumableSub_btnBuscarDireccionParada_Click rsub = new ResumableSub_btnBuscarDireccionParada_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnBuscarDireccionParada_Click extends BA.ResumableSub {
public ResumableSub_btnBuscarDireccionParada_Click(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
Map _result = null;
MapFragmentWrapper.CameraPositionWrapper _cp = null;
Phone _phone = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    this.state = 6;
                    this.catchState = 5;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 6;
                    this.catchState = 5;
                    // Same flow as the destination search, but it geocodes _direccioncomplete, the
                    // address last reverse-geocoded from the camera target, without appending a
                    // city.
                    Common.WaitFor("complete", ba, this, parent._placetolatlon(parent._direccioncomplete));
                    this.state = 7;
                    return;
                case 7:
                    this.state = 6;
                    _result = (Map) result[0];
                    Common.LogImpl("214221315","Inicio Place: Lat "+BA.ObjectToString(_result.Get("lat"))+"-- Lng "+BA.ObjectToString(_result.Get("lng")),0);
                    parent._pnlbusquedadireccion.SetVisibleAnimated(300,Common.False);
                    parent._pnlbusquedadireccion.setEnabled(Common.False);
                    _cp = new MapFragmentWrapper.CameraPositionWrapper();
                    _cp.Initialize(BA.ObjectToNumber(_result.Get("lat")),BA.ObjectToNumber(_result.Get("lng")),(float) (18));
                    parent._gmap.AnimateCamera(_cp.getObject());
                    _phone = new Phone();
                    _phone.HideKeyboard(jhrpages._getnativeparent(ba,parent));
                    break;
                case 5:
                    this.state = 6;
                    this.catchState = 0;
                    B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence("Problemas en la b\u00fasqueda de la direcci\u00f3n, al parecer no existe. Para mejor respuesta intenta ingresar otra direcci\u00f3n cercana."),BA.ObjectToCharSequence("No aparece la direcci\u00f3n"));
                    Common.LogImpl("214221329",BA.ObjectToString(Common.LastException(ba)),0);
                    break;
                case 6:
                    this.state = -1;
                    this.catchState = 0;
                    break;
                default:
                    break;
            }
        }
        catch (Exception e) {
			if (this.catchState == 0) 
				throw e;
			this.state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Only hides the soft keyboard for the page's native parent view.
 */
public String  _btncancelarnombrerutadialog_click() throws Exception{
Phone _phone = new Phone();
_phone.HideKeyboard(jhrpages._getnativeparent(ba,this));
return "";
}
/**
 * Builds a named DB command. When _parameters is null the Parameters field keeps the value
 * Initialize gave it.
 */
public main._dbcommand  _createcommand(String _name,Object[] _parameters) throws Exception{
main._dbcommand _t1 = null;
_t1 = new main._dbcommand();
_t1.Initialize();
_t1.Name = _name;
if (_parameters!= null) { 
_t1.Parameters = _parameters;};
return _t1;
}
/**
 * Builds one suggestion card at the given width and 86 dip tall. LoadLayout rebinds
 * _lbldireccionescomplete, _lbldireccionitems and _lblheartfavorite to the new card's views, so
 * the setters that follow only change this card. The heart label's tag map carries the address to
 * _lblheartfavorite_click.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createitems_address(int _width,String _direccion,String _descripcion) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (86)));
_p.LoadLayout("tarjetaDirecciones",ba);
_lbldireccionescomplete.setText(BA.ObjectToCharSequence(_direccion));
_lbldireccionitems.setText(BA.ObjectToCharSequence(_descripcion));
_lblheartfavorite.setTag(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("Direccion"),(Object)(_direccion),(Object)("Descripcion"),(Object)(_descripcion)}).getObject());
return _p;
}
/**
 * Home variant: the same card with its own icon character and colour on the heart label, and
 * lat/lng added to the tag map. That colour matches no case in _lblheartfavorite_click, so tapping
 * the icon changes no row.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createitems_addresscasa(int _width,String _direccion,String _descripcion,String _lat,String _lng) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (86)));
_p.LoadLayout("tarjetaDirecciones",ba);
_lbldireccionescomplete.setText(BA.ObjectToCharSequence(_direccion));
_lbldireccionitems.setText(BA.ObjectToCharSequence(_descripcion));
_lblheartfavorite.setTextColor(-9008221);
_lblheartfavorite.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf015))));
_lblheartfavorite.setTag(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("Direccion"),(Object)(_direccion),(Object)("Descripcion"),(Object)(_descripcion),(Object)("lat"),(Object)(_lat),(Object)("lng"),(Object)(_lng)}).getObject());
return _p;
}
/**
 * Favourites variant: its heart colour is the third case in _lblheartfavorite_click, so tapping
 * the icon deletes the row and removes the card from the list.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createitems_addressfavoritos(int _width,String _direccion,String _descripcion) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (86)));
_p.LoadLayout("tarjetaDirecciones",ba);
_lbldireccionescomplete.setText(BA.ObjectToCharSequence(_direccion));
_lbldireccionitems.setText(BA.ObjectToCharSequence(_descripcion));
_lblheartfavorite.setTextColor(-1826732);
_lblheartfavorite.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf1f8))));
_lblheartfavorite.setTag(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("Direccion"),(Object)(_direccion),(Object)("Descripcion"),(Object)(_descripcion)}).getObject());
return _p;
}
/**
 * Work variant of the home card, with a different icon character and the same colour and tag map
 * layout, including lat and lng.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createitems_addresstrabajo(int _width,String _direccion,String _descripcion,String _lat,String _lng) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (86)));
_p.LoadLayout("tarjetaDirecciones",ba);
_lbldireccionescomplete.setText(BA.ObjectToCharSequence(_direccion));
_lbldireccionitems.setText(BA.ObjectToCharSequence(_descripcion));
_lblheartfavorite.setTextColor(-9008221);
_lblheartfavorite.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf0b1))));
_lblheartfavorite.setTag(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("Direccion"),(Object)(_direccion),(Object)("Descripcion"),(Object)(_descripcion),(Object)("lat"),(Object)(_lat),(Object)("lng"),(Object)(_lng)}).getObject());
return _p;
}
/**
 * Builds the single fare card and prices four vehicles from a whole-km distance string. Each price
 * is stored as an int tag on its label, where the card click handlers read it, and is shown with a
 * "$" prefix, "." grouping and at most one decimal.
 */
public String  _createitems_carro(int _height,String _destino,String _distancia) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
int _preciobasecarro = 0;
int _preciobaseminivan = 0;
int _preciobasevan = 0;
int _preciobasemicrobus = 0;
int _numberkm = 0;
double _incrementoporciento = 0.35;
jhrformato _format = null;
jhrformato._jhrformatdata _def = null;
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_base = _xui.CreatePanel(ba,"");
_base.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (790)),_height);
_base.LoadLayout("TarjetaVehiculo",ba);
_format = new jhrformato();
_format._initialize(ba);
_def = _format._getdefaultformat();
_def.Prefix = "$";
_def.AgrupaCharacter = ".";
_def.MaximumFractions = (int) (1);
anywheresoftware.b4a.keywords.Common.LogImpl("211993106","Distanciass: "+_distancia,0);
// Worked example for distance "10": _numberkm = 3, so car 20000 + 6000 = 26000, minivan 30000 +
// 9000 = 39000, van 40000 + 9000 = 49000 and microbus 60000 + 9000 = 69000.
if (Double.parseDouble(_distancia)>=8) { 
// each km beyond the 7th adds to the base fare
_numberkm = (int) (Double.parseDouble(_distancia)-7);
anywheresoftware.b4a.keywords.Common.LogImpl("211993109","NumKm: "+BA.NumberToString(_numberkm),0);
_preciobasecarro = (int) (20000+(2000*_numberkm));
_preciobaseminivan = (int) (30000+(3000*_numberkm));
_preciobasevan = (int) (40000+(3000*_numberkm));
_preciobasemicrobus = (int) (60000+(3000*_numberkm));
// Outside Bogotá each long-distance price grows by _incrementoporciento (0.35) of itself, and the
// int cast truncates the result; a car at 26000 ends near 35100.
if (_zonageofencebogota==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("211993115","PrecioVan = PrecioVan + (PrecioVan * 0.25)",0);
_preciobasecarro = (int) (_preciobasecarro+(_preciobasecarro*_incrementoporciento));
_preciobaseminivan = (int) (_preciobaseminivan+(_preciobaseminivan*_incrementoporciento));
_preciobasemicrobus = (int) (_preciobasemicrobus+(_preciobasemicrobus*_incrementoporciento));
_preciobasevan = (int) (_preciobasevan+(_preciobasevan*_incrementoporciento));
}
}else if(Double.parseDouble(_distancia)<8) { 
_preciobasecarro = (int) (20000);
_preciobaseminivan = (int) (25000);
_preciobasevan = (int) (42000);
_preciobasemicrobus = (int) (51000);
}
// The airport surcharge of 5000 applies after either branch; a 10 km trip inside Bogotá with the
// airport flag set prices the car at 26000 + 5000 = 31000.
if (_zonageofenceairport==anywheresoftware.b4a.keywords.Common.True) { 
_preciobasecarro = (int) (_preciobasecarro+5000);
_preciobaseminivan = (int) (_preciobaseminivan+5000);
_preciobasevan = (int) (_preciobasevan+5000);
_preciobasemicrobus = (int) (_preciobasemicrobus+5000);
}
_lblpreciocarro.setTag((Object)(_preciobasecarro));
_lblpreciominivan.setTag((Object)(_preciobaseminivan));
_lblpreciovan.setTag((Object)(_preciobasevan));
_lblpreciomicrobus.setTag((Object)(_preciobasemicrobus));
_lblpreciocarro.setText(BA.ObjectToCharSequence(_format._format((double)(_preciobasecarro))));
_lblpreciominivan.setText(BA.ObjectToCharSequence(_format._format((double)(_preciobaseminivan))));
_lblpreciovan.setText(BA.ObjectToCharSequence(_format._format((double)(_preciobasevan))));
_lblpreciomicrobus.setText(BA.ObjectToCharSequence(_format._format((double)(_preciobasemicrobus))));
// The card is added with an empty value, because its data lives in the price label tags.
_xclvvehiculos._add(_base,"");
return "";
}
/**
 * Creates a request manager that reports back to this instance and targets main._rdclink.
 */
public dbrequestmanager  _createrequest() throws Exception{
dbrequestmanager _r = null;
_r = new dbrequestmanager();
_r._initialize(ba,this,main._rdclink);
return _r;
}
/**
 * A non-square input is centre-cropped first: for 300x200, smallest = 200 and the crop starts at x
 * = 150 - 100 = 50, y = 100 - 100 = 0, giving 200x200. The square is then resized to _size and
 * drawn through an oval clip on a temporary _size x _size panel canvas, so only the circle is
 * painted; the canvas is released after the bitmap is created.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _createroundbitmap(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp,int _size) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _res = null;
int _smallest = 0;
B4XCanvas _cvs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
B4XCanvas.B4XPath _path = null;
if (_bmp.getWidth()!=_bmp.getHeight()) { 
_smallest = (int) (anywheresoftware.b4a.keywords.Common.Min(_bmp.getWidth(),_bmp.getHeight()));
_bmp = _bmp.Crop((int) ((_bmp.getWidth()/(double)2)-_smallest/(double)2),(int) ((_bmp.getHeight()/(double)2)-_smallest/(double)2),_smallest,_smallest);
 };
_cvs = new B4XCanvas();
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _xui.CreatePanel(ba,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_cvs.Initialize(_pnl);
_path = new B4XCanvas.B4XPath();
_path.InitializeOval(_cvs.getTargetRect());
_cvs.ClipPath(_path);
_cvs.DrawBitmap((android.graphics.Bitmap)(_bmp.Resize(_size,_size,anywheresoftware.b4a.keywords.Common.False).getObject()),_cvs.getTargetRect());
_cvs.RemoveClip();
_cvs.Invalidate();
_res = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_res = _cvs.CreateBitmap();
_cvs.Release();
return _res;
}
/**
 * Decodes _polypoints and adds a new polyline 4 dip wide; an empty string decodes to no points and
 * nothing is drawn. Every call adds one more polyline, and the decoder also extends
 * _lista_lat_lng_rutas.
 */
public String  _drawdirections_b4i() throws Exception{
anywheresoftware.b4a.objects.collections.List _points = null;
_points = new anywheresoftware.b4a.objects.collections.List();
_points.Initialize();
_points = _mapsdecodepolyline_b4i(_polypoints);
if (_points.getSize()>0) { 
_pl = _gmap.AddPolyline();
_pl.setPoints(_points);
_pl.setColor(-7265215);
_pl.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
 };
return "";
}
/**
 * Each text change starts its own resumable sub, so several autocomplete requests can be in flight
 * together; the sent and received counters decide which responses reach the list.
 */
public void  _edtwritedirecciondestino_textchanged(String _oldtext,String _newtext) throws Exception{
ResumableSub_edtWriteDireccionDestino_TextChanged rsub = new ResumableSub_edtWriteDireccionDestino_TextChanged(this,_oldtext,_newtext);
rsub.resume(ba, null);
}
public static class ResumableSub_edtWriteDireccionDestino_TextChanged extends BA.ResumableSub {
public ResumableSub_edtWriteDireccionDestino_TextChanged(consultaprecios parent,String _oldtext,String _newtext) {
this.parent = parent;
this._oldtext = _oldtext;
this._newtext = _newtext;
}
consultaprecios parent;
String _oldtext;
String _newtext;
httpjob _j = null;
int _index = 0;
String _descripciones = "";
String _address = "";
anywheresoftware.b4a.objects.collections.List _pds = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _predictions = null;
anywheresoftware.b4a.objects.collections.Map _pred = null;
main._placedata _pd = null;
BA.IterableList group27;
int index27;
int groupLen27;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    break;

case 1:
this.state = 40;
this.catchState = 39;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 39;
break;

case 4:
this.state = 37;
// An empty field empties and hides the suggestion list without any request.
if (_newtext.length()==0) { 
this.state = 6;
}else {
this.state = 8;
}break;

case 6:
this.state = 37;
parent._xclv._clear();
parent._xclv._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 36;
// Texts of 1 to 4 characters send nothing and leave the list as it was.
if (_newtext.length()>4) { 
this.state = 11;
}break;

case 11:
this.state = 12;
break;

case 12:
this.state = 17;
if (parent._xclv._getbase().getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}break;

case 14:
this.state = 17;
parent._xclv._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
break;

case 17:
this.state = 18;
_j = new httpjob();
_j._initialize(ba,"",parent);
// The autocomplete input is the typed text with " Bogotá Colombia" appended, sent with
// main._api_key.
_j._download2("https://maps.googleapis.com/maps/api/place/autocomplete/json",new String[]{"input",_newtext+" Bogot\u00e1 Colombia","key",main._api_key});
// The request number is taken before WaitFor yields, so numbering follows the order of text
// changes, not the order of replies.
parent._queryindexsent = (int) (parent._queryindexsent+1);
_index = parent._queryindexsent;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 41;
return;
case 41:
this.state = 18;
_j = (httpjob) result[0];
break;

case 18:
this.state = 35;
if (_j._success) { 
this.state = 20;
}break;

case 20:
this.state = 21;
break;

case 21:
this.state = 34;
// Example: requests 1 and 2 are sent and 2 answers first, so the received counter becomes 2; when
// 1 answers later, 2 > 1 and that reply is dropped. A reply equal to or newer than the counter
// replaces the list.
if (parent._queryindexreceived>_index) { 
this.state = 23;
}else {
this.state = 25;
}break;

case 23:
// a newer query has already been shown; discard this response
this.state = 34;
_j._release();
return;

case 25:
this.state = 26;
_descripciones = "";
_address = "";
_pds = new anywheresoftware.b4a.objects.collections.List();
_pds.Initialize();
parent._xclv._clear();
// The counter is updated before parsing, so even a reply that later fails to parse blocks older
// replies.
parent._queryindexreceived = _index;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = _jp.NextObject();
_predictions = new anywheresoftware.b4a.objects.collections.List();
_predictions = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("predictions"))));
break;

case 26:
this.state = 33;
_pred = new anywheresoftware.b4a.objects.collections.Map();
group27 = _predictions;
index27 = 0;
groupLen27 = group27.getSize();
this.state = 42;
break;

case 42:
this.state = 33;
if (index27 < groupLen27) {
this.state = 28;
_pred = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group27.Get(index27)));}
break;

case 43:
this.state = 42;
index27++;
break;

case 28:
this.state = 29;
_descripciones = "";
_address = "";
_pd = new main._placedata();
_pd.Initialize();
_pd.Id = BA.ObjectToString(_pred.Get((Object)("place_id")));
_pd.Descripcion = BA.ObjectToString(_pred.Get((Object)("description")));
_pds.Add((Object)(_pd));
break;

case 29:
this.state = 32;
// For "Calle 1, Bogotá, Colombia" the card shows "Calle 1" and "Bogotá, Colombia", because the +2
// skips the comma and the space. Without a comma both texts stay empty.
if (_pd.Descripcion.contains(",")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 31;
}break;

case 31:
this.state = 32;
_descripciones = _pd.Descripcion.substring((int) (_pd.Descripcion.indexOf(",")+2));
_address = _pd.Descripcion.substring((int) (0),_pd.Descripcion.indexOf(","));
anywheresoftware.b4a.keywords.Common.LogImpl("213434917",_descripciones,0);
anywheresoftware.b4a.keywords.Common.LogImpl("213434918",_address,0);
break;

case 32:
this.state = 43;
// The item value is always the full description, which _xclv_ItemClick geocodes when the card is
// tapped.
parent._xclv._add(parent._createitems_address(parent._xclv._asview().getWidth(),_address,_descripciones),_pd.Descripcion);
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 35;
break;

case 35:
this.state = 36;
_j._release();
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 40;
break;

case 39:
this.state = 40;
this.catchState = 0;
// Any exception in the request or parsing, for example a reply that is not valid JSON, shows this
// dialog and logs LastException.
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence("La direcci\u00f3n es incorrecto o no existe"),BA.ObjectToCharSequence("\u00a1No exite!"));
anywheresoftware.b4a.keywords.Common.LogImpl("213434931",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 40:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
        }
        catch (Exception e) {
			if (this.catchState == 0) 
				throw e;
			state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Requests a route between two points, then updates totals, polyline, zone flags, labels and the
 * fare card. It has no catch state, so a parsing error leaves resume and reaches the caller.
 */
public void  _getdirections(String _orilat,String _orilng,String _destlat,String _destlng) throws Exception{
ResumableSub_GetDirections rsub = new ResumableSub_GetDirections(this,_orilat,_orilng,_destlat,_destlng);
rsub.resume(ba, null);
}
public static class ResumableSub_GetDirections extends BA.ResumableSub {
public ResumableSub_GetDirections(consultaprecios parent,String _orilat,String _orilng,String _destlat,String _destlng) {
this.parent = parent;
this._orilat = _orilat;
this._orilng = _orilng;
this._destlat = _destlat;
this._destlng = _destlng;
}
consultaprecios parent;
String _orilat;
String _orilng;
String _destlat;
String _destlng;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root1 = null;
anywheresoftware.b4a.objects.collections.List _routes = null;
anywheresoftware.b4a.objects.collections.Map _colroutes = null;
anywheresoftware.b4a.objects.collections.List _legs = null;
anywheresoftware.b4a.objects.collections.Map _collegs = null;
anywheresoftware.b4a.objects.collections.List _steps = null;
anywheresoftware.b4a.objects.collections.Map _colsteps = null;
anywheresoftware.b4a.objects.collections.Map _duration = null;
anywheresoftware.b4a.objects.collections.Map _distance = null;
anywheresoftware.b4a.objects.collections.Map _overview_polyline = null;
int _cantparada = 0;
int _cantparada2 = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _rootmap = null;
String _lng = "";
String _lat = "";
BA.IterableList group15;
int index15;
int groupLen15;
BA.IterableList group17;
int index17;
int groupLen17;
BA.IterableList group21;
int index21;
int groupLen21;
int step34;
int limit34;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("211927553",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_orilat))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_orilng))+"--- destination----$\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_destlat))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_destlng)),0);
// The destination is stored as main's partida point before the request, so the next confirmed stop
// is routed from where this route ends.
main._latpartida = _destlat;
main._lonpartida = _destlng;
_j = new httpjob();
_j._initialize(ba,"Directions",parent);
_j._download2("https://maps.googleapis.com/maps/api/directions/json",new String[]{"origin",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_orilat))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_orilng)),"destination",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_destlat))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_destlng)),"key",main._api_key});
parent._lmapspoints.Clear();
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 63;
return;
case 63:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 62;
if (_j._success) { 
this.state = 3;
}else {
this.state = 61;
}break;

case 3:
this.state = 4;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_root1 = new anywheresoftware.b4a.objects.collections.Map();
_root1 = _parser.NextObject();
break;

case 4:
this.state = 59;
// Only the status "OK" is parsed; any other status is logged in case 58 and the labels and fare
// card are left unchanged.
if ((_root1.Get((Object)("status"))).equals((Object)("OK"))) { 
this.state = 6;
}else {
this.state = 58;
}break;

case 6:
this.state = 7;
_routes = new anywheresoftware.b4a.objects.collections.List();
_routes = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root1.Get((Object)("routes"))));
break;

case 7:
this.state = 18;
_colroutes = new anywheresoftware.b4a.objects.collections.Map();
group15 = _routes;
index15 = 0;
groupLen15 = group15.getSize();
this.state = 64;
break;

case 64:
this.state = 18;
if (index15 < groupLen15) {
this.state = 9;
_colroutes = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group15.Get(index15)));}
break;

case 65:
this.state = 64;
index15++;
break;

case 9:
this.state = 10;
_legs = new anywheresoftware.b4a.objects.collections.List();
_legs = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_colroutes.Get((Object)("legs"))));
break;

case 10:
this.state = 17;
_collegs = new anywheresoftware.b4a.objects.collections.Map();
group17 = _legs;
index17 = 0;
groupLen17 = group17.getSize();
this.state = 66;
break;

case 66:
this.state = 17;
if (index17 < groupLen17) {
this.state = 12;
_collegs = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group17.Get(index17)));}
break;

case 67:
this.state = 66;
index17++;
break;

case 12:
this.state = 13;
// With several legs, the addresses of the last leg remain.
parent._start_address = BA.ObjectToString(_collegs.Get((Object)("start_address")));
parent._end_address = BA.ObjectToString(_collegs.Get((Object)("end_address")));
_steps = new anywheresoftware.b4a.objects.collections.List();
_steps = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_collegs.Get((Object)("steps"))));
break;

case 13:
this.state = 16;
_colsteps = new anywheresoftware.b4a.objects.collections.Map();
group21 = _steps;
index21 = 0;
groupLen21 = group21.getSize();
this.state = 68;
break;

case 68:
this.state = 16;
if (index21 < groupLen21) {
this.state = 15;
_colsteps = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group21.Get(index21)));}
break;

case 69:
this.state = 68;
index21++;
break;

case 15:
this.state = 69;
_duration = new anywheresoftware.b4a.objects.collections.Map();
_duration = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_colsteps.Get((Object)("duration"))));
_distance = new anywheresoftware.b4a.objects.collections.Map();
_distance = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_colsteps.Get((Object)("distance"))));
// Step values are added to the running totals and never reset here; two steps of 300 s and 420 s
// add 720 to whatever earlier routes left in _travelduration.
parent._travelduration = (int) (parent._travelduration+BA.ObjectToNumber(_duration.Get((Object)("value"))));
parent._traveldistance = (int) (parent._traveldistance+BA.ObjectToNumber(_distance.Get((Object)("value"))));
break;

case 16:
this.state = 67;
_overview_polyline = new anywheresoftware.b4a.objects.collections.Map();
_overview_polyline = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_colroutes.Get((Object)("overview_polyline"))));
// Each route overwrites _polypoints, so with several routes only the last one is drawn.
parent._polypoints = BA.ObjectToString(_overview_polyline.Get((Object)("points")));
break;

case 17:
this.state = 65;
break;

case 18:
this.state = 19;
_j._release();
parent._drawdirections_b4i();
_cantparada = (int) (0);
_cantparada2 = (int) (0);
break;

case 19:
this.state = 45;
this.step34 = 1;
// Walks every confirmed point in order, parsing its JSON for Lat and Lng to feed the Bogotá and
// airport polygon tests.
this.limit34 = parent._listlatlngpuntos.getSize()-1;
_i = (int) (0);
this.state = 70;
break;

case 70:
this.state = 45;
if ((step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34)) this.state = 21;
break;

case 71:
this.state = 70;
_i = ((int)(0 + _i + step34)) ;
break;

case 21:
this.state = 22;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(BA.ObjectToString(parent._listlatlngpuntos.Get(_i)));
_rootmap = new anywheresoftware.b4a.objects.collections.Map();
_rootmap = _parser.NextObject();
_lng = BA.ObjectToString(_rootmap.Get((Object)("Lng")));
_lat = BA.ObjectToString(_rootmap.Get((Object)("Lat")));
anywheresoftware.b4a.keywords.Common.LogImpl("211927596",BA.ObjectToString(parent._listlatlngpuntos.Get(_i)),0);
break;

case 22:
this.state = 33;
// The Bogotá flag ends True only when every point is inside. The first outside point raises
// _cantparada, and from then on every point, inside or outside, sets False.
if (parent._zona_geofence(main._listalatbogota,main._listalngbogota,(double)(Double.parseDouble(_lat)),(double)(Double.parseDouble(_lng)))==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 24;
}else {
this.state = 32;
}break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (_cantparada==0) { 
this.state = 27;
}else {
this.state = 29;
}break;

case 27:
this.state = 30;
parent._zonageofencebogota = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("211927600","Dentro de bogot\u00e1: "+BA.NumberToString(_cantparada),0);
break;

case 29:
this.state = 30;
parent._zonageofencebogota = anywheresoftware.b4a.keywords.Common.False;
break;

case 30:
this.state = 33;
break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.LogImpl("211927605","Fuera de bogot\u00e1",0);
_cantparada = (int) (_cantparada+1);
parent._zonageofencebogota = anywheresoftware.b4a.keywords.Common.False;
break;

case 33:
this.state = 44;
// The airport flag ends True when any point is inside. An inside point sets True and raises
// _cantparada2, and later outside points keep True because the count is no longer 0.
if (parent._zona_geofence(main._listlatairport,main._listlngairport,(double)(Double.parseDouble(_lat)),(double)(Double.parseDouble(_lng)))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 35;
}else {
this.state = 43;
}break;

case 35:
this.state = 36;
break;

case 36:
this.state = 41;
if (_cantparada2==0) { 
this.state = 38;
}else {
this.state = 40;
}break;

case 38:
this.state = 41;
parent._zonageofenceairport = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("211927613","Fuera de Aeropuerto",0);
break;

case 40:
this.state = 41;
parent._zonageofenceairport = anywheresoftware.b4a.keywords.Common.True;
break;

case 41:
this.state = 44;
break;

case 43:
this.state = 44;
anywheresoftware.b4a.keywords.Common.LogImpl("211927618","Dentro de Aeropuerto",0);
_cantparada2 = (int) (_cantparada2+1);
parent._zonageofenceairport = anywheresoftware.b4a.keywords.Common.True;
break;

case 44:
this.state = 71;
break;

case 45:
this.state = 46;
anywheresoftware.b4a.keywords.Common.LogImpl("211927623","start_address: "+parent._start_address+"   end_address: "+parent._end_address,0);
anywheresoftware.b4a.keywords.Common.LogImpl("211927624","Distance = "+BA.NumberToString(((double)(parent._traveldistance))/(double)1000)+"km, Time = "+anywheresoftware.b4a.keywords.Common.NumberFormat((double)(parent._travelduration),(int) (0),(int) (0))+"min",0);
// Seconds become whole minutes and metres whole kilometres, e.g. 5400 s shows "90 min" and 12000 m
// shows "12 km".
parent._lbltiemporuta.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(((double)(parent._travelduration))/(double)60,(int) (0),(int) (0))+" min"));
parent._lbldistanciaruta.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(((double)(parent._traveldistance))/(double)1000,(int) (0),(int) (0))+" km"));
parent._pnlvehiculos.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
parent._xclvvehiculos._clear();
// The fare card receives the same whole-km text as the label, so a 12000 m route is priced at
// distance "12".
parent._createitems_carro(parent._xclvvehiculos._asview().getHeight(),parent._end_address,anywheresoftware.b4a.keywords.Common.NumberFormat(((double)(parent._traveldistance))/(double)1000,(int) (0),(int) (0)));
break;

case 46:
this.state = 51;
// Only the text before the first comma is shown; an address without a comma is shown whole.
if (parent._start_address.contains(",")) { 
this.state = 48;
}else {
this.state = 50;
}break;

case 48:
this.state = 51;
parent._lbldireccioninicialruta.setText(BA.ObjectToCharSequence(parent._start_address.substring((int) (0),parent._start_address.indexOf(","))));
break;

case 50:
this.state = 51;
parent._lbldireccioninicialruta.setText(BA.ObjectToCharSequence(parent._start_address));
break;

case 51:
this.state = 56;
if (parent._end_address.contains(",")) { 
this.state = 53;
}else {
this.state = 55;
}break;

case 53:
this.state = 56;
parent._lbldireccionfinalruta.setText(BA.ObjectToCharSequence(parent._end_address.substring((int) (0),parent._end_address.indexOf(","))));
break;

case 55:
this.state = 56;
parent._lbldireccionfinalruta.setText(BA.ObjectToCharSequence(parent._end_address));
break;

case 56:
this.state = 59;
break;

case 58:
this.state = 59;
anywheresoftware.b4a.keywords.Common.LogImpl("211927642","Error: "+BA.ObjectToString(_root1.Get((Object)("status"))),0);
break;

case 59:
this.state = 62;
break;

case 61:
this.state = 62;
anywheresoftware.b4a.keywords.Common.LogImpl("211927645","Error!",0);
break;

case 62:
this.state = -1;
_j._release();
break;

default:
break;
            }
        }
    }
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returning the wrapper lets callers wait on it with WaitFor "complete"; ReturnFromResumableSub
 * supplies the Boolean they receive.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _initializemap() throws Exception{
ResumableSub_InitializeMap rsub = new ResumableSub_InitializeMap(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_InitializeMap extends BA.ResumableSub {
public ResumableSub_InitializeMap(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
            case 0:
                state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("211665417","Aqu\u00ed",0);
anywheresoftware.b4a.keywords.Common.WaitFor("mapfragment1_ready", ba, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
// The map object is taken only after the fragment's ready event, and everything below depends on
// it being initialized.
parent._gmap = parent._mapfragment1.GetMap();
break;

case 1:
this.state = 8;
if (parent._gmap.IsInitialized()) { 
this.state = 3;
}break;

case 3:
this.state = 4;
parent._rp.CheckAndRequest(ba,RuntimePermissions.PERMISSION_ACCESS_FINE_LOCATION);
// The permission answer arrives as the jhrpage_permissionresult event with the permission name and
// a Boolean.
anywheresoftware.b4a.keywords.Common.WaitFor("jhrpage_permissionresult", ba, this, null);
this.state = 10;
return;
case 10:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 4:
this.state = 7;
// The my-location layer and the main page's GPS start only when permission is granted; a refusal
// leaves both off, yet the sub still completes True for an initialized map.
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("211665424","Permisos Realizados",0);
parent._gmap.setMyLocationEnabled(anywheresoftware.b4a.keywords.Common.True);
jhrpages._mainpage(ba)._inicia_gpsk();
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._gmap.IsInitialized());
return;

default:
break;
            }
        }
    }
}
/**
 * Decides whether the page may close: completes False to keep it, and True only after the user
 * confirms leaving the app.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _jhrpage_closerequest() throws Exception{
ResumableSub_JHRPage_CloseRequest rsub = new ResumableSub_JHRPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_JHRPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_JHRPage_CloseRequest(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
Object _sf = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
            case 0:
                state = 1;
break;

case 1:
this.state = 4;
// An open address search is closed first and the page stays.
if (parent._pnlbusquedadireccion.getVisible()) { 
this.state = 3;
}break;

case 3:
this.state = 4;
parent._pnlbusquedadireccion.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 4:
this.state = 13;
// With an empty main._placa_conductor the user is asked whether to leave the app; otherwise the
// page shows PrincipalPag, removing earlier pages, and stays False.
if ((main._placa_conductor).equals("")) { 
this.state = 6;
}else {
this.state = 12;
}break;

case 6:
this.state = 7;
// Buttons: "Si" is the positive answer and "No" the negative one; the empty cancel text leaves
// just those two.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("\u00bfDeseas salir de la aplicaci\u00f3n?"),BA.ObjectToCharSequence("Salir"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"vangoround.png"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 14;
return;
case 14:
this.state = 7;
_result = (Integer) result[0];
break;

case 7:
this.state = 10;
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 9;
}break;

case 9:
this.state = 10;
// Activity_Finish is called delayed on main, so it runs after this sub has completed with True.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(main.getObject()),"Activity_Finish");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 10:
this.state = 13;
break;

case 12:
this.state = 13;
jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
break;

case 13:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

default:
break;
            }
        }
    }
}
/**
 * Loads the layout, initializes the lists, waits for InitializeMap and, when the map is ready,
 * styles it, clears EditText tints and centres on the user.
 */
public void  _jhrpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
ResumableSub_JHRPage_Created rsub = new ResumableSub_JHRPage_Created(this,_root1);
rsub.resume(ba, null);
}
public static class ResumableSub_JHRPage_Created extends BA.ResumableSub {
public ResumableSub_JHRPage_Created(consultaprecios parent,anywheresoftware.b4a.objects.B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
consultaprecios parent;
anywheresoftware.b4a.objects.B4XViewWrapper _root1;
boolean _success = false;
JavaObject _jo = null;
JavaObject _style = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList group15;
int index15;
int groupLen15;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
parent._root = _root1;
parent._root.LoadLayout("DesingMapRutaPrivada",ba);
// Initialize must come before any Add or Clear on these lists, because _class_globals only
// constructed them.
parent._puntoscoordenadas.Initialize();
parent._lmapspoints.Initialize();
parent._puntoscoordenadas.Clear();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._initializemap()));
this.state = 13;
return;
case 13:
this.state = 1;
_success = (Boolean) result[0];
parent._mapready = _success;
anywheresoftware.b4a.keywords.Common.LogImpl("211599896","MapReady: "+BA.ObjectToString(parent._mapready),0);
break;

case 1:
this.state = 12;
if (parent._mapready) { 
this.state = 3;
}break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("211599898","map ready",0);
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(parent._gmap.getObject()));
_style = new JavaObject();
// The style JSON is read from the assets file styleDia.txt and applied through MapStyleOptions;
// the Boolean that setMapStyle returns is logged.
_style.InitializeNewInstance("com.google.android.gms.maps.model.MapStyleOptions",new Object[]{(Object)(File.ReadString(File.getDirAssets(),"styleDia.txt"))});
anywheresoftware.b4a.keywords.Common.LogImpl("211599918",BA.ObjectToString(_jo.RunMethod("setMapStyle",new Object[]{_style.getObject()})),0);
break;

case 4:
this.state = 11;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
group15 = parent._root.GetAllViewsRecursive();
index15 = 0;
groupLen15 = group15.getSize();
this.state = 14;
break;

case 14:
this.state = 11;
if (index15 < groupLen15) {
this.state = 6;
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (View)(group15.Get(index15)));}
break;

case 15:
this.state = 14;
index15++;
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
// Every EditText in the layout gets a transparent tint for both the focused and enabled states.
if (_v.getObjectOrNull() instanceof EditText) { 
this.state = 9;
}break;

case 9:
this.state = 10;
parent._setbackgroundtintlist(_v,B4XViewWrapper.XUI.Color_Transparent,B4XViewWrapper.XUI.Color_Transparent);
break;

case 10:
this.state = 15;
break;

case 11:
this.state = 12;
parent._ubicar_inicio();
break;

case 12:
this.state = -1;
// These lists are initialized only after the map wait ends, so confirming a point before this step
// would add to an uninitialized list.
parent._lista_lat_lng_rutas.Initialize();
parent._listlatlngpuntos.Initialize();
break;

default:
break;
            }
        }
    }
}
public String  _jhrpage_resize(int _width,int _height) throws Exception{
return "";
}
public String  _jhrpage_appear() throws Exception{
return "";
}
/**
 * Reverse-geocodes a point and completes with the first result's formatted_address, or "" when the
 * request fails, the status is not OK or no result came back.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _latlontoplace(double _lat,double _lon) throws Exception{
ResumableSub_LatLonToPlace rsub = new ResumableSub_LatLonToPlace(this,_lat,_lon);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_LatLonToPlace extends BA.ResumableSub {
public ResumableSub_LatLonToPlace(consultaprecios parent,double _lat,double _lon) {
this.parent = parent;
this._lat = _lat;
this._lon = _lon;
}
consultaprecios parent;
double _lat;
double _lon;
String _res = "";
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _first = null;
httpjob _getaddressjob = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
            case 0:
                state = 1;
_res = "";
_getaddressjob = new httpjob();
_getaddressjob._initialize(ba,"GetAddress",parent);
// The latlng parameter is "lat,lon" built with NumberToString.
_getaddressjob._download2("https://maps.googleapis.com/maps/api/geocode/json",new String[]{"latlng",BA.NumberToString(_lat)+","+BA.NumberToString(_lon),"key",main._api_key});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getaddressjob));
this.state = 13;
return;
case 13:
this.state = 1;
_getaddressjob = (httpjob) result[0];
break;

case 1:
this.state = 12;
if (_getaddressjob._success) { 
this.state = 3;
}break;

case 3:
this.state = 4;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_getaddressjob._getstring());
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = _jp.NextObject();
break;

case 4:
this.state = 11;
if ((_map1.Get((Object)("status"))).equals((Object)("OK"))) { 
this.state = 6;
}break;

case 6:
this.state = 7;
_results = new anywheresoftware.b4a.objects.collections.List();
_results = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("results"))));
break;

case 7:
this.state = 10;
if (_results.getSize()>0) { 
this.state = 9;
}break;

case 9:
this.state = 10;
_first = new anywheresoftware.b4a.objects.collections.Map();
_first = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_results.Get((int) (0))));
_res = BA.ObjectToString(_first.Get((Object)("formatted_address")));
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 12;
break;

case 12:
this.state = -1;
_getaddressjob._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_res);
return;

default:
break;
            }
        }
    }
}
/**
 * Geocodes free text with "  Colombia" appended and completes with the first result's
 * geometry.location map, which holds lat and lng. On a failed request, a status other than OK or
 * an empty result list, _location is never set and the sub completes with it unset.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _placetolatlon(String _place) throws Exception{
ResumableSub_PlaceToLatLon rsub = new ResumableSub_PlaceToLatLon(this,_place);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_PlaceToLatLon extends BA.ResumableSub {
public ResumableSub_PlaceToLatLon(consultaprecios parent,String _place) {
this.parent = parent;
this._place = _place;
}
consultaprecios parent;
String _place;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _first = null;
anywheresoftware.b4a.objects.collections.Map _geometry = null;
anywheresoftware.b4a.objects.collections.Map _location = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
            case 0:
                state = 1;
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download2("https://maps.googleapis.com/maps/api/geocode/json",new String[]{"key",main._api_key,"address",_place+"  Colombia"});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 15;
return;
case 15:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 14;
if (_j._success) { 
this.state = 3;
}else {
this.state = 13;
}break;

case 3:
this.state = 4;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = _jp.NextObject();
break;

case 4:
this.state = 11;
if ((_map1.Get((Object)("status"))).equals((Object)("OK"))) { 
this.state = 6;
}break;

case 6:
this.state = 7;
_results = new anywheresoftware.b4a.objects.collections.List();
_results = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("results"))));
break;

case 7:
this.state = 10;
if (_results.getSize()>0) { 
this.state = 9;
}break;

case 9:
this.state = 10;
_first = new anywheresoftware.b4a.objects.collections.Map();
_first = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_results.Get((int) (0))));
_geometry = new anywheresoftware.b4a.objects.collections.Map();
_geometry = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_first.Get((Object)("geometry"))));
_location = new anywheresoftware.b4a.objects.collections.Map();
_location = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_geometry.Get((Object)("location"))));
anywheresoftware.b4a.keywords.Common.LogImpl("214352400",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_location.getObject())),0);
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 14;
break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("214352404","Error!",0);
break;

case 14:
this.state = -1;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_location);
return;

default:
break;
            }
        }
    }
}
/**
 * With an empty main._placa_conductor it asks whether to close the session; confirming deletes
 * DataConductor.db when it exists and shows P_Inicio, removing earlier pages. Otherwise it goes to
 * PrincipalPag without asking.
 */
public void  _lblatras_click() throws Exception{
ResumableSub_lblAtras_Click rsub = new ResumableSub_lblAtras_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_lblAtras_Click extends BA.ResumableSub {
public ResumableSub_lblAtras_Click(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
Object _sf = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
break;

case 1:
this.state = 14;
if ((main._placa_conductor).equals("")) { 
this.state = 3;
}else {
this.state = 13;
}break;

case 3:
this.state = 4;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("\u00bfDeseas cerrar sesi\u00f3n?"),BA.ObjectToCharSequence("Cerrar sesi\u00f3n"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"vangoround.png"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 15;
return;
case 15:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 11;
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 6;
}break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
if (File.Exists(main._dirdatabase,"DataConductor.db")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 9;
}break;

case 9:
this.state = 10;
File.Delete(main._dirdatabase,"DataConductor.db");
break;

case 10:
this.state = 11;
jhrpages._showpageandremovepreviouspages(ba,"P_Inicio");
break;

case 11:
this.state = 14;
break;

case 13:
this.state = 14;
jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
break;

case 14:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Hides and disables the address search panel and the keyboard; pnlRaya_Click reuses this.
 */
public String  _lblcerrarautobusqueda_click() throws Exception{
Phone _phone = null;
_pnlbusquedadireccion.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
_pnlbusquedadireccion.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_phone = new Phone();
_phone.HideKeyboard(jhrpages._getnativeparent(ba,this));
return "";
}
/**
 * Lists a home card for each row of Usuarios whose LatCasa is not empty, and shows a toast for
 * each row without one. Nothing happens when DataUser.db is absent; otherwise the list is cleared
 * first, so these cards replace any suggestions.
 */
public String  _lbldireccioncasa_click() throws Exception{
anywheresoftware.b4a.sql.SQL _sql01 = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
if (File.Exists(main._dirdatabase,"DataUser.db")==anywheresoftware.b4a.keywords.Common.True) { 
_sql01 = new anywheresoftware.b4a.sql.SQL();
_sql01.Initialize(main._dirdatabase,"DataUser.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("213631492",main._latcliente+", "+main._lngcliente,0);
_xclv._clear();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql01.ExecQuery("SELECT * FROM Usuarios")));
while (_rs.NextRow()) {
if (!(_rs.GetString("LatCasa")).equals("")) { 
_xclv._add(_createitems_addresscasa(_xclv._asview().getWidth(),_rs.GetString("DirCasa"),"Colombia",_rs.GetString("LatCasa"),_rs.GetString("LonCasa")),_rs.GetString("DirCasa"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No tienes la direcci\u00f3n de tu casa."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
_rs.Close();
_sql01.Close();
 }
return "";
}
/**
 * Opens the address search above everything else; focus goes to the destination field after a 50
 * ms Sleep, once the panel has been made visible and brought to front.
 */
public void  _lbldireccionfinalruta_click() throws Exception{
ResumableSub_lblDireccionFinalRuta_Click rsub = new ResumableSub_lblDireccionFinalRuta_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_lblDireccionFinalRuta_Click extends BA.ResumableSub {
public ResumableSub_lblDireccionFinalRuta_Click(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = -1;
parent._pnlbusquedadireccion.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusquedadireccion.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusquedadireccion.BringToFront();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (50));
this.state = 1;
return;
case 1:
this.state = -1;
parent._edtwritedirecciondestino.RequestFocus();
break;

default:
break;
            }
        }
    }
}
public String  _lbleligeenmapa_click() throws Exception{
Phone _phone = null;
_pnlbusquedadireccion.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
_pnlbusquedadireccion.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_phone = new Phone();
_phone.HideKeyboard(jhrpages._getnativeparent(ba,this));
return "";
}
/**
 * Toggles or removes a favourite for the tapped card. Sender is the heart label, its list index
 * gives the card panel, and the view at index 3 of that panel supplies the text colour and the tag
 * map with Direccion and Descripcion.
 */
public String  _lblheartfavorite_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.sql.SQL _sql01 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _index = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_sql01 = new anywheresoftware.b4a.sql.SQL();
// Opening with True creates DataFavoritos.db when it is missing, and the Favoritos table is
// created on first use.
_sql01.Initialize(main._dirdatabase,"DataFavoritos.db",anywheresoftware.b4a.keywords.Common.True);
if ((_sql01.ExecQuerySingleResult("SELECT count(name) FROM sqlite_master WHERE type='table' AND name = 'Favoritos'")).equals(BA.NumberToString(0))) { 
_sql01.ExecNonQuery("CREATE TABLE IF NOT EXISTS Favoritos (\n        ID INTEGER PRIMARY KEY,\n\t    Nombres CHAR(150) NOT NULL,\n\t\tDireccion CHAR(150) NOT NULL,\n\t    Descripcion CHAR(150) NOT NULL,\n        Telefono CHAR(150) NOT NULL)");
 };
_index = _xclv._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xclv._getpanel(_index);
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
_v = _p.GetView((int) (3));
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_v.getTag()));
// the heart colour tells whether the item is plain, marked as favourite, or listed from the favourites table
switch (BA.switchObjectToInt(_v.getTextColor(),-9668975,-16764457,-1826732)) {
// First colour: marks the card and inserts a row with the client's name and phone; the next tap
// finds the second colour and deletes the row again.
case 0: {
_v.setTextColor(-16764457);
anywheresoftware.b4a.keywords.Common.LogImpl("213959189","Favorito: "+BA.ObjectToString(_v.getTag()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("213959190","Direcci\u00f3n: "+BA.ObjectToString(_map1.Get((Object)("Direccion"))),0);
anywheresoftware.b4a.keywords.Common.LogImpl("213959191","Descripci\u00f3n: "+BA.ObjectToString(_map1.Get((Object)("Descripcion"))),0);
_sql01.ExecNonQuery2("INSERT INTO Favoritos VALUES (Null, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(main._nombrescliente),_map1.Get((Object)("Direccion")),_map1.Get((Object)("Descripcion")),main._telefonocliente}));
 break; }
// The delete matches all four columns, so every duplicate row of the same favourite is removed at
// once.
case 1: {
_v.setTextColor(-9668975);
_sql01.ExecNonQuery2("DELETE FROM Favoritos WHERE Nombres = ? And Direccion = ? And Descripcion = ? And Telefono = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(main._nombrescliente),_map1.Get((Object)("Direccion")),_map1.Get((Object)("Descripcion")),main._telefonocliente}));
 break; }
// The third colour is the one set on cards from the favourites table: the row is deleted and the
// card removed. Cards in any other colour, such as home and work, change no row.
case 2: {
_sql01.ExecNonQuery2("DELETE FROM Favoritos WHERE Nombres = ? And Direccion = ? And Descripcion = ? And Telefono = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(main._nombrescliente),_map1.Get((Object)("Direccion")),_map1.Get((Object)("Descripcion")),main._telefonocliente}));
_xclv._removeat(_index);
 break; }
}
;
_sql01.Close();
return "";
}
/**
 * Every camera move starts a sub; only the newest of a burst reverse-geocodes and refreshes the
 * labels.
 */
public void  _mapfragment1_camerachange(anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _position) throws Exception{
ResumableSub_Mapfragment1_CameraChange rsub = new ResumableSub_Mapfragment1_CameraChange(this,_position);
rsub.resume(ba, null);
}
public static class ResumableSub_Mapfragment1_CameraChange extends BA.ResumableSub {
public ResumableSub_Mapfragment1_CameraChange(consultaprecios parent,anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _position) {
this.parent = parent;
this._position = _position;
}
consultaprecios parent;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _position;
int _myindex = 0;
String _result = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
break;

case 1:
this.state = 25;
this.catchState = 24;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 24;
// The map scale follows every move at once; the slower work waits for the burst to settle.
parent._mapscale1._update(_position.getZoom(),_position.getTarget().getLatitude());
parent._camerachangedindex = (int) (parent._camerachangedindex+1);
_myindex = parent._camerachangedindex;
// The target is stored immediately, so a point confirmed during the pause uses the newest position
// even before its address arrives.
parent._latparada = BA.NumberToString(_position.getTarget().getLatitude());
parent._lonparada = BA.NumberToString(_position.getTarget().getLongitude());
// While moving, the search panel slides to y = map height, the close button hides and the loading
// indicator shows until an address is known.
parent._pnlbusqueda.SetLayoutAnimated((int) (300),(int) (0),parent._pnlmap.getHeight(),parent._pnlbusqueda.getWidth(),parent._pnlbusqueda.getHeight());
parent._pnlbotoncerrarmarcaubicar.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
parent._jhloadingindicatormap._show();
break;

case 4:
this.state = 7;
if (parent._statepincho==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}break;

case 6:
this.state = 7;
parent._statepincho = anywheresoftware.b4a.keywords.Common.True;
break;

case 7:
this.state = 8;
// Example: three moves 100 ms apart get indexes 1, 2 and 3; when the first two wake after 800 ms
// the counter reads 3, so only the third continues.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (800));
this.state = 26;
return;
case 26:
this.state = 8;
break;

case 8:
// only the last camera move in a burst is handled
this.state = 22;
if (_myindex==parent._camerachangedindex) { 
this.state = 10;
}break;

case 10:
this.state = 11;
break;

case 11:
this.state = 18;
// Reverse geocoding runs only while the confirm panel is visible.
if (parent._pnlaquimarker.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 13;
}break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._latlontoplace(_position.getTarget().getLatitude(),_position.getTarget().getLongitude())));
this.state = 27;
return;
case 27:
this.state = 14;
_result = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("211730963",_result,0);
parent._direccioncomplete = _result;
break;

case 14:
this.state = 17;
// Labels, indicator and close button change only for an address containing a comma, using the text
// before it; an empty result leaves the indicator showing.
if (_result.contains(",")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 16;
}break;

case 16:
this.state = 17;
parent._lbldiractual.setText(BA.ObjectToCharSequence(_result.substring((int) (0),_result.indexOf(","))));
parent._lbldirubicacion.setText(BA.ObjectToCharSequence(_result.substring((int) (0),_result.indexOf(","))));
parent._jhloadingindicatormap._hide();
parent._pnlbotoncerrarmarcaubicar.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 21;
// Once a point exists, the search panel slides back after another 800 ms to y = 60 dip + map
// height - panel height.
if (parent._numparada>0) { 
this.state = 20;
}break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (800));
this.state = 28;
return;
case 28:
this.state = 21;
parent._pnlbusqueda.SetLayoutAnimated((int) (300),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))+(parent._pnlmap.getHeight()-parent._pnlbusqueda.getHeight()),parent._pnlbusqueda.getWidth(),parent._pnlbusqueda.getHeight());
break;

case 21:
this.state = 22;
// Resetting here restarts the numbering for the next burst of moves, unless a newer move is waiting.
if (_myindex==parent._camerachangedindex) { 
parent._camerachangedindex = (int) (0);
 };
parent._statepincho = anywheresoftware.b4a.keywords.Common.False;
break;

case 22:
this.state = 25;
break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("211730984",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 25:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
        }
        catch (Exception e) {
			if (this.catchState == 0) 
				throw e;
			state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Stores the tapped marker in _marcapincho, passes it to _mostrar_panelmarker and returns False.
 */
public boolean  _mapfragment1_markerclick(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
_marcapincho = _marker;
_mostrar_panelmarker(_marker);
return false;
}
// Decodes a Google encoded polyline into LatLng points and also stores each point as JSON in lista_lat_lng_rutas
public anywheresoftware.b4a.objects.collections.List  _mapsdecodepolyline_b4i(String _points) throws Exception{
String _code = "";
int _lat = 0;
int _lng = 0;
anywheresoftware.b4a.objects.collections.List _result = null;
int _index = 0;
int _b = 0;
int _shift = 0;
int _result2 = 0;
int _letter = 0;
int _dlat = 0;
int _dlng = 0;
int _shift2 = 0;
double _pointlat = 0;
double _pointlng = 0;
MapFragmentWrapper.LatLngWrapper _point = null;
JSONParser.JSONGenerator _jg = null;
String _s = "";
_code = _points;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
// Each point is two variable-length values, latitude then longitude. A character's code minus 63
// gives a chunk: its low 5 bits are data, placed 5 bits higher with each chunk, and a chunk of 32
// or more means another follows. An empty string returns an empty list; a string that ends inside
// a value makes substring throw.
while (_index<_code.length()) {
_letter = (int) (0);
_shift = (int) (0);
do {
_b = (int) (Common.Asc(BA.ObjectToChar(_code.substring(_index,_index+1)))-63);
_index = (int) (_index+1);
_letter = Bit.Or(_letter,Bit.ShiftLeft(Bit.And(_b,(int) (31)),_shift));
_shift = (int) (_shift+5);
} while (_b>=32);
// Odd values are negative: "A" gives chunk 2, so dlat = 2 >> 1 = 1; "@" gives 1, so dlat = ~(1 >>
// 1) = -1; "_@" gives 0 | 1 << 5 = 32, so dlat = 16.
if ((Bit.And(_letter,(int) (1))==1)) { 
_dlat = Bit.Not(Bit.ShiftRight(_letter,(int) (1)));
 }else {
_dlat = Bit.ShiftRight(_letter,(int) (1));
 };
// Deltas add up, so each point is relative to the one before; dividing by 100000 gives degrees,
// and "A?" decodes to (0.00001, 0).
_lat = (int) (_lat+_dlat);
_shift2 = (int) (0);
_result2 = (int) (0);
do {
_b = (int) (Common.Asc(BA.ObjectToChar(_code.substring(_index,_index+1)))-63);
_index = (int) (_index+1);
_result2 = Bit.Or(_result2,Bit.ShiftLeft(Bit.And(_b,(int) (31)),_shift2));
_shift2 = (int) (_shift2+5);
} while (_b>=32);
if ((Bit.And(_result2,(int) (1))==1)) { 
_dlng = Bit.Not(Bit.ShiftRight(_result2,(int) (1)));
 }else {
_dlng = Bit.ShiftRight(_result2,(int) (1));
 };
_lng = (int) (_lng+_dlng);
_pointlat = _lat/(double)100000;
_pointlng = _lng/(double)100000;
_point = new MapFragmentWrapper.LatLngWrapper();
_point.Initialize(_pointlat,_pointlng);
_result.Add((Object)(_point.getObject()));
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(Common.createMap(new Object[] {(Object)("Lat"),(Object)(_pointlat),(Object)("Lng"),(Object)(_pointlng)}));
_s = _jg.ToString();
_lista_lat_lng_rutas.Add((Object)(_s));
 }
;
return _result;
}
public String  _mostrar_panelmarker(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
return "";
}
/**
 * Turns the camera target into the start point or a stop. The first confirmation asks Si/No; later
 * ones offer Parada (positive) or Destino (cancel button). Both add a numbered pin, store the
 * point as JSON in _listlatlngpuntos and request directions from main's partida point to it.
 */
public void  _pnlaquimarker_click() throws Exception{
ResumableSub_pnlAquiMarker_Click rsub = new ResumableSub_pnlAquiMarker_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_pnlAquiMarker_Click extends BA.ResumableSub {
public ResumableSub_pnlAquiMarker_Click(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
Object _sf = null;
int _result = 0;
JSONParser.JSONGenerator _jg = null;
String _s = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
break;

case 1:
this.state = 6;
if (parent._numparada==0) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
this.state = 6;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("\u00bfDeseas agregar partida en "+parent._lbldirubicacion.getText()+"?"),BA.ObjectToCharSequence("\u00bfCu\u00e1l es tu punto de partida?"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"VangoRound.png"));
break;

case 5:
this.state = 6;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("\u00bfDeseas agregar una parada \u00f3 destino en la "+parent._lbldirubicacion.getText()+"?"),BA.ObjectToCharSequence("\u00bfAgregar una parada \u00f3 destino aqu\u00ed?"),"Parada","Destino","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"VangoRound.png"));
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 37;
return;
case 37:
this.state = 7;
_result = (Integer) result[0];
break;

case 7:
this.state = 36;
// Positive answer: "Si" for the start point or "Parada" for a stop.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 9;
}else {
this.state = 21;
}break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("212910601","Parada agregada!!!",0);
parent._edtbuscadireccionparada.setText(BA.ObjectToCharSequence("\u00bfDeseas agregar una parada \u00f3 destino?"));
parent._numparada = (byte) (parent._numparada+1);
break;

case 10:
this.state = 13;
// The first confirmed point is also copied to main._latllegada and main._lonllegada.
if (parent._numparada==1) { 
this.state = 12;
}break;

case 12:
this.state = 13;
main._latllegada = parent._latparada;
main._lonllegada = parent._lonparada;
break;

case 13:
this.state = 14;
// A pin marker 44 dip square, titled "Parada #n" with the new count, is placed at the stored
// target.
parent._marcapincho = parent._gmap.AddMarker3(Double.parseDouble(parent._latparada),Double.parseDouble(parent._lonparada),"Parada #"+BA.NumberToString(parent._numparada),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(File.getDirAssets(),"Pin.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),anywheresoftware.b4a.keywords.Common.False).getObject()));
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ID"),(Object)(parent._numparada),(Object)("Nombre"),(Object)("Parada #"+BA.NumberToString(parent._numparada)),(Object)("Lat"),(Object)(parent._latparada),(Object)("Lng"),(Object)(parent._lonparada),(Object)("Direccion"),(Object)(parent._lbldiractual.getText())}));
_s = _jg.ToString();
parent._listlatlngpuntos.Add((Object)(_s));
parent._pnlpincho.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._pnlaquimarker.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
break;

case 14:
this.state = 19;
// With a single point the bottom panel shows and the search bar hides; from the second point on it
// is the other way round.
if (parent._numparada>1) { 
this.state = 16;
}else {
this.state = 18;
}break;

case 16:
this.state = 19;
parent._pnlpanelbottom.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
parent._pnlbusqueda.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusqueda.setEnabled(anywheresoftware.b4a.keywords.Common.True);
break;

case 18:
this.state = 19;
parent._pnlpanelbottom.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusqueda.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
parent._pnlbusqueda.setEnabled(anywheresoftware.b4a.keywords.Common.False);
break;

case 19:
this.state = 36;
// GetDirections is started without waiting for it; after 1 s the pin and confirm panel come back
// so another stop can be picked.
parent._getdirections(main._latpartida,main._lonpartida,parent._latparada,parent._lonparada);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 38;
return;
case 38:
this.state = 36;
parent._pnlpincho.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._pnlaquimarker.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 35;
// Destino (cancel button) repeats the same steps but leaves the pin and confirm panel hidden; the
// negative answer changes nothing.
if (_result==B4XViewWrapper.XUI.DialogResponse_Cancel) { 
this.state = 24;
}break;

case 24:
this.state = 25;
parent._numparada = (byte) (parent._numparada+1);
break;

case 25:
this.state = 28;
if (parent._numparada==1) { 
this.state = 27;
}break;

case 27:
this.state = 28;
main._latllegada = parent._latparada;
main._lonllegada = parent._lonparada;
break;

case 28:
this.state = 29;
parent._marcapincho = parent._gmap.AddMarker3(Double.parseDouble(parent._latparada),Double.parseDouble(parent._lonparada),"Parada #"+BA.NumberToString(parent._numparada),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(File.getDirAssets(),"Pin.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),anywheresoftware.b4a.keywords.Common.False).getObject()));
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ID"),(Object)(parent._numparada),(Object)("Nombre"),(Object)("Parada #"+BA.NumberToString(parent._numparada)),(Object)("Lat"),(Object)(parent._latparada),(Object)("Lng"),(Object)(parent._lonparada),(Object)("Direccion"),(Object)(parent._lbldiractual.getText())}));
_s = _jg.ToString();
parent._listlatlngpuntos.Add((Object)(_s));
parent._pnlpincho.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._pnlaquimarker.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
break;

case 29:
this.state = 34;
if (parent._numparada>1) { 
this.state = 31;
}else {
this.state = 33;
}break;

case 31:
this.state = 34;
parent._pnlpanelbottom.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
parent._pnlbusqueda.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusqueda.setEnabled(anywheresoftware.b4a.keywords.Common.True);
break;

case 33:
this.state = 34;
parent._pnlpanelbottom.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusqueda.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
parent._pnlbusqueda.setEnabled(anywheresoftware.b4a.keywords.Common.False);
break;

case 34:
this.state = 35;
parent._getdirections(main._latpartida,main._lonpartida,parent._latparada,parent._lonparada);
break;

case 35:
this.state = 36;
break;

case 36:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Hides and disables the confirm panel and hides the pin.
 */
public String  _pnlbotoncerrarmarcaubicar_click() throws Exception{
_pnlaquimarker.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
_pnlpincho.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlaquimarker.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Work list, built like the home list from the same Usuarios rows, using LatTrabajo, DirTrabajo
 * and LonTrabajo.
 */
public String  _pnldialogdirtrabajo_click() throws Exception{
anywheresoftware.b4a.sql.SQL _sql01 = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
if (File.Exists(main._dirdatabase,"DataUser.db")==anywheresoftware.b4a.keywords.Common.True) { 
_sql01 = new anywheresoftware.b4a.sql.SQL();
_sql01.Initialize(main._dirdatabase,"DataUser.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("213500420",main._latcliente+", "+main._lngcliente,0);
_xclv._clear();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql01.ExecQuery("SELECT * FROM Usuarios")));
while (_rs.NextRow()) {
if (!(_rs.GetString("LatTrabajo")).equals("")) { 
_xclv._add(_createitems_addresstrabajo(_xclv._asview().getWidth(),_rs.GetString("DirTrabajo"),"Colombia",_rs.GetString("LatTrabajo"),_rs.GetString("LonTrabajo")),_rs.GetString("DirTrabajo"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No tienes la direcci\u00f3n de tu casa."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
_rs.Close();
_sql01.Close();
 }
return "";
}
/**
 * Lists every row of Favoritos. When the table does not exist only a log line is written and the
 * list keeps its items; opening with True creates DataFavoritos.db if needed.
 */
public String  _pnldireccionfavoritos_click() throws Exception{
anywheresoftware.b4a.sql.SQL _sql01 = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_sql01 = new anywheresoftware.b4a.sql.SQL();
_sql01.Initialize(main._dirdatabase,"DataFavoritos.db",anywheresoftware.b4a.keywords.Common.True);
if (Double.parseDouble(_sql01.ExecQuerySingleResult("SELECT count(name) FROM sqlite_master WHERE type='table' AND name = 'Favoritos'"))<=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("213565956","Sin lugares favoritos",0);
 }else {
_xclv._clear();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql01.ExecQuery("SELECT * FROM Favoritos")));
while (_rs.NextRow()) {
_xclv._add(_createitems_addressfavoritos(_xclv._asview().getWidth(),_rs.GetString("Direccion"),_rs.GetString("Descripcion")),_rs.GetString("Direccion"));
 }
_rs.Close();
 };
_sql01.Close();
return "";
}
/**
 * After confirmation, returns all route state to its starting values, clears the map and recentres
 * on the user.
 */
public void  _pnllimpiarmap_click() throws Exception{
ResumableSub_pnlLimpiarMap_Click rsub = new ResumableSub_pnlLimpiarMap_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_pnlLimpiarMap_Click extends BA.ResumableSub {
public ResumableSub_pnlLimpiarMap_Click(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
Object _sf = null;
int _result = 0;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("\u00bfDeseas l\u00edmpiar el mapa?"+"\n"+"Ser eliminaran las rutas y marcadores."),BA.ObjectToCharSequence("Limpiar mapa"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"VangoRound.png"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 8;
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 3;
}break;

case 3:
this.state = 4;
parent._pnlpincho.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._pnlaquimarker.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
// The zone flags go back to the defaults set in _class_globals.
parent._zonageofenceairport = anywheresoftware.b4a.keywords.Common.False;
parent._zonageofencebogota = anywheresoftware.b4a.keywords.Common.True;
parent._lista_lat_lng_rutas.Clear();
parent._numparada = (byte) (0);
parent._pnlbusqueda.SetLayoutAnimated((int) (300),(int) (0),parent._pnlmap.getHeight(),parent._pnlbusqueda.getWidth(),parent._pnlbusqueda.getHeight());
parent._pnlpanelbottom.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
parent._traveldistance = (int) (0);
parent._travelduration = (int) (0);
parent._xclvvehiculos._clear();
parent._listlatlngpuntos.Clear();
// main's partida point is emptied along with the local lists, and with _numparada at 0 the next
// confirmation becomes the start point again.
main._latpartida = "";
main._lonpartida = "";
parent._polypoints = "";
// Decoding the empty string returns a new empty list, so this Clear touches nothing stored.
parent._mapsdecodepolyline_b4i(parent._polypoints).Clear();
break;

case 4:
this.state = 7;
if (parent._gmap.IsInitialized()) { 
this.state = 6;
}break;

case 6:
this.state = 7;
// Map clearing removes the drawn polylines and pins, and is skipped when the map never
// initialized.
parent._gmap.Clear();
break;

case 7:
this.state = 8;
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
// The camera returns at zoom 18 to the my-location point of the map.
_cp.Initialize(parent._gmap.getMyLocation().getLatitude(),parent._gmap.getMyLocation().getLongitude(),(float) (18));
parent._gmap.AnimateCamera(_cp.getObject());
break;

case 8:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
public String  _pnlraya_click() throws Exception{
_lblcerrarautobusqueda_click();
return "";
}
/**
 * Marks the car card as chosen: its overlay animates over 200 ms from the first colour to the
 * second while the other three jump to the reverse pair at once, and the card's price tag becomes
 * _precioruta. The microbus, minivan and van handlers below do the same for their own card.
 */
public String  _pnltarjetacarro_click() throws Exception{
_pnldisablecarro.SetColorAnimated((int) (200),-2084519744,12632256);
_pnldisableminivan.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisablevan.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisablebus.SetColorAnimated((int) (0),12632256,-2084519744);
_precioruta = BA.ObjectToString(_lblpreciocarro.getTag());
_tipo_vehiculo = "Autom\u00f3vil";
anywheresoftware.b4a.keywords.Common.LogImpl("212058631",_precioruta,0);
anywheresoftware.b4a.keywords.Common.LogImpl("212058632",_tipo_vehiculo,0);
return "";
}
public String  _pnltarjetamicrobus_click() throws Exception{
_pnldisablebus.SetColorAnimated((int) (200),-2084519744,12632256);
_pnldisablecarro.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisablevan.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisableminivan.SetColorAnimated((int) (0),12632256,-2084519744);
_precioruta = BA.ObjectToString(_lblpreciomicrobus.getTag());
_tipo_vehiculo = "Microb\u00fas";
anywheresoftware.b4a.keywords.Common.LogImpl("212255239",_precioruta,0);
anywheresoftware.b4a.keywords.Common.LogImpl("212255240",_tipo_vehiculo,0);
return "";
}
public String  _pnltarjetaminivan_click() throws Exception{
_pnldisableminivan.SetColorAnimated((int) (200),-2084519744,12632256);
_pnldisablecarro.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisablevan.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisablebus.SetColorAnimated((int) (0),12632256,-2084519744);
_precioruta = BA.ObjectToString(_lblpreciominivan.getTag());
_tipo_vehiculo = "Minivan";
anywheresoftware.b4a.keywords.Common.LogImpl("212189703",_precioruta,0);
anywheresoftware.b4a.keywords.Common.LogImpl("212189704",_tipo_vehiculo,0);
return "";
}
public String  _pnltarjetavan_click() throws Exception{
_pnldisablevan.SetColorAnimated((int) (200),-2084519744,12632256);
_pnldisablecarro.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisableminivan.SetColorAnimated((int) (0),12632256,-2084519744);
_pnldisablebus.SetColorAnimated((int) (0),12632256,-2084519744);
_precioruta = BA.ObjectToString(_lblpreciovan.getTag());
_tipo_vehiculo = "Van";
anywheresoftware.b4a.keywords.Common.LogImpl("212124167",_precioruta,0);
anywheresoftware.b4a.keywords.Common.LogImpl("212124168",_tipo_vehiculo,0);
return "";
}
/**
 * Recentres at zoom 18 on the last location known to starter._flp.
 */
public String  _pnlubicarmapa_click() throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(starter._flp.GetLastKnownLocation().getLatitude(),starter._flp.GetLastKnownLocation().getLongitude(),(float) (18));
_gmap.AnimateCamera(_cp.getObject());
return "";
}
/**
 * Same as lblDireccionFinalRuta_Click, with a log line first: shows the search panel and focuses
 * the destination field after 50 ms.
 */
public void  _pnlwriteaddress_click() throws Exception{
ResumableSub_pnlWriteAddress_Click rsub = new ResumableSub_pnlWriteAddress_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_pnlWriteAddress_Click extends BA.ResumableSub {
public ResumableSub_pnlWriteAddress_Click(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("213172737","pnlWriteAddress_Click",0);
parent._pnlbusquedadireccion.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusquedadireccion.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._pnlbusquedadireccion.BringToFront();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (50));
this.state = 1;
return;
case 1:
this.state = -1;
parent._edtwritedirecciondestino.RequestFocus();
break;

default:
break;
            }
        }
    }
}
/**
 * Colours pair with _states by position: the first argument (_focused) applies to the focused
 * state and the second (_enabled) to the enabled state. A ColorStateList uses the first state that
 * matches, so a focused view takes the first colour.
 */
public String  _setbackgroundtintlist(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _focused,int _enabled) throws Exception{
JavaObject _vw = null;
JavaObject _csl = null;
int[][] _states = null;
int[] _colors = null;
_states = new int[(int) (2)][];
for (int i0 = 0;i0 < 2;i0++) {
_states[i0] = new int[1];
}
// android.R.attr.state_focused and android.R.attr.state_enabled
_states[(int) (0)][(int) (0)] = (int) (16842908);
_states[(int) (1)][(int) (0)] = (int) (16842910);
_colors = new int[]{_focused,_enabled};
_csl = new JavaObject();
_csl.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{(Object)(_states),(Object)(_colors)});
_vw = new JavaObject();
_vw.InitializeStatic("androidx.core.view.ViewCompat");
_vw.RunMethod("setBackgroundTintList",new Object[]{(Object)(_v.getObject()),(Object)(_csl.getObject())});
return "";
}
/**
 * Waits 1 s, then animates to the user's location at zoom 18. If that throws, for example with no
 * location yet, it logs the error, waits 0.5 s and asks the main page to start GPS; the camera
 * move is not tried again.
 */
public void  _ubicar_inicio() throws Exception{
ResumableSub_Ubicar_Inicio rsub = new ResumableSub_Ubicar_Inicio(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Ubicar_Inicio extends BA.ResumableSub {
public ResumableSub_Ubicar_Inicio(consultaprecios parent) {
this.parent = parent;
}
consultaprecios parent;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 7;
return;
case 7:
this.state = 6;
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(parent._gmap.getMyLocation().getLatitude(),parent._gmap.getMyLocation().getLongitude(),(float) (18));
parent._gmap.AnimateCamera(_cp.getObject());
break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("212779527",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 8;
return;
case 8:
this.state = 6;
jhrpages._mainpage(ba)._inicia_gpsk();
break;

case 6:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
        }
        catch (Exception e) {
			if (this.catchState == 0) 
				throw e;
			this.state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Scrolling the suggestion list hides the keyboard.
 */
public String  _xclv_scrollchanged(int _offset) throws Exception{
Phone _phone = null;
_phone = new Phone();
_phone.HideKeyboard(jhrpages._getnativeparent(ba,this));
return "";
}
/**
 * Geocodes the tapped card's value (the full description, or the stored address for home, work and
 * favourite cards) and moves the camera there; any failure, including a lookup with no location,
 * is only logged.
 */
public void  _xclv_itemclick(int _index,Object _value) throws Exception{
ResumableSub_xCLV_ItemClick rsub = new ResumableSub_xCLV_ItemClick(this,_index,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_xCLV_ItemClick extends BA.ResumableSub {
public ResumableSub_xCLV_ItemClick(consultaprecios parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
consultaprecios parent;
int _index;
Object _value;
anywheresoftware.b4a.objects.collections.Map _result = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
Phone _phone = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("214155778",BA.ObjectToString(_value),0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._placetolatlon(BA.ObjectToString(_value))));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (anywheresoftware.b4a.objects.collections.Map) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("214155780",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_result.getObject())),0);
anywheresoftware.b4a.keywords.Common.LogImpl("214155782","Inicio Place: Lat "+BA.ObjectToString(_result.Get((Object)("lat")))+"-- Lng "+BA.ObjectToString(_result.Get((Object)("lng"))),0);
parent._pnlbusquedadireccion.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
parent._pnlbusquedadireccion.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(BA.ObjectToNumber(_result.Get((Object)("lat"))),BA.ObjectToNumber(_result.Get((Object)("lng"))),(float) (18));
parent._gmap.AnimateCamera(_cp.getObject());
_phone = new Phone();
_phone.HideKeyboard(jhrpages._getnativeparent(ba,parent));
break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("214155795",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 6:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
        }
        catch (Exception e) {
			if (this.catchState == 0) 
				throw e;
			this.state = catchState;
			ba.setLastException(e);
        }
    }
}
}
// Ray-casting point-in-polygon test over the zone's vertex lists
public boolean  _zona_geofence(anywheresoftware.b4a.objects.collections.List _polylatzone,anywheresoftware.b4a.objects.collections.List _polylngzone,double _latsource,double _lngsource) throws Exception{
double _latold = 0;
double _lngold = 0;
int _crossings = 0;
double _lattmp = 0;
double _lngtmp = 0;
int _i = 0;
// Both lists must have the same length and at least one vertex; index 0 seeds the previous vertex.
_latold = BA.ObjectToNumber(_polylatzone.Get((int) (0)));
_lngold = BA.ObjectToNumber(_polylngzone.Get((int) (0)));
_crossings = (int) (0);
// the last pass closes the polygon back to the first vertex
for (_i = 0; _i <= _polylatzone.getSize(); _i++) {
if (_i<_polylatzone.getSize()) { 
_lattmp = BA.ObjectToNumber(_polylatzone.Get(_i));
_lngtmp = BA.ObjectToNumber(_polylngzone.Get(_i));
 }else {
_lattmp = BA.ObjectToNumber(_polylatzone.Get((int) (0)));
_lngtmp = BA.ObjectToNumber(_polylngzone.Get((int) (0)));
 };
// An edge is considered only if the point's longitude lies within the edge's longitude span and
// its latitude is not above the edge's higher end, so the ray runs toward increasing latitude.
if (_lngsource>=anywheresoftware.b4a.keywords.Common.Min(_lngold,_lngtmp) && _lngsource<=anywheresoftware.b4a.keywords.Common.Max(_lngold,_lngtmp) && _latsource<=anywheresoftware.b4a.keywords.Common.Max(_latold,_lattmp)) { 
// Matching the previous vertex, or lying on an edge whose ends both share the point's latitude,
// counts as inside at once.
if ((_latsource==_latold && _lngsource==_lngold) || (_latsource==_latold && _latsource==_lattmp)) { 
return anywheresoftware.b4a.keywords.Common.True;
 }
// Example with the square (0,0), (0,1), (1,1), (1,0) as (lat, lng) and point (0.5, 0.5): only edge
// (1,1)-(1,0) passes both tests and its ends share a latitude, so crossings = 1 and the result is
// True. For (1.5, 0.5) no edge passes and the result is False.
if (_lngold!=_lngtmp && ((_latold==_lattmp) || (_latsource<=(_lngsource-_lngold)*(_lattmp-_latold)/(_lngtmp-_lngold)+_latold))) { 
_crossings = (int) (_crossings+1);
 };
 };
_latold = _lattmp;
_lngold = _lngtmp;
 }
;
return _crossings%2!=0;
}
/**
 * Stores the sender for Common.Sender and returns SubNotFound, so this class adds no dispatch of
 * its own.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty subs named after the events this class waits on with WaitFor: complete,
 * jhrpage_permissionresult, jobdone, mapfragment1_ready and msgbox_result.
 */
public void  _complete(anywheresoftware.b4a.objects.collections.Map _result) throws Exception{
}
public void  _jhrpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public void  _jobdone(httpjob _job) throws Exception{
}
public void  _mapfragment1_ready() throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
}
