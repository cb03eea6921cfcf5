/*
 * Opens a camera and passes its events on to a target chosen by the caller. Initialize picks the
 * camera by the way it faces and creates a CameraW whose "Camera" events come back to Camera_Ready
 * and Camera_Preview here. Camera_Ready stores the native camera and its parameters, sets the
 * display rotation and raises the caller's Ready, and each preview frame goes out as the caller's
 * Preview. The parameter setters change only the stored Parameters object, so they need
 * Ready(True) first and CommitParameters after. Release frees the camera for the next Initialize.
 */
package com.calvatia.vangoconductor;

import android.app.Activity;
import android.hardware.Camera;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CameraW;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A camera (the Camera library's, android.hardware.Camera beneath) with its preview in a panel. It raises
 * Ready(Success) once opened and Preview(Data) for each preview frame. The parameters take effect on
 * CommitParameters.
 */
public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public Object _target = null;
public String _event = "";
public PanelWrapper _panel = null;
/**
 * Set only by a successful Camera_Ready and cleared by Release; StartPreview and CommitParameters
 * use it directly.
 */
public Camera _cam = null;
/**
 * Null until Ready(True), so the size, flash, quality and focus calls throw NullPointerException
 * before then.
 */
public Camera.Parameters _parameters = null;
public CameraW _camera = null;
public Camera.CameraInfo _info = null;
public boolean _front = false;
/**
 * Width and Height are copied from the preview size and stay 0 until then.
 */
public static class _camerasize{
public boolean IsInitialized;
public int Width;
public int Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.cameraexclass");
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
_target = new Object();
_event = "";
_panel = new PanelWrapper();
_cam = null;
_parameters = null;
_camera = null;
_info = null;
_front = false;
return "";
}
/**
 * Opens the first camera facing the asked way. Ready follows later, after the caller has started to
 * wait for it; it is False when there is no such camera or it can't be opened.
 */
public String  _initialize(BA _ba,PanelWrapper _panel1,boolean _frontcamera,Object _target1,String _eventname) throws Exception{
int _id = 0;
// a camera still open from an earlier Initialize is let go first
_release();
innerInitialize(_ba);
_target = _target1;
_event = _eventname;
_panel = _panel1;
_front = _frontcamera;
_info = new Camera.CameraInfo();
// The first id whose facing matches wins. If none matches, the loop ends with _id equal to the
// camera count, and that picks the failure branch below.
for (_id = 0; _id < Camera.getNumberOfCameras(); _id++) {
Camera.getCameraInfo(_id,_info);
if ((_info.facing==Camera.CameraInfo.CAMERA_FACING_FRONT)==_frontcamera) { 
break;};
}
if (_id<Camera.getNumberOfCameras()) { 
_camera = new CameraW();
_camera.Initialize2(ba,(ViewGroup)(_panel.getObject()),"Camera",_id);
 }else {
Common.CallSubDelayed2(ba,_target,_event+"_Ready",(Object)(Common.False));
 };
return "";
}
public String  _camera_ready(boolean _success) throws Exception{
int _degrees = 0;
Activity _act = null;
if (_success) { 
_cam = _camera.camera;
_parameters = _cam.getParameters();
_act = ba.getActivity();
// The display rotation (0 to 3) times 90 gives degrees. Example: a back camera with orientation 90
// at rotation 1 gives (90-90+360)%360 = 0, and a front camera with orientation 270 at rotation 0
// gives (360-270)%360 = 90.
_degrees = _act==null ? 0 : _act.getWindowManager().getDefaultDisplay().getRotation()*90;
_cam.setDisplayOrientation(_front ? (360-(_info.orientation+_degrees)%360)%360 : (_info.orientation-_degrees+360)%360);
 };
Common.CallSubNew2(ba,_target,_event+"_Ready",(Object)(_success));
return "";
}
public String  _camera_preview(byte[] _data) throws Exception{
Common.CallSubNew2(ba,_target,_event+"_Preview",(Object)(_data));
return "";
}
public _camerasize  _getpreviewsize() throws Exception{
_camerasize _cs = null;
_cs = new _camerasize();
_cs.Initialize();
_cs.Width = _parameters.getPreviewSize().width;
_cs.Height = _parameters.getPreviewSize().height;
return _cs;
}
public String  _getflashmode() throws Exception{
return BA.ObjectToString(_parameters.getFlashMode());
}
public String  _setflashmode(String _mode) throws Exception{
_parameters.setFlashMode(_mode);
return "";
}
public String  _setjpegquality(int _quality) throws Exception{
_parameters.setJpegQuality(_quality);
return "";
}
/**
 * Prefers continuous-picture, then continuous-video. When the camera supports neither, or reports
 * no list, the focus mode is left unchanged.
 */
public String  _setcontinuousautofocus() throws Exception{
java.util.List<String> _modes = null;
_modes = _parameters.getSupportedFocusModes();
if (_modes!=null && _modes.contains("continuous-picture")) { 
_parameters.setFocusMode("continuous-picture");
 }else if(_modes!=null && _modes.contains("continuous-video")) { 
_parameters.setFocusMode("continuous-video");
 };
return "";
}
public String  _commitparameters() throws Exception{
_cam.setParameters(_parameters);
return "";
}
public String  _startpreview() throws Exception{
_cam.startPreview();
return "";
}
/**
 * Closes the camera and removes its preview. Calling it again does nothing.
 */
public String  _release() throws Exception{
if (_camera!=null) { 
_camera.Release();};
_camera = null;
_cam = null;
return "";
}
}
