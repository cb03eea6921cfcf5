/*
 * Lays out the splash screen at runtime. It centres the logo, then positions the slogan from the
 * logo's new top, so the logo must be placed first.
 */
package com.calvatia.vangoconductor.designerscripts;

public class LS_splash
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception
    {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Centre the logo, place the slogan just below it and centre the loading indicator and offline dialog
views.get("imglogoprincipal").vw.setLeft((int)((Width*(50d/100))-(views.get("imglogoprincipal").vw.getWidth()/2)));
views.get("imglogoprincipal").vw.setTop((int)((Height*(50d/100))-(views.get("imglogoprincipal").vw.getHeight()/2)));
// The gap is 2% of Height, so a height of 800 gives 16 px.
views.get("lblviajadisfruta").vw.setTop((int)(views.get("imglogoprincipal").vw.getTop()+views.get("imglogoprincipal").vw.getHeight()+(Height*(1/(double)100))*2));
// Only the horizontal position changes, so the indicator keeps its designed top.
views.get("jhloadingindicador1").vw.setLeft((int)((Width*(50d/100))-(views.get("jhloadingindicador1").vw.getWidth()/2)));
views.get("pnldialognotnetwork").vw.setLeft((int)((Width*(50d/100))-(views.get("pnldialognotnetwork").vw.getWidth()/2)));
views.get("pnldialognotnetwork").vw.setTop((int)((Height*(50d/100))-(views.get("pnldialognotnetwork").vw.getHeight()/2)));
}
}
