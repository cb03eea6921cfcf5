/*
 * Hosts the app's single Android activity and connects its lifecycle to the BA event runtime. Each
 * Android callback either runs a hook or raises a lowercase event, such as activity_create, that
 * reaches the static _activity_* methods below; most of those forward to
 * mostCurrent._jhrpages._delegate. Process-wide state lives in static fields that _process_globals
 * resets once per process. Asynchronous jobs then fill those fields: Aqui_Adelante loads _api_key
 * and _server_key from a remote query, and BuscarPlaca and Consuta_Propietario fill the vehicle
 * and owner fields from JSON posts. Those jobs are resumable state machines that return at each
 * WaitFor or Sleep and re-enter resume with the result.
 */
package com.calvatia.vangoconductor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult;

/**
 * Implements B4AActivity so the runtime can register menu items and reach the activity; it waits
 * for the first layout pass before running any app-level create code.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Points to the instance in the foreground. onCreate and onResume set it, and onPause clears
	 * it unless dontPause is set. Every posted runnable compares against it, so callbacks meant
	 * for a replaced instance do nothing.
	 */
	public static main mostCurrent;
	/**
	 * Static so that the static WaitForLayout class can stop polling; onCreate resets it to false
	 * each time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It is passed as the
	 * firsttime argument, so _aqui_adelante runs at most once per process.
	 */
	static boolean isFirst = true;
    /**
     * Set before the module initialisers run, so they run once per process even if one of them
     * throws.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, created only by the first onCreate. It outlives activity
	 * recreation, so a non-null value in onCreate means an earlier instance existed.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to layout and created in afterFirstLayout. It is null before
	 * then, and onResume uses that null to skip its resume message.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes that
     * older instance if it still exists.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * unchanged.
     */
    public static boolean dontPause;
    /**
     * Caches the subExists result on the first key event. The Boolean wrapper lets null mean "not
     * checked yet".
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Process-wide values read by other modules; _process_globals resets every one of them, and the
 * jobs below overwrite them.
 */
public static String _servermqtt = "";
public static String _rdclink = "";
public static String _link = "";
/**
 * Stays empty until Aqui_Adelante copies the Key_Firebase column into it.
 */
public static String _server_key = "";
public static int _puerto = 0;
/**
 * Stays empty until Aqui_Adelante copies the Key_Google column into it.
 */
public static String _api_key = "";
public static Object _valueobjetoruta = null;
/**
 * Set in _activity_create from the default external directory that RuntimePermissions reports.
 */
public static String _dirdatabase = "";
public static String _dirphoto = "";
public static String _dirfirma = "";
public static String _estadoruta = "";
public static String _nombrescliente = "";
public static String _cedulacliente = "";
public static String _telefonocliente = "";
public static String _correocliente = "";
public static String _latcliente = "";
public static String _lngcliente = "";
public static String _fotocliente = "";
public static String _fotoconductor = "";
public static String _estadoservicio = "";
public static String _precio = "";
public static String _latpartida = "";
public static String _lonpartida = "";
public static String _latllegada = "";
public static String _lonllegada = "";
public static String _direccioncliente = "";
public static String _valorrecarga = "";
public static String _usernamebimoney = "";
public static String _tokenjwt = "";
public static String _id_rutas = "";
public static String _coordenadaspoint = "";
public static String _placa_conductor = "";
public static String _tipovehiculo = "";
public static String _marca = "";
public static String _telefonoconductor = "";
public static String _nombreconductor = "";
public static String _correoconductor = "";
public static String _numbercedulaconductor = "";
public static String _modelo = "";
public static String _clase = "";
public static String _nombrepropietario = "";
public static String _cedulapropietario = "";
public static boolean _statecajas = false;
/**
 * Created in _process_globals; _activity_create and _activity_pause both call KeepAlive on it.
 */
public static Phone.PhoneWakeState _wakelock = null;
/**
 * Filled in _activity_create from the Latitud and Longitud arrays of two asset JSON files; they
 * are empty lists until then.
 */
public static List _listalatbogota = null;
public static List _listalngbogota = null;
public static List _listlatairport = null;
public static List _listlngairport = null;
/**
 * Set by BuscarPlaca from the first tarjetaOperacion entry, or to empty when that list has no
 * entries.
 */
public static String _num_tarjeta_op = "";
public static String _veh_numinterno = "";
public Common __c = null;
/**
 * _xui and _rp are created by _globals when the globals event fires in afterFirstLayout; they are
 * null before that.
 */
