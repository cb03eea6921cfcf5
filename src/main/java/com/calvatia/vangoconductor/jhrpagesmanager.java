/*
 * Keeps every page in a map by lower-cased id and keeps a stack of the shown ones, swapping their
 * root panels on the activity. _showpage, _showpageandremovepreviouspages and _closetoppage change
 * the stack and then call _switchpages. _switchpages creates a page's root on first show and
 * raises JHRPage_Created, JHRPage_Disappear and JHRPage_Appear on the page objects through
 * _raiseevent. A layout listener on the activity compares its size with _lastwidth and _lastheight
 * and resizes all created pages when the size changes. _initialize registers this manager in
 * jhrpages and shows MainPage.
 */
package com.calvatia.vangoconductor;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class jhrpagesmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public ActivityWrapper _mactivity = null;
/**
 * Keys are ids lower-cased with BA.cul, so "MainPage" and "mainpage" name the same page.
 */
public Map _mpages = null;
/**
 * The top of the stack is the last element. _showpage removes a page before adding it, so each
 * page appears at most once.
 */
public List _mstack = null;
/**
 * Milliseconds for the fade of roots in _switchpages.
 */
public int _transitionanimationduration = 0;
public int _lastwidth = 0;
public int _lastheight = 0;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhrpagesmanager");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_mpages = new Map();
_mstack = new List();
_transitionanimationduration = (int) (300);
return "";
}
/**
 * The manager must be registered before MainPage is created. The map and stack must exist before
 * _showpage, which creates MainPage's root and raises its events.
 */
public String  _initialize(BA _ba,ActivityWrapper _activity) throws Exception{
jhrmainpage _mp = null;
JavaObject _jo = null;
innerInitialize(_ba);
_mactivity = _activity;
_mpages.Initialize();
_mstack.Initialize();
// Registered first: the main page asks for the manager while it initializes.
jhrpages._manager = this;
jhrpages._delegate._initialize(ba,this);
// Seeded with the current size, so a layout pass that keeps that size does not resize the pages.
_lastwidth = _mactivity.getWidth();
_lastheight = _mactivity.getHeight();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _mactivity.getObject());
// The listener's event prefix Layout sends each layout change to _layout_event.
_jo.RunMethod("addOnLayoutChangeListener",new Object[]{_jo.CreateEventFromUI(ba,"android.view.View.OnLayoutChangeListener","Layout",Common.Null)});
_mp = new jhrmainpage();
_mp._initialize(ba);
_addpage("MainPage",(Object)(_mp));
_showpage("MainPage");
return "";
}
/**
 * Adding an existing id replaces its info, so the new entry starts uncreated. The old info object
 * stays on the stack if it is there.
 */
public String  _addpage(String _id,Object _page) throws Exception{
_jhrpageinfo _pi = null;
_pi = new _jhrpageinfo();
_pi.Initialize();
_pi.Id = _id;
_pi.Page = _page;
_mpages.Put((Object)(_id.toLowerCase(BA.cul)),(Object)(_pi));
return "";
}
/**
 * A missing id is logged and gives null; every caller either returns early or passes the null on.
 */
public _jhrpageinfo  _findpage(String _id) throws Exception{
_jhrpageinfo _pi = (_jhrpageinfo)(_mpages.Get((Object)(_id.toLowerCase(BA.cul))));
if (_pi == null) { 
Common.LogImpl("23801490","Page not found: "+_id,0);};
return _pi;
}
public Object  _getpage(String _id) throws Exception{
_jhrpageinfo _pi = _findpage(_id);
return _pi == null ? null : _pi.Page;
}
public _jhrpageinfo  _gettopinfo() throws Exception{
if (_mstack.getSize()==0) { 
return null;};
return (_jhrpageinfo)(_mstack.Get((int) (_mstack.getSize()-1)));
}
public Object  _gettoppage() throws Exception{
_jhrpageinfo _pi = _gettopinfo();
return _pi == null ? null : _pi.Page;
}
/**
 * Moves a known page to the top: with the stack [A, B, C], showing A gives [B, C, A] and switches
 * from C to A. An unknown id does nothing.
 */
public String  _showpage(String _id) throws Exception{
_jhrpageinfo _pi = _findpage(_id);
_jhrpageinfo _prev = null;
if (_pi == null) { 
return "";};
_prev = _gettopinfo();
if (_mstack.IndexOf((Object)(_pi))>-1) { 
_mstack.RemoveAt(_mstack.IndexOf((Object)(_pi)));};
_mstack.Add((Object)(_pi));
_switchpages(_prev,_pi);
return "";
}
/**
 * The stack then holds only this page. The dropped pages keep their roots and their created state.
 */
