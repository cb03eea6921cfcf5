/*
 * Queues items with _additem and builds them into the given jhrlistview with _commit, one empty
 * coloured panel per item. A parallel list of flags, _filled, records for each list index whether
 * the owner has been told to fill that panel. _visiblerangechanged widens the visible range by
 * _extraitems, returns the indexes not yet handed out and marks them. The list view must be passed
 * to _initialize before _commit, which clears it and resets the flags.
 */
package com.calvatia.vangoconductor;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.jh.custom.list.view.jhrlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Lazy filling of a jhrlistview. Commit puts an empty panel per added item in the list, and
 * VisibleRangeChanged tells the owner which of them to fill now.
 */
public class preoptimizadoclv extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public jhrlistview _clv = null;
public B4XViewWrapper.XUI _xui = null;
public boolean _showscrollbar = false;
/**
 * Number of items to prepare beyond each end of the visible range.
 */
public int _extraitems = 0;
/**
 * Items waiting for the next _commit, which empties it.
 */
public List _pending = null;
/**
 * One flag per list item at the same index; false means the panel has not been handed out yet.
 */
public List _filled = null;
/**
 * Holds the panel height in pixels, the panel's background colour and the value stored with the
 * list item.
 */
public static class _pclvitem{
public boolean IsInitialized;
public int Height;
public int Color;
public Object Value;
public void Initialize() {
IsInitialized = true;
Height = 0;
Color = 0;
Value = new Object();
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.preoptimizadoclv");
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
_clv = new jhrlistview();
_xui = new B4XViewWrapper.XUI();
_showscrollbar = Common.True;
_extraitems = 5;
_pending = new List();
_filled = new List();
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname,jhrlistview _customlistview) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
_clv = _customlistview;
_pending.Initialize();
_filled.Initialize();
return "";
}
public String  _additem(int _height,int _color,Object _value) throws Exception{
_pclvitem _item = null;
_item = new _pclvitem();
_item.Initialize();
_item.Height = _height;
_item.Color = _color;
_item.Value = _value;
_pending.Add((Object)(_item));
return "";
}
/**
 * The list then holds exactly the items added since the last commit, none of them filled yet.
 */
public String  _commit() throws Exception{
_pclvitem _item = null;
B4XViewWrapper _p = null;
int _i = 0;
// Earlier items and their flags are dropped, so indexes restart at 0.
_clv._clear();
_filled.Clear();
((View)(_clv._sv.getObject())).setVerticalScrollBarEnabled(_showscrollbar);
((View)(_clv._sv.getObject())).setHorizontalScrollBarEnabled(_showscrollbar);
for (_i = 0; _i < _pending.getSize(); _i++) {
_item = (_pclvitem)(_pending.Get(_i));
_p = _xui.CreatePanel(ba,"");
// Panels take the list view's current width and the item's height.
_p.SetLayoutAnimated(0,0,0,_clv._asview().getWidth(),_item.Height);
_p.setColor(_item.Color);
_clv._add(_p,_item.Value);
_filled.Add((Object)(Common.False));
}
_pending.Clear();
return "";
}
/**
 * The indexes from first - ExtraItems to last + ExtraItems that are still empty. They count as filled
 * from now on, as the owner fills them.
 */
public List  _visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
List _res = null;
int _i = 0;
_res = new List();
_res.Initialize();
// With 5 extra items and 100 items, a range of 10 to 14 returns 5 to 19. A later range of 12 to 16
// covers 7 to 21 and returns only 20 and 21. Before any commit the upper bound is -1 and the list
// comes back empty.
for (_i = (int) Common.Max(0,_firstindex-_extraitems); _i <= Common.Min(_filled.getSize()-1,_lastindex+_extraitems); _i++) {
if (BA.ObjectToBoolean(_filled.Get(_i))==Common.False) { 
_filled.Set(_i,(Object)(Common.True));
_res.Add((Object)(_i));
 };
}
return _res;
}
}