public B4XViewWrapper.XUI _xui = null;
public RuntimePermissions _rp = null;
public com.calvatia.vangoconductor.firebasemessaging _firebasemessaging = null;
public com.calvatia.vangoconductor.jhrviewsutils _jhrviewsutils = null;
public com.calvatia.vangoconductor.starter _starter = null;
public com.calvatia.vangoconductor.jhrcollections _jhrcollections = null;
public com.calvatia.vangoconductor.jhrpages _jhrpages = null;
public com.calvatia.vangoconductor.httputils2service _httputils2service = null;

/**
 * Calls this module's _process_globals and then each other module's. Any exception is rethrown
 * unchecked; because the flag is already set, a later call skips the initialisers entirely.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        _process_globals();
firebasemessaging._process_globals();
jhrviewsutils._process_globals();
starter._process_globals();
jhrcollections._process_globals();
jhrpages._process_globals();
httputils2service._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/**
 * Creates processBA only on the first launch; otherwise it finishes a stale previous instance. It
 * then marks the activity paused, installs an empty BALayout and schedules WaitForLayout, so
 * app-level create code runs only after the layout has a real size.
 */
@Override
 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.calvatia.vangoconductor", "com.calvatia.vangoconductor.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else {
            if (previousOne != null) {
				Activity p = previousOne.get();
				if (p != null && p != this) {
                    BA.LogInfo("Killing previous instance (main).");
					p.finish();
				}
            }
        }
        // Remains marked paused until afterFirstLayout clears the flag after activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

        // Android requires requestFeature to be called before setContentView, so this must come
        // first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Drops the weak link to the previous activity context until afterFirstLayout stores the
		// new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
	    WaitForLayout wl = new WaitForLayout();
        // Polling starts after 5 ms only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout reports a nonzero width. It then fixes the layout params
	 * to the measured size and calls afterFirstLayout exactly once. It stops early if layout has
	 * already completed or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params as fixed pixel values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context, runs globals, then raises activity_create followed by
	 * activity_resume, in that order. It returns early if another instance has become current, and
	 * checks again after activity_create because that event runs app code.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.calvatia.vangoconductor", "com.calvatia.vangoconductor.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the new layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, raises SHELL only once per process, raises CREATE with the contexts, and
        // then rebinds the activity wrapper to the new context.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.calvatia.vangoconductor.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before globals and activity_create run, because those read
        // the shared fields and lists.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so it includes items added during activity_create. Reflection
        // is used because invalidateOptionsMenu does not exist below API 11.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Keeps items in the order added; onCreateOptionsMenu adds them to the Android menu in that
	 * same order.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when an activity_actionbarhomeclick sub exists. A
	 * hook returning true skips the default menu building. Returning false when no items were
	 * added leaves no menu shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Called through reflection because setShowAsAction exists only from API
				        // 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Lowercases the event name with BA.cul, matching the lowercase names used for every
            // event raised here; a click raises name_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * Treats this fixed item id as the home button and raises activity_actionbarhomeclick; every
  * other item falls through to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu is shown whatever the hook does.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * onStart and onStop only forward to hooks; they raise no events.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Raises activity_windowfocuschanged only when a sub with that name exists.
     */
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Binds one menu item to its lowercased event name; clicks are raised from the UI thread with
	 * the item title as sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * This class is passed as the event target to the HTTP jobs and request managers created
     * below.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * A hook may consume the key first. When activity_keypress exists, Back on API 18 and above is
     * posted to the handler and reported as consumed straight away. Other keys are handled
     * synchronously and reach the default handling only when the sub returns false.
     */
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
       if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
           return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and treats a null or true result as consumed. For example, a
	 * handler returning false for Back calls finish() and reports true, while false for any other
	 * key returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown but for activity_keyup, with no deferral for Back; a null or true
     * result consumes the key.
     */
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
       if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
           return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it, then runs the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout or for an instance that is no longer current. It
     * dismisses any open message box and raises activity_pause with the finishing flag. Unless
     * dontPause is set, it then marks the process paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so a destroyed instance is not finished again by a later onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

    /**
     * Sets mostCurrent first so that ResumeMessage can check it. On first creation activityBA is
     * still null and afterFirstLayout raises activity_resume instead, so the event fires only
     * once.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted rather than run inline, so the activity may have been paused or replaced by the time
     * it runs. It compares the weak reference with mostCurrent both before and after clearing the
     * paused flag.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         
         // The runtime routes the result to whatever is waiting on it; the hook receives only the
         // request and result codes, not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, pairing each name with true only when
     * its grant code is 0. For example, codes 0 and -1 raise (p1, true) and then (p2, false).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True exactly while mostCurrent is set, that is, from onCreate or onResume until onPause clears
 * it.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}

/**
 * Raises create_menu, which _create_menu forwards to the delegate, and always reports the menu as
 * handled.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
processBA.raiseEvent(null, "create_menu", menu);
return true;
}
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._jhrpages._delegate._activity_actionbarhomeclick();
return "";
}
/**
 * Adds window flags and ORs a system UI bit into the current visibility, then grows the activity
 * by 85 dip. It also creates a jhrpagesmanager bound to the activity, sets the database directory,
 * holds the wake lock and loads coordinate lists from two assets. Aqui_Adelante starts only on the
 * first create.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
JavaObject _jo = null;
JavaObject _activitywindow = null;
com.calvatia.vangoconductor.jhrpagesmanager _jhrpagesmanager = null;
JSONParser _mapjson = null;
Map _map = null;
_jo = new JavaObject();
_activitywindow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.InitializeContext(processBA).RunMethod("getWindow",(Object[])(Common.Null)));
_activitywindow.RunMethod("addFlags",new Object[]{(Object)(Bit.Or((int) (0x00000200),(int) (0x08000000)))});
_activitywindow = _activitywindow.RunMethodJO("getDecorView",(Object[])(Common.Null));
// ORing with the current visibility keeps any bits that are already set.
_activitywindow.RunMethod("setSystemUiVisibility",new Object[]{(Object)(Bit.Or((int) (0x00002000),(int)(BA.ObjectToNumber(_activitywindow.RunMethod("getSystemUiVisibility",(Object[])(Common.Null))))))});
// Extends the height beyond the measured size; DipToCurrent converts the 85 dip to pixels for the
// current density.
main.mostCurrent._activity.setHeight((int) (main.mostCurrent._activity.getHeight()+Common.DipToCurrent((int) (85))));
_jhrpagesmanager = new com.calvatia.vangoconductor.jhrpagesmanager();
_jhrpagesmanager._initialize(mostCurrent.activityBA,main.mostCurrent._activity);
main._dirdatabase = main.mostCurrent._rp.GetSafeDirDefaultExternal("DirDataBase");
_wakelock.KeepAlive(processBA,Common.True);
_mapjson = new JSONParser();
// Each asset must be a single JSON object whose Latitud and Longitud keys hold arrays.
_mapjson.Initialize(File.ReadString(File.getDirAssets(),"AeropuertoCoordenadas.json"));
_map = new Map();
_map = _mapjson.NextObject();
_listlatairport = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map.Get((Object)("Latitud"))));
_listlngairport = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map.Get((Object)("Longitud"))));
_mapjson = new JSONParser();
_mapjson.Initialize(File.ReadString(File.getDirAssets(),"mapabogota.json"));
_map = new Map();
_map = _mapjson.NextObject();
_listalatbogota = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map.Get((Object)("Latitud"))));
_listalngbogota = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map.Get((Object)("Longitud"))));
// _firsttime comes from isFirst, so recreating the activity does not repeat the key query.
if (_firsttime) { 
_aqui_adelante();};
return "";
}
/**
 * Stops the starter service before ending the process.
 */
