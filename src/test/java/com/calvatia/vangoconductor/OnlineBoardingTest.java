/*
 * Robolectric tests for the driver's live position publishing over MQTT and for boarding
 * passengers by scanning a QR ticket on the route map. The publishing test opens route 101 with
 * RouteMapTest.openRoute, subscribes its own Paho client to Conductor/# on the local broker, flips
 * the online switch and feeds fixes through gps(). The boarding tests register a back camera and
 * open the route. scan() then renders a QR code into a YV12 preview frame and pushes it through
 * the shadow camera until the page records a read. reservas() reads reservation states back from
 * the local HTTP server to show which passenger was marked.
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.SystemClock;
import android.view.View;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineBoardingTest {
    /**
     * The ticket JSON carries the stop, phone, route time, route name, passenger, route date and
     * cédula. boardingRefusesAnotherRouteDateOrTime swaps one of these values at a time.
     */
    static final String ANA = "{\"Parada\":\"Parada Centro Comercial Andino\",\"Telefono\":\"3151112233\",\"Hora_Ruta\":\"05:30\","
            + "\"NombreRuta\":\"Chapinero - Aeropuerto\",\"Pasajero\":\"Ana Torres\",\"Fecha_Ruta\":\"2027-01-15\",\"Cedula\":\"1020304050\"}";

    @Test
    public void onlinePublishesThePosition() throws Exception {
        RouteMapTest.openRoute("101");
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // A separate client on local port 18830 with in-memory persistence. Payloads are decoded
        // with B4XSerializator, so the assertions see the published map as JSON-like text.
        MqttClient c = new MqttClient("tcp://127.0.0.1:18830", MqttClient.generateClientId(), new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setUserName("vangomqtt");
        o.setPassword("mqtt-pass-2024".toCharArray());
        c.connect(o);
        // Paho calls the listener on its own thread, so messages go into a synchronized list, each
        // recorded as "topic payload".
        c.subscribe("Conductor/#", (t, m) -> got.add(t + " " + new B4XSerializator().ConvertBytesToObject(m.getPayload())));
        try {
            // The tap goes to the descendant at index 1 in views() order, not to the switch's
            // outer view.
            View sw = views(view("JHRSwitchEnLinea")).get(1);
            tap(sw);
            waitUntil(() -> "Conectado y en línea".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // 3.1 s is longer than one publish interval, so the empty list shows that nothing is
            // sent before a fix exists.
            settle(3100);
            assertTrue(got.isEmpty()); // no GPS fix yet: nothing to publish
            gps(4.67, -74.05, 2.9f); // 2.9 m/s is 10 km/h
            // Each fix yields two messages. One topic is "Conductor/" plus a yyyy-MM-dd date, the
            // cédula and route id 101. The other is "Conductor/" plus the cédula only.
            waitUntil(() -> got.size() == 2);
            // The vehicle type is matched by [^"]* because the test leaves it open. The rest is
            // quoted so braces and dots match literally.
            String data = Pattern.quote(" {\"Lat\":4.67,\"Lng\":-74.05,\"Speed\":10,\"Conductor\":\"Carlos Pérez\",\"Apellido\":\"Carlos Pérez\","
                    + "\"Cedula\":\"1012345678\",\"TipoVehiculo\":\"") + "[^\"]*" + Pattern.quote("\",\"Placa\":\"ABC123\",\"Marca\":\"Mercedes-Benz\"}");
            assertTrue(got.get(0), got.get(0).matches("Conductor/\\d{4}-\\d\\d-\\d\\d1012345678101" + data));
            assertTrue(got.get(1), got.get(1).matches("Conductor/1012345678" + data));
            // The gap until the next pair must fall between 2.5 and 3.6 s, which shows the
            // position is re-sent about every three seconds.
            long t = SystemClock.uptimeMillis();
            waitUntil(() -> got.size() == 4);
            long every = SystemClock.uptimeMillis() - t;
            assertTrue("every " + every, every > 2500 && every < 3600);
            t = SystemClock.uptimeMillis();
            // An empty message on Conectado/online plus the cédula must bring an extra pair within
            // 2 s, ahead of the periodic send.
            c.publish("Conectado/online1012345678", new byte[0], 0, false);
            waitUntil(() -> got.size() == 6);
            assertTrue(SystemClock.uptimeMillis() - t < 2000);

            // Switching off must disconnect starter._mqtt. The count is then unchanged for 4 s,
            // longer than one interval.
            tap(sw);
            settle(700);
            assertFalse(starter._mqtt.getConnected());
            int n = got.size();
            settle(4000);
            assertEquals(n, got.size());
        } finally {
            // The test's own client is disconnected even when an assertion fails.
            c.disconnect();
        }
    }

    static mapasrutas scanner() throws Exception {
        // The shadow camera reports a back-facing camera at id 0, so the scanner has one to open.
        Camera.CameraInfo ci = new Camera.CameraInfo();
        ci.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, ci);
        return RouteMapTest.openRoute("101");
    }

    /** Opens the scanner (unless button is null) and points the camera at the QR code until a preview frame of it has been read. */
    static void scan(mapasrutas m, String button, String qr) throws Exception {
        if (button != null) tap(button);
        // The frame can be sent only once the page's camera exists and is previewing. The preview
        // size gives the frame dimensions.
        waitUntil(() -> m._camex._cam != null && shadowOf(m._camex._cam).isPreviewing());
        Camera.Size s = m._camex._cam.getParameters().getPreviewSize();
        int w = s.width, h = s.height;
        // The QR code is h by h pixels, so it fits the frame height.
        BitMatrix b = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, h, h,
                Map.of(EncodeHintType.ERROR_CORRECTION, "M", EncodeHintType.CHARACTER_SET, "UTF-8"));
        // At 640×480 the frame is 460800 bytes, and the first 307200 are luminance. The chroma
        // half is left at zero.
        byte[] f = new byte[w * h * 3 / 2]; // YV12: the Y plane holds the image
        for (int i = 0; i < w * h; i++)
            f[i] = (byte) (i % w < h && b.get(i % w, i / w) ? 0 : 255);
        long last = m._lastpreview;
        // The same frame is sent again and again until _lastpreview changes, which shows that the
        // page has handled a frame since this call began.
        waitUntil(() -> {
            shadowOf(m._camex._cam).invokePreviewCallback(f);
            return m._lastpreview != last;
        });
    }

    static String reservas() throws Exception {
        // The entries are joined in array order as "cedula=Estado", each followed by a space, so
        // the expected strings end with a space.
        JSONArray a = new JSONArray(RouteMapTest.get("http://127.0.0.1:51021/standin/reservas"));
        String s = "";
        for (int i = 0; i < a.length(); i++)
            s += a.getJSONObject(i).getString("Cedula") + "=" + a.getJSONObject(i).getString("Estado") + " ";
        return s;
    }

    @Test
    public void boardingMarksThePassenger() throws Exception {
        mapasrutas m = scanner();
        // A bare cédula is not a ticket. After 300 ms the camera must still be previewing, waiting
        // for a real code.
        scan(m, "pnlEscanearPasajero", "1020304050"); // a code that is no ticket is passed over
        settle(300);
        assertTrue(shadowOf(m._camex._cam).isPreviewing());
        scan(m, null, ANA);
        waitUntil(() -> "Usuario embarcado".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ana Torres|CC: 1020304050|Parada Centro Comercial Andino", m._lblnombrepasajeroqr.getText() + "|"
                + m._lblcedulaqr.getText() + "|" + m._lblparadaqr.getText());
        // Only the scanned passenger becomes Embarcado. The other reservations stay Reservado, the
        // effects panel is hidden and the camera is released.
        assertEquals("1020304050=Embarcado 1030405060=Reservado 1040506070=Reservado ", reservas());
        assertFalse(m._pnlefectoscamqr.getVisible());
        assertNull(m._camex._cam);
    }

    @Test
    public void boardingRefusesAnotherRouteDateOrTime() throws Exception {
        mapasrutas m = scanner();
        String[][] cases = {{"Chapinero - Aeropuerto", "Usaquén - Universidad Nacional", "¡RUTA EQUIVOCADA!",
                "Este pasajero no pertenece ha la ruta Chapinero - Aeropuerto"},
                {"2027-01-15", "2027-01-16", "¡FECHA EQUIVOCADA!", "Fecha equivocada, el usuario pertenece a la fecha 2027-01-16"},
                {"05:30", "06:15", "¡HORA EQUIVOCADA!", "Hora equivocada, el usuario pertenece a la hora 06:15"}};
        for (String[] k : cases) {
            // Each case swaps one value of the ticket. The page answers with the titled dialog,
            // hides the preview and releases the camera, so the next case reopens the scanner.
            scan(m, "pnlAbrirScanner2", ANA.replace(k[0], k[1]));
            settle(300);
            assertEquals(k[2], shadowOf(RouteMapTest.dialog(k[3])).getTitle());
            assertFalse(m._pnlpreview.getVisible());
            assertNull(m._camex._cam);
        }
        settle(1000);
        // After all three refusals, no reservation has changed and no toast has been shown.
        assertEquals("1020304050=Reservado 1030405060=Reservado 1040506070=Reservado ", reservas());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
