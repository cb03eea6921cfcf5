/*
 * Draws a map scale bar: a horizontal line with an end tick on a canvas over a base view, plus a
 * label giving the distance that line stands for. Initialize stores the callback, event name and
 * screen density, and sets the bar's allowed width to 50–90 dip. DesignerCreateView binds the
 * canvas to the base view and places the label. Each update call turns zoom and latitude into
 * distance units per pixel, picks the largest round distance from the metre or foot table whose
 * pixel length fits the width range, and redraws. Update relies on both earlier calls, since it
 * divides by the stored density and draws on the canvas and label they set up.
 */
package com.calvatia.vangoconductor;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mapscale extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every instance; the first instance's innerInitialize fills it, and later instances
	 * reuse it.
	 */
	private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public B4XViewWrapper _mbase = null;
    public B4XViewWrapper.XUI _xui = null;
    public B4XCanvas _cvs = null;
    public double _tile_size_meters_at_0_zoom = 0.0;
    public double _tile_size_ft_at_0_zoom = 0.0;
    public double _ft_in_mile = 0.0;
    /**
     * Chooses both the distance table and the unit per pixel; class_globals sets it to true and
     * nothing here changes it.
     */
    public boolean _ismeters = false;
    /**
     * Stays 0 until initialize copies the screen density in; update divides by it.
     */
    public double _devicedensity = 0.0;
    /**
     * Round distances in ascending order; findbestdistance scans them from the end.
     */
    public int[] _meters = null;
    /**
     * The entries from 5280 up are whole multiples of a mile, so distancetotext prints them as
     * whole miles; the largest, 5280*5000 = 26,400,000, still fits an int.
     */
    public int[] _ft = null;
    /**
     * Bar width limits in pixels, converted from 90 and 50 dip in initialize.
     */
    public int _maxwidth = 0;
    public int _minwidth = 0;
    public B4XViewWrapper _xlbl = null;
    public main _main = null;
    public firebasemessaging _firebasemessaging = null;
    public jhrviewsutils _jhrviewsutils = null;
    public starter _starter = null;
    public jhrcollections _jhrcollections = null;
    public jhrpages _jhrpages = null;
    public httputils2service _httputils2service = null;

	/**
	 * Creates the BA only once per instance and runs class_globals to reset all fields: by
	 * reflection in shell mode, or otherwise by raising the class_globals event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
		    ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.mapscale");
		    if (htSubs == null) {
		    	ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
		    }
	    }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", mapscale.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	/**
	 * Records the sender but dispatches no sub names, so every name gets SubNotFound.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
    /**
     * Keeps the canvas size matched to the base view; nothing is redrawn here.
     */
    public String  _base_resize(double _width,double _height) throws Exception{
_cvs.Resize((float) (_width),(float) (_height));
return "";
}
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_cvs = new B4XCanvas();
_tile_size_meters_at_0_zoom = 156543.03;
_tile_size_ft_at_0_zoom = 513592.62;
_ft_in_mile = 5280d;
_ismeters = Common.True;
_devicedensity = 0;
_meters = new int[]{(int)(1),(int)(2),(int)(5),(int)(10),(int)(20),(int)(50),(int)(100),(int)(200),(int)(500),(int)(1000),(int)(2000),(int)(5000),(int)(10000),(int)(20000),(int)(50000),(int)(100000),(int)(200000),(int)(500000),(int)(1000000),(int)(2000000),(int)(5000000)};
_ft = new int[]{(int)(1),(int)(2),(int)(5),(int)(10),(int)(20),(int)(50),(int)(100),(int)(200),(int)(500),(int)(1000),(int)(2000),(int)(5280*1d),(int)(5280*2d),(int)(5280*5d),(int)(5280*10d),(int)(5280*20d),(int)(5280*50d),(int)(5280*100d),(int)(5280*200d),(int)(5280*500d),(int)(5280*1000d),(int)(5280*2000d),(int)(5280*5000d)};
_maxwidth = 0;
_minwidth = 0;
_xlbl = new B4XViewWrapper();
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_cvs.Initialize(_mbase);
_xlbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject());
// Centres the text vertically and aligns it to the left.
_xlbl.SetTextAlignment("CENTER","LEFT");
// The label spans the full width and half the height, starting 5 dip above the vertical middle.
_mbase.AddView((View)(_xlbl.getObject()),(int) (0),(int) (_mbase.getHeight()/(double)2-Common.DipToCurrent((int) (5))),_mbase.getWidth(),(int) (_mbase.getHeight()/(double)2));
return "";
}
/**
 * Below one mile or 1000 m the value is printed as is; above that it is divided, so 10560 ft gives
 * "2 mi" and 10000 m gives "10 km".
 */
