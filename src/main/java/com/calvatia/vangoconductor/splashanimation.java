/*
 * Plays the splash sequence over a root view as a resumable sub. A full-size panel loads the
 * "splash" layout, and the logo grows from a point at its centre to its laid-out frame. The label
 * then fades in beside a loading indicator, and finally the panel fades out and is removed before
 * the home page starts. Each Sleep returns from resume, and the state field tells the next call
 * where to pick up. _initialize must run before _startanimations so that ba and the view wrappers
 * exist.
 */
package com.calvatia.vangoconductor;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class splashanimation extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _pnlsplash = null;
public B4XViewWrapper _imglogoprincipal = null;
public B4XViewWrapper _lblviajadisfruta = null;
public johanloadingindicator _jhloadingindicador1 = null;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.splashanimation");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_pnlsplash = new B4XViewWrapper();
_imglogoprincipal = new B4XViewWrapper();
_lblviajadisfruta = new B4XViewWrapper();
_jhloadingindicador1 = new johanloadingindicator();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public void  _startanimations(B4XViewWrapper _root) throws Exception{
// The first resume call runs up to the first Sleep and then returns to the caller; the later
// states run from the message loop.
ResumableSub_StartAnimations rsub = new ResumableSub_StartAnimations(this,_root);
rsub.resume(ba, null);
}
public static class ResumableSub_StartAnimations extends BA.ResumableSub {
public ResumableSub_StartAnimations(com.calvatia.vangoconductor.splashanimation parent,B4XViewWrapper _root) {
this.parent = parent;
this._root = _root;
}
com.calvatia.vangoconductor.splashanimation parent;
B4XViewWrapper _root;
int _left = 0;
int _top = 0;
int _width = 0;
int _height = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The states run as follows: 0 sets up and grows the logo over 800 ms, 1 shows the label and
    // indicator for 1500 ms, 2 hides and fades over 300 ms, 3 removes the panel and opens home,
    // and -1 means done.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
//C
this.state = 1;
parent._pnlsplash = parent._xui.CreatePanel(ba,"");
// The panel gets the root's full size before LoadLayout, so the layout and its designer script
// work at that size; the logo frame read below depends on it.
_root.AddView((View)(parent._pnlsplash.getObject()),(int) (0),(int) (0),_root.getWidth(),_root.getHeight());
parent._pnlsplash.LoadLayout("splash",ba);
// The label is hidden here so that it can fade in during state 1.
parent._lblviajadisfruta.setVisible(Common.False);
// The logo grows from its centre to the place the designer script gave it.
_left = parent._imglogoprincipal.getLeft();
_top = parent._imglogoprincipal.getTop();
_width = parent._imglogoprincipal.getWidth();
_height = parent._imglogoprincipal.getHeight();
// This jumps at once to a zero-size frame at the logo's centre. For example, a logo at left 100,
// top 200, size 80x60 goes to (140, 230, 0, 0) and then animates back to (100, 200, 80, 60). An
// odd size truncates, so a width of 81 gives 140.
parent._imglogoprincipal.SetLayoutAnimated((int) (0),(int) (_left+_width/(double)2),(int) (_top+_height/(double)2),(int) (0),(int) (0));
parent._imglogoprincipal.SetLayoutAnimated((int) (800),_left,_top,_width,_height);
// Each Sleep lasts as long as the animation before it, so the next state starts once that
// animation is done.
Common.Sleep(ba,this,(int) (800));
return;
case 1:
//C
this.state = 2;
parent._lblviajadisfruta.SetVisibleAnimated((int) (500),Common.True);
parent._jhloadingindicador1._show();
Common.Sleep(ba,this,(int) (1500));
return;
case 2:
//C
this.state = 3;
parent._jhloadingindicador1._hide();
// The 300 ms fade is matched by the 300 ms Sleep, so the panel is removed only after it has fully
// faded.
parent._pnlsplash.SetVisibleAnimated((int) (300),Common.False);
Common.Sleep(ba,this,(int) (300));
return;
case 3:
//C
this.state = -1;
parent._pnlsplash.RemoveViewFromParent();
// Runs after main's Activity_Create, which sets the database folder that the home page reads.
jhrpages._mainpage(ba)._startpagehome();
// This leaves the switch; on the next pass the loop sees state -1 and returns.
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
