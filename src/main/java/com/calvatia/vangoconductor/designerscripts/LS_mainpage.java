/*
 * Centres point, lblduc and buttonnext horizontally, and puts pnldialogplacas in the middle on
 * both axes. Each uses the view's width and height as they are when the method runs.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mainpage {

    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
		//point.Left = (100%x).CenterX - point.Width / 2
		views.get("point").vw.setLeft((int)(0 + Width*0.5-views.get("point").vw.getWidth()/2));
		//lblDuc.Left = (100%x).CenterX - lblDuc.Width / 2
		views.get("lblduc").vw.setLeft((int)(0 + Width*0.5-views.get("lblduc").vw.getWidth()/2));
		//ButtonNext.Left=(Me.Width/2)-(ButtonNext.Width/2)
		views.get("buttonnext").vw.setLeft((int)(0 + Width*0.5-views.get("buttonnext").vw.getWidth()/2));
		//pnlDialogPlacas.Left = (100%x).CenterX - pnlDialogPlacas.Width / 2
		//pnlDialogPlacas.Top = (100%y).CenterY - pnlDialogPlacas.Height / 2
		views.get("pnldialogplacas").vw.setLeft((int)(0 + Width*0.5-views.get("pnldialogplacas").vw.getWidth()/2));
		// The top uses half of Height just as the left uses half of Width. Height 1920 with a
		// 600-high dialog gives 960 - 300 = 660, and the cast to int drops any fraction.
		views.get("pnldialogplacas").vw.setTop((int)(0 + Height*0.5-views.get("pnldialogplacas").vw.getHeight()/2));
	}
}