public String  _distancetotext(int _meters) throws Exception{
if (_ismeters==Common.False) { 
if (_meters<_ft_in_mile) { 
if (true) return BA.NumberToString(_meters)+" ft";};
if (true) return BA.NumberToString(_meters/(double)_ft_in_mile)+" mi";
 }else {
if (_meters<1000) { 
if (true) return BA.NumberToString(_meters)+" m";};
if (true) return BA.NumberToString(_meters/(double)1000)+" km";
 };
return "";
}
/**
 * dipmin and dipmax are pixel bounds. The method returns the highest index whose entry divided by
 * metersperpixel lies within them, so the longest bar that fits wins. Example: at 152.87 m per
 * pixel, 20000 m needs about 131 px, which is over 90, while 10000 m needs about 65 px, so index
 * 12 is returned.
 */
public int  _findbestdistance(float _dipmin,float _dipmax,double _metersperpixel,int[] _arr) throws Exception{
int _i = 0;
float _currentpixels = 0f;
// searches from the largest distance down for one whose length in pixels fits the range
{
final int step2 = -1;
final int limit2 = (int) (0);
_i = (int) (_arr.length-1) ;
// Counts from the last index down to 0 inclusive.
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_currentpixels = (float) (Common.Abs(_arr[_i]/(double)_metersperpixel));
if (_currentpixels>=_dipmin && _currentpixels<=_dipmax) { 
if (true) return _i;
 };
 }
};
// -1 tells update that no entry fits the range.
if (true) return (int) (-1);
return 0;
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
_devicedensity = Common.Density;
_maxwidth = Common.DipToCurrent((int) (90));
_minwidth = Common.DipToCurrent((int) (50));
return "";
}
public String  _update(float _validzoom,double _centerlatitude) throws Exception{
double _px = 0;
float _textposition = 0f;
// An invalid zoom or latitude returns before drawing, so the previous bar and label stay as they
// are.
if (_validzoom<0 || Common.Abs(_centerlatitude)>90) { 
if (true) return "";
 };
// distance units per pixel at the given zoom and latitude
_px = ((_ismeters ? _tile_size_meters_at_0_zoom : _tile_size_ft_at_0_zoom)/(double)_devicedensity*Common.CosD(_centerlatitude)/(double)Common.Power(2,_validzoom));
// Example at zoom 10, latitude 0, density 1: px = 156543.03 / 1024 ≈ 152.87 m per pixel.
int[] _arr = _ismeters ? _meters : _ft;
int _index = _findbestdistance(_minwidth,_maxwidth,_px,_arr);
// If nothing fits, any bar up to the maximum width is accepted. If even that fails, every entry is
// wider than that, and the smallest comes closest.
if (_index==-1) { 
_index = _findbestdistance((float) (0),_maxwidth,_px,_arr);
if (_index==-1) { 
// Index 0 is the smallest entry, used when every entry is wider than maxwidth.
_index = (int) (0);};
 };
// Rounded up to whole pixels so the bar is never shorter than the computed length.
float _width = (float) (Common.Ceil(Common.Abs(_arr[_index]/(double)_px)));
// Clears the whole canvas so the old bar does not show through.
_cvs.ClearRect(_cvs.getTargetRect());
_xlbl.setText(BA.ObjectToCharSequence(_distancetotext(_arr[_index])));
int _strokesize = Common.DipToCurrent((int) (2));
// Draws the bar 1 dip above the canvas bottom, from x 0 to the computed width.
_cvs.DrawLine((float) (0),(float) (_cvs.getTargetRect().getBottom()-Common.DipToCurrent((int) (1))),_width,(float) (_cvs.getTargetRect().getBottom()-Common.DipToCurrent((int) (1))),Common.Colors.Black,_strokesize);
_textposition = _width;
if (_xui.getIsB4A() || _xui.getIsB4i()) { 
// align the end tick with the end of the horizontal line
_textposition = (float) (_width-_strokesize/(double)2);
 };
// The tick rises from 1 dip to 6 dip above the bottom, giving it a height of 5 dip.
_cvs.DrawLine(_textposition,(float) (_cvs.getTargetRect().getBottom()-Common.DipToCurrent((int) (1))),_textposition,(float) (_cvs.getTargetRect().getBottom()-Common.DipToCurrent((int) (6))),Common.Colors.Black,_strokesize);
// Needed for the new drawing to appear on screen.
_cvs.Invalidate();
return "";
}
}