public static String  _activity_finish() throws Exception{
Common.StopService(processBA,(Object)(main.mostCurrent._starter.getObject()));
Common.ExitApplication();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
return mostCurrent._jhrpages._delegate._activity_keypress(_keycode);
}
/**
 * Holds the wake lock again on every pause, then forwards to the delegate.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_wakelock.KeepAlive(processBA,Common.True);
mostCurrent._jhrpages._delegate._activity_pause();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
mostCurrent._jhrpages._delegate._activity_permissionresult(_permission,_result);
return "";
}
/**
 * Runs the resume handling as a resumable sub so that it can sleep before forwarding.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * State 0 sleeps 800 ms and returns. The runtime then re-enters resume in state 1, which forwards
 * to the delegate's _activity_resume.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(com.calvatia.vangoconductor.main parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and then either breaks to loop again or returns to wait; -1
    // ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (800));
this.state = 1;
return;
case 1:
//C
this.state = -1;
mostCurrent._jhrpages._delegate._activity_resume();
if (true) break;

}
}
}
}
/**
 * On API 19 and above, adds the same window flags as activity_create and grows the activity by 80
 * dip. On API 23 and above it also sets the visibility to a single bit, which replaces any other
 * bits, unlike activity_create, which ORs it in.
 */
public static String  _alto_actividad() throws Exception{
JavaObject _jo = null;
JavaObject _activitywindow = null;
Phone _p2 = null;
_p2 = new Phone();
if (_p2.getSdkVersion() >= 19) { 
_jo = new JavaObject();
_activitywindow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.InitializeContext(processBA).RunMethod("getWindow",(Object[])(Common.Null)));
_activitywindow.RunMethod("addFlags",new Object[]{(Object)(Bit.Or((int) (0x00000200),(int) (0x08000000)))});
main.mostCurrent._activity.setHeight((int) (main.mostCurrent._activity.getHeight()+Common.DipToCurrent((int) (80))));
if (_p2.getSdkVersion() >= 23) { 
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), main.mostCurrent._activity.getObject());
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)(0x00002000)});
 };
 };
