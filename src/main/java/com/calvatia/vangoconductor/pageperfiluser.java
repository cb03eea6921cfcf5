/*
 * Drives a profile page. When the page is created, the Perfil layout is loaded into its root view.
 * Each time the page appears, the list is rebuilt with one item, a QR code is made from the
 * Nombre, Telefono, Cedula and Correo values held in main, a stored photo or an asset logo is
 * shown as a round image, and the labels are filled. The back button and close requests navigate
 * to PrincipalPag, and the wallet button navigates to BilletePago, each through jhrpages, which
 * removes the previous pages.
 */
package com.calvatia.vangoconductor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.streams.File;

import com.jh.custom.list.view.jhrlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pageperfiluser extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every instance and filled once, by the first instance's innerInitialize.
	 */
	private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public PanelWrapper _pnlperfiluser = null;
    public PanelWrapper _pnlqrperfil = null;
    public B4XViewWrapper _imgperfilqr = null;
    public PanelWrapper _pnlimagenperfil = null;
    public B4XViewWrapper _imgperfil = null;
    public LabelWrapper _lblcorreoperfiluser = null;
    public LabelWrapper _lblnombreclienteperfil = null;
    public LabelWrapper _lbltelefonoperfil = null;
    public LabelWrapper _lblcedulaperfil = null;
    public LabelWrapper _lblplacaperfil = null;
    public jhrlistview _xclvperfil = null;
    public main _main = null;
    public firebasemessaging _firebasemessaging = null;
    public jhrviewsutils _jhrviewsutils = null;
    public starter _starter = null;
    public jhrcollections _jhrcollections = null;
    public jhrpages _jhrpages = null;
    public httputils2service _httputils2service = null;

	/**
	 * Creates the BA only once per instance and then resets the fields through class_globals,
	 * either by reflection in shell mode or by raising the event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
		    ba = new BA(_ba, this, htSubs, "com.calvatia.vangoconductor.pageperfiluser");
		    if (htSubs == null) {
		    	ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
		    }
	    }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", pageperfiluser.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	/**
	 * Only JHRPAGE_CREATED is dispatched, with args[0] cast to the root view; any other name
	 * returns SubNotFound.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "JHRPAGE_CREATED")) {
            return _jhrpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
public String  _btnbilletera_click() throws Exception{
jhrpages._showpageandremovepreviouspages(ba,"BilletePago");
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_pnlperfiluser = new PanelWrapper();
_pnlqrperfil = new PanelWrapper();
_imgperfilqr = new B4XViewWrapper();
_pnlimagenperfil = new PanelWrapper();
_imgperfil = new B4XViewWrapper();
_lblcorreoperfiluser = new LabelWrapper();
_lblnombreclienteperfil = new LabelWrapper();
_lbltelefonoperfil = new LabelWrapper();
_lblcedulaperfil = new LabelWrapper();
_lblplacaperfil = new LabelWrapper();
_xclvperfil = new jhrlistview();
return "";
}
/**
 * Adds one 900 dip tall panel, as wide as the list, with the itemPerfilUser layout loaded into it
 * and the value "Perfil".
 */
public String  _createitem_addruta() throws Exception{
B4XViewWrapper _pcanal = null;
int _hpanel = 0;
_pcanal = new B4XViewWrapper();
_pcanal = _xui.CreatePanel(ba,"");
_hpanel = Common.DipToCurrent((int) (900));
_pcanal.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_xclvperfil._asview().getWidth(),_hpanel);
_pcanal.LoadLayout("itemPerfilUser",ba);
_xclvperfil._add(_pcanal,"Perfil");
return "";
}
/**
 * Returns a new size×size bitmap holding the input cropped to a centred square, scaled and clipped
 * to a circle. Example: for a 300×200 bitmap, d = 200 and the crop starts at x = 150 − 100 = 50, y
 * = 0, giving 200×200.
 */
