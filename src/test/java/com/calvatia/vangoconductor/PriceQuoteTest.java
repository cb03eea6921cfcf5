/*
 * Robolectric tests for the coordinator's price-quote map in consultaprecios. open() logs in as a
 * coordinator with the GPS fix at P93. moveTo moves the map camera as a drag would, and add()
 * confirms the map centre as a route point and waits for its marker and leg. fares() then reads
 * the distance and the four vehicle prices. The tests cover the distance, time and fares for
 * several routes, choosing a vehicle card, clearing and recentring the map, and the scale label
 * across zoom and latitude. Map state is read from the GoogleMap's markers, polylines and camera
 * fields.
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PriceQuoteTest {
    /**
     * Each point is {latitude, longitude}. P93 is also the starting GPS fix, which clearing and
     * recentring return to.
     */
    static final double[] P93 = {4.6766, -74.0485}, ANDINO = {4.6668, -74.0527}, PORTAL = {4.7545, -74.046},
            CHIA = {4.8617, -74.0325}, AERO = {4.7016, -74.1469}, WEST = {4.70, -74.20};

    /** Consultas_Precio as a coordinator reaches it (intro, CheckBoxCaja, login), standing at the Parque de la 93. */
    static consultaprecios open() throws Exception {
        reset();
        gps(P93[0], P93[1], 0);
        launch();
        for (int i = 0; i < 4; i++) tap("ButtonNext");
        // The intro pages and the page's first map moves are given time to finish before the login
        // fields are used.
        settle(3000);
        tap("CheckBoxCaja");
        type("edtNumberCedulaLogin", "52123456");
        type("edtPassLogin", "coord2024");
        tap("btnIniciarSesion");
        waitUntil(() -> top() instanceof consultaprecios);
        settle(3000);
        return (consultaprecios) top();
    }

    static GoogleMap map(consultaprecios c) {
        return c._gmap.getObject();
    }

    /** The user drags the map to p at that zoom. */
    static void moveTo(consultaprecios c, double[] p, float zoom) throws Exception {
        // The move goes through _gmap.MoveCamera. The 2.5 s wait lets the app finish handling the
        // move, for example updating lblDirActual.
        c._gmap.MoveCamera(new CameraPosition(new LatLng(p[0], p[1]), zoom));
        settle(2500);
    }

    /**
     * Presses a button on the latest dialog of any kind, then settles 300 ms for its handler to
     * run.
     */
    static void answer(int button) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        settle(300);
    }

    /** Adds the map centre at p as the start ("Si") or as a stop ("Parada") and waits for the route to it. */
    static void add(consultaprecios c, double[] p) throws Exception {
        moveTo(c, p, 15);
        // With n markers before, the new point must add one marker while the polylines reach n.
        // The first point gives 0 legs and 1 marker, and the second gives 1 leg and 2 markers.
        int n = map(c).markers.size();
        tap("pnlAquiMarker");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> map(c).polylines.size() == n && map(c).markers.size() == n + 1);
        settle(1500);
    }

    static String fares(consultaprecios c) {
        // The distance label is followed by the car, minivan, van and microbus prices, separated
        // by spaces.
        return text("lblDistanciaRuta") + " " + c._lblpreciocarro.getText() + " " + c._lblpreciominivan.getText() + " "
                + c._lblpreciovan.getText() + " " + c._lblpreciomicrobus.getText();
    }

    static String cam(consultaprecios c) {
        return map(c).camera.target + " " + map(c).camera.zoom;
    }

    static int color(String name) {
        return ((ColorDrawable) view(name).getBackground()).getColor();
    }

    @Test
    public void quoteRouteChooseCardClearAndRecentre() throws Exception {
        consultaprecios c = open();
        assertEquals("Cl. 93A #11A-28", text("lblDirActual"));
        add(c, P93);
        add(c, ANDINO);
        assertEquals(2, map(c).markers.size());
        assertEquals("2 min", text("lblTiempoRuta"));
        assertEquals("Cl. 93A #11A-28 → Cra. 11 #82-71", text("lblDireccionInicialRuta") + " → " + text("lblDireccionFinalRuta"));
        assertEquals("1 km $20.000 $25.000 $42.000 $51.000", fares(c));

        tap("pnlTarjetaVan");
        // Choosing the van card stores its fare as a plain number with the vehicle type. Its
        // overlay is fully transparent, while the other cards get the same grey with alpha 0x83.
        assertEquals("42000 Van", c._precioruta + " " + c._tipo_vehiculo);
        assertEquals(0x00C0C0C0, color("pnlDisableVan"));
        assertEquals(0x83C0C0C0, color("pnlDisableCarro"));

        c._gmap.MoveCamera(new CameraPosition(new LatLng(AERO[0], AERO[1]), 15));
        settle(1100); // the earlier move is still being handled
        moveTo(c, PORTAL, 15);
        // The address label follows the last move, not the earlier one to AERO.
        assertEquals("Autopista Norte #174-21", c._lbldiractual.getText());
        tap("pnlLimpiarMap");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Clearing removes the markers, the legs and the vehicle cards, and puts the camera back
        // on the GPS fix at zoom 18.
        assertTrue(map(c).markers.isEmpty() && map(c).polylines.isEmpty() && c._xclvvehiculos._getsize() == 0);
        assertEquals("lat/lng: (4.6766,-74.0485) 18.0", cam(c));

        gps(ANDINO[0], ANDINO[1], 0);
        moveTo(c, PORTAL, 15);
        // pnlUbicarMapa recentres on the current fix, now ANDINO, at zoom 18.
        tap("pnlUbicarMapa");
        assertEquals("lat/lng: (4.6668,-74.0527) 18.0", cam(c));
    }

    @Test
    public void faresByDistanceBogotaAndAirport() throws Exception {
        consultaprecios c = open();
        add(c, P93);
        add(c, PORTAL);
        // Distances add up over the legs: 9, then 21, then 43 km. All four fares rise with each
        // added stop.
        assertEquals("9 km $24.000 $36.000 $46.000 $66.000", fares(c));
        add(c, CHIA);
        assertEquals("21 km $64.800 $97.200 $110.700 $137.700", fares(c));
        add(c, AERO);
        assertEquals("43 km $129.200 $191.300 $204.800 $231.800", fares(c));

        tap("pnlLimpiarMap");
        answer(DialogInterface.BUTTON_POSITIVE);
        // After clearing, the route starting at AERO is quoted on its own, so none of the earlier
        // legs count.
        add(c, AERO);
        add(c, WEST);
        assertEquals("6 km $25.000 $30.000 $47.000 $56.000", fares(c));
    }

    @Test
    public void mapScaleFollowsZoomAndLatitude() throws Exception {
        consultaprecios c = open();
        // The scale bar starts at 50 m at the page's opening zoom.
        assertEquals("50 m", c._mapscale1._xlbl.getText());
        moveTo(c, P93, 10);
        assertEquals("10 km", c._mapscale1._xlbl.getText());
        // At the same zoom 10, metres per pixel shrink with the cosine of latitude. cos 70° is
        // about 0.34 against 0.997 at P93, so 10 km becomes about 3.4 km, shown as 2 km.
        moveTo(c, new double[] {70, -74}, 10);
        assertEquals("2 km", c._mapscale1._xlbl.getText());
    }
}
