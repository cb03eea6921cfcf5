/*
 * Places views of one layout from Width and Height. pnlpinchito is centred horizontally, with its
 * centre at 46.5% of the height. pnlbusqueda starts below pnlmap, and pnlaquimarker sits directly
 * on top of pnlpinchito. Views are looked up by lowercase key, so a missing key yields null and
 * the call throws.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_desingmaprutaprivada {

    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
		//pnlPinchito.Left = (100%x).CenterX - pnlPinchito.Width / 2
		//pnlPinchito.Top = 46.5%y - pnlPinchito.Height / 2
		views.get("pnlpinchito").vw.setLeft((int)(0 + Width*0.5-views.get("pnlpinchito").vw.getWidth()/2));
		views.get("pnlpinchito").vw.setTop((int)(0 + Height*0.465-views.get("pnlpinchito").vw.getHeight()/2));
		//pnlBusqueda.Top = pnlMap.Height
		views.get("pnlbusqueda").vw.setTop((int)(0 + views.get("pnlmap").vw.getHeight()));
		//pnlAquiMarker.Left = (100%x).CenterX - pnlAquiMarker.Width / 2
		//pnlAquiMarker.Bottom = pnlPinchito.Top
		views.get("pnlaquimarker").vw.setLeft((int)(0 + Width*0.5-views.get("pnlaquimarker").vw.getWidth()/2));
		// This must follow the pnlpinchito placement because it reads that view's new top. With
		// Height 2000 and a 100-high pnlpinchito, that top is 880, so a 60-high marker gets top
		// 820.
		views.get("pnlaquimarker").vw.setTop((int)(0 + views.get("pnlpinchito").vw.getTop()-views.get("pnlaquimarker").vw.getHeight()));
		//pnlfavoritosCasa.Left = (100%x).CenterX - pnlfavoritosCasa.Width / 2
		views.get("pnlfavoritoscasa").vw.setLeft((int)(0 + Width*0.5-views.get("pnlfavoritoscasa").vw.getWidth()/2));
	}
}