public String  _showpageandremovepreviouspages(String _id) throws Exception{
_jhrpageinfo _pi = _findpage(_id);
_jhrpageinfo _prev = null;
if (_pi == null) { 
return "";};
_prev = _gettopinfo();
_mstack.Clear();
_mstack.Add((Object)(_pi));
_switchpages(_prev,_pi);
return "";
}
// The back key on the last page of the stack ends the activity.
public String  _closetoppage() throws Exception{
// The top is read before the pop, so the switch runs from the closed page to the one below it.
_jhrpageinfo _pi = _gettopinfo();
if (_mstack.getSize()<=1) { 
ba.getActivity().finish();
return "";};
_mstack.RemoveAt((int) (_mstack.getSize()-1));
_switchpages(_pi,_gettopinfo());
return "";
}
/**
 * Does nothing and raises no events when the page is already on top. Events come in this order:
 * JHRPage_Created with the new root on first show, then JHRPage_Disappear for the previous page,
 * then JHRPage_Appear. _prev is null on the first show.
 */
public String  _switchpages(_jhrpageinfo _prev,_jhrpageinfo _pi) throws Exception{
if (_prev == _pi) { 
return "";};
if (_pi.Created==Common.False) { 
_pi.Root = _xui.CreatePanel(ba,"");
// The root fills the activity at its current size; later sizes come from _resize.
_mactivity.AddView((View)(_pi.Root.getObject()),(int) (0),(int) (0),_mactivity.getWidth(),_mactivity.getHeight());
_pi.Created = Common.True;
_raiseevent(_pi.Page,"JHRPage_Created",new Object[]{(Object)(_pi.Root)});
};
if (_prev != null) { 
_prev.Root.SetVisibleAnimated(_transitionanimationduration,Common.False);
_raiseevent(_prev.Page,"JHRPage_Disappear",null);
};
// Brought to the front so the incoming root fades in above the outgoing one.
_pi.Root.BringToFront();
_pi.Root.SetVisibleAnimated(_transitionanimationduration,Common.True);
// The title comes from _settitle, which may have stored it before the page was ever shown.
ba.getActivity().setTitle(BA.ObjectToCharSequence(_pi.Title));
_raiseevent(_pi.Page,"JHRPage_Appear",null);
return "";
}
/**
 * Pages are matched by identity against every registered page, so one page object registered under
 * two ids gets the title in both.
 */
public String  _settitle(Object _page,String _title) throws Exception{
_jhrpageinfo _pi = null;
{
final BA.IterableList group4 = _mpages.Values();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_pi = (_jhrpageinfo)(group4.Get(index4));
if (_pi.Page == _page) { 
_pi.Title = _title;
if (_pi == _gettopinfo()) { 
ba.getActivity().setTitle(BA.ObjectToCharSequence(_title));};
};
}
};
return "";
}
/**
 * The page must be a B4AClass instance. The event runs on the page's BA with this manager as
 * sender, and the sub's return value comes back to the caller, which the close request relies on.
 */
public Object  _raiseevent(Object _page,String _eventname,Object[] _params) throws Exception{
return ((B4AClass)(_page)).getBA().raiseEvent(this,_eventname,_params);
}
/**
 * Pages not yet shown have no root and get no events.
 */
public String  _raiseeventonallpages(String _eventname,Object[] _params) throws Exception{
_jhrpageinfo _pi = null;
{
final BA.IterableList group5 = _mpages.Values();
final int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_pi = (_jhrpageinfo)(group5.Get(index5));
if (_pi.Created) { 
_raiseevent(_pi.Page,_eventname,_params);};
}
};
return "";
}
/**
 * Hidden pages are resized as well, so they fit when shown again.
 */
public String  _resize(int _width,int _height) throws Exception{
_jhrpageinfo _pi = null;
_lastwidth = _width;
_lastheight = _height;
{
final BA.IterableList group6 = _mpages.Values();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_pi = (_jhrpageinfo)(group6.Get(index6));
if (_pi.Created) { 
_pi.Root.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_raiseevent(_pi.Page,"JHRPage_Resize",new Object[]{(Object)(_width),(Object)(_height)});};
}
};
return "";
}
/**
 * For example, left 0, top 0, right 1080 and bottom 1920 give 1080 by 1920. Later layout passes
 * with the same size do nothing.
 */
public Object  _layout_event(String _methodname,Object[] _args) throws Exception{
int _width = 0;
int _height = 0;
// onLayoutChange(v, left, top, right, bottom, ...)
_width = (int) (BA.ObjectToNumber(_args[3])-BA.ObjectToNumber(_args[1]));
_height = (int) (BA.ObjectToNumber(_args[4])-BA.ObjectToNumber(_args[2]));
if (_width!=_lastwidth || _height!=_lastheight) { 
_resize(_width,_height);};
return Common.Null;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public static class _jhrpageinfo{
public boolean IsInitialized;
public String Id;
public Object Page;
public B4XViewWrapper Root;
public boolean Created;
public String Title;
public void Initialize() {
IsInitialized = true;
Id = "";
Page = new Object();
Root = new B4XViewWrapper();
Created = false;
Title = "";
}
@Override
 public String toString() {
      return BA.TypeToString(this, false);
}
}
}
