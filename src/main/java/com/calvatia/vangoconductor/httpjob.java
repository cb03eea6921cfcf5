/*
 * Holds one HTTP request and its outcome, run by httputils2service. The caller picks a request
 * with PostString, PostBytes, Download or Download2, and each of these sets up _req and queues
 * SubmitJob. When the service finishes, it fills _success, _errormessage and _data and calls
 * Complete, which raises JobDone with this job on the target. GetString and GetInputStream read
 * _data, and Release drops it.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public Common __c = null;
public String _jobname = "";
/**
 * Meaningful only after JobDone: it is false before then and on failure.
 */
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public Object _tag = null;
// The answer's body, kept in memory instead of a temporary file.
public byte[] _data = null;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.httpjob");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = new Object();
_req = new OkHttpClientWrapper.OkHttpRequest();
_tag = new Object();
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_postbytes(_link,_text.getBytes("UTF8"));
return "";
}
public String  _postbytes(String _link,byte[] _bytes) throws Exception{
_req.InitializePost2(_link,_bytes);
// Submitted later, so that the caller can still set the content type and headers.
Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_link);
// Reads name and value pairs, URL-encoding only the values, and an odd-length array throws
// ArrayIndexOutOfBoundsException. Example: a link L with {"q","a b","n","2"} becomes L?q=a+b&n=2.
for (int _i = 0; _i < _parameters.length; _i += 2) {
_sb.append(_i == 0 ? "?" : "&").append(_parameters[_i]).append("=").append(java.net.URLEncoder.encode(_parameters[_i + 1], "UTF8"));
}
_download(_sb.toString());
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
/**
 * _data is null after a failure, so this method and GetInputStream are meant only for successful
 * jobs.
 */
public String  _getstring() throws Exception{
return new String(_data,"UTF8");
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
File.InputStreamWrapper _in = new File.InputStreamWrapper();
_in.setObject(new java.io.ByteArrayInputStream(_data));
return _in;
}
/**
 * Raised later through CallSubDelayed2, so JobDone runs after the service's callback has returned.
 */
public String  _complete(int _id) throws Exception{
Common.CallSubDelayed2(ba,_target,"JobDone",(Object)(this));
return "";
}
public String  _release() throws Exception{
_data = null;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
