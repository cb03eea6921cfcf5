/*
 * Adds an indeterminate ProgressBar as a square in the middle of the base view, tinted with the
 * designer label's text colour. _show and _hide only change the base's visibility, so the bar is
 * built once in _designercreateview and not rebuilt.
 */
package com.calvatia.vangoconductor;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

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
 * A spinning busy indicator in the designer text colour, centred in the base.
 */
public class johanloadingindicator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.johanloadingindicator");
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
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
ProgressBar _pb = null;
int _s = 0;
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
// The bar is a native view added straight to the base, without a B4X wrapper.
_pb = new ProgressBar(ba.context);
_pb.setIndeterminate(Common.True);
// The tint list holds one colour for every state.
_pb.setIndeterminateTintList(ColorStateList.valueOf(_lbl.getTextColor()));
// The side is the smaller of the base's sides: a 200 by 100 base gives a 100 square at left 50,
// top 0.
_s = (int) (Common.Min(_mbase.getWidth(),_mbase.getHeight()));
_mbase.AddView(_pb,(int) ((_mbase.getWidth()-_s)/(double)2),(int) ((_mbase.getHeight()-_s)/(double)2),_s,_s);
return "";
}
/**
 * Changes the visibility of the whole base, including any other views in it.
 */
public String  _show() throws Exception{
_mbase.setVisible(Common.True);
return "";
}
public String  _hide() throws Exception{
_mbase.setVisible(Common.False);
return "";
}
}
