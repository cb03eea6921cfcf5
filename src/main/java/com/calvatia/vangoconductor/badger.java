/*
 * An empty class: Initialize only connects it to the BA event system and runs Class_Globals, which
 * sets nothing.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class badger extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
/**
 * The BA and the static sub table are built on the first call only, while Class_Globals is raised
 * on every call and resets the fields each time.
 */
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.badger");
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
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
