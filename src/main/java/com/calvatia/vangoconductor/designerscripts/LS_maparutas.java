/*
 * Places pnltrazorutatop just below pnlmap. It then stacks pnlbotonwaze above pnlbotonubicar and
 * pnlbotongooglemaps above pnlbotonwaze, each separated by 6dip.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_maparutas {

    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        // The pnlbotonwaze step must come first, since the next one reads its new top. With
        // pnlbotonubicar at 1400, 100-high buttons and Scale 3, the tops become 1282 and 1164.
        LayoutBuilder.setScaleRate(0.3);
		//pnlTrazorutaTop.Top = pnlMap.Height
		views.get("pnltrazorutatop").vw.setTop((int)(0 + views.get("pnlmap").vw.getHeight()));
		//pnlBotonWaze.Top = pnlBotonUbicar.Top - (pnlBotonWaze.Height + 6dip)
		views.get("pnlbotonwaze").vw.setTop((int)(0 + (views.get("pnlbotonubicar").vw.getTop())-(views.get("pnlbotonwaze").vw.getHeight() + 6.0 * Scale)));
		//pnlBotonGoogleMaps.Top = pnlBotonWaze.Top - (pnlBotonGoogleMaps.Height + 6dip)
		views.get("pnlbotongooglemaps").vw.setTop((int)(0 + (views.get("pnlbotonwaze").vw.getTop())-(views.get("pnlbotongooglemaps").vw.getHeight() + 6.0 * Scale)));
	}
}
