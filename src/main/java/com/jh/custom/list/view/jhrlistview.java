/*
 * Keeps its items in a List of _clvitem records and places each item panel absolutely inside one
 * content panel, held in a ScrollView or a HorizontalScrollView. Each record's offset along the
 * scroll axis is the sum of the sizes before it. _add, _removeat and _clear update the offsets and
 * then call _contentchanged, which resizes the content panel and queues one visible-range check.
 * Scrolling raises ScrollChanged and then rechecks the range. _initialize must come first and
 * _designercreateview before any _add, as that method replaces _mbase and _panel. Events go to
 * _mcallback under the _meventname prefix.
 */
package com.jh.custom.list.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A scrolling list of panels, vertical or horizontal as the layout's orientation says. Each added panel
 * sits in an item panel of its own, which takes the taps.
 */
public class jhrlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _sv = null;
public B4XViewWrapper _panel = null;
public List _items = null;
public boolean _horizontal = false;
/**
 * Both indexes are -1 while no range has been raised since the last content change.
 */
public int _firstvisibleindex = 0;
public int _lastvisibleindex = 0;
/**
 * This is true while an UpdateVisibleRange call is queued, so a run of changes queues only one.
 */
public boolean _rangepending = false;
public static class _clvitem{
public boolean IsInitialized;
public B4XViewWrapper Panel;
public Object Value;
/**
 * Offset is the pixel position along the scroll axis. Size is the panel's height when vertical or
 * its width when horizontal, taken when the item is added.
 */
public int Offset;
public int Size;
public void Initialize() {
IsInitialized = true;
Panel = new B4XViewWrapper();
Value = new Object();
Offset = 0;
Size = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.jh.custom.list.view.jhrlistview");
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
_sv = new B4XViewWrapper();
_panel = new B4XViewWrapper();
_items = new List();
_horizontal = false;
_firstvisibleindex = -1;
_lastvisibleindex = -1;
_rangepending = false;
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
_items.Initialize();
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
FrameLayout _nsv = null;
String _o = "";
JavaObject _jo = null;
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
// The orientation comes as its name, or as its enum value (0) from a compiled layout.
_o = BA.ObjectToString(_props.GetDefault("orientation","vertical"));
// Any other value, including a missing property, gives a vertical list.
_horizontal = _o.equals("horizontal") || _o.equals("0");
_nsv = _horizontal ? new HorizontalScrollView(ba.context) : new ScrollView(ba.context);
_sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _nsv);
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object)(_nsv));
// Scroll changes from the listener arrive in _sv_event through the "SV" prefix.
_jo.RunMethod("setOnScrollChangeListener",new Object[]{_jo.CreateEvent(ba,"android.view.View.OnScrollChangeListener","SV",Common.Null)});
_mbase.AddView(_nsv,0,0,_mbase.getWidth(),_mbase.getHeight());
_panel = _xui.CreatePanel(ba,"");
// The content panel starts at 0x0; _contentchanged gives it its size.
_sv.AddView((View)(_panel.getObject()),0,0,0,0);
_contentchanged();
return "";
}
public String  _add(B4XViewWrapper _pnl,Object _value) throws Exception{
_clvitem _item = null;
_clvitem _last = null;
_item = new _clvitem();
_item.Initialize();
_item.Value = _value;
// The size is read now, so the panel must already have its size; a size of 0 leaves the item on
// top of the next one.
_item.Size = _horizontal ? _pnl.getWidth() : _pnl.getHeight();
if (_items.getSize()>0) { 
_last = (_clvitem)(_items.Get(_items.getSize()-1));
// For example, after items of size 100 and 150, the third item's offset is 250.
_item.Offset = _last.Offset+_last.Size;
 };
// The item panel raises Panel_Click, so a tap that no child of the panel takes becomes ItemClick.
_item.Panel = _xui.CreatePanel(ba,"Panel");
// The added panel fills the cross axis: the full list width when vertical, or the full height when
// horizontal.
_item.Panel.AddView((View)(_pnl.getObject()),0,0,_horizontal ? _item.Size : _mbase.getWidth(),_horizontal ? _mbase.getHeight() : _item.Size);
_panel.AddView((View)(_item.Panel.getObject()),0,0,0,0);
_layoutitem(_item);
// The item joins _items before _contentchanged, so it counts as the last item there.
_items.Add(_item);
_contentchanged();
return "";
}
public String  _layoutitem(_clvitem _item) throws Exception{
if (_horizontal) { 
_item.Panel.SetLayoutAnimated(0,_item.Offset,0,_item.Size,_mbase.getHeight());
 }else {
_item.Panel.SetLayoutAnimated(0,0,_item.Offset,_mbase.getWidth(),_item.Size);
 };
return "";
}
/**
 * Sizes the items panel to the items and checks the visible range once, after the caller's run of
 * changes. The range is raised again even when its indexes stay the same, as the items changed.
 */
