/*
 * Turns a horizontal jhrlistview into a pager: each added panel is one item, and a page is as wide
 * as the base. Touch events on the list's scroll view are watched, and when the finger lifts,
 * _settle picks the page from the scroll offset and _showpage scrolls to it smoothly. _currentpage
 * changes only in _showpage, which raises <EventName>_PageChanged on the callback when the page
 * differs. _designercreateview must run first, since it builds the list and the listener.
 */
package com.calvatia.vangoconductor;

import android.view.View;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import com.jh.custom.list.view.jhrlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Horizontal pager over a jhrlistview, one page per item. It raises PageChanged when NextPage or a
 * drag moves it to another page.
 */
public class jhvistapagina extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public jhrlistview _clv = null;
/**
 * Index from 0 of the page the pager last scrolled to; _settle measures the drag from it.
 */
public int _currentpage = 0;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhvistapagina");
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
_clv = new jhrlistview();
_currentpage = 0;
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
Map _p = null;
View _sv = null;
JavaObject _jo = null;
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_p = new Map();
_p.Initialize();
// The designer's properties are copied, so forcing the orientation does not change the caller's
// map.
_p.getObject().putAll(_props.getObject());
_p.Put((Object)("orientation"),(Object)("horizontal"));
// List events come back to this class under the prefix CLV.
_clv._initialize(ba,this,"CLV");
// The list builds itself on the same base view that this class wraps.
_clv._designercreateview(_base,_lbl,_p);
_sv = (View)(_clv._sv.getObject());
_sv.setHorizontalScrollBarEnabled(Common.False);
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object)(_sv));
// The prefix SV routes onTouch to _sv_event, and False is given as the listener's default result.
_jo.RunMethod("setOnTouchListener",new Object[]{_jo.CreateEvent(ba,"android.view.View.OnTouchListener","SV",(Object)(Common.False))});
return "";
}
public Object  _sv_event(String _methodname,Object[] _args) throws Exception{
JavaObject _e = null;
int _action = 0;
// args[1] is the MotionEvent of onTouch(View, MotionEvent).
_e = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[1]);
_action = (int)(BA.ObjectToNumber(_e.RunMethod("getActionMasked",(Object[])(Common.Null))));
// Settles after the scroll view has taken the lifted finger (ACTION_UP or ACTION_CANCEL), so the settling replaces its fling.
if (_action==1 || _action==3) { 
Common.CallSubDelayed(ba,this,"Settle");};
return Common.Null;
}
/**
 * The page index is stored as the list item's value.
 */
public String  _addpage(B4XViewWrapper _pnl,int _index) throws Exception{
_clv._add(_pnl,(Object)(_index));
return "";
}
public int  _getsize() throws Exception{
return _clv._getsize();
}
public B4XViewWrapper  _getbase() throws Exception{
return _mbase;
}
public jhrlistview  _getcustomlistview() throws Exception{
return _clv;
}
/**
 * Stops at the last page. With no pages the bound is -1, so nothing happens.
 */
public String  _nextpage() throws Exception{
if (_currentpage<_clv._getsize()-1) { 
_showpage(_currentpage+1);};
return "";
}
/**
 * A drag of more than a fifth of the width goes on to the next or previous page; a shorter one
 * goes back.
 */
public String  _settle() throws Exception{
// With width 1000 on page 2, a scroll offset of 2300 is a drag of 300, which is over 200, so page
// 3 shows; an offset of 2150 is a drag of 150, so page 2 is restored. The result is clamped to 0
// to size - 1, and an empty list gives 0.
int _w = 0;
int _d = 0;
int _page = 0;
_w = _mbase.getWidth();
_d = ((View)(_clv._sv.getObject())).getScrollX()-_currentpage*_w;
_page = _currentpage+(_d>_w/5 ? 1 : (_d<-_w/5 ? -1 : 0));
_showpage((int) (Common.Max(0,Common.Min(_clv._getsize()-1,_page))));
return "";
}
/**
 * Scrolls even when the page is unchanged, which snaps a short drag back, but the event fires only
 * on a change. Callers keep the page in range, as _nextpage and _settle both clamp it.
 */
public String  _showpage(int _page) throws Exception{
((HorizontalScrollView)(_clv._sv.getObject())).smoothScrollTo(_page*_mbase.getWidth(),0);
if (_page!=_currentpage) { 
_currentpage = _page;
Common.CallSubNew2(ba,_mcallback,_meventname+"_PageChanged",(Object)(_page));
 };
return "";
}
}
