/*
 * Draws a row of round dots inside a base view set by the designer, one per page, and colours one
 * of them as active. _designercreateview must run before _show, since _mbase is only wrapped
 * there. _show rebuilds all the dots, while _setactive recolours the existing ones without
 * rebuilding them.
 */
package com.calvatia.vangoconductor;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page dots, centred in the base. The active one is drawn in the active colour.
 */
public class jhrpoint extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Dot diameter, converted from 8 dip, which is also the gap between dots.
 */
public int _size = 0;
public int _activecolor = 0;
public int _inactivecolor = 0;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhrpoint");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_size = Common.DipToCurrent(8);
_activecolor = 0xFF0031D7;
_inactivecolor = 0xFFC5CAE9;
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
return "";
}
/**
 * Puts count dots, one dot apart, and makes the first one active.
 */
public String  _show(int _count) throws Exception{
int _i = 0;
int _left = 0;
B4XViewWrapper _p = null;
// Old dots are removed first, so repeated calls do not stack rows.
_mbase.RemoveAllViews();
// The row spans count dots and count - 1 gaps: width 200, size 8 and count 3 give a 40 px row
// starting at 80, with dots at 80, 96 and 112.
_left = (int) ((_mbase.getWidth()-(_count*2-1)*_size)/(double)2);
for (_i = 0; _i < _count; _i++) {
_p = _xui.CreatePanel(ba,"");
// Each dot is centred vertically in the base.
_mbase.AddView((View)(_p.getObject()),_left+_i*2*_size,(int) ((_mbase.getHeight()-_size)/(double)2),_size,_size);
}
_setactive(0);
return "";
}
/**
 * An index outside 0 to count - 1 leaves every dot inactive. A corner radius of half the size
 * makes each square panel a circle.
 */
public String  _setactive(int _index) throws Exception{
int _i = 0;
for (_i = 0; _i < _mbase.getNumberOfViews(); _i++) {
_mbase.GetView(_i).SetColorAndBorder(_i==_index ? _activecolor : _inactivecolor,0,0,(int) (_size/(double)2));
}
return "";
}
}
