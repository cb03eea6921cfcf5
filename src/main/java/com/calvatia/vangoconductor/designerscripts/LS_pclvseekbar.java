/*
 * Scales every view in the layout, then centres lblhint vertically.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_pclvseekbar {

    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
		// This runs before lblhint is moved, so the height read below is the scaled one. Height
		// 200 and a 40-high label give top 80.
		LayoutBuilder.scaleAll(views);
		//lblHint.Top = (100%y).CenterY - lblHint.Height / 2
		views.get("lblhint").vw.setTop((int)(0 + Height*0.5-views.get("lblhint").vw.getHeight()/2));
	}
}