return "";
}
/**
 * Starts the sub immediately and returns a wrapper that callers can wait on; it completes with the
 * job's success flag.
 */
public static Common.ResumableSubWrapper  _aqui_adelante() throws Exception{
ResumableSub_Aqui_Adelante rsub = new ResumableSub_Aqui_Adelante(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Queries consulta_table_claveseca, waits for jobdone and then for req_result, and copies
 * Key_Google and Key_Firebase from each row into _api_key and _server_key. With several rows the
 * last row wins; with none, both keys keep their previous values. On failure it logs the error and
 * waits 5 s before finishing.
 */
public static class ResumableSub_Aqui_Adelante extends BA.ResumableSub {
public ResumableSub_Aqui_Adelante(com.calvatia.vangoconductor.main parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.main parent;
com.calvatia.vangoconductor.dbrequestmanager _req = null;
com.calvatia.vangoconductor.main._dbcommand _cmd1 = null;
com.calvatia.vangoconductor.httpjob _j = null;
int _i = 0;
com.calvatia.vangoconductor.main._dbresult _res = null;
Object[] _rowsfila = null;
/**
 * Bounds for the row loop. With step 1 and limit size-1, zero rows give a limit of -1, so the body
 * never runs.
 */
int step16;
int limit16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
Common.LogImpl("242205185","Aqui_Adelante",0);
_req = main._createrequest();
_cmd1 = main._createcommand("consulta_table_claveseca",new Object[0]);
// executequery returns the job, and the runtime resumes in state 11 when that job raises jobdone.
Common.WaitFor("jobdone", processBA, this, (java.lang.Object)(_req._executequery(_cmd1,(int) (0),(Object)(Common.Null))));
this.state = 11;
return;
case 11:
//C
this.state = 1;
_j = (com.calvatia.vangoconductor.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 10;
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
//C
this.state = 4;
// Parses the response under the event prefix req; completion raises req_result carrying the
// _dbresult.
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", processBA, this, (java.lang.Object)(_req));
this.state = 12;
return;
case 12:
//C
this.state = 4;
_res = (com.calvatia.vangoconductor.main._dbresult) result[0];
;
if (true) break;

case 4:
//for
this.state = 7;
step16 = 1;
limit16 = (int) (_res.Rows.getSize()-1);
_i = (int) (0) ;
this.state = 13;
if (true) break;

case 13:
//C
this.state = 7;
// Example: 3 rows give a limit of 2, so _i takes 0, 1 and 2, with state 14 advancing it, and the
// loop leaves when _i reaches 3.
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 6;
if (true) break;

case 14:
//C
this.state = 13;
_i = ((int)(0 + _i + step16)) ;
if (true) break;

case 6:
//C
this.state = 14;
_rowsfila = (Object[])(_res.Rows.Get(_i));
// Columns maps each column name to its index inside every row array.
main._api_key = BA.ObjectToString(_rowsfila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Key_Google"))))]);
main._server_key = BA.ObjectToString(_rowsfila[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)("Key_Firebase"))))]);
if (true) break;

case 7:
//C
this.state = 10;
;
if (true) break;

case 9:
//C
this.state = 10;
Common.LogImpl("242205198","ERROR: "+_j._errormessage,0);
_j._release();
// Sleeps 5000 ms before reaching the shared final state.
Common.Sleep(mostCurrent.activityBA,this,(int) (5000));
this.state = 15;
return;
case 15:
//C
this.state = 10;
;
if (true) break;

case 10:
//C
this.state = -1;
;
_j._release();
if (true) {
// Completes with the job's success flag, which WaitFor callers receive.
Common.ReturnFromResumableSub(this,(Object)(_j._success));return;};
if (true) break;

}
}
}
}
/**
 * Starts the plate lookup at once and returns a wrapper that completes with a Boolean.
 */
