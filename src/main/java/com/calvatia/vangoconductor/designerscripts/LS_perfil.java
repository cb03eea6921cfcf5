/*
 * Centres imglogo horizontally at half of Width minus half its own width, so Width 1080 and a
 * 400-wide logo give 340.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_perfil {

    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
		//ImgLogo.Left = (100%x).CenterX - ImgLogo.Width / 2
		views.get("imglogo").vw.setLeft((int)(0 + Width*0.5-views.get("imglogo").vw.getWidth()/2));
	}
}
