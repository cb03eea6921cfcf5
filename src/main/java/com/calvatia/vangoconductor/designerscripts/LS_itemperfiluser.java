/*
 * Centres pnldatosuser, pnlqrperfil and pnlimagenperfil horizontally. Each left edge is Width*0.5
 * minus half the view's own width, and that half uses integer division. For Width 720 and a
 * 301-wide view, 301/2 is 150, so the left edge is 210.
 */
package com.calvatia.vangoconductor.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_itemperfiluser {

    public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
            int Width, int Height, float Scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
		//pnlDatosUser.Left = (Me.Width/2)-(pnlDatosUser.Width/2)
		views.get("pnldatosuser").vw.setLeft((int)(0 + Width*0.5-views.get("pnldatosuser").vw.getWidth()/2));
		//pnlQRPerfil.Left=(Me.Width/2)-(pnlQRPerfil.Width/2)
		views.get("pnlqrperfil").vw.setLeft((int)(0 + Width*0.5-views.get("pnlqrperfil").vw.getWidth()/2));
		//pnlimagenPerfil.Left=(Me.Width/2)-(pnlimagenPerfil.Width/2)
		views.get("pnlimagenperfil").vw.setLeft((int)(0 + Width*0.5-views.get("pnlimagenperfil").vw.getWidth()/2));
	}
}
