package com.calvatia.vangoconductor.designerscripts;

public class LS_servicekioscocaja
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parent, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> ref, int width, int height, float scale) throws Exception
    {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Centre the QR border on screen
ref.get("pnlbordeqr").vw.setTop((int)((height*(50d/100))-(ref.get("pnlbordeqr").vw.getHeight()/2)));
// All four surrounding panels read this border's new top and left, so it must be centred first.
ref.get("pnlbordeqr").vw.setLeft((int)((width*(50d/100))-(ref.get("pnlbordeqr").vw.getWidth()/2)));
// Surround the QR border with panels on all four sides, overlapping it by 16 scaled pixels
ref.get("panel14").vw.setTop(0);
// Example: with scale 2 and the border at top 400 and height 300, panel14 spans 0 to 432 and
// panel18 starts at 668.
ref.get("panel14").vw.setHeight((int)(ref.get("pnlbordeqr").vw.getTop()+16.0*scale-0.0));
ref.get("panel18").vw.setTop((int)((ref.get("pnlbordeqr").vw.getTop()+ref.get("pnlbordeqr").vw.getHeight())-16.0*scale));
ref.get("panel18").vw.setHeight((int)(height*1.0-((ref.get("pnlbordeqr").vw.getTop()+ref.get("pnlbordeqr").vw.getHeight())-16.0*scale)));
ref.get("panel15").vw.setLeft((int)(0));
ref.get("panel15").vw.setWidth((int)(ref.get("pnlbordeqr").vw.getLeft()+16.0*scale-0.0));
// Side panels span only between the top and bottom overlaps, so their height is the border height
// minus 32*scale.
ref.get("panel15").vw.setTop((int)(ref.get("pnlbordeqr").vw.getTop()+16.0*scale));
ref.get("panel15").vw.setHeight((int)((ref.get("pnlbordeqr").vw.getTop()+ref.get("pnlbordeqr").vw.getHeight())-16.0*scale-(ref.get("pnlbordeqr").vw.getTop()+16.0*scale)));
ref.get("panel17").vw.setLeft((int)((ref.get("pnlbordeqr").vw.getLeft()+ref.get("pnlbordeqr").vw.getWidth())-16.0*scale));
ref.get("panel17").vw.setWidth((int)(width*1.0-((ref.get("pnlbordeqr").vw.getLeft()+ref.get("pnlbordeqr").vw.getWidth())-16.0*scale)));
ref.get("panel17").vw.setTop((int)(ref.get("pnlbordeqr").vw.getTop()+16.0*scale));
ref.get("panel17").vw.setHeight((int)((ref.get("pnlbordeqr").vw.getTop()+ref.get("pnlbordeqr").vw.getHeight())-16.0*scale-(ref.get("pnlbordeqr").vw.getTop()+16.0*scale)));
// Centred horizontally only; its top stays as laid out.
ref.get("imageview4").vw.setLeft((int)((width*(50d/100))-(ref.get("imageview4").vw.getWidth()/2)));
// Puts the right edge of imgtipovehiculo 100*scale beyond the right edge of imgsombraterraint.
ref.get("imgtipovehiculo").vw.setLeft((int)(ref.get("imgsombraterraint").vw.getLeft()+(ref.get("imgsombraterraint").vw.getWidth()-(ref.get("imgtipovehiculo").vw.getWidth()-100.0*scale))));
ref.get("imgtipovehiculo").vw.setTop((int)(ref.get("lblatras").vw.getTop()+ref.get("lblatras").vw.getHeight()));
}
}
