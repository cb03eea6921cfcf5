/*
 * Robolectric tests of the kiosk page, which reads a service's QR code from the camera preview and
 * assigns that service to the driver. kiosk reaches the page with a simulated back camera, and
 * scan feeds a preview frame holding the code. estado asks the remote database server for a
 * service's state directly, so a test can check what Guardar changed. The cases cover a failed
 * lookup, a successful assignment, and refusals for text that is not a FUEC, a missing or wrong
 * vehicle class, and a service that is already assigned.
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Camera;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    /** PrincipalPag → drawer → Kiosko, with the device's back camera previewing. */
    static servicekiosco kiosk() throws Exception {
        // Registers camera 0 with a default CameraInfo, whose facing is back, so the page has a
        // back camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        RoutesTest.driver();
        tap("btnCajon");
        tap("pnlOpenKiosko");
        // Waits first for the page and its camera object, then for the preview to start.
        waitUntil(() -> top() instanceof servicekiosco && ((servicekiosco) top())._camex._cam != null);
        servicekiosco k = (servicekiosco) top();
        waitUntil(() -> shadowOf(k._camex._cam).isPreviewing());
        return k;
    }

    /** The camera sees the QR code of a FUEC: a preview frame whose Y plane holds its image. */
    static void scan(servicekiosco k, String noFuec, String resolucion, String vehiculo) throws Exception {
        // Builds the JSON by plain concatenation, so the values must not hold quotes or
        // backslashes.
        scan(k, "{\"No_FUEC\":\"" + noFuec + "\",\"Resolucion\":\"" + resolucion + "\",\"Vehiculo\":\"" + vehiculo + "\"}");
    }

    static void scan(servicekiosco k, String qr) throws Exception {
        Camera.Size s = k._camex._cam.getParameters().getPreviewSize();
        // The code is a square with the side of the preview height, placed at the top left of the
        // frame. For example, a 640x480 preview gets a 480x480 code.
        BitMatrix m = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, s.height, s.height);
        // The NV21 size is a w*h Y plane followed by chroma at half that size, so 640x480 gives
        // 460800 bytes. Only the Y plane is drawn on; the rest stays 255.
        byte[] f = new byte[s.width * s.height * 3 / 2];
        Arrays.fill(f, (byte) 255);
        for (int y = 0; y < s.height; y++)
            for (int x = 0; x < s.height; x++)
                if (m.get(x, y))
                    f[y * s.width + x] = 0;
        long last = k._lastpreview; // frames closer together than the page's interval are skipped
        // The same frame is fed until _lastpreview changes, that is, until the page has actually
        // taken a frame.
        waitUntil(() -> {
            shadowOf(k._camex._cam).invokePreviewCallback(f);
            return k._lastpreview != last;
        });
    }

    /** The FUEC's Estado as the remote database holds it. */
    static Object estado(String noFuec, String resolucion) throws Exception {
        // Builds the command map the app's remote query sends: the command, limit 0 and version
        // "2", serialized with B4XSerializator and posted to the query endpoint.
        main._dbcommand c = new main._dbcommand();
        c.Initialize();
        c.Name = "consulta_Fuec_PDF_" + resolucion;
        c.Parameters = new Object[]{noFuec, resolucion};
        Map m = new Map();
        m.Initialize();
        m.Put("command", c);
        m.Put("limit", 0);
        m.Put("version", "2");
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:51020/rdc?method=query2").openConnection();
        h.setDoOutput(true);
        B4XSerializator ser = new B4XSerializator();
        h.getOutputStream().write(ser.ConvertObjectToBytes(m));
        main._dbresult r = (main._dbresult) ser.ConvertBytesToObject(h.getInputStream().readAllBytes());
        // Takes the first row and looks up the Estado column's index through the result's Columns
        // map.
        return ((Object[]) r.Rows.Get(0))[(Integer) r.Columns.Get("Estado")];
    }

    @Test
    public void assignsTheScannedService() throws Exception {
        servicekiosco k = kiosk();
        Object before = ShadowAlertDialog.getLatestAlertDialog();
        scan(k, "10001", "9999", "Van"); // no such resolution: the lookup fails
        // Waits for a new alert that is not the progress dialog shown during the lookup.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        RoutesTest.dialog("Problemas de conexión, favor intentar de nuevo\nGracias.");
        settle(300);
        scan(k, "10001", "6652", "Van");
        waitUntil(() -> k._pnlanimalpha.getVisible() && k._edtdirfinal.getText().length() > 0);
        settle(500);
        // All six fields are joined with "|", so one assertion compares them together.
        assertEquals("6652|Van|45 min . 8 pasajeros|$180.000|Av. El Dorado #103-9, Bogotá, Colombia|ABC123", text("lblPrefijoCaja") + "|"
                + text("lblTipoVehiculo") + "|" + text("lblTimeAndPax") + "|" + text("edtPrecio") + "|" + text("edtDirFinal") + "|" + text("edtPlacaVehiculo"));
        assertEquals("Pendiente", estado("10001", "6652"));
        tap("btnGuardar");
        // Guardar takes the driver back to principalpage, and the service's state changes from
        // Pendiente to Activa.
        waitUntil(() -> top() instanceof principalpage);
        assertEquals("Activa", estado("10001", "6652"));
    }

    @Test
    public void refusesTaxiOtherClassAndAssignedServices() throws Exception {
        servicekiosco k = kiosk();
        Object none = ShadowAlertDialog.getLatestAlertDialog();
        scan(k, "6652-10001"); // a code that is no FUEC is passed over
        settle(300);
        // assertSame confirms that no alert appeared at all.
        assertSame(none, ShadowAlertDialog.getLatestAlertDialog());
        scan(k, "{\"No_FUEC\":\"10001\"}"); // one without a vehicle class is refused as another class
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != none);
        // The preview keeps running after a refusal, so another code can be scanned.
        assertTrue(shadowOf(k._camex._cam).isPreviewing());
        // Each row gives the FUEC number, the resolution, the vehicle class, the expected title
        // and the expected message.
        String[][] refused = {{"20003", "1069", "Taxi", "Es un Taxi!", "Este vehículo es un Taxi, debe ser escaneado por un conductor de Flota Ejemplo"},
                {"20002", "1069", "Minivan", "Es una Minivan", "La placa ABC123 que tienes es de una Van no de Minivan"},
                {"10002", "6652", "Van", "Atención ya asignado!", "El servicio ya ha sido asignado"}};
        for (String[] r : refused) {
            Object before = ShadowAlertDialog.getLatestAlertDialog();
            scan(k, r[0], r[1], r[2]);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog d = RoutesTest.dialog(r[4]);
            assertEquals(r[3], String.valueOf(shadowOf(d).getTitle()));
            // After every refusal the assignment panel stays hidden.
            assertFalse(k._pnlanimalpha.getVisible());
        }
    }
}
