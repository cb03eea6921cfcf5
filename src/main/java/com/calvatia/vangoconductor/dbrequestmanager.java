/*
 * Sends database commands to a remote connector as serialized maps over HTTP POST and turns the
 * answers back into result objects. Each Execute call builds a map of the command or commands plus
 * the fixed version, serializes it with B4XSerializator and posts it through a new httpjob named
 * DBRequest. That job's JobDone goes to the target given at Initialize. HandleJobAsync takes such
 * a finished job, deserializes its body, attaches the job's tag and raises eventname_result on the
 * same target.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import java.lang.reflect.Method;
import java.util.HashMap;

public class dbrequestmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public Common __c = null;
public Object _mtarget = null;
public String _link = "";
public B4XSerializator _ser = null;
public String _version = "";
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.dbrequestmanager");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_mtarget = new Object();
_link = "";
_ser = new B4XSerializator();
_version = "2";
return "";
}
public String  _initialize(BA _ba,Object _vtarget,String _connectorlink) throws Exception{
innerInitialize(_ba);
_mtarget = _vtarget;
_link = _connectorlink;
return "";
}
/**
 * The returned job is already queued, and the actual submission happens later through
 * CallSubDelayed2 inside PostBytes.
 */
public httpjob  _executequery(main._dbcommand _command,int _limit,Object _tag) throws Exception{
Map _m = null;
httpjob _j = null;
_m = Common.createMap(new Object[] {(Object)("command"),(Object)(_command),(Object)("limit"),(Object)(_limit),(Object)("version"),(Object)(_version)});
_j = new httpjob();
_j._initialize(ba,"DBRequest",_mtarget);
_j._tag = _tag;
_j._postbytes(_link+"?method=query2",_ser.ConvertObjectToBytes((Object)(_m.getObject())));
return _j;
}
public httpjob  _executebatch(List _listofcommands,Object _tag) throws Exception{
Map _m = null;
httpjob _j = null;
_m = Common.createMap(new Object[] {(Object)("commands"),(Object)(_listofcommands.getObject()),(Object)("version"),(Object)(_version)});
_j = new httpjob();
_j._initialize(ba,"DBRequest",_mtarget);
_j._tag = _tag;
_j._postbytes(_link+"?method=batch2",_ser.ConvertObjectToBytes((Object)(_m.getObject())));
return _j;
}
/**
 * Only a successful job carries data, because a failed one has _data set to null. The Tag passed
 * to the Execute call is copied into the result, and the result event is raised later, not during
 * this call.
 */
public String  _handlejobasync(httpjob _job,String _eventname) throws Exception{
main._dbresult _res = null;
_res = (main._dbresult)(_ser.ConvertBytesToObject(_job._data));
_res.Tag = _job._tag;
Common.CallSubDelayed2(ba,_mtarget,_eventname+"_result",(Object)(_res));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
