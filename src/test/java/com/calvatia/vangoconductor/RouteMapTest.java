/*
 * Robolectric tests for the driver's route map in mapasrutas. openRoute logs in as the driver,
 * picks plate row 0 and taps the wanted route's card in principalpage, waiting until the map page
 * shows the route name. OnlineBoardingTest reuses openRoute, get and dialog. The other helpers
 * read the local HTTP server, app assets, the next started intent and the latest alert dialog.
 * tapMarker centres a stop marker and taps it with real touch events. The tests cover markers,
 * polyline and labels, the day and night styles, the navigation intents, the stop notification
 * sent to the route's topic, and the 800 m rule for finishing a route.
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import java.net.URL;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {
    /** Logs in as the driver, picks plate ABC123 and taps the route's card in Públicas. */
    static mapasrutas openRoute(String id) throws Exception {
        reset();
        launch();
        inicio_page p = (inicio_page) top();
        for (int i = 0; i < 4; i++)
            tap("ButtonNext");
        settle(3000);
        type("edtNumberCedulaLogin", "1012345678");
        type("edtPassLogin", "1012345678");
        tap("btnIniciarSesion");
        // Row 0 is plate ABC123, the plate that has owner data, so choosing it leads straight to
        // principalpage.
        waitUntil(() -> p._xclvplacas._getsize() == 2);
        settle(1000);
        tap((View) ((View) p._xclvplacas._getpanel(0).getObject()).getParent());
        waitUntil(() -> top() instanceof principalpage);
        principalpage pp = (principalpage) top();
        waitUntil(() -> pp._xclvreservar._getsize() > 0);
        // Every list item whose id_Ruta equals id is tapped. The loop does not stop at the first
        // match.
        for (int i = 0; i < pp._xclvreservar._getsize(); i++)
            if (((principalpage._cargarutas) pp._xclvreservar._getrawlistitem(i).Value).id_Ruta.equals(id))
                tap((View) pp._xclvreservar._getrawlistitem(i).Panel.getObject());
        // The map page counts as ready once lblNombreRuta has text.
        waitUntil(() -> top() instanceof mapasrutas && ((mapasrutas) top())._lblnombreruta.getText().length() > 0);
        settle(1500); // the camera's move to the route hides the buttons for a while
        return (mapasrutas) top();
    }

    static String get(String url) throws Exception {
        // Reads the whole response body as UTF-8. HttpURLConnection throws on an error status,
        // which fails the caller.
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }

    static String asset(String name) throws Exception {
        return new String(RuntimeEnvironment.getApplication().getAssets().open(name).readAllBytes(), "UTF-8");
    }

    static String started() {
        // Pops the next started intent. null means nothing was launched, which
        // assertNull(started()) relies on. The format is "action data package".
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getAction() + " " + i.getDataString() + " " + i.getPackage();
    }

    static AlertDialog dialog(String message) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, String.valueOf(shadowOf(d).getMessage()));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing the shadow's latest dialog makes getLatestAlertDialog return null until a new
        // one appears, as finishFartherThan800mIsRefused checks.
        ShadowAlertDialog.reset();
        return d;
    }

    /** Drags the map to the stop's marker and taps it. */
    static void tapMarker(mapasrutas m, int i) throws Exception {
        GoogleMap g = m._gmap.getObject();
        Marker k = g.markers.get(i);
        // The marker is centred at zoom 15 first so that its screen point lies inside the map
        // view.
        g.moveCamera(new CameraPosition(k.position, 15));
        settle(1500);
        Point p = g.toScreenLocation(k.position);
        View v = (View) m._mapfragment1.getObject();
        long t = SystemClock.uptimeMillis();
        // The down and up events are 80 ms apart at the marker's pixel position and are sent to
        // the map fragment's own view, as a real tap would be.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, p.x, p.y, 0));
        settle(500);
    }

    @Test
    public void routeOnTheMap() throws Exception {
        mapasrutas m = openRoute("101");
        GoogleMap g = m._gmap.getObject();
        String s = "";
        for (Marker k : g.markers)
            s += k.title + "|" + k.snippet + "|" + k.position + "\n";
        assertEquals("Parada Centro Comercial Andino|Cra. 11 #82-71, Bogotá, Colombia|lat/lng: (4.6668,-74.0527)\n"
                + "Parada Terminal de Transporte Salitre|Dg. 23 #69-60, Bogotá, Colombia|lat/lng: (4.6536,-74.1152)\n", s);
        assertEquals(1, g.polylines.size());
        // The single polyline has seven points and ends at AERO's coordinates in PriceQuoteTest.
        assertEquals(7, g.polylines.get(0).points.size());
        assertEquals("lat/lng: (4.7016,-74.1469)", g.polylines.get(0).points.get(6).toString());
        s = "";
        for (String n : new String[]{"lblNombreRuta", "lblPrecio", "lblDistanciaRuta", "lblTiempoRuta", "lblDireccionInicialRuta",
                "lblDireccionFinalRuta", "lblDireccionInicialMarker", "lblFinalDireccionMarker"})
            s += text(n) + "|";
        assertEquals("Chapinero - Aeropuerto|$45.000|14.7 km|29 min|Cl. 93A #11A-28|Av. El Dorado #103-9|"
                + "Cl. 93A #11A-28, Bogotá, Colombia|Av. El Dorado #103-9, Bogotá, Colombia|", s);
        assertEquals(asset("styleDia.txt"), g.style.json);

        tapMarker(m, 1);
        assertEquals("Parada Terminal de Transporte Salitre", text("lblNombreDeParada"));
        assertEquals("Dg. 23 #69-60, Bogotá, Colombia", text("lblDirParada"));
        // The Street View page loaded into the WebView must be centred on the tapped stop's
        // coordinates.
        assertTrue(shadowOf((android.webkit.WebView) view("WebStreetView")).getLastLoadDataWithBaseURL().data
                .contains("StreetViewPanorama(document.getElementById(\"street-view\"),{position: {lat: 4.6536, lng: -74.1152}"));
        tap("pnlBotonGoogleMaps");
        // Both navigation buttons build VIEW intents from the selected stop's latitude and
        // longitude, with no package set.
        assertEquals("android.intent.action.VIEW google.navigation:q=4.6536,-74.1152 null", started());
        tap("pnlBotonWaze");
        assertEquals("android.intent.action.VIEW waze://?ll=4.6536,-74.1152&navigate=yes null", started());

        gps(4.65, -74.11, 0);
        tap("pnlBotonBaseMapa");
        // pnlBotonBaseMapa recentres on the current GPS fix at zoom 16.
        assertEquals("lat/lng: (4.65,-74.11) 16.0", g.camera.target + " " + g.camera.zoom);
        // pnlModoNoche switches between the night and day style assets.
        tap("pnlModoNoche");
        assertEquals(asset("styleNoche.txt"), g.style.json);
        tap("pnlModoNoche");
        assertEquals(asset("styleDia.txt"), g.style.json);
    }

    @Test
    public void navigationNeedsAStopAndOffersWaze() throws Exception {
        mapasrutas m = openRoute("101");
        // With no stop selected, both buttons show the same message and start nothing.
        for (String b : new String[]{"pnlBotonGoogleMaps", "pnlBotonWaze"}) {
            tap(b);
            dialog("Favor seleccionar la parada a donde quieres ir");
            assertNull(started());
        }
        tapMarker(m, 0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no Waze installed
        tap("pnlBotonWaze");
        // checkActivities(true) makes the first start fail when no activity resolves, which brings
        // up the install dialog. Turning it off lets the market intent be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("Instalar Waze", shadowOf(dialog("Esta aplicación usa Waze Mapping y debe estar instalada para usar las funciones de mapeo")).getTitle());
        settle(300);
        assertEquals("android.intent.action.VIEW market://details?id=com.waze null", started());
    }

    @Test
    public void imAtTheStopMessagesTheRoute() throws Exception {
        mapasrutas m = openRoute("101");
        tapMarker(m, 0);
        tap("pnlYaEstoyEnParada");
        // The topic is the route's date and time digits followed by route id 101.
        String url = "http://127.0.0.1:51021/fcm/messages?topic=202701150530101";
        // Polls until the body is longer than "[]", meaning at least one message has been
        // recorded.
        waitUntil(() -> get(url).length() > 2);
        JSONObject n = new org.json.JSONArray(get(url)).getJSONObject(0).getJSONObject("message").getJSONObject("notification");
        assertEquals("¡Ya estoy en la parada!", n.getString("title"));
        assertEquals("Me encuentro ya en la parada Parada Centro Comercial Andino", n.getString("body"));
    }

    @Test
    public void finishAtTheLastStop() throws Exception {
        openRoute("101");
        // The last stop is at longitude -74.1469. A difference of 0.0068° at latitude 4.70 is
        // about 0.0068 × 111320 × 0.9966 ≈ 754 m, inside the limit.
        gps(4.7016, -74.1401, 0); // about 750 m from the last stop
        tap("pnlFinalizado");
        dialog("¿Seguro que deseas finalizar la ruta?");
        waitUntil(() -> top() instanceof principalpage);
        assertEquals("Ruta Finalizada", ShadowToast.getTextOfLatestToast());
        principalpage p = (principalpage) top();
        // Menu item 1 opens the completed routes. Route 101 must appear there at index 1 of two.
        tap((View) p._johanmenu1._mbase.GetView(1).getObject()); // Realizados
        waitUntil(() -> p._xclvreservar._getsize() == 2);
        assertEquals("101", ((principalpage._cargarutas) p._xclvreservar._getrawlistitem(1).Value).id_Ruta);
    }

    @Test
    public void finishFartherThan800mIsRefused() throws Exception {
        openRoute("101");
        // A difference of 0.0077° gives about 854 m, past the limit, so the route must not finish.
        gps(4.7016, -74.1392, 0); // about 850 m from the last stop
        tap("pnlFinalizado");
        assertEquals("No se puede finalizar ruta", shadowOf(dialog("Para finalizar la ruta deberás estar en la última parada de la misma")).getTitle());
        settle(1000);
        // dialog() cleared the last dialog, so null here means the refusal opened no second
        // dialog. The page stays on mapasrutas.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(top() instanceof mapasrutas);
    }
}
