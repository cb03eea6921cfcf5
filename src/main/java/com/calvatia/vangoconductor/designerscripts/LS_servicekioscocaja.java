/*
 * Lays out the kiosk cash screen at runtime. It first centres pnlbordeqr, then sizes four panels
 * from that border's new bounds, so the border must be moved before any panel reads its top or
 * left. The vehicle-type image is placed relative to imgsombraterraint and lblatras.
 */
package com.calvatia.vangoconductor.designerscripts;

public class LS_servicekioscocaja
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception
    {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Centre the QR border on screen
views.get("pnlbordeqr").vw.setTop((int)((Height*(50d/100))-(views.get("pnlbordeqr").vw.getHeight()/2)));
views.get("pnlbordeqr").vw.setLeft((int)((Width*(50d/100))-(views.get("pnlbordeqr").vw.getWidth()/2)));
// Surround the QR border with panels on all four sides, overlapping it by 16 scaled pixels
views.get("panel14").vw.setTop(0);
// Height reaches the border's top plus 16·Scale. With top 300 and Scale 2, this gives 332.
views.get("panel14").vw.setHeight((int)(views.get("pnlbordeqr").vw.getTop()+16.0*Scale-0.0));
views.get("panel18").vw.setTop((int)((views.get("pnlbordeqr").vw.getTop()+views.get("pnlbordeqr").vw.getHeight())-16.0*Scale));
// Fills from 16·Scale above the border's bottom to the screen bottom. With Height 1000, top 300,
// border height 400 and Scale 2, the panel starts at 668 and is 332 tall.
views.get("panel18").vw.setHeight((int)(Height*1.0-((views.get("pnlbordeqr").vw.getTop()+views.get("pnlbordeqr").vw.getHeight())-16.0*Scale)));
views.get("panel15").vw.setLeft(0);
views.get("panel15").vw.setWidth((int)(views.get("pnlbordeqr").vw.getLeft()+16.0*Scale-0.0));
views.get("panel15").vw.setTop((int)(views.get("pnlbordeqr").vw.getTop()+16.0*Scale));
// Spans between the overlaps of the top and bottom panels, which is the border height minus
// 32·Scale. With 400 and Scale 2, this gives 336.
views.get("panel15").vw.setHeight((int)((views.get("pnlbordeqr").vw.getTop()+views.get("pnlbordeqr").vw.getHeight())-16.0*Scale-(views.get("pnlbordeqr").vw.getTop()+16.0*Scale)));
views.get("panel17").vw.setLeft((int)((views.get("pnlbordeqr").vw.getLeft()+views.get("pnlbordeqr").vw.getWidth())-16.0*Scale));
// Width runs from the panel's left edge to the screen's right edge.
views.get("panel17").vw.setWidth((int)(Width*1.0-((views.get("pnlbordeqr").vw.getLeft()+views.get("pnlbordeqr").vw.getWidth())-16.0*Scale)));
views.get("panel17").vw.setTop((int)(views.get("pnlbordeqr").vw.getTop()+16.0*Scale));
views.get("panel17").vw.setHeight((int)((views.get("pnlbordeqr").vw.getTop()+views.get("pnlbordeqr").vw.getHeight())-16.0*Scale-(views.get("pnlbordeqr").vw.getTop()+16.0*Scale)));
views.get("imageview4").vw.setLeft((int)((Width*(50d/100))-(views.get("imageview4").vw.getWidth()/2)));
// Puts the image's right edge 100·Scale past the shadow's right edge.
views.get("imgtipovehiculo").vw.setLeft((int)(views.get("imgsombraterraint").vw.getLeft()+(views.get("imgsombraterraint").vw.getWidth()-(views.get("imgtipovehiculo").vw.getWidth()-100.0*Scale))));
// Places the image directly beneath lblatras.
views.get("imgtipovehiculo").vw.setTop((int)(views.get("lblatras").vw.getTop()+views.get("lblatras").vw.getHeight()));
}
}
