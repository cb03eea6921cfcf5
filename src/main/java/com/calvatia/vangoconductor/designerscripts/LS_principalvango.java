/*
 * Centres imageview2 horizontally and places pnldialogplacas at the middle on both axes. Each
 * position comes from the view's size when the method runs.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_principalvango {

    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
		//ImageView2.Left = (100%x).CenterX - ImageView2.Width / 2
		views.get("imageview2").vw.setLeft((int)(0 + Width*0.5-views.get("imageview2").vw.getWidth()/2));
		//pnlDialogPlacas.Left = (100%x).CenterX - pnlDialogPlacas.Width / 2
		//pnlDialogPlacas.Top = (100%y).CenterY - pnlDialogPlacas.Height / 2
		views.get("pnldialogplacas").vw.setLeft((int)(0 + Width*0.5-views.get("pnldialogplacas").vw.getWidth()/2));
		// An odd height loses half a pixel: for a 1920-high layout and a 501-high dialog, 501/2 is
		// 250, so the top is 710.
		views.get("pnldialogplacas").vw.setTop((int)(0 + Height*0.5-views.get("pnldialogplacas").vw.getHeight()/2));
	}
}