public static Common.ResumableSubWrapper  _buscarplaca(String _placa) throws Exception{
ResumableSub_BuscarPlaca rsub = new ResumableSub_BuscarPlaca(null,_placa);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts a JSON object with key placa. It reads MARCA, MODELO and CLASE from the first vehicilo
 * entry, reads the operating card fields from the first tarjetaOperacion entry, then waits on
 * Consuta_Propietario. It completes false on network failure, on an exception, or when owner data
 * is missing, and true otherwise.
 */
public static class ResumableSub_BuscarPlaca extends BA.ResumableSub {
public ResumableSub_BuscarPlaca(com.calvatia.vangoconductor.main parent,String _placa) {
this.parent = parent;
this._placa = _placa;
}
com.calvatia.vangoconductor.main parent;
String _placa;
Map _mapjson = null;
JSONParser.JSONGenerator _jg = null;
String _textojson = "";
com.calvatia.vangoconductor.httpjob _j = null;
String _getstringss = "";
JSONParser _parser = null;
Map _rootmap = null;
boolean _satisfactorio = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 24;
// catchState 23 sends any exception thrown in the following states to state 23; states 23 and 24
// reset it to 0 so that later exceptions propagate.
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 23;
_mapjson = new Map();
_mapjson.Initialize();
_mapjson.Put((Object)("placa"),(Object)(_placa));
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_mapjson);
_textojson = _jg.ToString();
_j = new com.calvatia.vangoconductor.httpjob();
_j._initialize(processBA,"",main.getObject());
_j._poststring("https://placas-api.example/ws/swAerop.php",_textojson);
// Sets the content type on the request that poststring has just built, before the job is awaited.
_j._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, (java.lang.Object)(_j));
this.state = 25;
return;
case 25:
//C
this.state = 4;
_j = (com.calvatia.vangoconductor.httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 21;
if (_j._success) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
//C
this.state = 7;
_getstringss = ""+Common.SmartStringFormatter("",(Object)(_j._getstring()));
Common.LogImpl("242270735",_getstringss,0);
_parser = new JSONParser();
_parser.Initialize(_getstringss);
_rootmap = new Map();
_rootmap = _parser.NextObject();
// Reads element 0 of vehicilo; an empty list or a missing key makes the read throw, which jumps to
// state 23.
_marca = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_rootmap.Get((Object)("vehicilo"))))).Get((int)(0))))).Get((Object)("MARCA")));
_modelo = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_rootmap.Get((Object)("vehicilo"))))).Get((int)(0))))).Get((Object)("MODELO")));
_clase = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_rootmap.Get((Object)("vehicilo"))))).Get((int)(0))))).Get((Object)("CLASE")));
if (true) break;

case 7:
//if
this.state = 12;
// An empty tarjetaOperacion list clears both card fields instead of keeping values from an earlier
// plate.
if (((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_rootmap.Get((Object)("tarjetaOperacion"))))).getSize()>0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
_num_tarjeta_op = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_rootmap.Get((Object)("tarjetaOperacion"))))).Get((int)(0))))).Get((Object)("NUM_TARJETA_OP")));
_veh_numinterno = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_rootmap.Get((Object)("tarjetaOperacion"))))).Get((int)(0))))).Get((Object)("VEH_NUMINTERNO")));
if (true) break;

case 11:
//C
this.state = 12;
_num_tarjeta_op = "";
_veh_numinterno = "";
if (true) break;

case 12:
//C
this.state = 13;
;
Common.LogImpl("242270749","Marca: "+_marca,0);
Common.LogImpl("242270750","MODELO: "+_modelo,0);
Common.LogImpl("242270751","CLASE: "+_clase,0);
Common.LogImpl("242270752","NUM_TARJETA_OP: "+_num_tarjeta_op,0);
Common.LogImpl("242270753","VEH_NUMINTERNO: "+_veh_numinterno,0);
// Waits for the complete event from the owner lookup's wrapper and receives its Boolean result.
Common.WaitFor("complete", processBA, this, (java.lang.Object)(main._consuta_propietario(_placa)));
this.state = 26;
return;
case 26:
//C
this.state = 13;
_satisfactorio = (Boolean) result[0];
;
if (true) break;

case 13:
//if
this.state = 18;
// A false owner lookup ends the sub with false, while the vehicle fields set above keep their new
// values.
if (!_satisfactorio) { 
this.state = 15;
;}if (true) break;

case 15:
//C
this.state = 18;
_j._release();
if (true) {
Common.ReturnFromResumableSub(this,(Object)(Common.False));return;};
 if (true) break;

