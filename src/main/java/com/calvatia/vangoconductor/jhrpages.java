/*
 * Static entry points that forward page calls to the jhrpagesmanager stored in _manager, which
 * jhrpagesmanager._initialize sets. A manager must therefore be initialized before any of these
 * calls. The BA and page arguments are passed along, but the manager chosen never depends on them.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class jhrpages {
public static jhrpagesdelegator _delegate = null;
public static jhrpagesmanager _manager = null;
public static String  _process_globals() throws Exception{
// _delegate exists from process start so that the manager can initialize it with itself.
_delegate = new jhrpagesdelegator();
_manager = null;
return "";
}
public static jhrpagesmanager  _getmanager(BA _ba) throws Exception{
return _manager;
}
/**
 * Looks up the id "MainPage", which the manager registers at start. The cast gives null if the id
 * is not found.
 */
public static jhrmainpage  _mainpage(BA _ba) throws Exception{
return (jhrmainpage)(_getmanager(_ba)._getpage("MainPage"));
}
public static String  _addpage(BA _ba,String _id,Object _page) throws Exception{
_getmanager(_ba)._addpage(_id,_page);
return "";
}
public static String  _showpage(BA _ba,String _id) throws Exception{
_getmanager(_ba)._showpage(_id);
return "";
}
public static String  _showpageandremovepreviouspages(BA _ba,String _id) throws Exception{
_getmanager(_ba)._showpageandremovepreviouspages(_id);
return "";
}
/**
 * Every page shares the manager's activity, so the page argument does not change the result.
 */
public static ActivityWrapper  _getnativeparent(BA _ba,Object _page) throws Exception{
return _getmanager(_ba)._mactivity;
}
public static String  _settitle(BA _ba,Object _page,String _title) throws Exception{
_getmanager(_ba)._settitle(_page,_title);
return "";
}
}