public String  _contentchanged() throws Exception{
int _total = 0;
_clvitem _last = null;
if (_items.getSize()>0) { 
_last = (_clvitem)(_items.Get(_items.getSize()-1));
// The total is where the last item ends; an empty list gives 0.
_total = _last.Offset+_last.Size;
 };
if (_horizontal) { 
_panel.SetLayoutAnimated(0,0,0,_total,_mbase.getHeight());
 }else {
_panel.SetLayoutAnimated(0,0,0,_mbase.getWidth(),_total);
 };
// These are reset so that the next check always raises the range, even when its indexes come out
// the same.
_firstvisibleindex = -1;
_lastvisibleindex = -1;
if (_rangepending==Common.False) { 
_rangepending = Common.True;
// The call is delayed, so it runs once after the caller's current run of changes has finished.
Common.CallSubDelayed(ba,this,"UpdateVisibleRange");
 };
return "";
}
public String  _updatevisiblerange() throws Exception{
int _offset = 0;
int _viewport = 0;
int _first = 0;
int _last = 0;
int _i = 0;
_clvitem _it = null;
// The flag is cleared first, so a change made while this check runs can queue a new one.
_rangepending = Common.False;
// With no items nothing is raised, and both indexes stay at -1.
if (_items.getSize()==0) { 
return "";};
_offset = _horizontal ? ((View)(_sv.getObject())).getScrollX() : ((View)(_sv.getObject())).getScrollY();
_viewport = _horizontal ? _mbase.getWidth() : _mbase.getHeight();
// If the scroll offset lies past every item's end, the last item counts as first.
_first = _items.getSize()-1;
for (_i = 0; _i < _items.getSize(); _i++) {
_it = (_clvitem)(_items.Get(_i));
// The first visible item is the first one whose end passes the scroll offset. For example, with
// offsets 0/100/250, sizes 100/150/100, scroll 120 and a viewport of 200, first is 1 (it ends at
// 250). Item 2 starts at 250, before 320, so last is 2.
if (_it.Offset+_it.Size>_offset) { 
_first = _i;
break;
 };
}
_last = _first;
for (_i = _first+1; _i < _items.getSize() && ((_clvitem)(_items.Get(_i))).Offset<_offset+_viewport; _i++) {
_last = _i;
}
if (_first!=_firstvisibleindex || _last!=_lastvisibleindex) { 
_firstvisibleindex = _first;
_lastvisibleindex = _last;
// Delayed, so the callback runs after the current event finishes.
Common.CallSubDelayed3(ba,_mcallback,_meventname+"_VisibleRangeChanged",(Object)(_first),(Object)(_last));
 };
return "";
}
public Object  _sv_event(String _methodname,Object[] _args) throws Exception{
// onScrollChange passes (view, scrollX, scrollY, oldScrollX, oldScrollY), so index 1 holds the
// offset when horizontal and index 2 when vertical.
_sv_scrollchanged((int)(BA.ObjectToNumber(_horizontal ? _args[1] : _args[2])));
return Common.Null;
}
public String  _sv_scrollchanged(int _offset) throws Exception{
// ScrollChanged is raised at once, before the range check, unlike VisibleRangeChanged and
// ItemClick, which are delayed.
Common.CallSubNew2(ba,_mcallback,_meventname+"_ScrollChanged",(Object)(_offset));
_updatevisiblerange();
return "";
}
public String  _panel_click() throws Exception{
int _index = 0;
// The sender is the item panel that raised Panel_Click; its index is found by walking up to the
// content panel.
_index = _getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba)));
Common.CallSubDelayed3(ba,_mcallback,_meventname+"_ItemClick",(Object)(_index),_getrawlistitem(_index).Value);
return "";
}
public String  _clear() throws Exception{
_panel.RemoveAllViews();
_items.Clear();
((View)(_sv.getObject())).scrollTo(0,0);
_contentchanged();
return "";
}
public int  _getsize() throws Exception{
return _items.getSize();
}
public B4XViewWrapper  _asview() throws Exception{
return _mbase;
}
public B4XViewWrapper  _getbase() throws Exception{
return _mbase;
}
public _clvitem  _getrawlistitem(int _index) throws Exception{
return (_clvitem)(_items.Get(_index));
}
/**
 * The panel as it was added, inside its item panel.
 */
public B4XViewWrapper  _getpanel(int _index) throws Exception{
return _getrawlistitem(_index).Panel.GetView(0);
}
/**
 * The index of the item that holds the view, found by walking up to the item panel.
 */
public int  _getitemfromview(B4XViewWrapper _v) throws Exception{
Object _current = null;
Object _parent = null;
int _i = 0;
_current = _v.getObject();
_parent = ((View)(_current)).getParent();
// The view must sit inside _panel. The walk stops at _panel's direct child, which is an item
// panel.
while (_parent!=_panel.getObject()) {
_current = _parent;
_parent = ((View)(_current)).getParent();
}
for (_i = 0; _i < _items.getSize(); _i++) {
if (_getrawlistitem(_i).Panel.getObject()==_current) { 
return _i;};
}
// Returns -1 when that item panel is not in _items.
return -1;
}
public String  _removeat(int _index) throws Exception{
_clvitem _item = null;
_clvitem _it = null;
int _i = 0;
_item = _getrawlistitem(_index);
_item.Panel.RemoveViewFromParent();
_items.RemoveAt(_index);
for (_i = _index; _i < _items.getSize(); _i++) {
_it = _getrawlistitem(_i);
// For example, removing an item of size 150 moves each later item's offset back by 150 and lays it
// out again.
_it.Offset = _it.Offset-_item.Size;
_layoutitem(_it);
}
_contentchanged();
return "";
}
}
