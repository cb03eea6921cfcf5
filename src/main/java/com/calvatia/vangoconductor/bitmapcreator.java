/*
 * Holds one ARGB_8888 bitmap, made at the size given to Initialize, and paints linear gradients
 * into chosen rectangles of it. FillGradient draws onto that same bitmap each time, so later fills
 * layer over earlier ones. GetBitmap hands the bitmap out as a B4XBitmap, and SetBitmapToImageView
 * shows a bitmap stretched over an ImageView.
 */
package com.calvatia.vangoconductor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A bitmap to draw gradients on. The orientation names follow GradientDrawable.Orientation
 * ("TOP_BOTTOM", "LEFT_RIGHT", "TL_BR" ...).
 */
public class bitmapcreator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
/**
 * Covers the whole bitmap, from (0,0) to (width,height), once Initialize has run.
 */
public B4XCanvas.B4XRect _targetrect = null;
public Bitmap _bmp = null;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.bitmapcreator");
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
_targetrect = new B4XCanvas.B4XRect();
_bmp = null;
return "";
}
/**
 * Width and height must be positive, since Bitmap.createBitmap rejects zero or negative sizes.
 */
public String  _initialize(BA _ba,int _width,int _height) throws Exception{
innerInitialize(_ba);
_targetrect.Initialize(0,0,_width,_height);
_bmp = Bitmap.createBitmap(_width,_height,Bitmap.Config.ARGB_8888);
return "";
}
/**
 * The orientation must be the exact name of an enum constant, or valueOf throws
 * IllegalArgumentException. The rectangle's float edges are cast to int, so 10.9 becomes 10, and
 * any part outside the bitmap is clipped.
 */
public String  _fillgradient(int[] _colors,B4XCanvas.B4XRect _rect,String _orientation) throws Exception{
GradientDrawable _g = null;
_g = new GradientDrawable(GradientDrawable.Orientation.valueOf(_orientation),_colors);
_g.setBounds((int) (_rect.getLeft()),(int) (_rect.getTop()),(int) (_rect.getRight()),(int) (_rect.getBottom()));
_g.draw(new Canvas(_bmp));
return "";
}
public B4XViewWrapper.B4XBitmapWrapper  _getbitmap() throws Exception{
return (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _bmp);
}
/**
 * The view must be an ImageView, or the cast throws ClassCastException. FIT_XY stretches the
 * bitmap to the view's size without keeping its aspect ratio.
 */
public String  _setbitmaptoimageview(B4XViewWrapper.B4XBitmapWrapper _bitmap,B4XViewWrapper _imageview) throws Exception{
_imageview.SetBitmap(_bitmap.getObject());
((ImageView)(_imageview.getObject())).setScaleType(ImageView.ScaleType.FIT_XY);
return "";
}
}
