/*
 * Splits the base into five equal tab panels, each holding an icon label above a text label, and
 * tracks which tab is current. _settabtexticon fills a tab's labels. A tap on a tab goes through
 * _tab_click to _setcurrenttab, which recolours all tabs and calls <EventName>_Tab<n>Click on the
 * callback. Tabs are numbered from 1 in the API and in the panel tags, while view indexes count
 * from 0. _designercreateview must run first, because the other methods read the views it adds.
 */
package com.calvatia.vangoconductor;

import android.view.Gravity;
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
 * Bottom tab bar of five tabs, each an icon over a text. The current tab is drawn in the active colour.
 */
public class johanmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Fixed at five; the designer properties do not change it.
 */
public int _tabcount = 0;
/**
 * Number from 1 of the current tab. It stays 0 until _setcurrenttab runs, so no tab starts active.
 */
public int _currenttab = 0;
public int _activecolor = 0;
public int _inactivecolor = 0;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.johanmenu");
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
_tabcount = 5;
_currenttab = 0;
_activecolor = 0xFF0031D7;
_inactivecolor = 0xFF6C7691;
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
int _i = 0;
int _w = 0;
int _h = 0;
B4XViewWrapper _p = null;
LabelWrapper _l = null;
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
// Each tab's width is truncated: a base 1083 wide gives 216 per tab and leaves 3 px at the right.
_w = (int) (_mbase.getWidth()/(double)_tabcount);
_h = _mbase.getHeight();
for (_i = 0; _i < _tabcount; _i++) {
// Each tab raises Tab_Click, and its tag is its number from 1.
_p = _xui.CreatePanel(ba,"Tab");
_p.setTag((Object)(_i+1));
_mbase.AddView((View)(_p.getObject()),_i*_w,0,_w,_h);
_l = new LabelWrapper();
_l.Initialize(ba,"");
_l.setGravity(Gravity.CENTER);
_l.setTextColor(_inactivecolor);
// The icon label takes the top 60 percent of the tab and the text label the rest: a height of 100
// gives 0 to 60 and 60 to 100.
_p.AddView((View)(_l.getObject()),0,0,_w,(int) (_h*0.6));
_l = new LabelWrapper();
_l.Initialize(ba,"");
_l.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
_l.setTextColor(_inactivecolor);
_l.setTextSize((float) (11));
_p.AddView((View)(_l.getObject()),0,(int) (_h*0.6),_w,(int) (_h*0.4));
}
return "";
}
public String  _settabtexticon(int _tab,String _text,String _icon,B4XViewWrapper.B4XFont _font) throws Exception{
B4XViewWrapper _p = null;
// Tab numbers from 1 map to view indexes from 0. View 0 of a tab is the icon label and view 1 the
// text label, and the font goes only to the icon.
_p = _mbase.GetView(_tab-1);
_p.GetView(0).setFont(_font);
_p.GetView(0).setText(BA.ObjectToCharSequence(_icon));
_p.GetView(1).setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * Marks the tab and raises Tab<index>Click, also when the tab is already the current one.
 */
public String  _setcurrenttab(int _index) throws Exception{
int _i = 0;
int _c = 0;
_currenttab = _index;
// The tab whose number equals index gets the active colour on both labels; an index outside 1 to 5
// leaves all tabs inactive.
for (_i = 0; _i < _tabcount; _i++) {
_c = _i+1==_index ? _activecolor : _inactivecolor;
_mbase.GetView(_i).GetView(0).setTextColor(_c);
_mbase.GetView(_i).GetView(1).setTextColor(_c);
}
// With event name Menu and index 3, the sub called is Menu_Tab3Click.
Common.CallSubNew(ba,_mcallback,_meventname+"_Tab"+BA.NumberToString(_index)+"Click");
return "";
}
public String  _tab_click() throws Exception{
B4XViewWrapper _p = null;
// The sender is the tapped tab panel, and its tag holds its number from 1.
_p = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
_setcurrenttab((int) (BA.ObjectToNumber(_p.getTag())));
return "";
}
}
