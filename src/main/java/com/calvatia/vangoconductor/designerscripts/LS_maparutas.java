package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_maparutas {

    /**
     * Stacks the buttons upward from pnlBotonUbicar with 6dip gaps; GoogleMaps reads Waze's Top,
     * so Waze must be placed first. pnlTrazorutaTop starts right below pnlMap's height.
     */
    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map tag, Map<String, LayoutBuilder.ViewWrapperAndAnchor> props,
            int Width, int Height, float Scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
		//pnlTrazorutaTop.Top = pnlMap.Height
		props.get("pnltrazorutatop").vw.setTop((int)(0 + props.get("pnlmap").vw.getHeight()));
		//pnlBotonWaze.Top = pnlBotonUbicar.Top - (pnlBotonWaze.Height + 6dip)
		props.get("pnlbotonwaze").vw.setTop((int)(0 + (props.get("pnlbotonubicar").vw.getTop())-(props.get("pnlbotonwaze").vw.getHeight() + 6.0 * Scale)));
		//pnlBotonGoogleMaps.Top = pnlBotonWaze.Top - (pnlBotonGoogleMaps.Height + 6dip)
		props.get("pnlbotongooglemaps").vw.setTop((int)(0 + (props.get("pnlbotonwaze").vw.getTop())-(props.get("pnlbotongooglemaps").vw.getHeight() + 6.0 * Scale)));
	}
}