case 18:
//C
this.state = 21;
;
 if (true) break;

case 20:
//C
this.state = 21;
// A failed request shows a no-connection message, hides the progress dialog and completes false.
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("SIN CONEXIÓN A INTERNET"),BA.ObjectToCharSequence("ATENCIÓN"));
Common.ProgressDialogHide();
_j._release();
if (true) {
Common.ReturnFromResumableSub(this,(Object)(Common.False));return;};
 if (true) break;

case 21:
//C
this.state = 24;
;
_j._release();
Common.ProgressDialogHide();
if (true) {
// Reached only after a successful owner lookup, so this completes true.
Common.ReturnFromResumableSub(this,(Object)(_j._success));return;};
 if (true) break;

case 23:
//C
this.state = 24;
this.catchState = 0;
Common.ProgressDialogHide();
Common.LogImpl("242270766",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
if (true) {
Common.ReturnFromResumableSub(this,(Object)(Common.False));return;};
 if (true) break;

case 24:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;
}} 
       catch (Exception e) {
			
			// With catchState 0 the exception propagates; otherwise the machine jumps to the catch
			// state and records the exception for LastException.
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				processBA.setLastException(e);}
            }
        }
}
}
/**
 * Starts the owner lookup at once and returns a wrapper that completes with a Boolean.
 */
public static Common.ResumableSubWrapper  _consuta_propietario(String _placapropietario) throws Exception{
ResumableSub_Consuta_Propietario rsub = new ResumableSub_Consuta_Propietario(null,_placapropietario);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the plate and reads datosPropietario, copying CEDULA and NOMBRE into the owner fields. An
 * empty list shows a message, clears both fields and completes false. With several entries the
 * last one wins. It completes true on success and false when the request fails.
 */
public static class ResumableSub_Consuta_Propietario extends BA.ResumableSub {
public ResumableSub_Consuta_Propietario(com.calvatia.vangoconductor.main parent,String _placapropietario) {
this.parent = parent;
this._placapropietario = _placapropietario;
}
com.calvatia.vangoconductor.main parent;
String _placapropietario;
Map _mapjson = null;
JSONParser.JSONGenerator _jg = null;
String _textojson = "";
com.calvatia.vangoconductor.httpjob _j = null;
JSONParser _parser = null;
Map _rootmap = null;
List _datospropietario = null;
Map _coldatospropietario = null;
BA.IterableList group9;
int index9;
int groupLen9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_mapjson = new Map();
_mapjson.Initialize();
_mapjson.Put((Object)("placa"),(Object)(""+Common.SmartStringFormatter("",(Object)(_placapropietario))));
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_mapjson);
_textojson = _jg.ToString();
_j = new com.calvatia.vangoconductor.httpjob();
_j._initialize(processBA,"",main.getObject());
Common.LogImpl("242336265",""+Common.SmartStringFormatter("",(Object)(_textojson)),0);
_j._poststring("https://placas-api.example/ws/wsPropietarios.php/",_textojson);
_j._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, (java.lang.Object)(_j));
this.state = 17;
return;
case 17:
//C
this.state = 1;
_j = (com.calvatia.vangoconductor.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 16;
if (_j._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
Common.LogImpl("242336270",_j._getstring(),0);
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
_rootmap = new Map();
_rootmap = _parser.NextObject();
_datospropietario = new List();
_datospropietario = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_rootmap.Get((Object)("datosPropietario"))));
if (true) break;

case 4:
//if
this.state = 13;
if (_datospropietario.getSize()==0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 13;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("Esta Placa: "+_placapropietario+" no tiene los datos del propietario"),BA.ObjectToCharSequence("Propietario no aparece"));
_j._release();
main._cedulapropietario = "";
main._nombrepropietario = "";
if (true) {
Common.ReturnFromResumableSub(this,(Object)(Common.False));return;};
if (true) break;

case 8:
//C
this.state = 9;
if (true) break;

case 9:
//for
this.state = 12;
_coldatospropietario = new Map();
group9 = _datospropietario;
index9 = 0;
groupLen9 = group9.getSize();
this.state = 18;
if (true) break;

case 18:
//C
this.state = 12;
// Once index9 equals groupLen9 after the last entry, the state stays 12 and the loop ends.
if (index9 < groupLen9) {
this.state = 11;
_coldatospropietario = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group9.Get(index9)));}
if (true) break;

case 19:
//C
this.state = 18;
index9++;
if (true) break;

