/*
 * Turns a double into text with a prefix, a grouping character and a capped number of fraction
 * digits, all read from the shared _defaultformat at each call. _class_globals creates
 * _defaultformat and _initialize then fills it with the defaults, so _format must not run before
 * _initialize. Callers reach the settings through _getdefaultformat and change its fields in
 * place, and the next _format call uses them with no further step.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;

/**
 * Number formatting by a format that callers change in place: prefix, grouping character and maximum
 * fractions. 30000 with "$", "." and 1 gives "$30.000".
 */
public class jhrformato extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
/**
 * Null until _class_globals creates it. Every _format call reads this one object, so a change to
 * it affects all later results.
 */
public _jhrformatdata _defaultformat = null;
public static class _jhrformatdata{
public boolean IsInitialized;
public String Prefix;
public String AgrupaCharacter;
public int MaximumFractions;
/**
 * Defaults are no prefix, comma grouping and at most two fraction digits, which make _format turn
 * 1234.567 into "1,234.57".
 */
public void Initialize() {
IsInitialized = true;
Prefix = "";
AgrupaCharacter = ",";
MaximumFractions = 2;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
/**
 * Builds the BA only the first time for this instance. The sub table is loaded only for the first
 * instance and kept in the static htSubs, which all instances share.
 */
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhrformato");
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
_defaultformat = new _jhrformatdata();
return "";
}
/**
 * innerInitialize must come first, since _defaultformat.Initialize needs the object that
 * _class_globals creates.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_defaultformat.Initialize();
return "";
}
public _jhrformatdata  _getdefaultformat() throws Exception{
return _defaultformat;
}
public String  _format(double _number) throws Exception{
DecimalFormatSymbols _sym = null;
DecimalFormat _df = null;
_sym = new DecimalFormatSymbols(BA.cul);
// With "." as the grouping character the decimal point is ",".
_sym.setDecimalSeparator(_defaultformat.AgrupaCharacter.equals(".") ? ',' : '.');
// An empty grouping character leaves the symbol unchanged and turns grouping off below, where
// charAt(0) would otherwise fail. Only the first character of a longer string is used.
if (_defaultformat.AgrupaCharacter.length()>0) { 
_sym.setGroupingSeparator(_defaultformat.AgrupaCharacter.charAt(0));};
_df = new DecimalFormat("#,##0",_sym);
_df.setGroupingUsed(_defaultformat.AgrupaCharacter.length()>0);
_df.setMaximumFractionDigits(_defaultformat.MaximumFractions);
// A tie rounds away from zero: 0.125 with two fractions gives "0.13".
_df.setRoundingMode(RoundingMode.HALF_UP);
// The sign is taken off before formatting and put in front of the prefix: -1234.5 with prefix "$"
// and the other defaults gives "-$1,234.5".
return (_number<0 ? "-" : "")+_defaultformat.Prefix+_df.format(Math.abs(_number));
}
}