public B4XViewWrapper.B4XBitmapWrapper  _createroundbitmap(B4XViewWrapper.B4XBitmapWrapper _b,int _size) throws Exception{
B4XViewWrapper.B4XBitmapWrapper _bc = null;
int _d = 0;
B4XCanvas _cvs = null;
B4XViewWrapper _p = null;
B4XCanvas.B4XPath _path = null;
B4XViewWrapper.B4XBitmapWrapper _resizedbitmap = null;
B4XViewWrapper.B4XBitmapWrapper _res = null;
_bc = new B4XViewWrapper.B4XBitmapWrapper();
// crops non-square bitmaps to a centered square
if (_b.getWidth()!=_b.getHeight()) { 
_d = (int) (Common.Min(_b.getWidth(),_b.getHeight()));
_bc = _b.Crop((int) ((_b.getWidth()/(double)2)-(_d/(double)2)),(int) ((_b.getHeight()/(double)2)-(_d/(double)2)),_d,_d);
 }else {
_bc = _b;
 };
// Drawing happens on a temporary panel of the requested size; the canvas is released after the
// bitmap is taken, so it cannot be reused.
_cvs = new B4XCanvas();
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_cvs.Initialize(_p);
_path = new B4XCanvas.B4XPath();
// The oval fills the whole square target, so the clip is a circle of diameter size.
_path.InitializeOval(_cvs.getTargetRect());
_cvs.ClipPath(_path);
_resizedbitmap = new B4XViewWrapper.B4XBitmapWrapper();
// Aspect ratio need not be kept because bc is already square.
_resizedbitmap = _bc.Resize(_size,_size,Common.False);
_cvs.DrawBitmap((android.graphics.Bitmap)(_resizedbitmap.getObject()),_cvs.getTargetRect());
_cvs.RemoveClip();
_cvs.Invalidate();
_res = new B4XViewWrapper.B4XBitmapWrapper();
_res = _cvs.CreateBitmap();
// Release happens after CreateBitmap because the result must be captured first.
_cvs.Release();
if (true) return _res;
return null;
}
/**
 * Returns the instance itself so the caller gets the initialized page object.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _jhrpage_appear() throws Exception{
JSONParser.JSONGenerator _jsondatasend = null;
String _json = "";
qrgenerator _qr = null;
B4XViewWrapper.B4XBitmapWrapper _b = null;
// Cleared first so that repeated appearances do not stack up items.
_xclvperfil._clear();
_createitem_addruta();
_jsondatasend = new JSONParser.JSONGenerator();
// The QR payload is a JSON object with the keys Nombre, Telefono, Cedula and Correo, read from
// main's current values.
_jsondatasend.Initialize(Common.createMap(new Object[]{(Object)("Nombre"),(Object)(main._nombreconductor),(Object)("Telefono"),(Object)(main._telefonoconductor),(Object)("Cedula"),(Object)(main._numbercedulaconductor),(Object)("Correo"),(Object)(main._correoconductor)}));
_json = "";
_json = _jsondatasend.ToString();
_qr = new qrgenerator();
// The QR bitmap is made 18 dip wider than the image view.
_qr._initialize(ba,(int) (_imgperfilqr.getWidth()+Common.DipToCurrent((int) (18))));
_imgperfilqr.SetBitmap((android.graphics.Bitmap)(_qr._create(_json).getObject()));
// The photo file name is "myFoto" followed by the Cedula value and ".jpeg", in main._dirdatabase;
// if it is missing, logoconductor.png from the assets is used instead.
if (File.Exists(main._dirdatabase,"myFoto"+Common.SmartStringFormatter("",(Object)(main._numbercedulaconductor))+".jpeg")) { 
_b = new B4XViewWrapper.B4XBitmapWrapper();
_b = _createroundbitmap(_xui.LoadBitmap(main._dirdatabase,"myFoto"+Common.SmartStringFormatter("",(Object)(main._numbercedulaconductor))+".jpeg"),(int) (_imgperfil.getWidth()));
_imgperfil.SetBitmap((android.graphics.Bitmap)(_b.getObject()));
 }else {
_imgperfil.SetBitmap((android.graphics.Bitmap)(_createroundbitmap(_xui.LoadBitmap(File.getDirAssets(),"logoconductor.png"),(int) (_imgperfil.getWidth())).getObject()));
 };
_lblplacaperfil.setText(BA.ObjectToCharSequence(main._placa_conductor));
_lblnombreclienteperfil.setText(BA.ObjectToCharSequence(main._nombreconductor));
_lblcorreoperfiluser.setText(BA.ObjectToCharSequence(main._correoconductor));
_lbltelefonoperfil.setText(BA.ObjectToCharSequence(main._telefonoconductor));
_lblcedulaperfil.setText(BA.ObjectToCharSequence(main._numbercedulaconductor));
return "";
}
public Common.ResumableSubWrapper  _jhrpage_closerequest() throws Exception{
ResumableSub_JHRPage_CloseRequest rsub = new ResumableSub_JHRPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The state machine runs once: state starts at 0, is set to -1, the page navigates away, and false
 * is returned to the caller.
 */
public static class ResumableSub_JHRPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_JHRPage_CloseRequest(pageperfiluser parent) {
this.parent = parent;
}
pageperfiluser parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
// goes back to the main page and refuses the close request
jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
Common.ReturnFromResumableSub(this,false);
return;
            }
        }

}
}
public String  _jhrpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Loads the Perfil layout into the root passed in by the page system; this happens on creation
// only, while the content is refreshed in jhrpage_appear.
_root.LoadLayout("Perfil",ba);
return "";
}
public String  _jhrpage_resize(int _width,int _height) throws Exception{
return "";
}
public String  _lblatras_click() throws Exception{
jhrpages._showpageandremovepreviouspages(ba,"PrincipalPag");
return "";
}
}
