/*
 * Runs the driver's route screen. When the page appears, it reads the selected route from main,
 * draws stop markers and the route polyline on a Google map, fills the route labels, and sets the
 * online switch to match starter's MQTT state. Tapping a marker stores that stop's coordinates and
 * name, which are then read by the navigation buttons, the Street View page and the "already at
 * the stop" push message. Camera preview frames go to a barcode detector, and each decoded ticket
 * is checked against the open route before a database batch marks the passenger as boarded. Long
 * flows are resumable state machines that pause on Wait For and Sleep, so several runs can share
 * and change the same fields while paused.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.airbnb.lottie.LottieComposition;
import com.google.android.gms.maps.model.Marker;

import de.donmanfred.LottieAnimationViewwrapper;
import de.donmanfred.LottieCompositionFactorywrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras;

/**
 * Each instance owns one BA context, and its event handlers are public methods found by name
 * through the shared sub table.
 */
public class mapasrutas
  extends B4AClass.ImplB4AClass
  implements BA.SubDelegator
{
  /**
   * Maps sub names to methods; it is filled by reflection for the first instance and reused by
   * every later one because the field is static.
   */
  private static HashMap<String, Method> htSubs;
  
  /**
   * The BA context is created only when ba is still null, so a repeated call skips that step but
   * still reruns the globals and resets every field to its default.
   */
  private void innerInitialize(BA _ba)
    throws Exception
  {
    if (ba == null)
    {
      ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.mapasrutas");
      if (htSubs == null)
      {
        ba.loadHtSubs(getClass());
        htSubs = ba.htSubs;
      }
    }
    // Both branches run _class_globals: shell mode calls it by reflection, and normal mode raises
    // it as the class_globals event through the sub table.
    if (BA.isShellModeRuntimeCheck(ba)) {
      getClass().getMethod("_class_globals", mapasrutas.class).invoke(this, new Object[] { null });
    } else {
      ba.raiseEvent2(null, true, "class_globals", false);
    }
  }
  
  /**
   * Stores the sender so handlers can read it, and always answers SubNotFound, so no sub is ever
   * dispatched directly from here.
   */
  @Override
  public Object callSub(String sub, Object sender, Object[] args)
    throws Exception
  {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
  }
  
  public Common __c = null;
  public B4XViewWrapper _root = null;
  public B4XViewWrapper.XUI _xui = null;
  public MapFragmentWrapper.GoogleMapWrapper _gmap = null;
  public GoogleMapsExtras _gextra = null;
  public PanelWrapper _pnlmap = null;
  /**
   * Set only from the boolean that InitializeMap returns; when false, JHRPage_Created skips the
   * map style and the info-window listener.
   */
  public boolean _mapready = false;
  public MapFragmentWrapper _mapfragment1 = null;
  public RuntimePermissions _rp = null;
  public LottieAnimationViewwrapper _lottieescanear = null;
  public LottieCompositionFactorywrapper _factory2 = null;
  public LottieCompositionFactorywrapper _factory3 = null;
  public LottieAnimationViewwrapper _lottieanimationfinalizado = null;
  /**
   * Built by _createdetector when the page is created, and asked to detect barcodes on every
   * preview frame that passes the time gate.
   */
  public JavaObject _detector = null;
  public cameraexclass _camex = null;
  /**
   * Holds the time the last frame was handed to the detector; together with the next field it
   * limits detection to one frame per gap.
   */
  public long _lastpreview = 0L;
  public int _intervalbetweenpreviewsms = 0;
  /**
   * True while Pasajero_Correcto waits for the database reply; _camera1_preview drops every frame
   * meanwhile, so the same ticket cannot start a second boarding request.
   */
  public boolean _embarcando = false;
  /**
   * Overwritten for every stop drawn in JHRPage_Appear, so after the loop these three hold the
   * last stop in the list.
   */
  public String _latpunto = "";
  public String _lngpunto = "";
  public String _nombrepuntos = "";
  /**
   * Counts camera-change events; each CameraChange run keeps a snapshot of it to learn whether
   * newer events arrived during its pause.
   */
  public int _camerachangedindex = 0;
  public anywheresoftware.b4a.objects.WebViewWrapper _webstreetview = null;
  public anywheresoftware.b4a.objects.collections.List _puntoscoordenadas = null;
  /**
   * LatLng points of the route, emptied and rebuilt from the route JSON on every appear, then
   * handed to the polyline.
   */
  public anywheresoftware.b4a.objects.collections.List _rutas = null;
  /**
   * Polyline drawn on the last appear, removed again before a new one is added.
   */
  public anywheresoftware.b4a.objects.MapFragmentWrapper.PolylineWrapper _mypolyline = null;
  /**
   * Holds either the marker added last in JHRPage_Appear or the marker from the last info-window
   * click event, whichever ran more recently.
   */
  public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _m = null;
  public LabelWrapper _lblnombreruta = null;
  public PanelWrapper _pnlbotonbasemapa = null;
  public LabelWrapper _lbldireccioninicialmarker = null;
  public LabelWrapper _lblfinaldireccionmarker = null;
  /**
   * Coordinates of the tapped marker as text. They stay empty until a marker is clicked, and the
   * navigation buttons rely on that to detect that no stop is chosen. They are also pasted as bare
   * text into the Street View script and the navigation URIs.
   */
  public String _latitud = "";
  public String _longitud = "";
  public PanelWrapper _pnltrazorutatop = null;
  public LabelWrapper _lbldireccioninicialruta = null;
  public LabelWrapper _lbldireccionfinalruta = null;
  public LabelWrapper _lbltiemporuta = null;
  public LabelWrapper _lbldistanciaruta = null;
  /**
   * Title of the tapped marker; it is appended to the body of the "already at the stop" push
   * message.
   */
  public String _nombreparada = "";
  public PanelWrapper _pnlpincho = null;
  public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marcapincho = null;
  public LabelWrapper _lblonline = null;
  public PanelWrapper _pnlyaestoyenparada = null;
  public PanelWrapper _pnlpreview = null;
  public PanelWrapper _pnlefectoscamqr = null;
  public LabelWrapper _lbltelefonoqr = null;
  public LabelWrapper _lblcedulaqr = null;
  public LabelWrapper _lblparadaqr = null;
  public LabelWrapper _lblnombrepasajeroqr = null;
  public PanelWrapper _pnlescaneartiket = null;
  public LabelWrapper _lblflashqr = null;
  public LabelWrapper _lblnombrerutaqr = null;
  public LabelWrapper _lblfechaqr = null;
  public LabelWrapper _lblhoraqr = null;
  public PanelWrapper _pnlfinalizado = null;
  /**
   * Destination coordinates as text from the route JSON; they centre the camera on appear and are
   * the far point of the 800 m finishing check.
   */
  public String _latfinal = "";
  public String _lngfinal = "";
  /**
   * Route record copied from main on appear; its date and time are compared with scanned tickets
   * and also sent in the finish command and the message topic.
   */
  public principalpage._cargarutas _datos = null;
  public LabelWrapper _lblnombredeparada = null;
  public LabelWrapper _lbldirparada = null;
  public PanelWrapper _pnlmarcador = null;
  public LabelWrapper _lblprecio = null;
  public PanelWrapper _pnlbotongooglemaps = null;
  public PanelWrapper _pnlbotonwaze = null;
  public LabelWrapper _lblmodonoche = null;
  public PanelWrapper _pnlmodonoche = null;
  /**
   * Online switch; JHRPage_Appear sets it to match starter._statemqtt, and changes to it run
   * JHRSwitchEnLinea_ValueChanged.
   */
  public jhrswitch _jhrswitchenlinea = null;
  public PanelWrapper _pnlonline = null;
  public main _main = null;
  public firebasemessaging _firebasemessaging = null;
  public jhrviewsutils _jhrviewsutils = null;
  public starter _starter = null;
  public jhrcollections _jhrcollections = null;
  public jhrpages _jhrpages = null;
  public httputils2service _httputils2service = null;
  
  /**
   * Plain record for one map point with a pass counter; Initialize marks it initialized and zeroes
   * both coordinates and iPassed.
   */
  public static class _mapspointitem
  {
    public boolean IsInitialized;
    public double dLatitude;
    public double dLongitude;
    public int iPassed;
    
    public void Initialize()
    {
      IsInitialized = true;
      dLatitude = 0.0D;
      dLongitude = 0.0D;
      iPassed = 0;
    }
    
    @Override
    public String toString()
    {
      // Renders the fields through the BA runtime's generic type printer.
      return BA.TypeToString(this, false);
    }
  }
  
  /**
   * Callback for each camera preview frame, carrying its raw bytes. A frame is read only when more
   * than _intervalbetweenpreviewsms ms have passed since _lastpreview. For example, with a 100 ms
   * gap and _lastpreview at 5000, a frame at 5100 is skipped and one at 5101 is read. The method
   * always returns an empty string.
   */
  public String _camera1_preview(byte[] _data)
    throws Exception
  {
    // no frame is read while a boarding request is in flight
    if (!_embarcando && DateTime.getNow() > _lastpreview + _intervalbetweenpreviewsms)
    {
      JavaObject _builder = new JavaObject();
      JavaObject _jo = new JavaObject();
      
      // ByteBuffer.wrap shares the frame's array instead of copying it, and the Frame builder
      // takes image data as a buffer.
      JavaObject _buffer = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), 
        _jo.InitializeStatic("java.nio.ByteBuffer").RunMethod("wrap", new Object[] { _data }));
      _builder.InitializeNewInstance("com/google/android/gms/vision/Frame.Builder".replace("/", "."), 
        (Object[])Common.Null);
      // Width and height come from the camera's current preview size, so the buffer is described
      // with the dimensions it was captured at.
      cameraexclass._camerasize cs = _camex._getpreviewsize();
      // 842094169 is the YV12 image format
      _builder.RunMethod("setImageData", 
        new Object[] { _buffer.getObject(), cs.Width, cs.Height, 842094169 });
      JavaObject _frame = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), 
        _builder.RunMethod("build", (Object[])Common.Null));
      JavaObject _barcodes = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), 
        _detector.RunMethod("detect", new Object[] { _frame.getObject() }));
      
      // The timestamp is taken after detect returns, so the gap counts from the end of the
      // previous detection, not from its start.
      _lastpreview = DateTime.getNow();
      // Only the first barcode in the result, at index 0, is used; any others found in the same
      // frame are ignored.
      if ((int)BA.ObjectToNumber(_barcodes.RunMethod("size", (Object[])Common.Null)) > 0)
      {
        JavaObject _b = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), 
          _barcodes.RunMethod("valueAt", new Object[] { 0 }));
        // rawValue is the decoded text, and _foundbarcode parses it as a JSON ticket.
        _foundbarcode(BA.ObjectToString(_b.GetField("rawValue")));
      }
    }
    return "";
  }
  
  /**
   * Builds a complete HTML page that loads the maps JavaScript API with main._api_key and opens a
   * Street View panorama at _latitud and _longitud, then loads it into the web view. The
   * coordinates are joined in as plain text, so they must be numeric strings, which
   * _gmap_markerclick supplies. Any exception is logged and not rethrown.
   */
  public String _cargahtml_streetview()
    throws Exception
  {
    try
    {
      String _htmlcodigo = "<!DOCTYPE html><html>";
      _htmlcodigo = _htmlcodigo + " <head>";
      _htmlcodigo = _htmlcodigo + "<title>Street View Containers</title>";
      _htmlcodigo = _htmlcodigo + 
        "<script src=\"https://polyfill.io/v3/polyfill.min.js?features=default\"></script>";
      _htmlcodigo = _htmlcodigo + "<script";
      // The script URL names initialize as its callback, which is the function defined further
      // down that creates the panorama.
      _htmlcodigo = _htmlcodigo + 
        " src=\"https://maps.googleapis.com/maps/api/js?key=" + 
        main._api_key + 
        "&callback&callback=initialize&libraries=&v=weekly\" defer></script>";
      _htmlcodigo = _htmlcodigo + "<style type=\"text/css\">";
      _htmlcodigo = _htmlcodigo + "html,";
      _htmlcodigo = _htmlcodigo + "body {";
      _htmlcodigo = _htmlcodigo + "height: 100%;";
      _htmlcodigo = _htmlcodigo + "margin: 0;";
      _htmlcodigo = _htmlcodigo + "padding: 0;";
      _htmlcodigo = _htmlcodigo + "}";
      _htmlcodigo = _htmlcodigo + "#street-view {";
      _htmlcodigo = _htmlcodigo + "height: 100%;";
      _htmlcodigo = _htmlcodigo + "}";
      _htmlcodigo = _htmlcodigo + "</style>";
      _htmlcodigo = _htmlcodigo + "<script>";
      _htmlcodigo = _htmlcodigo + "let panorama;";
      _htmlcodigo = _htmlcodigo + "function initialize() {";
      _htmlcodigo = _htmlcodigo + "panorama = new google.maps.StreetViewPanorama(";
      _htmlcodigo = _htmlcodigo + "document.getElementById(\"street-view\"),{";
      _htmlcodigo = _htmlcodigo + 
        "position: {lat: " + _latitud + ", lng: " + _longitud + "},";
      _htmlcodigo = _htmlcodigo + 
        "pov: { heading: 165, pitch: 0 },zoom: 1,";
      _htmlcodigo = _htmlcodigo + "});";
      _htmlcodigo = _htmlcodigo + "}";
      _htmlcodigo = _htmlcodigo + "</script>";
      _htmlcodigo = _htmlcodigo + "</head>";
      _htmlcodigo = _htmlcodigo + "<body>";
      _htmlcodigo = _htmlcodigo + "<div id=\"street-view\"></div>";
      _htmlcodigo = _htmlcodigo + "</body>";
      _htmlcodigo = _htmlcodigo + "</html>";
      
      _webstreetview.LoadHtml(_htmlcodigo);
      Common.LogImpl("28519717", _htmlcodigo, 0);
    }
    catch (Exception e)
    {
      // A failure while building or loading the page leaves the web view as it was, and only the
      // exception text is logged.
      ba.setLastException(e);
      Common.LogImpl("28519719", BA.ObjectToString(Common.LastException(ba)), 0);
    }
    return "";
  }
  
  /**
   * Resets every field to a fresh wrapper or a default value and runs from innerInitialize before
   * any page event. View wrappers created here are placeholders until the layout is loaded in
   * JHRPage_Created.
   */
  public String _class_globals()
    throws Exception
  {
    _root = new B4XViewWrapper();
    _xui = new B4XViewWrapper.XUI();
    _gmap = new MapFragmentWrapper.GoogleMapWrapper();
    _gextra = new GoogleMapsExtras();
    _pnlmap = new PanelWrapper();
    _mapready = false;
    _mapfragment1 = new MapFragmentWrapper();
    _rp = new RuntimePermissions();
    _lottieescanear = new LottieAnimationViewwrapper();
    _factory2 = new LottieCompositionFactorywrapper();
    _factory3 = new LottieCompositionFactorywrapper();
    _lottieanimationfinalizado = new LottieAnimationViewwrapper();
    _rp = new RuntimePermissions();
    _detector = new JavaObject();
    _camex = new cameraexclass();
    _lastpreview = 0L;
    // A 100 ms minimum gap lets at most about ten frames per second reach the detector.
    _intervalbetweenpreviewsms = 100;
    _embarcando = false;
    _latpunto = "";
    _lngpunto = "";
    _nombrepuntos = "";
    _camerachangedindex = 0;
    _webstreetview = new anywheresoftware.b4a.objects.WebViewWrapper();
    _puntoscoordenadas = new anywheresoftware.b4a.objects.collections.List();
    _rutas = new anywheresoftware.b4a.objects.collections.List();
    _mypolyline = new anywheresoftware.b4a.objects.MapFragmentWrapper.PolylineWrapper();
    _m = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
    _nombrepuntos = "";
    _lblnombreruta = new LabelWrapper();
    _pnlbotonbasemapa = new PanelWrapper();
    _lbldireccioninicialmarker = new LabelWrapper();
    _lblfinaldireccionmarker = new LabelWrapper();
    _latitud = "";
    _longitud = "";
    _pnltrazorutatop = new PanelWrapper();
    _lbldireccioninicialruta = new LabelWrapper();
    _lbldireccionfinalruta = new LabelWrapper();
    _lbltiemporuta = new LabelWrapper();
    _lbldistanciaruta = new LabelWrapper();
    _nombreparada = "";
    _pnlpincho = new PanelWrapper();
    _marcapincho = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
    _lblonline = new LabelWrapper();
    _pnlyaestoyenparada = new PanelWrapper();
    _pnlpreview = new PanelWrapper();
    _pnlefectoscamqr = new PanelWrapper();
    _lbltelefonoqr = new LabelWrapper();
    _lblcedulaqr = new LabelWrapper();
    _lblparadaqr = new LabelWrapper();
    _lblnombrepasajeroqr = new LabelWrapper();
    _pnlescaneartiket = new PanelWrapper();
    _lblflashqr = new LabelWrapper();
    _lblnombrerutaqr = new LabelWrapper();
    _lblfechaqr = new LabelWrapper();
    _lblhoraqr = new LabelWrapper();
    _pnlfinalizado = new PanelWrapper();
    _latfinal = "";
    _lngfinal = "";
    _datos = new principalpage._cargarutas();
    _lblnombredeparada = new LabelWrapper();
    _lbldirparada = new LabelWrapper();
    _pnlmarcador = new PanelWrapper();
    _lblprecio = new LabelWrapper();
    _pnlbotongooglemaps = new PanelWrapper();
    _pnlbotonwaze = new PanelWrapper();
    _lblmodonoche = new LabelWrapper();
    _pnlmodonoche = new PanelWrapper();
    _jhrswitchenlinea = new jhrswitch();
    _pnlonline = new PanelWrapper();
    return "";
  }
  
  /**
   * Builds one named command for the remote database request manager. The parameter array is
   * stored as given, not copied.
   */
  public main._dbcommand _createcommand(String _name, Object[] _parameters)
    throws Exception
  {
    main._dbcommand _command = new main._dbcommand();
    _command.Initialize();
    _command.Name = _name;
    // With null parameters, Parameters keeps whatever Initialize set.
    if (_parameters != null) {
      _command.Parameters = _parameters;
    }
    return _command;
  }
  
  /**
   * Builds a barcode detector limited to the format names in the list. Each name is read as a
   * static int field of the vision Barcode class and ORed into one bitmask, so the names must
   * match those fields exactly. Repeating a name changes nothing, because ORing the same bits
   * twice gives the same mask. The new detector replaces _detector.
   */
  public String _createdetector(anywheresoftware.b4a.objects.collections.List _formats)
    throws Exception
  {
    JavaObject _context = new JavaObject();
    _context.InitializeContext(ba);
    
    JavaObject _builder = new JavaObject();
    _builder.InitializeNewInstance(
      "com/google/android/gms/vision/barcode/BarcodeDetector.Builder".replace("/", "."), 
      new Object[] { _context.getObject() });
    String _classname = "com/google/android/gms/vision/barcode/Barcode".replace("/", ".");
    JavaObject _barcode = new JavaObject();
    _barcode.InitializeStatic(_classname);
    int _bitmask = 0;
    // The loop runs from 0 to size - 1; an empty list leaves the mask at 0.
    for (int i = 0; i <= _formats.getSize() - 1; i++)
    {
      String _format = BA.ObjectToString(_formats.Get(i));
      int _f = (int)BA.ObjectToNumber(_barcode.GetField(_format));
      _bitmask = Bit.Or(_bitmask, _f);
    }
    _builder.RunMethod("setBarcodeFormats", new Object[] { _bitmask });
    
    _detector = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), 
      _builder.RunMethod("build", (Object[])Common.Null));
    // A detector that reports itself not operational is still kept in _detector; the only effect
    // is a log entry.
    if (!BA.ObjectToBoolean(_detector.RunMethod("isOperational", (Object[])Common.Null))) {
      Common.LogImpl("29502736", "Failed to create detector", 0);
    }
    return "";
  }
  
  /**
   * Each call creates a new request manager bound to this instance and main._rdclink; the callers
   * then wait here for the jobdone event of the job it returns.
   */
  public dbrequestmanager _createrequest()
    throws Exception
  {
    dbrequestmanager _req = new dbrequestmanager();
    _req._initialize(ba, this, main._rdclink);
    return _req;
  }
  
  /**
   * Treats a scanned code as a JSON ticket. It fills the ticket labels, then checks route name,
   * date and time in that order. The first mismatch shows a dialog, hides the camera views,
   * releases the camera and returns. Only a ticket that matches all three reaches
   * _pasajero_correcto.
   */
  public String _foundbarcode(String _code)
    throws Exception
  {
    Common.LogImpl("29306113", _code, 0);

    JSONParser _jparser = new JSONParser();
    _jparser.Initialize(_code);
    Map _root = new Map();
    try
    {
      _root = _jparser.NextObject();
    }
    catch (Exception e)
    {
      // a code that is no ticket is passed over and the camera keeps scanning
      ba.setLastException(e);
      Common.LogImpl("29306114", BA.ObjectToString(Common.LastException(ba)), 0);
      return "";
    }
    String _paraden = BA.ObjectToString(_root.Get("Parada"));
    String _tel = BA.ObjectToString(_root.Get("Telefono"));
    String _hora = BA.ObjectToString(_root.Get("Hora_Ruta"));
    String _nombreruta = BA.ObjectToString(_root.Get("NombreRuta"));
    String _pasajero = BA.ObjectToString(_root.Get("Pasajero"));
    String _fecha = BA.ObjectToString(_root.Get("Fecha_Ruta"));
    String _cedula = BA.ObjectToString(_root.Get("Cedula"));
    // The cedula is written to main before any check, so even a rejected ticket replaces
    // main._cedulacliente.
    main._cedulacliente = _cedula;
    
    _lblnombrepasajeroqr.setText(BA.ObjectToCharSequence(_pasajero));
    _lblparadaqr.setText(BA.ObjectToCharSequence(_paraden));
    _lbltelefonoqr.setText(BA.ObjectToCharSequence(_tel));
    _lblcedulaqr.setText(BA.ObjectToCharSequence("CC: " + _cedula));
    _lblhoraqr.setText(BA.ObjectToCharSequence(_hora));
    _lblfechaqr.setText(BA.ObjectToCharSequence(_fecha));
    _lblnombrerutaqr.setText(BA.ObjectToCharSequence(_nombreruta));
    // The comparison runs through label texts: the route name shown on the map page, set on
    // appear, against the ticket's NombreRuta. It is exact and case-sensitive.
    if (!_lblnombreruta.getText().equals(_lblnombrerutaqr.getText()))
    {
      B4XViewWrapper.XUI.MsgboxAsync(ba, BA.ObjectToCharSequence("Este pasajero no pertenece ha la ruta " + 
        _lblnombreruta.getText()), 
        BA.ObjectToCharSequence("¡RUTA EQUIVOCADA!"));
      
      _pnlefectoscamqr.setVisible(false);
      _pnlpreview.setVisible(false);
      _stopcamera();
      
      return "";
    }
    // Date and time are compared as exact strings with the route record, so any difference in
    // format counts as a mismatch, just like a different value.
    if (!_datos.Fecha_Ruta.equals(_lblfechaqr.getText()))
    {
      B4XViewWrapper.XUI.MsgboxAsync(ba, 
        BA.ObjectToCharSequence("Fecha equivocada, el usuario pertenece a la fecha " + 
          _lblfechaqr.getText()), 
        BA.ObjectToCharSequence("¡FECHA EQUIVOCADA!"));
      
      _pnlefectoscamqr.setVisible(false);
      _pnlpreview.setVisible(false);
      _stopcamera();
      
      return "";
    }
    if (!_datos.Hora_Ruta.equals(_lblhoraqr.getText()))
    {
      B4XViewWrapper.XUI.MsgboxAsync(ba, 
        BA.ObjectToCharSequence("Hora equivocada, el usuario pertenece a la hora " + 
          _lblhoraqr.getText()), 
        BA.ObjectToCharSequence("¡HORA EQUIVOCADA!"));
      
      _pnlefectoscamqr.setVisible(false);
      _pnlpreview.setVisible(false);
      _stopcamera();
      
      return "";
    }
    // Only reached after all three checks pass; the boarding request then runs asynchronously, and
    // this method returns before it finishes.
    _pasajero_correcto(_cedula, _fecha, _hora);
    
    return "";
  }
  
  /**
   * Downloads a static Street View image of the given size at the given location, then waits for
   * jobdone. State 0 starts the download, state 5 takes the finished job, states 1 and 3 branch on
   * success to the same end, and state 4 releases the job.
   */
  public static class ResumableSub_getStreetViewPicture extends BA.ResumableSub
  {
    public ResumableSub_getStreetViewPicture(mapasrutas parent, int _width, int _height, float _lat, float _lon)
    {
      this.parent = parent;
      this._width = _width;
      this._height = _height;
      this._lat = _lat;
      this._lon = _lon;
    }
    
    mapasrutas parent;
    int _width;
    int _height;
    float _lat;
    float _lon;
    httpjob _j = null;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          Common.LogImpl("29830401", "https://maps.googleapis.com/maps/api/streetview?size=" + BA.NumberToString(_width) + "x" + BA.NumberToString(_height) + "&location=" + BA.NumberToString(_lat) + "," + BA.NumberToString(_lon) + "&key=" + main._api_key, 0);
          _j = new httpjob();
          _j._initialize(ba, "", parent);
          // Size is written as WIDTHxHEIGHT, for example 600 and 400 give 600x400, and location as
          // lat,lon from the float values turned to text.
          _j._download("https://maps.googleapis.com/maps/api/streetview?size=" + BA.NumberToString(_width) + "x" + BA.NumberToString(_height) + "&location=" + BA.NumberToString(_lat) + "," + BA.NumberToString(_lon) + "&key=" + main._api_key);
          // Wait For suspends this object; when the jobdone event for this job arrives, state 5
          // resumes with the finished job in result[0].
          Common.WaitFor("jobdone", ba, this, _j);
          state = 5;
          return;
        case 1: 
          state = 4;
          if (_j._success) {
            state = 3;
          }
          break;
        case 3: 
          state = 4;
          break;
        case 4: 
          state = -1;
          // The job is released whether or not the download succeeded.
          _j._release();
          break;
        case 5: 
          state = 1;
          _j = (httpjob)result[0];
          break;
        default: 
          break;
        }
      }
    }
  }
  
  /**
   * Returns at the first wait, before the download has finished.
   */
  public void _getstreetviewpicture(int _width, int _height, float _lat, float _lon)
    throws Exception
  {
    new ResumableSub_getStreetViewPicture(this, _width, _height, _lat, _lon).resume(ba, null);
  }
  
  /**
   * Moves the route panel and buttons out of the way while the map camera moves, then brings them
   * back about 1.1 s later: 600 ms plus 500 ms. Every camera event starts its own run, so several
   * runs can be paused at once. Each run still restores the layout when it ends.
   */
  public static class ResumableSub_gmap_CameraChange extends BA.ResumableSub
  {
    public ResumableSub_gmap_CameraChange(mapasrutas parent, MapFragmentWrapper.CameraPositionWrapper _position)
    {
      this.parent = parent;
      this._position = _position;
    }
    
    mapasrutas parent;
    MapFragmentWrapper.CameraPositionWrapper _position;
    int _myindex = 0;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        try
        {
          for (;;)
          {
            switch (state)
            {
            case -1: 
              return;
            case 0: 
              state = 1;
              break;
            case 1: 
              // catchState 9 sends any exception raised in the body to state 9, which logs it and
              // ends the run instead of passing it on.
              state = 10;
              catchState = 9;
              state = 3;
              break;
            case 3: 
              state = 4;
              catchState = 9;
              // Three quick events leave the counter at 3 with snapshots 1, 2 and 3. After its 600
              // ms pause, only the run holding 3 finds a match; it resets the counter to 0 and
              // logs.
              parent._camerachangedindex++;
              _myindex = parent._camerachangedindex;
              // Slide the route panel and buttons away while the camera moves
              parent._pnltrazorutatop.SetLayoutAnimated(300, 0, parent._pnlmap.getHeight(), parent._pnltrazorutatop.getWidth(), parent._pnltrazorutatop.getHeight());
              // The Google Maps and Waze buttons slide down to the base-map button's top, and the
              // Google Maps button also fades out.
              parent._pnlbotongooglemaps.SetLayoutAnimated(200, parent._pnlbotongooglemaps.getLeft(), parent._pnlbotonbasemapa.getTop(), parent._pnlbotongooglemaps.getWidth(), parent._pnlbotongooglemaps.getHeight());
              parent._pnlbotongooglemaps.SetVisibleAnimated(200, false);
              parent._pnlbotonwaze.SetLayoutAnimated(200, parent._pnlbotonwaze.getLeft(), parent._pnlbotonbasemapa.getTop(), parent._pnlbotonwaze.getWidth(), parent._pnlbotonwaze.getHeight());
              parent._pnlfinalizado.SetVisibleAnimated(200, false);
              // Control returns here; state 11 resumes after 600 ms and moves on to the snapshot
              // check.
              Common.Sleep(ba, this, 600);
              state = 11;
              return;
            case 4: 
              state = 7;
              if (_myindex == parent._camerachangedindex) {
                state = 6;
              }
              break;
            case 6: 
              state = 7;
              parent._camerachangedindex = 0;
              Common.LogImpl("28126476", "Cambio de posicion", 0);
              parent._camerachangedindex = 0;
              break;
            case 7: 
              state = 10;
              // This second pause runs whether or not the snapshot matched, so the layout restore
              // in state 12 happens in every run.
              Common.Sleep(ba, this, 500);
              state = 12;
              return;
            case 9: 
              state = 10;
              catchState = 0;
              Common.LogImpl("28126486", BA.ObjectToString(Common.LastException(ba)), 0);
              break;
            case 10: 
              state = -1;
              catchState = 0;
              break;
            case 11: 
              state = 4;
              break;
            case 12: 
              state = 10;
              // Bring the route panel and buttons back into view
              parent._pnltrazorutatop.SetLayoutAnimated(300, 0, parent._pnlmap.getHeight() - parent._pnltrazorutatop.getHeight(), parent._pnltrazorutatop.getWidth(), parent._pnltrazorutatop.getHeight());
              // The buttons are stacked upward from the base-map button with 6 dip gaps: Waze sits
              // its own height plus 6 dip above it, and Google Maps sits its height plus 6 dip
              // above Waze.
              parent._pnlbotonwaze.SetLayoutAnimated(200, parent._pnlbotonwaze.getLeft(), parent._pnlbotonbasemapa.getTop() - (parent._pnlbotonwaze.getHeight() + Common.DipToCurrent(6)), parent._pnlbotonwaze.getWidth(), parent._pnlbotonwaze.getHeight());
              parent._pnlbotongooglemaps.SetVisibleAnimated(200, true);
              parent._pnlbotongooglemaps.SetLayoutAnimated(200, parent._pnlbotongooglemaps.getLeft(), parent._pnlbotonwaze.getTop() - (parent._pnlbotongooglemaps.getHeight() + Common.DipToCurrent(6)), parent._pnlbotongooglemaps.getWidth(), parent._pnlbotongooglemaps.getHeight());
              parent._pnlfinalizado.SetVisibleAnimated(200, true);
              break;
            default: 
              break;
            }
          }
        }
        catch (Exception e)
        {
          // Outside the guarded region catchState is 0 and the exception is rethrown; inside it,
          // control jumps to the handler state and the exception is recorded for LastException.
          if (catchState == 0) {
            throw e;
          }
          state = catchState;
          ba.setLastException(e);
        }
      }
    }
  }
  
  public void _gmap_camerachange(MapFragmentWrapper.CameraPositionWrapper _position)
    throws Exception
  {
    new ResumableSub_gmap_CameraChange(this, _position).resume(ba, null);
  }
  
  /**
   * Only logs the clicked marker's position and title.
   */
  public String _gmap_infowindowclick(MapFragmentWrapper.MarkerWrapper marker)
    throws Exception
  {
    Common.LogImpl("27864321", "InfoWindow clicked: " + Common.SmartStringFormatter("", marker.getPosition().getObject()), 0);
    Common.LogImpl("27864322", marker.getTitle(), 0);
    
    return "";
  }
  
  /**
   * Makes the tapped marker the current stop. Its position is stored as text for navigation and
   * Street View, the stop panel gets its title and snippet, the Street View page is reloaded, and
   * the marker panel is shown.
   */
  public boolean _gmap_markerclick(MapFragmentWrapper.MarkerWrapper marker)
    throws Exception
  {
    Common.LogImpl("28060932", BA.NumberToString(marker.getPosition().getLatitude()) + ", " + 
      BA.NumberToString(marker.getPosition().getLongitude()), 0);
    _latitud = BA.NumberToString(marker.getPosition().getLatitude());
    _longitud = BA.NumberToString(marker.getPosition().getLongitude());
    _nombreparada = marker.getTitle();
    _lbldirparada.setText(BA.ObjectToCharSequence(marker.getSnippet()));
    _lblnombredeparada.setText(BA.ObjectToCharSequence(marker.getTitle()));
    
    Common.LogImpl("28060938", _nombreparada, 0);
    
    _cargahtml_streetview();
    
    _mostrar_panelmarker();
    
    // Returning false does not consume the click, so the map keeps its default marker-click
    // behaviour.
    return false;
  }
  
  /**
   * Handler for the listener made with CreateEventFromUI in JHRPage_Created and _lblatras_click.
   * Args[0] is the clicked native Marker, which is wrapped into _m. Null is returned because the
   * listener's method has no result.
   */
  public Object _infowindowclick_event(String MethodName, Object[] Args)
    throws Exception
  {
    _m = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
    _m = (anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper)AbsObjectWrapper.ConvertToWrapper(
      new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper(), (Marker)Args[0]);
    return Common.Null;
  }
  
  /**
   * Must run before any other member so that ba exists; it returns this so the call can be
   * chained.
   */
  public Object _initialize(BA _ba)
    throws Exception
  {
    innerInitialize(_ba);
    
    return this;
  }
  
  /**
   * Waits for the map fragment's ready event, takes its map, then asks for fine location
   * permission. The location layer and UI settings change only when permission is granted. The
   * returned value is always whether the map is initialized, whatever the permission outcome.
   */
  public static class ResumableSub_InitializeMap extends BA.ResumableSub
  {
    public ResumableSub_InitializeMap(mapasrutas parent)
    {
      this.parent = parent;
    }
    
    mapasrutas parent;
    String _permission = "";
    boolean _result = false;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          Common.ReturnFromResumableSub(this, null);
          return;
        case 0: 
          state = 1;
          // The map is read from the fragment in state 9, only after the ready event has arrived.
          Common.WaitFor("gmap_ready", ba, this, null);
          state = 9;
          return;
        case 1: 
          state = 8;
          // Without an initialized map, the permission request is skipped and false is returned.
          if (parent._gmap.IsInitialized()) {
            state = 3;
          }
          break;
        case 3: 
          state = 4;
          // The answer arrives as the jhrpage_permissionresult event; result[0] is the permission
          // name and result[1] whether it was granted.
          parent._rp.CheckAndRequest(ba, "android.permission.ACCESS_FINE_LOCATION");
          Common.WaitFor("jhrpage_permissionresult", ba, this, null);
          state = 10;
          return;
        case 4: 
          state = 7;
          if (_result) {
            state = 6;
          }
          break;
        case 6: 
          state = 7;
          // With permission, the blue my-location layer is enabled, which _pnlbotonbasemapa_click
          // and the finish check read through getMyLocation.
          parent._gmap.setMyLocationEnabled(true);
          parent._gmap.GetUiSettings().setZoomControlsEnabled(false);
          parent._gmap.GetUiSettings().setCompassEnabled(false);
          break;
        case 7: 
          state = 8;
          break;
        case 8: 
          state = -1;
          // Completes the wrapper that JHRPage_Created waits on through its complete event.
          Common.ReturnFromResumableSub(this, parent._gmap.IsInitialized());
          return;
        case 9: 
          state = 1;
          parent._gmap = parent._mapfragment1.GetMap();
          break;
        case 10: 
          state = 4;
          _permission = (String)result[0];
          _result = (Boolean)result[1];
          break;
        default: 
          break;
        }
      }
    }
  }
  
  /**
   * Starts the sub and returns its wrapper at once; the boolean result arrives later through the
   * wrapper's complete event.
   */
  public Common.ResumableSubWrapper _initializemap()
    throws Exception
  {
    ResumableSub_InitializeMap rsub = new ResumableSub_InitializeMap(this);
    rsub.resume(ba, null);
    return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
  }
  
  /**
   * Runs each time the page appears. After a 1 s pause it reloads the route from main, clears the
   * map, and adds a marker per stop, or start and end markers when there are no stops. It then
   * formats price, distance, time and addresses, centres on the destination, redraws the polyline,
   * sets the online switch from the MQTT state, and makes sure the camera is off. The route data
   * are nested JSON strings, and every step expects the keys it reads.
   */
  public static class ResumableSub_JHRPage_Appear extends BA.ResumableSub
  {
    public ResumableSub_JHRPage_Appear(mapasrutas parent)
    {
      this.parent = parent;
    }
    
    mapasrutas parent;
    JSONParser _parser = null;
    anywheresoftware.b4a.objects.collections.Map _rootmap = null;
    anywheresoftware.b4a.objects.collections.List _puntosparadas = null;
    String _colpuntosparadas = "";
    BA.IterableList paradasGroup;
    int paradasIndex;
    int paradasLen;
    JSONParser _markerpuntos = null;
    Map _puntos = null;
    jhrformato _formatter = null;
    jhrformato._jhrformatdata _df = null;
    anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
    anywheresoftware.b4a.objects.collections.List _route = null;
    BA.IterableList routeGroup;
    int routeIndex;
    int routeLen;
    double _latcoor = 0.0D;
    double _lngcoor = 0.0D;
    String _colroute = "";
    JSONParser _coorpuntos = null;
    Map _puntoscoor = null;
    anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _ll = null;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          Common.LogImpl("27602177", "Inicializado: " + BA.ObjectToString(jhrpages._getnativeparent(ba, parent).IsInitialized()), 0);
          // Nothing is drawn until this pause ends; state 30 resumes after it.
          Common.Sleep(ba, this, 1000);
          state = 30;
          return;
        case 30: 
          state = 1;
          // The route record must be in main._valueobjetoruta before the page is shown, and its
          // price is copied back to main._precio.
          parent._datos = (principalpage._cargarutas)main._valueobjetoruta;
          main._precio = parent._datos.PrecioRuta;
          // Clear removes every marker and shape on the map, so each appear starts from an empty
          // map.
          parent._gmap.Clear();
          
          _parser = new JSONParser();
          Common.LogImpl("27602187", "Datos.Puntos_Paradas: " + parent._datos.Puntos_Paradas, 0);
          _parser.Initialize(parent._datos.Puntos_Paradas);
          _rootmap = new anywheresoftware.b4a.objects.collections.Map();
          // Puntos_Paradas is a JSON object whose PuntosParadas list holds each stop as its own
          // JSON string, which is why each item is parsed again in state 3.
          _rootmap = _parser.NextObject();
          
          _puntosparadas = new anywheresoftware.b4a.objects.collections.List();
          _puntosparadas = (anywheresoftware.b4a.objects.collections.List)AbsObjectWrapper.ConvertToWrapper(
            new anywheresoftware.b4a.objects.collections.List(), (java.util.List)_rootmap.Get("PuntosParadas"));
          break;
        case 1: 
          state = 4;
          // A for-each loop spread over states: 31 is the bounds check, 3 the body and 32 the
          // increment.
          paradasGroup = _puntosparadas;
          paradasIndex = 0;
          paradasLen = paradasGroup.getSize();
          state = 31;
          break;
        case 31: 
          state = 4;
          if (paradasIndex < paradasLen)
          {
            state = 3;
            _colpuntosparadas = BA.ObjectToString(paradasGroup.Get(paradasIndex));
          }
          break;
        case 3: 
          state = 32;
          Common.LogImpl("27602192", _colpuntosparadas, 0);
          
          _markerpuntos = new JSONParser();
          _markerpuntos.Initialize(_colpuntosparadas);
          _puntos = new Map();
          _puntos = _markerpuntos.NextObject();
          
          parent._latpunto = BA.ObjectToString(_puntos.Get("Lat"));
          parent._lngpunto = BA.ObjectToString(_puntos.Get("Lng"));
          parent._nombrepuntos = BA.ObjectToString(_puntos.Get("Nombre"));
          
          Common.LogImpl("27602199", parent._latpunto + ", " + parent._lngpunto + "-----" + parent._nombrepuntos, 0);
          
          // Each stop becomes a marker titled with its name and drawn with a 44 dip pin from the
          // assets, loaded again for every marker. Its address goes into the snippet, which
          // _gmap_markerclick later shows.
          parent._m = parent._gmap.AddMarker3(BA.ObjectToNumber(_puntos.Get("Lat")), BA.ObjectToNumber(_puntos.Get("Lng")), 
            BA.ObjectToString(_puntos.Get("Nombre")), 
            Common.LoadBitmapResize(File.getDirAssets(), "Pin.png", Common.DipToCurrent(44), Common.DipToCurrent(44), false).getObject());
          parent._m.setSnippet(BA.ObjectToString(_puntos.Get("Direccion")));
          break;
        case 32: 
          state = 31;
          paradasIndex++;
          break;
        case 4: 
          state = 7;
          // Start and end markers are added only when the stop list is empty; with any stop
          // present, the route's own start and end get no marker.
          if (_puntosparadas.getSize() == 0) {
            state = 6;
          }
          break;
        case 6: 
          state = 7;
          // Without stops, mark only the start and the destination
          parent._m = parent._gmap.AddMarker3(BA.ObjectToNumber(_rootmap.Get("LatitudInicio")), BA.ObjectToNumber(_rootmap.Get("LongitudInicio")), 
            BA.ObjectToString(_rootmap.Get("DirInicio")), 
            Common.LoadBitmapResize(File.getDirAssets(), "Pin.png", Common.DipToCurrent(44), Common.DipToCurrent(44), false).getObject());
          parent._m.setSnippet("Dirección de partida");
          
          parent._m = parent._gmap.AddMarker3(BA.ObjectToNumber(_rootmap.Get("LatitudFinal")), BA.ObjectToNumber(_rootmap.Get("LongitudFinal")), 
            BA.ObjectToString(_rootmap.Get("DirFinal")), 
            Common.LoadBitmapResize(File.getDirAssets(), "Pin.png", Common.DipToCurrent(44), Common.DipToCurrent(44), false).getObject());
          parent._m.setSnippet("Destino");
          break;
        case 7: 
          state = 8;
          _formatter = new jhrformato();
          _formatter._initialize(ba);
          _df = _formatter._getdefaultformat();
          _df.Prefix = "$";
          _df.AgrupaCharacter = ".";
          _df.MaximumFractions = 1;
          
          // PrecioRuta is parsed with Double.parseDouble, so a price that is not numeric text
          // throws and ends this run before the labels are filled.
          parent._lblprecio.setText(BA.ObjectToCharSequence(_formatter._format(Double.parseDouble(parent._datos.PrecioRuta))));
          
          parent._latfinal = BA.ObjectToString(_rootmap.Get("LatitudFinal"));
          parent._lngfinal = BA.ObjectToString(_rootmap.Get("LongitudFinal"));
          
          // Distance and time are shown as given in the JSON, followed by fixed " km" and " min"
          // suffixes.
          parent._lbldistanciaruta.setText(BA.ObjectToCharSequence(BA.ObjectToString(_rootmap.Get("Distancia")) + " km"));
          parent._lbltiemporuta.setText(BA.ObjectToCharSequence(BA.ObjectToString(_rootmap.Get("Tiempo")) + " min"));
          parent._lbldireccioninicialmarker.setText(BA.ObjectToCharSequence(_rootmap.Get("DirInicio")));
          parent._lblfinaldireccionmarker.setText(BA.ObjectToCharSequence(_rootmap.Get("DirFinal")));
          parent._lbldireccioninicialruta.setText(BA.ObjectToCharSequence(_rootmap.Get("DirInicio")));
          parent._lbldireccionfinalruta.setText(BA.ObjectToCharSequence(_rootmap.Get("DirFinal")));
          break;
        case 8: 
          state = 11;
          // Both route labels are cut at the first comma, so "A, B, C" becomes "A"; the
          // marker-panel labels keep the full text.
          if (parent._lbldireccioninicialruta.getText().contains(",")) {
            state = 10;
          }
          break;
        case 10: 
          state = 11;
          // Keep only the part of the address before the first comma
          parent._lbldireccioninicialruta.setText(BA.ObjectToCharSequence(parent._lbldireccioninicialruta.getText()
            .substring(0, parent._lbldireccioninicialruta.getText().indexOf(","))));
          break;
        case 11: 
          state = 14;
          if (parent._lbldireccionfinalruta.getText().contains(",")) {
            state = 13;
          }
          break;
        case 13: 
          state = 14;
          parent._lbldireccionfinalruta.setText(BA.ObjectToCharSequence(parent._lbldireccionfinalruta.getText()
            .substring(0, parent._lbldireccionfinalruta.getText().indexOf(","))));
          break;
        case 14: 
          state = 15;
          _cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
          // The camera centres on the destination at zoom 13, which requires LatitudFinal and
          // LongitudFinal to be numeric text.
          _cp.Initialize(Double.parseDouble(parent._latfinal), Double.parseDouble(parent._lngfinal), 13.0F);
          parent._gmap.AnimateCamera(_cp.getObject());
          
          parent._lblnombreruta.setText(BA.ObjectToCharSequence(_rootmap.Get("NombreRuta")));
          
          // Affects only the marker added last: the final stop or, with no stops, the destination
          // marker.
          parent._m.setInfoWindowShown(false);
          
          _route = new anywheresoftware.b4a.objects.collections.List();
          // CoorRuta is JSON too; its Route list holds each point as a JSON string with Lat and
          // Lng, parsed one by one in state 17.
          _route = (anywheresoftware.b4a.objects.collections.List)AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), 
            (java.util.List)((JSONParser.JSONConverter)AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), 
              parent._datos.CoorRuta)).ToMap().Get("Route"));
          
          _latcoor = 0.0D;
          _lngcoor = 0.0D;
          // Emptied first so that repeated appears build the route anew instead of appending to
          // the previous one.
          parent._rutas.Clear();
          break;
        case 15: 
          state = 18;
          routeGroup = _route;
          routeIndex = 0;
          routeLen = routeGroup.getSize();
          state = 33;
          break;
        case 33: 
          state = 18;
          if (routeIndex < routeLen)
          {
            state = 17;
            _colroute = BA.ObjectToString(routeGroup.Get(routeIndex));
          }
          break;
        case 17: 
          state = 34;
          _coorpuntos = new JSONParser();
          _coorpuntos.Initialize(_colroute);
          _puntoscoor = new Map();
          _puntoscoor = _coorpuntos.NextObject();
          _latcoor = BA.ObjectToNumber(_puntoscoor.Get("Lat"));
          _lngcoor = BA.ObjectToNumber(_puntoscoor.Get("Lng"));
          
          _ll = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
          _ll.Initialize(_latcoor, _lngcoor);
          parent._rutas.Add(_ll.getObject());
          break;
        case 34: 
          state = 33;
          routeIndex++;
          break;
        case 18: 
          state = 21;
          // A polyline from an earlier appear is removed before the new one is drawn.
          if (parent._mypolyline.IsInitialized()) {
            state = 20;
          }
          break;
        case 20: 
          state = 21;
          parent._mypolyline.Remove();
          break;
        case 21: 
          state = 24;
          // With no route points, no polyline is drawn, and _mypolyline still refers to the
          // removed line.
          if (parent._rutas.getSize() > 0) {
            state = 23;
          }
          break;
        case 23: 
          state = 24;
          parent._mypolyline = parent._gmap.AddPolyline();
          parent._mypolyline.setPoints(parent._rutas);
          parent._mypolyline.setColor(-7266737);
          parent._mypolyline.setWidth(Common.DipToCurrent(5));
          break;
        case 24: 
          state = 29;
          // The switch is set to match the MQTT state kept in starter.
          if (starter._statemqtt) {
            state = 26;
          } else {
            state = 28;
          }
          break;
        case 26: 
          state = 29;
          parent._jhrswitchenlinea._setvalue(true);
          break;
        case 28: 
          state = 29;
          parent._jhrswitchenlinea._setvalue(false);
          break;
        case 29: 
          state = -1;
          // The scanner views are hidden and the camera released, so the page never comes back
          // with a running preview.
          parent._pnlefectoscamqr.setVisible(false);
          parent._pnlescaneartiket.setVisible(false);
          parent._stopcamera();
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _jhrpage_appear()
    throws Exception
  {
    new ResumableSub_JHRPage_Appear(this).resume(ba, null);
  }
  
  /**
   * Handles a close request by dismissing the topmost overlay first: the marker panel, then the
   * ticket-scan panel, then the camera effects panel. Each branch closes only the first visible
   * one and returns at once. Only when none is visible does it go to PrincipalPag. The result is
   * false on every path.
   */
  public static class ResumableSub_JHRPage_CloseRequest extends BA.ResumableSub
  {
    public ResumableSub_JHRPage_CloseRequest(mapasrutas parent)
    {
      this.parent = parent;
    }
    
    mapasrutas parent;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          Common.ReturnFromResumableSub(this, null);
          return;
        case 0: 
          state = 1;
          break;
        case 1: 
          state = 4;
          if (parent._pnlmarcador.getVisible()) {
            state = 3;
          }
          break;
        case 3: 
          state = 4;
          parent._pnlmarcador.SetVisibleAnimated(200, false);
          Common.ReturnFromResumableSub(this, false);
          return;
        case 4: 
          state = 7;
          if (parent._pnlescaneartiket.getVisible()) {
            state = 6;
          }
          break;
        case 6: 
          state = 7;
          parent._pnlescaneartiket.SetVisibleAnimated(200, false);
          // Hiding the scan panel alone would leave the camera open; _lblsalircamara_click also
          // releases it.
          parent._lblsalircamara_click();
          Common.ReturnFromResumableSub(this, false);
          return;
        case 7: 
          state = 10;
          if (parent._pnlefectoscamqr.getVisible()) {
            state = 9;
          }
          break;
        case 9: 
          state = 10;
          parent._lblsalircamara_click();
          Common.ReturnFromResumableSub(this, false);
          return;
        case 10: 
          state = -1;
          // Navigates through jhrpages to the page registered as PrincipalPag.
          jhrpages._showpageandremovepreviouspages(ba, "PrincipalPag");
          Common.ReturnFromResumableSub(this, false);
          return;
        default: 
          break;
        }
      }
    }
  }
  
  public Common.ResumableSubWrapper _jhrpage_closerequest()
    throws Exception
  {
    ResumableSub_JHRPage_CloseRequest rsub = new ResumableSub_JHRPage_CloseRequest(this);
    rsub.resume(ba, null);
    return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
  }
  
  /**
   * Runs when the page's root view is created. It loads the layout, prepares the lists and the
   * barcode detector, waits for the map, then styles it and hooks info-window clicks. It then
   * loads two Lottie animations one after the other. Each animation is parsed asynchronously by
   * its factory, and the run waits for the matching onresult event before going on.
   */
  public static class ResumableSub_JHRPage_Created extends BA.ResumableSub
  {
    public ResumableSub_JHRPage_Created(mapasrutas parent, B4XViewWrapper root)
    {
      this.parent = parent;
      this.root = root;
    }
    
    mapasrutas parent;
    B4XViewWrapper root;
    boolean _success = false;
    JavaObject _jo = null;
    JavaObject _style = null;
    Object _event = null;
    String _json2 = "";
    String _json3 = "";
    Object _result = null;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          parent._root = root;
          Common.LogImpl("27471106", "Aquí", 0);
          // Loading the layout comes first because it binds the views every later step uses,
          // including the map fragment that InitializeMap waits on.
          parent._root.LoadLayout("MapaRutaCreada", ba);
          
          parent._puntoscoordenadas.Initialize();
          parent._rutas.Initialize();
          // The detector reads Code 128, Code 93 and QR codes; the names must match static fields
          // of the vision Barcode class.
          parent._createdetector(Common.ArrayToList(new Object[] { "CODE_128", "CODE_93", "QR_CODE" }));
          
          // Waits for the complete event of InitializeMap's wrapper; result[0] is the boolean it
          // returned.
          Common.WaitFor("complete", ba, this, parent._initializemap());
          state = 17;
          return;
        case 17: 
          state = 1;
          _success = (Boolean)result[0];
          parent._mapready = _success;
          break;
        case 1: 
          state = 4;
          if (parent._mapready) {
            state = 3;
          }
          break;
        case 3: 
          state = 4;
          Common.LogImpl("27471130", "mapa Listo", 0);
          
          _jo = new JavaObject();
          // The native map is wrapped in a JavaObject so that setMapStyle and
          // setOnInfoWindowClickListener can be called on it directly.
          _jo = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent._gmap.getObject());
          
          _style = new JavaObject();
          _style.InitializeNewInstance("com.google.android.gms.maps.model.MapStyleOptions", new Object[] { File.ReadString(File.getDirAssets(), "styleDia.txt") });
          
          // setMapStyle returns whether the style was applied, and that value is only logged.
          Common.LogImpl("27471137", BA.ObjectToString(_jo.RunMethod("setMapStyle", new Object[] { _style.getObject() })), 0);
          
          // CreateEventFromUI makes a listener proxy that raises InfoWindowClick on the UI thread,
          // handled by _infowindowclick_event.
          _event = _jo.CreateEventFromUI(ba, "com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener", "InfoWindowClick", Common.Null);
          _jo.RunMethod("setOnInfoWindowClickListener", new Object[] { _event });
          break;
        case 4: 
          state = 5;
          _json2 = "";
          _json3 = "";
          _json2 = File.ReadString(File.getDirAssets(), "Escanear.json");
          parent._factory2.Initialize(ba, "Lotti2");
          // The second argument is the cache key the factory stores the parsed composition under.
          parent._factory2.fromJsonString(_json2, "1122");
          Common.WaitFor("lotti2_onresult", ba, this, null);
          state = 18;
          return;
        case 18: 
          state = 5;
          // result[0] tells whether parsing worked; on success result[1] is the composition,
          // otherwise it is logged as the error. _success is reused, so each check sees only its
          // own load.
          _success = (Boolean)result[0];
          _result = result[1];
          break;
        case 5: 
          state = 10;
          if (_success) {
            state = 7;
          } else {
            state = 9;
          }
          break;
        case 7: 
          state = 10;
          parent._lottieescanear.setComposition((LottieComposition)_result);
          // The animation plays and repeats 25500 times.
          parent._lottieescanear.setRepeatCount(25500);
          parent._lottieescanear.playAnimation();
          break;
        case 9: 
          state = 10;
          Common.LogImpl("27471155", "FALSE -> log error", 0);
          Common.LogImpl("27471156", BA.ObjectToString(_result), 0);
          break;
        case 10: 
          state = 11;
          _json3 = File.ReadString(File.getDirAssets(), "FinalizarRuta.json");
          parent._factory3.Initialize(ba, "Lotti3");
          parent._factory3.fromJsonString(_json3, "1122json3");
          Common.WaitFor("lotti3_onresult", ba, this, null);
          state = 19;
          return;
        case 19: 
          state = 11;
          _success = (Boolean)result[0];
          _result = result[1];
          break;
        case 11: 
          state = 16;
          if (_success) {
            state = 13;
          } else {
            state = 15;
          }
          break;
        case 13: 
          state = 16;
          parent._lottieanimationfinalizado.setComposition((LottieComposition)_result);
          parent._lottieanimationfinalizado.setRepeatCount(25500);
          parent._lottieanimationfinalizado.playAnimation();
          break;
        case 15: 
          state = 16;
          Common.LogImpl("27471167", "FALSE -> log error", 0);
          Common.LogImpl("27471168", BA.ObjectToString(_result), 0);
          break;
        case 16: 
          state = -1;
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _jhrpage_created(B4XViewWrapper root)
    throws Exception
  {
    new ResumableSub_JHRPage_Created(this, root).resume(ba, null);
  }
  
  /**
   * When the page leaves view, the marker panel is hidden and the camera released.
   */
  public String _jhrpage_disappear()
    throws Exception
  {
    _lblsalirmarker_click();
    _stopcamera();
    return "";
  }
  
  // Event stubs awaited through Wait For
  public void _jhrpage_permissionresult(String Permission, boolean Result)
    throws Exception
  {}
  
  public void _camera1_ready(boolean Success)
    throws Exception
  {}
  
  public void _complete(boolean Success)
    throws Exception
  {}
  
  public void _gmap_ready()
    throws Exception
  {}
  
  public void _jobdone(httpjob Job)
    throws Exception
  {}
  
  public void _lotti2_onresult(boolean Success, Object Result)
    throws Exception
  {}
  
  public void _lotti3_onresult(boolean Success, Object Result)
    throws Exception
  {}
  
  public void _msgbox_result(int Result)
    throws Exception
  {}
  
  public String _gmap_markerdragged(MapFragmentWrapper.MarkerWrapper marker)
    throws Exception
  {
    return "";
  }
  
  public String _jhrpage_resize(int Width, int Height)
    throws Exception
  {
    return "";
  }
  
  /**
   * Applies the online switch. starter._statemqtt takes the new value first. Turning on animates
   * the status panel colour, starts MQTT and enables the online timer. Turning off waits 600 ms,
   * then animates the same two colours in reverse, stops the timer and closes the MQTT connection.
   */
  public static class ResumableSub_JHRSwitchEnLinea_ValueChanged extends BA.ResumableSub
  {
    public ResumableSub_JHRSwitchEnLinea_ValueChanged(mapasrutas parent, boolean _value)
    {
      this.parent = parent;
      this._value = _value;
    }
    
    mapasrutas parent;
    boolean _value;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          // The state flag changes before anything else, so code reading it sees the new value at
          // once.
          starter._statemqtt = _value;
          break;
        case 1: 
          state = 6;
          if (_value) {
            state = 3;
          } else {
            state = 5;
          }
          break;
        case 3: 
          state = 6;
          parent._pnlonline.SetColorAnimated(200, -13026234, -15165087);
          starter._inicializamqtt();
          starter._timeronline.setEnabled(true);
          starter._statemqtt = true;
          break;
        case 5: 
          state = 6;
          starter._statemqtt = false;
          // During this 600 ms pause the flag already says offline while the connection is still
          // open.
          Common.Sleep(ba, this, 600);
          state = 7;
          return;
        case 7: 
          state = 6;
          parent._pnlonline.SetColorAnimated(200, -15165087, -13026234);
          starter._timeronline.setEnabled(false);
          starter._mqtt.Close();
          break;
        case 6: 
          state = -1;
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _jhrswitchenlinea_valuechanged(boolean value)
    throws Exception
  {
    new ResumableSub_JHRSwitchEnLinea_ValueChanged(this, value).resume(ba, null);
  }
  
  /**
   * Back button: turns the online switch off, hides the pin panel, reapplies the day map style and
   * the info-window listener, then goes to PrincipalPag.
   */
  public String _lblatras_click()
    throws Exception
  {
    _jhrswitchenlinea._setvalue(false);
    
    _pnlpincho.setVisible(false);
    
    JavaObject jo = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _gmap.getObject());
    
    JavaObject style = new JavaObject();
    // The style JSON is read from the assets on every call.
    style.InitializeNewInstance("com.google.android.gms.maps.model.MapStyleOptions", new Object[] { File.ReadString(File.getDirAssets(), "styleDia.txt") });
    
    Common.LogImpl("28388617", BA.ObjectToString(jo.RunMethod("setMapStyle", new Object[] { style.getObject() })), 0);
    
    jo.RunMethod("setOnInfoWindowClickListener", 
      new Object[] { jo.CreateEventFromUI(ba, 
      "com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener", "InfoWindowClick", 
      Common.Null) });
    jhrpages._showpageandremovepreviouspages(ba, "PrincipalPag");
    
    return "";
  }
  
  public String _lblcerrarmarcador_click()
    throws Exception
  {
    _lblsalirmarker_click();
    return "";
  }
  
  /**
   * Toggles the torch: any flash mode other than "torch" turns it on, and "torch" turns it off.
   * The change only takes effect after the parameters are committed, and the label switches
   * between two icon glyphs.
   */
  public String _lblflashqr_click()
    throws Exception
  {
    if (!_camex._getflashmode().equals("torch"))
    {
      _camex._setflashmode("torch");
      _camex._commitparameters();
      _lblflashqr.setText(BA.ObjectToCharSequence(Common.Chr(58343)));
    }
    else
    {
      _camex._setflashmode("off");
      _camex._commitparameters();
      _lblflashqr.setText(BA.ObjectToCharSequence(Common.Chr(58342)));
    }
    return "";
  }
  
  /**
   * Closes the scanner, shows the finish button again and releases the camera. It runs after a
   * successful boarding and from JHRPage_CloseRequest.
   */
  public String _lblsalircamara_click()
    throws Exception
  {
    _pnlefectoscamqr.setVisible(false);
    _pnlescaneartiket.setVisible(false);
    _pnlfinalizado.SetVisibleAnimated(300, true);
    
    _stopcamera();
    return "";
  }
  
  /**
   * Hides the marker panel and shows the finish button again.
   */
  public static class ResumableSub_lblSalirMarker_Click extends BA.ResumableSub
  {
    public ResumableSub_lblSalirMarker_Click(mapasrutas parent)
    {
      this.parent = parent;
    }
    
    mapasrutas parent;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = -1;
          parent._pnlmarcador.SetVisibleAnimated(300, false);
          parent._pnlfinalizado.SetVisibleAnimated(200, true);
          // No code follows the sleep; the run simply ends when it resumes.
          Common.Sleep(ba, this, 300);
          state = 1;
          return;
        case 1: 
          state = -1;
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _lblsalirmarker_click()
    throws Exception
  {
    new ResumableSub_lblSalirMarker_Click(this).resume(ba, null);
  }
  
  /**
   * Shows the stop details panel and hides the finish button while it is open; any failure is only
   * logged.
   */
  public String _mostrar_panelmarker()
    throws Exception
  {
    try
    {
      Common.LogImpl("28192002", "Mostrar_PanelMarker", 0);
      
      _pnlmarcador.SetVisibleAnimated(300, true);
      _pnlfinalizado.SetVisibleAnimated(200, false);
    }
    catch (Exception e)
    {
      ba.setLastException(e);
      Common.LogImpl("28192006", BA.ObjectToString(Common.LastException(ba)), 0);
    }
    return "";
  }
  
  /**
   * Starts turn-by-turn navigation in Google Maps or Waze. Coordinates are used only when both
   * strings contain a dot; otherwise the address text is used, and the buttons always pass an
   * empty one. With "1.5" and "2.5" the target is q=1.5,2.5. Only the Waze branch has a handler,
   * which offers the store page when the app is not installed.
   */
  public static class ResumableSub_NavigateToStreetAdress extends BA.ResumableSub
  {
    public ResumableSub_NavigateToStreetAdress(mapasrutas parent, String _provider, String _saddress, String _latitude, String _longitude)
    {
      this.parent = parent;
      this._provider = _provider;
      this._saddress = _saddress;
      this._latitude = _latitude;
      this._longitude = _longitude;
    }
    
    mapasrutas parent;
    String _provider;
    String _saddress;
    String _latitude;
    String _longitude;
    anywheresoftware.b4a.objects.IntentWrapper _mapintent = null;
    String _guri = "";
    anywheresoftware.b4a.objects.IntentWrapper _mintent = null;
    String _wuri = "";
    Object _sf = null;
    int _result = 0;
    anywheresoftware.b4a.objects.IntentWrapper _nintent = null;
    String _nuri = "";
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        try
        {
          for (;;)
          {
            switch (state)
            {
            case -1: 
              return;
            case 0: 
              state = 1;
              break;
            case 1: 
              state = 10;
              if (_provider.equals("Google")) {
                state = 3;
              }
              break;
            case 3: 
              state = 4;
              _mapintent = new IntentWrapper();
              _guri = "";
              break;
            case 4: 
              state = 9;
              // A coordinate without a dot, such as "7", counts as missing, and the address is
              // used instead.
              if (_latitude.contains(".") && _longitude.contains(".")) {
                state = 6;
              } else {
                state = 8;
              }
              break;
            case 6: 
              state = 9;
              _guri = "google.navigation:q=" + _latitude + "," + _longitude;
              break;
            case 8: 
              state = 9;
              _guri = "google.navigation:q=" + _saddress;
              break;
            case 9: 
              state = 10;
              _mapintent.Initialize("android.intent.action.VIEW", _guri);
              // The intent is directed at the googlemaps component. This branch has no handler, so
              // a failing StartActivity ends the sub with the exception.
              _mapintent.SetComponent("googlemaps");
              Common.StartActivity(ba, _mapintent.getObject());
              break;
            case 10: 
              state = 37;
              if (_provider.equals("Waze")) {
                state = 12;
              }
              break;
            case 12: 
              state = 13;
              break;
            case 13: 
              state = 36;
              // From here to state 36, catchState 23 sends any exception raised while building or
              // starting the Waze intent to the handler states.
              catchState = 23;
              state = 15;
              break;
            case 15: 
              state = 16;
              catchState = 23;
              _mintent = new IntentWrapper();
              _wuri = "";
              break;
            case 16: 
              state = 21;
              if (_latitude.contains(".") && _longitude.contains(".")) {
                state = 18;
              } else {
                state = 20;
              }
              break;
            case 18: 
              state = 21;
              _wuri = "waze://?ll=" + _latitude + "," + _longitude + "&navigate=yes";
              break;
            case 20: 
              state = 21;
              _wuri = "waze://?q=" + _saddress + "&navigate=yes";
              break;
            case 21: 
              state = 36;
              Common.LogImpl("29699356", _wuri, 0);
              _mintent.Initialize("android.intent.action.VIEW", _wuri);
              Common.StartActivity(ba, _mintent.getObject());
              break;
            case 23: 
              state = 24;
              catchState = 0;
              break;
            case 24: 
              state = 35;
              // The kind of failure is found by searching the exception message for the class
              // name.
              if (Common.LastException(ba).getMessage().contains("ActivityNotFoundException")) {
                state = 26;
              } else {
                state = 34;
              }
              break;
            case 26: 
              state = 27;
              // Waze is missing: offer to install it
              _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, 
                BA.ObjectToCharSequence("Esta aplicación usa Waze Mapping y debe estar instalada para usar las funciones de mapeo"), 
                BA.ObjectToCharSequence("Instalar Waze"), "Si", "Cancelar", "No", 
                Common.LoadBitmap(File.getDirAssets(), "vangoround.png"));
              Common.WaitFor("msgbox_result", ba, this, _sf);
              state = 38;
              return;
            case 27: 
              state = 32;
              // Only the positive answer opens the store page for the Waze package; Cancel and No
              // end the run.
              if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                state = 29;
              } else {
                state = 31;
              }
              break;
            case 29: 
              state = 32;
              _nintent = new IntentWrapper();
              _nuri = "market://details?id=com.waze";
              _nintent.Initialize("android.intent.action.VIEW", "market://details?id=com.waze");
              Common.StartActivity(ba, _nintent.getObject());
              break;
            case 31: 
              state = 32;
              return;
            case 32: 
              state = 35;
              break;
            case 34: 
              state = 35;
              Common.LogImpl("29699374", BA.ObjectToString(Common.LastException(ba)), 0);
              break;
            case 35: 
              state = 36;
              break;
            case 36: 
              state = 37;
              catchState = 0;
              break;
            case 37: 
              state = -1;
              break;
            case 38: 
              state = 27;
              _result = (Integer)result[0];
              break;
            default: 
              break;
            }
          }
        }
        catch (Exception ex)
        {
          if (catchState == 0) {
            throw ex;
          }
          state = catchState;
          ba.setLastException(ex);
        }
      }
    }
  }
  
  public void _navigatetostreetadress(String _provider, String _saddress, String _latitude, String _longitude)
    throws Exception
  {
    new ResumableSub_NavigateToStreetAdress(this, _provider, _saddress, _latitude, _longitude).resume(ba, null);
  }
  
  /**
   * Marks the scanned passenger as boarded. It sends one command that sets the reservation to
   * Embarcado for the passenger's cedula, date, time and main._id_rutas, then waits for the reply.
   * On success a toast appears and the scanner closes; on failure nothing is shown.
   */
  public static class ResumableSub_Pasajero_Correcto extends BA.ResumableSub
  {
    public ResumableSub_Pasajero_Correcto(mapasrutas parent, String _cedupasajero, String _fecharuta, String _horaruta)
    {
      this.parent = parent;
      this._cedupasajero = _cedupasajero;
      this._fecharuta = _fecharuta;
      this._horaruta = _horaruta;
    }
    
    mapasrutas parent;
    String _cedupasajero;
    String _fecharuta;
    String _horaruta;
    main._dbcommand _cmd1 = null;
    httpjob _j = null;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          // Set before the request is built, so preview frames stop reaching the detector at once.
          parent._embarcando = true;
          _cmd1 = parent._createcommand("editar_table_Estado_Reserva_Embarcado", 
            new Object[] { "Embarcado", _cedupasajero, _fecharuta, _horaruta, main._id_rutas });
          
          // The batch holds this single command, and the jobdone event of its job resumes the run
          // in state 5.
          _j = parent._createrequest()._executebatch(Common.ArrayToList(new Object[] { _cmd1 }), Common.Null);
          
          Common.WaitFor("jobdone", ba, this, _j);
          state = 5;
          return;
        case 5: 
          state = 1;
          _j = (httpjob)result[0];
          break;
        case 1: 
          state = 4;
          if (_j._success) {
            state = 3;
          }
          break;
        case 3: 
          state = 4;
          Common.ToastMessageShow(BA.ObjectToCharSequence("Usuario embarcado"), true);
          parent._lblsalircamara_click();
          break;
        case 4: 
          state = -1;
          // Cleared whether or not the request worked, so after a failure the same ticket can be
          // scanned again.
          parent._embarcando = false;
          _j._release();
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _pasajero_correcto(String _cedupasajero, String _fecharuta, String _horaruta)
    throws Exception
  {
    new ResumableSub_Pasajero_Correcto(this, _cedupasajero, _fecharuta, _horaruta).resume(ba, null);
  }
  
  /**
   * Starts the camera and shows the preview. The camera opens asynchronously, so the panels appear
   * before the preview runs.
   */
  public String _pnlabrirscanner2_click()
    throws Exception
  {
    _startcamera();
    _pnlfinalizado.SetVisibleAnimated(300, false);

    _pnlefectoscamqr.setVisible(true);
    _pnlpreview.SetVisibleAnimated(200, true);
    _pnlfinalizado.SetVisibleAnimated(300, false);
    return "";
  }
  
  /**
   * Centres the camera on the device's location at zoom 16. If reading the location throws, the
   * error is logged and the main page is asked to start GPS through _inicia_gpsk.
   */
  public String _pnlbotonbasemapa_click()
    throws Exception
  {
    try
    {
      anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
      cp.Initialize(_gmap.getMyLocation().getLatitude(), _gmap.getMyLocation().getLongitude(), 16.0F);
      Common.LogImpl("265077252", "Coordenadas Reales ---" + "> Lat: " + 
        Common.SmartStringFormatter("", _gmap.getMyLocation().getLatitude()) + ", Lng: " + 
        Common.SmartStringFormatter("", _gmap.getMyLocation().getLongitude()), 0);
      _gmap.AnimateCamera(cp.getObject());
    }
    catch (Exception e)
    {
      ba.setLastException(e);
      Common.LogImpl("265077255", BA.ObjectToString(Common.LastException(ba)), 0);
      jhrpages._mainpage(ba)._inicia_gpsk();
    }
    return "";
  }
  
  /**
   * Requires a selected stop: an empty _longitud means no marker has been tapped yet, because
   * _gmap_markerclick sets both coordinates together.
   */
  public String _pnlbotongooglemaps_click()
    throws Exception
  {
    if (_longitud.equals(""))
    {
      B4XViewWrapper.XUI.MsgboxAsync(ba, 
        BA.ObjectToCharSequence("Favor seleccionar la parada a donde quieres ir"), 
        BA.ObjectToCharSequence("Selecciona una parada"));
      
      return "";
    }
    
    _navigatetostreetadress("Google", "", _latitud, _longitud);
    
    return "";
  }
  
  public String _pnlbotonwaze_click()
    throws Exception
  {
    // Same guard as the Google Maps button, applied to _latitud.
    if (_latitud.equals(""))
    {
      B4XViewWrapper.XUI.MsgboxAsync(ba, 
        BA.ObjectToCharSequence("Favor seleccionar la parada a donde quieres ir"), 
        BA.ObjectToCharSequence("Selecciona una parada"));
      
      return "";
    }
    
    _navigatetostreetadress("Waze", "", _latitud, _longitud);
    
    return "";
  }
  
  public String _pnlenviarmensaje_click()
    throws Exception
  {
    return "";
  }
  
  /**
   * Opens the ticket scanner: it starts the camera, shows the preview with the scan panel, and
   * hides the finish button while scanning.
   */
  public String _pnlescanearpasajero_click()
    throws Exception
  {
    _startcamera();
    _pnlefectoscamqr.setVisible(true);
    _pnlescaneartiket.SetVisibleAnimated(200, true);
    _pnlpreview.setVisible(true);
    _pnlfinalizado.SetVisibleAnimated(300, false);
    
    return "";
  }
  
  public String _pnlescaneartiket_click()
    throws Exception
  {
    Common.LogImpl("210027009", "pnlEscanearTiket_Click", 0);
    
    return "";
  }
  
  /**
   * Closes the route. It measures the distance from the device to the destination, refuses to go
   * on beyond 800 m, and asks for confirmation. It then sends one command that marks the route
   * finished. On success it turns MQTT off the same way the switch does and returns to
   * PrincipalPag. Without a known device location the run ends silently.
   */
  public static class ResumableSub_pnlFinalizado_Click extends BA.ResumableSub
  {
    public ResumableSub_pnlFinalizado_Click(mapasrutas parent)
    {
      this.parent = parent;
    }
    
    mapasrutas parent;
    LocationWrapper _l1 = null;
    LocationWrapper _l2 = null;
    long _distpasajero = 0L;
    Object _sf = null;
    int _result = 0;
    main._dbcommand _cmd1 = null;
    httpjob _j = null;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          Common.LogImpl("29109505", "Main.ID_Rutas: " + main._id_rutas, 0);
          Common.LogImpl("29109506", "(LatFinal, LngFinal): " + parent._latfinal + ", " + 
            parent._lngfinal, 0);
          
          _l1 = new LocationWrapper();
          _l2 = new LocationWrapper();
          break;
        case 1: 
          state = 6;
          // Without a location fix, state 5 returns with no message.
          if (parent._gmap.getMyLocation().IsInitialized()) {
            state = 3;
          } else {
            state = 5;
          }
          break;
        case 3: 
          state = 6;
          _l1.Initialize2(BA.NumberToString(parent._gmap.getMyLocation().getLatitude()), 
            BA.NumberToString(parent._gmap.getMyLocation().getLongitude()));
          _l2.Initialize2(parent._latfinal, parent._lngfinal);
          break;
        case 5: 
          state = 6;
          return;
        case 6: 
          state = 7;
          _distpasajero = 0L;
          // DistanceTo gives metres, which are then rounded: 800.4 becomes 800 and passes, 800.5
          // becomes 801 and is refused.
          _distpasajero = Common.Round(_l1.DistanceTo(_l2.getObject()));
          Common.LogImpl("29109516", "Redondeo: " + BA.NumberToString(_distpasajero) + " mts", 0);
          break;
        case 7: 
          state = 10;
          // The route can only be closed within 800 m of the final stop
          if (_distpasajero > 800L) {
            state = 9;
          }
          break;
        case 9: 
          state = 10;
          B4XViewWrapper.XUI.MsgboxAsync(ba, 
            BA.ObjectToCharSequence("Para finalizar la ruta deberás estar en la última parada de la misma"), 
            BA.ObjectToCharSequence("No se puede finalizar ruta"));
          return;
        case 10: 
          state = 11;
          // The confirmation waits for the msgbox_result event of this dialog, and result[0]
          // carries the chosen button.
          _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, 
            BA.ObjectToCharSequence("¿Seguro que deseas finalizar la ruta?"), 
            BA.ObjectToCharSequence("Finalizar ruta"), "Si", "Cancelar", "No", 
            Common.LoadBitmap(File.getDirAssets(), "vangoround.png"));
          Common.WaitFor("msgbox_result", ba, this, _sf);
          state = 19;
          return;
        case 19: 
          state = 11;
          _result = (Integer)result[0];
          break;
        case 11: 
          state = 18;
          if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
            state = 13;
          }
          break;
        case 13: 
          state = 14;
          // Parameters in order: the two state values, the route id, the driver's cedula, and the
          // route's date and time.
          _cmd1 = parent._createcommand("editar_RutaFinalizada_RutaAsignada", 
            new Object[] { "Finalizado", "Pendiente", main._id_rutas, main._numbercedulaconductor, parent._datos.Fecha_Ruta, parent._datos.Hora_Ruta });
          
          _j = parent._createrequest()._executebatch(Common.ArrayToList(new Object[] { _cmd1 }), Common.Null);
          
          Common.WaitFor("jobdone", ba, this, _j);
          state = 20;
          return;
        case 20: 
          state = 14;
          _j = (httpjob)result[0];
          break;
        case 14: 
          state = 17;
          if (_j._success) {
            state = 16;
          }
          break;
        case 16: 
          state = 17;
          Common.ToastMessageShow(BA.ObjectToCharSequence("Ruta Finalizada"), true);
          // MQTT is turned off here without touching the switch; after a 600 ms pause the panel
          // colour, timer and connection are reset as in ValueChanged's off branch.
          starter._statemqtt = false;
          Common.Sleep(ba, this, 600);
          state = 21;
          return;
        case 21: 
          state = 17;
          parent._pnlonline.SetColorAnimated(200, -15165087, -13026234);
          starter._timeronline.setEnabled(false);
          starter._mqtt.Close();
          jhrpages._showpageandremovepreviouspages(ba, "PrincipalPag");
          break;
        case 17: 
          state = 18;
          // The job is released on both outcomes; after a failure nothing else happens and the
          // page stays open.
          _j._release();
          break;
        case 18: 
          state = -1;
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _pnlfinalizado_click()
    throws Exception
  {
    new ResumableSub_pnlFinalizado_Click(this).resume(ba, null);
  }
  
  /**
   * Switches between the night and day map styles according to the label's current glyph, and
   * swaps the glyph to match. Label text that is neither glyph leaves the style as it is. Any
   * failure, such as reading the style file, is only logged.
   */
  public String _pnlmodonoche_click()
    throws Exception
  {
    try
    {
      if (_lblmodonoche.getText().equals(BA.ObjectToString(Common.Chr(61830))))
      {
        _lblmodonoche.setText(BA.ObjectToCharSequence(Common.Chr(61829)));
        JavaObject _jo = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _gmap.getObject());
        JavaObject _style = new JavaObject();
        
        _style.InitializeNewInstance("com.google.android.gms.maps.model.MapStyleOptions", new Object[] { File.ReadString(File.getDirAssets(), "styleNoche.txt") });
        
        Common.LogImpl("27995399", BA.ObjectToString(_jo.RunMethod("setMapStyle", new Object[] { _style.getObject() })), 0);
      }
      else if (_lblmodonoche.getText().equals(BA.ObjectToString(Common.Chr(61829))))
      {
        _lblmodonoche.setText(BA.ObjectToCharSequence(Common.Chr(61830)));
        JavaObject _jo = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _gmap.getObject());
        JavaObject _style = new JavaObject();
        
        _style.InitializeNewInstance("com.google.android.gms.maps.model.MapStyleOptions", new Object[] { File.ReadString(File.getDirAssets(), "styleDia.txt") });
        
        Common.LogImpl("27995406", BA.ObjectToString(_jo.RunMethod("setMapStyle", new Object[] { _style.getObject() })), 0);
      }
    }
    catch (Exception e)
    {
      ba.setLastException(e);
      Common.LogImpl("27995410", BA.ObjectToString(Common.LastException(ba)), 0);
    }
    return "";
  }

  /**
   * Sends a push message to the topic for this trip, built from the route's date and time with "-"
   * and ":" removed and then the route id. For example, date "X-Y", time "H:M" and id 7 give
   * "XYHM7".
   */
  public String _pnlyaestoyenparada_click()
    throws Exception
  {
    String fecha = _datos.Fecha_Ruta;
    String horat = _datos.Hora_Ruta;

    // The record fields are not changed; only local copies are cleaned.
    if (fecha.contains("-")) {
      fecha = fecha.replace("-", "");
    }

    if (horat.contains(":")) {
      horat = horat.replace(":", "");
    }
    // Topic built from date, time and route id
    String dat = fecha + horat + main._id_rutas;
    Common.LogImpl("28650762", dat, 0);

    // _nombreparada is empty until a marker is tapped, so the body then names no stop.
    _sendmessage(dat, "¡Ya estoy en la parada!", "Me encuentro ya en la parada " + _nombreparada);

    return "";
  }
  
  /**
   * Posts an FCM send request to the given topic. The request carries a notification block with
   * title, body, default sound and click action, a data block with title and body, and priority
   * 10, and is authorized with main._server_key. The reply body is logged only on success.
   */
  public static class ResumableSub_SendMessage extends BA.ResumableSub
  {
    public ResumableSub_SendMessage(mapasrutas parent, String _topic, String _title, String _body)
    {
      this.parent = parent;
      this._topic = _topic;
      this._title = _title;
      this._body = _body;
    }
    
    mapasrutas parent;
    String _topic;
    String _title;
    String _body;
    httpjob _job = null;
    Map _msn = null;
    Map _data = null;
    Map _iosalert = null;
    JSONParser.JSONGenerator _jg = null;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          _job = new httpjob();
          _job._initialize(ba, "fcm", parent);
          
          _msn = new Map();
          // The "to" field addresses "/topics/" plus the topic, so every device subscribed to that
          // topic receives the message.
          _msn = Common.createMap(new Object[] { "to", "/topics/" + Common.SmartStringFormatter("", _topic) });
          _data = new Map();
          _data = Common.createMap(new Object[] { "title", _title, "body", _body });
          _iosalert = new Map();
          _iosalert = Common.createMap(new Object[] { "title", _title, "body", _body, "sound", "default" });
          _iosalert.Put("click_action", "category 1");
          
          _msn.Put("notification", _iosalert.getObject());
          _msn.Put("notification", _iosalert.getObject());
          _msn.Put("priority", 10);
          _msn.Put("data", _data.getObject());
          
          _jg = new JSONParser.JSONGenerator();
          _jg.Initialize(_msn);
          
          // The content type and Authorization header are set after PostString; the job is
          // submitted later, so they still apply to this request.
          _job._poststring("https://fcm.googleapis.com/fcm/send", _jg.ToString());
          _job._getrequest().SetContentType("application/json;charset=UTF-8");
          _job._getrequest().SetHeader("Authorization", "key=" + main._server_key);
          
          Common.WaitFor("jobdone", ba, this, _job);
          state = 5;
          return;
        case 5: 
          state = 1;
          _job = (httpjob)result[0];
          break;
        case 1: 
          state = 4;
          if (_job._success) {
            state = 3;
          }
          break;
        case 3: 
          state = 4;
          Common.LogImpl("28716308", _job._getstring(), 0);
          break;
        case 4: 
          state = -1;
          _job._release();
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _sendmessage(String _topic, String _title, String _body)
    throws Exception
  {
    new ResumableSub_SendMessage(this, _topic, _title, _body).resume(ba, null);
  }
  
  /**
   * Asks for camera permission, then opens the camera into _pnlpreview through cameraexclass and
   * waits for its ready event. On success, continuous autofocus is committed and the preview
   * started, which begins the Camera1 preview callbacks. If the camera fails to open it is
   * released; without permission the run ends after a log entry.
   */
  public static class ResumableSub_StartCamera extends BA.ResumableSub
  {
    public ResumableSub_StartCamera(mapasrutas parent)
    {
      this.parent = parent;
    }
    
    mapasrutas parent;
    String _permission = "";
    boolean _result = false;
    boolean _success = false;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (state)
        {
        case -1: 
          return;
        case 0: 
          state = 1;
          parent._rp.CheckAndRequest(ba, "android.permission.CAMERA");
          Common.WaitFor("jhrpage_permissionresult", ba, this, null);
          state = 11;
          return;
        case 11: 
          state = 1;
          _permission = (String)result[0];
          _result = (Boolean)result[1];
          break;
        case 1: 
          state = 4;
          // A denied permission ends the run here, before any camera object is opened.
          if (!_result) {
            state = 3;
          }
          break;
        case 3: 
          state = 4;
          Common.LogImpl("29240580", "No permission!", 0);
          return;
        case 4: 
          state = 5;
          // "Camera1" is the event prefix, so the ready and preview events arrive at
          // _camera1_ready and _camera1_preview.
          parent._camex._initialize(ba, parent._pnlpreview, false, parent, "Camera1");
          Common.WaitFor("camera1_ready", ba, this, null);
          state = 12;
          return;
        case 12: 
          state = 5;
          _success = (Boolean)result[0];
          break;
        case 5: 
          state = 10;
          // Focus mode must be committed before the preview starts for it to apply to the frames
          // sent to the detector.
          if (_success) {
            state = 7;
          } else {
            state = 9;
          }
          break;
        case 7: 
          state = 10;
          parent._camex._setcontinuousautofocus();
          parent._camex._commitparameters();
          parent._camex._startpreview();
          break;
        case 9: 
          state = 10;
          Common.LogImpl("29240590", "Error opening camera", 0);
          parent._stopcamera();
          break;
        case 10: 
          state = -1;
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public void _startcamera()
    throws Exception
  {
    new ResumableSub_StartCamera(this).resume(ba, null);
  }
  
  /**
   * Releases only a camera that was initialized, so calling it when no camera is open does
   * nothing.
   */
  public String _stopcamera()
    throws Exception
  {
    if (_camex.IsInitialized())
    {
      _camex._release();
    }
    return "";
  }
}
