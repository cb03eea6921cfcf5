/*
 * A side drawer over a parent view. Initialize stacks a centre panel, a hidden shade and the left
 * panel inside a full-size base panel, with the left panel starting just past the left edge at x =
 * -width. SetLeftOpen slides the panel and fades the shade together, and Resize keeps whichever
 * state the drawer is in.
 */
package com.calvatia.vangoconductor;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Side drawer: a centre panel, and a left panel that slides in over a shade. A tap on the shade closes
 * it, and a swipe to the right that starts within ExtraWidth of the left edge opens it.
 */
public class jhrcajon extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _mbase = null;
public B4XViewWrapper _centerpanel = null;
public B4XViewWrapper _leftpanel = null;
public B4XViewWrapper _shade = null;
/**
 * Drawer width in pixels, taken from Initialize.
 */
public int _leftwidth = 0;
/**
 * 20 dip, converted to pixels for the current screen.
 */
public int _extrawidth = 0;
public boolean _leftopen = false;
public float _x0 = 0f;
/**
 * True while a touch that began in the edge strip with the drawer closed may still open it.
 */
public boolean _edge = false;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhrcajon");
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
_xui = new B4XViewWrapper.XUI();
_mbase = new B4XViewWrapper();
_centerpanel = new B4XViewWrapper();
_leftpanel = new B4XViewWrapper();
_shade = new B4XViewWrapper();
_leftwidth = 0;
_extrawidth = Common.DipToCurrent(20);
_leftopen = Common.False;
_x0 = 0f;
_edge = Common.False;
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname,B4XViewWrapper _parent,int _width) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
_leftwidth = _width;
// The container only watches the touches (Base_Touch); the views below still get them.
_mbase = _xui.CreatePanel(ba,"Base");
_parent.AddView((View)(_mbase.getObject()),0,0,_parent.getWidth(),_parent.getHeight());
_centerpanel = _xui.CreatePanel(ba,"");
_mbase.AddView((View)(_centerpanel.getObject()),0,0,_parent.getWidth(),_parent.getHeight());
_shade = _xui.CreatePanel(ba,"Shade");
_shade.setColor(0x80000000);
_shade.setVisible(Common.False);
_mbase.AddView((View)(_shade.getObject()),0,0,_parent.getWidth(),_parent.getHeight());
// LeftPanel_Click keeps taps on the drawer from reaching the shade.
_leftpanel = _xui.CreatePanel(ba,"LeftPanel");
_leftpanel.setColor(0xFFFFFFFF);
// Added last so that it lies above the shade; at x = -width it is fully off-screen.
_mbase.AddView((View)(_leftpanel.getObject()),-_leftwidth,0,_leftwidth,_parent.getHeight());
return "";
}
public B4XViewWrapper  _getcenterpanel() throws Exception{
return _centerpanel;
}
public B4XViewWrapper  _getleftpanel() throws Exception{
return _leftpanel;
}
public boolean  _getleftopen() throws Exception{
return _leftopen;
}
public String  _setleftopen(boolean _open) throws Exception{
// Asking for the current state does nothing, so no animation is started again.
if (_open==_leftopen) { 
return "";};
_leftopen = _open;
_shade.SetVisibleAnimated(200,_open);
// Both move over 200 ms: open puts the panel's left edge at 0, and closed puts it at -width.
_leftpanel.SetLayoutAnimated(200,_open ? 0 : -_leftwidth,0,_leftwidth,_leftpanel.getHeight());
return "";
}
public String  _resize(int _width,int _height) throws Exception{
_mbase.SetLayoutAnimated(0,0,0,_width,_height);
_centerpanel.SetLayoutAnimated(0,0,0,_width,_height);
_shade.SetLayoutAnimated(0,0,0,_width,_height);
// The panel keeps its current left edge, so an open drawer stays open and a closed one stays
// hidden at the new height.
_leftpanel.SetLayoutAnimated(0,_leftpanel.getLeft(),0,_leftwidth,_height);
return "";
}
public String  _shade_click() throws Exception{
_setleftopen(Common.False);
return "";
}
public String  _leftpanel_click() throws Exception{
return "";
}
/**
 * Example at density 2: the strip is 40 px and the 30 dip swipe threshold is 60 px. A press at
 * x=30 with the drawer closed sets _edge, and a move to x=95 (65 > 60) opens the drawer and clears
 * _edge. The result equals _edge, so it is true from such a press until the drawer opens.
 */
public boolean  _base_touch(int _action,float _x,float _y) throws Exception{
if (_action==_mbase.TOUCH_ACTION_DOWN) { 
_x0 = _x;
_edge = _leftopen==Common.False && _x<_extrawidth;
 }else if(_edge && _action==_mbase.TOUCH_ACTION_MOVE && _x-_x0>Common.DipToCurrent((int) (30))) { 
_edge = Common.False;
_setleftopen(Common.True);
 };
return _edge;
}
}
