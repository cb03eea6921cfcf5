/*
 * Encodes a string as a QR code and draws it into an ARGB bitmap wrapped for B4X views, black
 * modules on a white ground. _initialize must run before _create, as it binds the BA and stores
 * the edge length that _create asks for as both the width and the height.
 */
package com.calvatia.vangoconductor;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Makes square QR code bitmaps of the given size, black on white.
 */
public class qrgenerator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public int _size = 0;
private void innerInitialize(BA _ba) throws Exception{
// htSubs is static, so the first instance loads the sub table once and every later instance reuses
// it.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.qrgenerator");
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
// This class never handles a sub itself here and answers SubNotFound for every name.
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_size = 0;
return "";
}
public String  _initialize(BA _ba,int _width) throws Exception{
innerInitialize(_ba);
_size = _width;
return "";
}
public B4XViewWrapper.B4XBitmapWrapper  _create(String _text) throws Exception{
HashMap<EncodeHintType, Object> _hints = new HashMap<EncodeHintType, Object>();
BitMatrix _m = null;
int[] _px = null;
int _x = 0;
int _y = 0;
// The UTF-8 hint makes accented or other non-ASCII text encode as UTF-8 bytes.
_hints.put(EncodeHintType.CHARACTER_SET,"UTF-8");
_m = new QRCodeWriter().encode(_text,BarcodeFormat.QR_CODE,_size,_size,_hints);
// The buffer is sized from the matrix and not from _size, so it always matches what the encoder
// returned.
_px = new int[_m.getWidth()*_m.getHeight()];
for (_y = 0; _y < _m.getHeight(); _y++) {
for (_x = 0; _x < _m.getWidth(); _x++) {
// Pixels are row-major, as createBitmap(int[], w, h, config) reads them. For example, with a width
// of 200, the module at (3, 2) lands at index 403 and becomes opaque black if set, or opaque white
// if not.
_px[_y*_m.getWidth()+_x] = _m.get(_x,_y) ? 0xFF000000 : 0xFFFFFFFF;
}
}
return (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), Bitmap.createBitmap(_px,_m.getWidth(),_m.getHeight(),Bitmap.Config.ARGB_8888));
}
}
