/*
 * Keeps a folder named shared inside the app's internal files and makes content URIs for files in
 * it, so that a file can be handed to another app through an intent. Initialize must run first,
 * because the folder path is set only there.
 */
package com.calvatia.vangoconductor;

import android.content.Intent;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;

import androidx.core.content.FileProvider;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Shares files from the "shared" folder of the app's files through the manifest's FileProvider
 * (authority "<package>.provider").
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _sharedfolder = "";
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.fileprovider");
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
_sharedfolder = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
java.io.File _f = null;
innerInitialize(_ba);
_f = new java.io.File(File.getDirInternal(),"shared");
// mkdirs does nothing when the folder already exists, and its result is not checked.
_f.mkdirs();
_sharedfolder = _f.getPath();
return "";
}
/**
 * The file must lie under a path the provider is configured for, or getUriForFile throws
 * IllegalArgumentException. The read-grant flag gives the receiving app temporary read access to
 * that one URI.
 */
public String  _setfileuriasintentdata(IntentWrapper _intent,String _filename) throws Exception{
_intent.getObject().setData(FileProvider.getUriForFile(BA.applicationContext,BA.applicationContext.getPackageName()+".provider",new java.io.File(_sharedfolder,_filename)));
_intent.getObject().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
}