case 11:
//C
this.state = 19;
main._cedulapropietario = BA.ObjectToString(_coldatospropietario.Get((Object)("CEDULA")));
main._nombrepropietario = BA.ObjectToString(_coldatospropietario.Get((Object)("NOMBRE")));
Common.LogImpl("242336285",main._nombrepropietario,0);
Common.LogImpl("242336286",main._cedulapropietario,0);
 if (true) break;

case 12:
//C
this.state = 13;
;
_j._release();
if (true) {
Common.ReturnFromResumableSub(this,(Object)(Common.True));return;};
 if (true) break;

case 13:
//C
this.state = 16;
;
 if (true) break;

case 15:
//C
this.state = 16;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("SIN CONEXIÓN A INTERNET"),BA.ObjectToCharSequence("ATENCIÓN"));
_j._release();
if (true) {
Common.ReturnFromResumableSub(this,(Object)(Common.False));return;};
 if (true) break;

case 16:
//C
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Empty target for the complete event; the waiting subs take the Boolean through WaitFor.
 */
public static void  _complete(boolean _satisfactorio) throws Exception{
}
/**
 * Forwards the menu object to the delegate's _create_menu.
 */
public static String  _create_menu(Object _menu) throws Exception{
mostCurrent._jhrpages._delegate._create_menu(_menu);
return "";
}
/**
 * Builds a named command. A null args value keeps the empty array set by Initialize; for example,
 * createcommand("x", null) yields Parameters of length 0.
 */
public static main._dbcommand  _createcommand(String _name,Object[] _args) throws Exception{
main._dbcommand _cmd = null;
_cmd = new com.calvatia.vangoconductor.main._dbcommand();
_cmd.Initialize();
_cmd.Name = _name;
if (_args!= null) { 
_cmd.Parameters = _args;};
return _cmd;
}
/**
 * Creates a new request manager on each call, pointed at _rdclink with this class as its event
 * target.
 */
public static com.calvatia.vangoconductor.dbrequestmanager  _createrequest() throws Exception{
com.calvatia.vangoconductor.dbrequestmanager _req = null;
_req = new com.calvatia.vangoconductor.dbrequestmanager();
_req._initialize(processBA,main.getObject(),main._rdclink);
return _req;
}
/**
 * Runs on every afterFirstLayout through the globals event, so each new instance gets its own _xui
 * and _rp.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._rp = new RuntimePermissions();
return "";
}
/**
 * Forwards the new and old heights to the manager's top page as an IME_HeightChanged event.
 */
public static String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
com.calvatia.vangoconductor.jhrpagesmanager _r = null;
Common.LogImpl("242598401","IME_HeightChanged",0);
_r = jhrpages._getmanager(mostCurrent.activityBA);
_r._raiseevent(jhrpages._getmanager(mostCurrent.activityBA)._gettoppage(),"IME_HeightChanged",new Object[]{(Object)(_newheight),(Object)(_oldheight)});
return "";
}
/**
 * Empty target for jobdone; the resumable subs receive the job through WaitFor.
 */
public static void  _jobdone(com.calvatia.vangoconductor.httpjob _j) throws Exception{
}
/**
 * Resets every shared field and creates the wake lock and the empty coordinate lists. _rdclink and
 * _link use the same host and port as _servermqtt and _puerto.
 */
public static String  _process_globals() throws Exception{
_servermqtt = "203.0.113.10";
_rdclink = "http://203.0.113.10:51020/rdc";
_link = "http://203.0.113.10:51020/upload";
_server_key = "";
_puerto = (int) (51020);
_api_key = "";
_valueobjetoruta = new Object();
_dirdatabase = "";
_dirphoto = "";
_dirfirma = "";
_estadoruta = "";
_nombrescliente = "";
_cedulacliente = "";
_telefonocliente = "";
_correocliente = "";
_latcliente = "";
_lngcliente = "";
_fotocliente = "";
_fotoconductor = "";
_estadoservicio = "";
_precio = "";
_latpartida = "";
_lonpartida = "";
_latllegada = "";
_lonllegada = "";
_direccioncliente = "";
_valorrecarga = "";
_usernamebimoney = "";
_tokenjwt = "";
_id_rutas = "";
_coordenadaspoint = "";
_placa_conductor = "";
_tipovehiculo = "";
_marca = "";
_telefonoconductor = "";
_nombreconductor = "";
_correoconductor = "";
_numbercedulaconductor = "";
_modelo = "";
_clase = "";
_nombrepropietario = "";
_cedulapropietario = "";
_statecajas = Common.False;
_wakelock = new Phone.PhoneWakeState();
_listalatbogota = new List();
_listalngbogota = new List();
_listlatairport = new List();
_listlngairport = new List();
_num_tarjeta_op = "";
_veh_numinterno = "";
return "";
}
/**
 * Empty target for req_result; Aqui_Adelante receives the result through WaitFor.
 */
