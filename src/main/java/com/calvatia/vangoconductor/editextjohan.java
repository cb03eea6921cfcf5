/*
 * Builds, from a designer base panel and its label, a square icon label on the left and a
 * single-line EditText filling the rest. DesignerCreateView copies the label's text (as the hint),
 * color and size to the field and reads the layout's inputType. The field's FocusChanged event
 * goes on to the callback as eventname_FocusChanged, and SetIcon and SetIconFont change the icon
 * label afterwards.
 */
package com.calvatia.vangoconductor;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A text field with an icon on its left. The designer text is the hint, and the layout's inputType
 * applies (textPassword masks the text).
 */
public class editextjohan extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public EditTextWrapper _edt = null;
public LabelWrapper _lblicon = null;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.editextjohan");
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
_edt = new EditTextWrapper();
_lblicon = new LabelWrapper();
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
/**
 * The base height h sets both the icon square and the field height. Example: a 300 by 50 base
 * gives the icon 0,0,50,50 and the field 50,0,250,50.
 */
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
int _h = 0;
String _it = "";
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_h = _mbase.getHeight();
_lblicon.Initialize(ba,"");
_lblicon.setGravity(Gravity.CENTER);
_lblicon.setTextColor(_lbl.getTextColor());
_mbase.AddView((View)(_lblicon.getObject()),0,0,_h,_h);
// The "Edt" prefix sends the field's events to the Edt_ subs here, such as Edt_FocusChanged.
_edt.Initialize(ba,"Edt");
_edt.getObject().setSingleLine(Common.True);
_edt.setHint(_lbl.getText());
_edt.setTextColor(_lbl.getTextColor());
_edt.setTextSize(_lbl.getTextSize());
// The input type comes as its name, or as its number (0x81 for textPassword) from a compiled layout.
_it = BA.ObjectToString(_props.GetDefault("inputType",""));
// The whole string must match, either hex with 0x or plain decimal, and Integer.decode reads both,
// so "0x21" and "33" each give 33. Any other name that contains "Password" gets text with the
// password variation. All other names, and the empty default, keep the field's default input type.
if (_it.matches("0x[0-9a-fA-F]+|[0-9]+")) { 
_edt.setInputType(Integer.decode(_it));
 }else if(_it.contains("Password")) { 
_edt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
 };
// Uses the base width as it is at this moment.
_mbase.AddView((View)(_edt.getObject()),_h,0,_mbase.getWidth()-_h,_h);
return "";
}
public String  _edt_focuschanged(boolean _hasfocus) throws Exception{
Common.CallSubNew2(ba,_mcallback,_meventname+"_FocusChanged",(Object)(_hasfocus));
return "";
}
public B4XViewWrapper  _getnativetextfield() throws Exception{
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _edt.getObject());
}
public String  _seticonfont(B4XViewWrapper.B4XFont _font) throws Exception{
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lblicon.getObject())).setFont(_font);
return "";
}
public String  _seticon(String _icon) throws Exception{
_lblicon.setText(BA.ObjectToCharSequence(_icon));
return "";
}
}
