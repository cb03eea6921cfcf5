/*
 * Receives the activity's events and hands them to the jhrpagesmanager given to _initialize.
 * Pause, resume and permission results go to every created page, while the back key and the action
 * bar home button start a close request for the top page. The close request runs as a resumable
 * state machine: it asks the top page through JHRPage_CloseRequest and waits if the page answers
 * with a resumable sub. It then closes the page through the manager only if that page is still on
 * top.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;

import java.lang.reflect.Method;
import java.util.HashMap;

public class jhrpagesdelegator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public Common __c = null;
public jhrpagesmanager _mmanager = null;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.jhrpagesdelegator");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
return "";
}
/**
 * _mmanager is null until this runs, and every event handler below dereferences it.
 */
public String  _initialize(BA _ba,jhrpagesmanager _manager) throws Exception{
innerInitialize(_ba);
_mmanager = _manager;
return "";
}
public String  _activity_actionbarhomeclick() throws Exception{
_closerequest();
return "";
}
/**
 * Returning true consumes the back key, so the system does not also handle it. Other keys go on to
 * the default handling.
 */
public boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_closerequest();
return Common.True;};
return Common.False;
}
public String  _activity_pause() throws Exception{
_mmanager._raiseeventonallpages("JHRPage_Background",null);
return "";
}
public String  _activity_resume() throws Exception{
_mmanager._raiseeventonallpages("JHRPage_Foreground",null);
return "";
}
public String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// The page sub receives the permission and its boolean result, in that order.
_mmanager._raiseeventonallpages("JHRPage_PermissionResult",new Object[]{(Object)(_permission),(Object)(_result)});
return "";
}
// The pages add no menu items.
public String  _create_menu(Object _menu) throws Exception{
return "";
}
/**
 * Returns at once. When a page waits, the close finishes later inside ResumableSub_CloseRequest.
 */
public void  _closerequest() throws Exception{
ResumableSub_CloseRequest rsub = new ResumableSub_CloseRequest(this);
rsub.resume(ba, null);
}
/**
 * States: 0 asks the page, 1 takes the awaited answer, 3 closes and -1 ends. State 3 is reached
 * from 0 directly when the page answers without waiting.
 */
public static class ResumableSub_CloseRequest extends BA.ResumableSub {
public ResumableSub_CloseRequest(com.calvatia.vangoconductor.jhrpagesdelegator parent) {
this.parent = parent;
}
com.calvatia.vangoconductor.jhrpagesdelegator parent;
Object _page = null;
Object _rs = null;
boolean _close = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
//C
this.state = 3;
_page = parent._mmanager._gettoppage();
// An empty stack ends the request without closing anything.
if (_page == null) { 
this.state = -1;
if (true) break;};
_close = Common.True;
// A page without a CloseRequest sub may be closed.
_rs = parent._mmanager._raiseevent(_page,"JHRPage_CloseRequest",null);
// Any answer that is not a resumable sub leaves _close true, so only a waited answer can stop the
// close.
if (_rs instanceof Common.ResumableSubWrapper) { 
Common.WaitFor("complete", ba, this, _rs);
this.state = 1;
return;};
if (true) break;

            case 1:
//C
this.state = 3;
// The awaited sub's result must be a Boolean; false keeps the page.
_close = (Boolean) result[0];
if (true) break;

            case 3:
//C
this.state = -1;
// While waiting, another page may have been shown. Comparing with the top page again keeps the
// close from removing that newer page.
if (_close && parent._mmanager._gettoppage() == _page) { 
parent._mmanager._closetoppage();};
if (true) break;
            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