public static void  _req_result(com.calvatia.vangoconductor.main._dbresult _res) throws Exception{
}
/**
 * Calls the static TextViewCompat helper with the label's underlying view, which must be a
 * TextView.
 */
public static String  _setautosizebasedontext(ConcreteViewWrapper _lbl) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.InitializeStatic("androidx.core.widget.TextViewCompat");
_jo.RunMethod("setAutoSizeTextTypeWithDefaults",new Object[]{_lbl.getObject(),(Object)(1)});
return "";
}
/**
 * From API 21, adds one window flag, clears another, then sets the status bar colour; below 21 it
 * does nothing.
 */
public static String  _setstatusbarcolor(int _color) throws Exception{
JavaObject _js = null;
JavaObject _window = null;
Phone _p2 = null;
_p2 = new Phone();
if (_p2.getSdkVersion() >= 21) { 
_js = new JavaObject();
_js.InitializeContext(processBA);
_window = _js.RunMethodJO("getWindow",(Object[])(Common.Null));
_window.RunMethod("addFlags",new Object[]{(Object)(0x80000000)});
_window.RunMethod("clearFlags",new Object[]{(Object)(0x04000000)});
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_color)});
 };
return "";
}
/**
 * Empty target for the dialog-dismissed event; the result reaches
 * ResumableSub_StartResolutionDialog through WaitFor.
 */
public static void  _srd_resolutiondialogdismissed(boolean _resultok) throws Exception{
}
/**
 * Starts the resolution dialog sub without returning a wrapper, so callers cannot wait on it.
 */
public static void  _startresolutiondialog(LocationSettingsResult _settingsresult) throws Exception{
ResumableSub_StartResolutionDialog rsub = new ResumableSub_StartResolutionDialog(null,_settingsresult);
rsub.resume(processBA, null);
}
/**
 * Shows the location settings resolution dialog under the prefix srd and waits for
 * srd_resolutiondialogdismissed. It then passes the Boolean to the main page's
 * LocationSettings_Updated through CallSubDelayed2, which runs after the current message.
 */
public static class ResumableSub_StartResolutionDialog extends BA.ResumableSub {
public ResumableSub_StartResolutionDialog(com.calvatia.vangoconductor.main parent,LocationSettingsResult _settingsresult) {
this.parent = parent;
this._settingsresult = _settingsresult;
}
com.calvatia.vangoconductor.main parent;
LocationSettingsResult _settingsresult;
boolean _locationsettingsupdated = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
_settingsresult.GetLocationSettingsStatus().StartResolutionDialog(mostCurrent.activityBA,"srd");
Common.WaitFor("srd_resolutiondialogdismissed", processBA, this, null);
this.state = 1;
return;
case 1:
//C
this.state = -1;
_locationsettingsupdated = (Boolean) result[0];
;
Common.CallSubDelayed2(processBA,(Object)(jhrpages._mainpage(mostCurrent.activityBA)),"LocationSettings_Updated",(Object)(_locationsettingsupdated));
if (true) break;

}
}
}
}
/**
 * Plain record; IsInitialized stays false until Initialize sets empty Descripcion and Id.
 */
public static class _placedata{
public boolean IsInitialized;
public String Descripcion;
public String Id;
public void Initialize() {
IsInitialized = true;
Descripcion = "";
Id = "";
}
@Override
 public String toString() {
      return BA.TypeToString(this, false);
}
}
/**
 * Names a remote query and carries its parameters; _createcommand builds it.
 */
public static class _dbcommand{
public boolean IsInitialized;
public String Name;
public Object[] Parameters;
public void Initialize() {
IsInitialized = true;
Name = "";
Parameters = new Object[0];
}
@Override
 public String toString() {
      return BA.TypeToString(this, false);
}
}
/**
 * Query result: Rows holds an Object[] per row, and Columns maps each column name to its index in
 * those arrays, as Aqui_Adelante reads it.
 */
public static class _dbresult{
public boolean IsInitialized;
public List Rows;
public Map Columns;
public Object Tag;
public void Initialize() {
IsInitialized = true;
Tag = new Object();
Columns = new Map();
Rows = new List();
}
@Override
 public String toString() {
      return BA.TypeToString(this, false);
}
}
}
