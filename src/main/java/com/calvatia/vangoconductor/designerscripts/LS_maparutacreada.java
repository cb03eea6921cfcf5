/*
 * Centres pnlbordeqr, then frames it: panel14 fills above it, panel18 below, panel15 to its left
 * and panel17 to its right, each overlapping its edge by 16dip. Other views are centred
 * horizontally, and pnlbotonwaze and pnlbotongooglemaps are stacked upward from pnlbotonbasemapa
 * with 6dip gaps. Later statements read positions set by earlier ones, so pnlbordeqr must be
 * placed before the side panels, and pnlbotonwaze before pnlbotongooglemaps.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_maparutacreada {

    /**
     * Scale turns dip into pixels, so 16dip is 16.0*Scale. Take Width 1080, Height 1920, Scale 2
     * and a 600x720 pnlbordeqr, which gets left 240 and top 600. Then panel14 is 632 high, and
     * panel18 starts at 1288 and is 632 high. panel15 is 272 wide, starting at 632 and 656 high,
     * and panel17 starts at 808 and is 272 wide.
     */
    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        // Every double result below is cast to int, so fractions are dropped. With
        // pnlbotonbasemapa at top 1500, 120-high buttons and Scale 2, pnlbotonwaze gets 1368 and
        // pnlbotongooglemaps 1236.
        LayoutBuilder.setScaleRate(0.3);
		//Panel8.Left=(Me.Width/2)-(Panel8.Width/2)
		views.get("panel8").vw.setLeft((int)(0 + Width*0.5-views.get("panel8").vw.getWidth()/2));
		//Panel6.Left=(Me.Width/2)-(Panel6.Width/2)
		views.get("panel6").vw.setLeft((int)(0 + Width*0.5-views.get("panel6").vw.getWidth()/2));
		//pnlbordeqr.Top= (100%y).CenterY- pnlbordeqr.Height / 2
		views.get("pnlbordeqr").vw.setTop((int)(0 + Height*0.5-views.get("pnlbordeqr").vw.getHeight()/2));
		//pnlbordeqr.Left = (100%x).CenterX - pnlbordeqr.Width / 2
		views.get("pnlbordeqr").vw.setLeft((int)(0 + Width*0.5-views.get("pnlbordeqr").vw.getWidth()/2));
		//Panel14.Top=0
		views.get("panel14").vw.setTop((int)(0 + 0));
		//Panel14.Height=pnlbordeqr.Top + 16dip - 0
		views.get("panel14").vw.setHeight((int)((views.get("pnlbordeqr").vw.getTop() + 16.0 * Scale) - (0)));
		//Panel18.Top=pnlbordeqr.Top+pnlbordeqr.Height - 16dip
		views.get("panel18").vw.setTop((int)(0 + (views.get("pnlbordeqr").vw.getTop() + views.get("pnlbordeqr").vw.getHeight() - 16.0 * Scale)));
		//Panel18.Height=Me.Height - (pnlbordeqr.Top+pnlbordeqr.Height - 16dip) -0
		views.get("panel18").vw.setHeight((int)((Height - (views.get("pnlbordeqr").vw.getTop() + views.get("pnlbordeqr").vw.getHeight() - 16.0 * Scale)) - (0)));
		//Panel15.Left=0
		views.get("panel15").vw.setLeft((int)(0 + 0));
		//Panel15.Width=pnlbordeqr.Left + 16dip - 0
		views.get("panel15").vw.setWidth((int)((views.get("pnlbordeqr").vw.getLeft() + 16.0 * Scale) - (0)));
		//Panel15.Top=pnlbordeqr.Top + 16dip
		views.get("panel15").vw.setTop((int)(0 + views.get("pnlbordeqr").vw.getTop() + 16.0 * Scale));
		//Panel15.Height = pnlbordeqr.Top+pnlbordeqr.Height - 16dip - (pnlbordeqr.Top + 16dip)
		views.get("panel15").vw.setHeight((int)((views.get("pnlbordeqr").vw.getTop() + views.get("pnlbordeqr").vw.getHeight() - 16.0 * Scale) - (views.get("pnlbordeqr").vw.getTop() + 16.0 * Scale)));
		//Panel17.Left=pnlbordeqr.Left+pnlbordeqr.Width - 16dip
		views.get("panel17").vw.setLeft((int)(0 + (views.get("pnlbordeqr").vw.getLeft() + views.get("pnlbordeqr").vw.getWidth() - 16.0 * Scale)));
		//Panel17.Width=Me.Width - (pnlbordeqr.Left+pnlbordeqr.Width - 16dip) - 0
		views.get("panel17").vw.setWidth((int)((Width - (views.get("pnlbordeqr").vw.getLeft() + views.get("pnlbordeqr").vw.getWidth() - 16.0 * Scale)) - (0)));
		//Panel17.Top = pnlbordeqr.Top + 16dip
		views.get("panel17").vw.setTop((int)(0 + views.get("pnlbordeqr").vw.getTop() + 16.0 * Scale));
		//Panel17.Height = pnlbordeqr.Top+pnlbordeqr.Height - 16dip - (pnlbordeqr.Top + 16dip)
		views.get("panel17").vw.setHeight((int)((views.get("pnlbordeqr").vw.getTop() + views.get("pnlbordeqr").vw.getHeight() - 16.0 * Scale) - (views.get("pnlbordeqr").vw.getTop() + 16.0 * Scale)));
		//ImageView4.Left=(Me.Width/2)-(ImageView4.Width/2)
		views.get("imageview4").vw.setLeft((int)(0 + Width*0.5-views.get("imageview4").vw.getWidth()/2));
		//pnlabrirscanner2.Left=(Me.Width/2)-(pnlabrirscanner2.Width/2)
		views.get("pnlabrirscanner2").vw.setLeft((int)(0 + Width*0.5-views.get("pnlabrirscanner2").vw.getWidth()/2));
		//pnlBotonWaze.Top = pnlBotonBaseMapa.Top - (pnlBotonWaze.Height + 6dip)
		views.get("pnlbotonwaze").vw.setTop((int)(0 + (views.get("pnlbotonbasemapa").vw.getTop())-(views.get("pnlbotonwaze").vw.getHeight() + 6.0 * Scale)));
		//pnlBotonGoogleMaps.Top = pnlBotonWaze.Top - (pnlBotonGoogleMaps.Height + 6dip)
		views.get("pnlbotongooglemaps").vw.setTop((int)(0 + (views.get("pnlbotonwaze").vw.getTop())-(views.get("pnlbotongooglemaps").vw.getHeight() + 6.0 * Scale)));
	}
}
