/*
 * Builds a track panel that fills the base and a square thumb inside it, both sized from the base
 * height, and draws them from _value through _update. A click on the track toggles the value and
 * then calls <EventName>_ValueChanged on the callback with the new value, while _setvalue only
 * redraws. _designercreateview must run before any _setvalue, because _update reads the base size
 * and the views that method creates.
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
 * An on/off switch: a round track with a thumb at its left (off) or right (on) end. A tap toggles it and
 * raises ValueChanged; SetValue raises nothing.
 */
public class jhrswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _track = null;
public B4XViewWrapper _thumb = null;
public boolean _value = false;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhrswitch");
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
_track = new B4XViewWrapper();
_thumb = new B4XViewWrapper();
_value = false;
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
// The event prefix Track routes the panel's click to _track_click.
_track = _xui.CreatePanel(ba,"Track");
_mbase.AddView((View)(_track.getObject()),0,0,_mbase.getWidth(),_mbase.getHeight());
_thumb = _xui.CreatePanel(ba,"");
// The thumb's side equals the base height, so it becomes a circle once rounded.
_track.AddView((View)(_thumb.getObject()),0,0,_mbase.getHeight(),_mbase.getHeight());
_update();
return "";
}
/**
 * Redraws from _value. The track takes one colour when on and another when off, and the thumb
 * keeps a fixed fill with the track colour as its 2 dip border. A radius of half the height rounds
 * both.
 */
public String  _update() throws Exception{
int _h = 0;
int _c = 0;
_h = _mbase.getHeight();
_c = _value ? 0xFF1F9407 : 0xFFB0B6C8;
_track.SetColorAndBorder(_c,0,0,(int) (_h/(double)2));
_thumb.SetColorAndBorder(0xFFFFFFFF,Common.DipToCurrent(2),_c,(int) (_h/(double)2));
// The thumb slides over 100 ms to the right end when on: a 100 by 40 base puts it at left 60, and
// at left 0 when off.
_thumb.SetLayoutAnimated(100,_value ? _mbase.getWidth()-_h : 0,0,_h,_h);
return "";
}
public String  _setvalue(boolean _b) throws Exception{
_value = _b;
_update();
return "";
}
public String  _track_click() throws Exception{
// The value changes and the switch redraws before the event, so the callback sees the new state.
_setvalue(Common.Not(_value));
Common.CallSubNew2(ba,_mcallback,_meventname+"_ValueChanged",(Object)(_value));
return "";
}
}
