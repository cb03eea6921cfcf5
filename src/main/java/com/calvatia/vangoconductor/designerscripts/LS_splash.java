package com.calvatia.vangoconductor.designerscripts;

public class LS_splash
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parent, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> ref, int width, int height, float scale) throws Exception
    {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Centre the logo, place the slogan just below it and centre the loading indicator and offline dialog
ref.get("imglogoprincipal").vw.setLeft((int)((width*(50d/100))-(ref.get("imglogoprincipal").vw.getWidth()/2)));
// The logo must be placed before the slogan, whose top is read from the logo's new position.
ref.get("imglogoprincipal").vw.setTop((int)((height*(50d/100))-(ref.get("imglogoprincipal").vw.getHeight()/2)));
// The gap below the logo is 2% of the height, e.g. 20 px on a 1000 px tall screen.
ref.get("lblviajadisfruta").vw.setTop((int)(ref.get("imglogoprincipal").vw.getTop()+ref.get("imglogoprincipal").vw.getHeight()+(height*(1/(double)100))*2));
// Centred horizontally only; the indicator keeps its laid-out top.
ref.get("jhloadingindicador1").vw.setLeft((int)((width*(50d/100))-(ref.get("jhloadingindicador1").vw.getWidth()/2)));
ref.get("pnldialognotnetwork").vw.setLeft((int)((width*(50d/100))-(ref.get("pnldialognotnetwork").vw.getWidth()/2)));
ref.get("pnldialognotnetwork").vw.setTop((int)((height*(50d/100))-(ref.get("pnldialognotnetwork").vw.getHeight()/2)));
}
}
