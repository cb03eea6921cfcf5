/*
 * Drives the app through Robolectric as a logged-in driver and checks what the main page
 * (principalpage) shows: route cards on each menu tab, the plate picker and the saved plate, the
 * drawer's entries and the profile page. Every test starts with driver(), which logs in through
 * the inicio_page UI, picks the first plate and waits until the first tab's cards and the round
 * photo are in place. List checks compare whole strings built by texts(), so one assertEquals
 * covers the order, count and content of every card. The tests share the app's database folder,
 * main._dirdatabase, and the page stack read through top().
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jh.custom.list.view.jhrlistview;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    /**
     * Expected first-tab cards for plate ABC123, in the form texts() builds: fields joined by '|'
     * and a newline after every card, the last one included.
     */
    static final String ABC123 = "Chapinero - Aeropuerto|Fri 15 Jan 2027 05:30|Paradas: 2|Asignado|$45.000\n"
            + "Aeropuerto - Usaquén|Fri 15 Jan 2027 18:00|Paradas: 0|Asignado|$52.000\n";

    /** As a driver gets there: launch, intro, login 1012345678, plate ABC123; PrincipalPag with its routes and photo shown. */
    static principalpage driver() throws Exception {
        inicio_page i = LoginTest.toLogin();
        // The same number goes in as ID and as password; it is also the number in the photo's file
        // name in photo().
        type("edtNumberCedulaLogin", "1012345678");
        type("edtPassLogin", "1012345678");
        tap("btnIniciarSesion");
        // Waits for both plates to be listed, because item(…, 0) needs the list filled; tapping
        // index 0 then chooses the plate whose cards ABC123 holds.
        waitUntil(() -> i._xclvplacas._getsize() == 2);
        tap(item(i._xclvplacas, 0));
        waitUntil(() -> top() instanceof principalpage);
        principalpage p = (principalpage) top();
        shows(p, ABC123);
        // Waits for the photo file and for a drawable in the image view, so the tests can call
        // bitmap() on it without meeting a null drawable.
        waitUntil(() -> photo().exists() && ((ImageView) p._imgprincipalfoto.getObject()).getDrawable() != null);
        return p;
    }

    static File photo() {
        return new File(main._dirdatabase, "myFoto1012345678.jpeg");
    }

    static View item(jhrlistview l, int i) throws Exception {
        // The item's panel is the root view that texts() walks through views() and that tap()
        // presses to choose an item.
        return (View) l._getrawlistitem(i).Panel.getObject();
    }

    /** The items' texts (for a card: name|date|stops or passengers|state|price), a line each. */
    static String texts(jhrlistview l) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l._getsize(); i++) {
            String c = "";
            for (View v : views(item(l, i)))
                if (v instanceof TextView && LayoutBuilder.designerName(v) != null && !"lblIconEstadoTarjeta".equals(LayoutBuilder.designerName(v)))
                    c += (c.isEmpty() ? "" : "|") + ((TextView) v).getText();
            s.append(c).append('\n');
        }
        return s.toString();
    }

    static void tab(principalpage p, int n) throws Exception {
        // Callers number the tabs from 1 while GetView counts from 0, so tab(p, 2) taps the menu's
        // view at index 1.
        tap((View) p._johanmenu1._mbase.GetView(n - 1).getObject());
    }

    static void shows(principalpage p, String cards) throws Exception {
        try {
            // If waitUntil gives up with an AssertionError, assertEquals reads the list once more
            // and fails with both the expected and the actual card text, which says more than a
            // timeout.
            waitUntil(() -> texts(p._xclvreservar).equals(cards));
        } catch (AssertionError e) {
            assertEquals(cards, texts(p._xclvreservar));
        }
    }

    static Bitmap bitmap(Object imageView) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable ends the test with a
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    static AlertDialog dialog(String message) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a dialog without a message into "null", so a wrong dialog fails the
        // comparison; the positive button is pressed only after the message matched.
        assertEquals(message, String.valueOf(shadowOf(d).getMessage()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return d;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void routesOfThePlate() throws Exception {
        principalpage p = driver();
        assertEquals("Carlos Pérez tiene 2 viajes asignados en esta semana.", text("lblAsignaConductor"));
        for (Object v : new Object[]{p._imgprincipalfoto.getObject(), p._imgleftcajon.getObject()}) {
            Bitmap b = bitmap(v); // the photo, cut round
            // The bitmap is scaled to the view's width, not left at the photo's own size.
            assertEquals(((View) v).getWidth(), b.getWidth());
            // ">>> 24" keeps the alpha byte of an ARGB pixel, so 0xFF102030 gives 255; a
            // transparent corner with an opaque centre is what the round crop must produce.
            assertEquals("corner 0, centre 255", "corner " + (b.getPixel(0, 0) >>> 24) + ", centre " + (b.getPixel(b.getWidth() / 2, b.getHeight() / 2) >>> 24));
        }
        // Tab 2 lists finished routes, and lblTipoEstado then reads "Realizado".
        tab(p, 2);
        shows(p, "Portal Norte - Plaza de Bolívar|Thu 10 Dec 2026 07:00|Paradas: 1|Finalizado|$30.000\n");
        assertEquals("Realizado", text("lblTipoEstado"));
        tab(p, 4);
        // The tab 4 card has its date twice and a passenger count in place of stops; the header
        // then counts 1, as this list holds one card where the first tab held two.
        shows(p, "Usaquén - Universidad Nacional|2027-01-16, Sat 16 Jan 2027 06:15|Pasajeros: 12|Empresarial|$38.000\n");
        assertEquals("Carlos Pérez tiene 1 viajes asignados en esta semana.", text("lblAsignaConductor"));

        tap("pnlListPlaca");
        // Waits for the two plates and for dialog2 to be visible before reading or tapping the
        // list.
        waitUntil(() -> p._xclvplacas._getsize() == 2 && p._dialog2.getVisible());
        assertEquals("ABC123\nXYZ789\n", texts(p._xclvplacas));
        // Choosing XYZ789 reloads the cards and the plate label, and a toast reports that this
        // plate has no owner.
        tap(item(p._xclvplacas, 1));
        shows(p, "Terminal Salitre - Monserrate|Sun 17 Jan 2027 09:00|Paradas: 0|Asignado|$25.000\n");
        assertEquals("XYZ789", text("lblPlacaPrincipal"));
        waitUntil(() -> "La placa XYZ789 no tiene Propietario".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the database directly to prove the choice is stored in Usuarios, not only shown;
        // the handle is closed before the drawer is used.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main._dirdatabase + "/DataConductor.db", null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals("XYZ789", android.database.DatabaseUtils.stringForQuery(db, "SELECT Placa FROM Usuarios", null));
        db.close();
        // Kiosko is refused while the plate has no owner
        tap("btnCajon");
        tap("pnlOpenKiosko");
        dialog("La placa XYZ789 no tiene propietario");
        // After the dialog's positive button the same page instance is still on top, so no page
        // was started.
        assertSame(p, top());
    }

    @Test
    public void drawer() throws Exception {
        principalpage p = driver();
        Application app = RuntimeEnvironment.getApplication();
        tap("btnCajon");
        tap("pnlAyudaLeftCajon");
        // Help loads a page into the in-page WebView wkWebPDF; the shadow reports the last URL
        // that was requested.
        assertEquals("https://rutas.example/contactos.html", shadowOf((WebView) view("wkWebPDF")).getLastLoadedUrl());
        tap("lblCerrarPDF");
        // The settle lets the close take effect before _pnlpdf is read as hidden.
        settle(300);
        assertFalse(p._pnlpdf.getVisible());
        tap("btnCajon");
        tap("pnlTerminosCondiciones");
        assertEquals("https://rutas.example/termino_condiciones.html", shadowOf((WebView) view("wkWebPDF")).getLastLoadedUrl());
        tap("lblCerrarPDF");

        tap("btnCajon");
        tap("pnlTrataDeDatos");
        // The data-processing entry starts an outside viewer instead: ACTION_VIEW with a PDF type,
        // and flags equal to the read grant alone, since assertEquals allows no other flag.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/pdf", i.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, i.getFlags());
        // the provider's folder (res/xml/provider_paths) holds the copied PDF
        try (InputStream pdf = app.getAssets().open("Tratamiento de datos Vango 2021.pdf")) {
            // Every byte is compared, not just the file's existence, so a partial copy fails.
            assertArrayEquals(pdf.readAllBytes(), Files.readAllBytes(new File(app.getFilesDir(), "shared/" + i.getData().getLastPathSegment()).toPath()));
        }

        tap("btnCajon");
        tap("pnlBotonPrecioRuta");
        assertTrue(top() instanceof consultaprecios);
        // Back goes straight to the current activity's onKeyDown; the test then waits until the
        // same principalpage instance is on top again.
        activity.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> top() == p);

        tap("btnCajon");
        tap("pnlCerrarSesion");
        // Confirming with the positive button logs out: inicio_page returns, and both the database
        // and the photo file are deleted.
        dialog("¿Deseas cerrar sesión?");
        waitUntil(() -> top() instanceof inicio_page);
        assertFalse(new File(main._dirdatabase, "DataConductor.db").exists());
        assertFalse(photo().exists());
    }

    @Test
    public void profile() throws Exception {
        principalpage p = driver();
        tap("btnCajon");
        tap("pnlMiPerfil");
        assertTrue(top() instanceof pageperfiluser);
        // Five labels joined by '|' let one assertion check every profile field and its order.
        assertEquals("ABC123|Carlos Pérez|carlos.perez@correo.example|3001234567|1012345678", text("lblPlacaPerfil") + "|"
                + text("lblNombreClientePerfil") + "|" + text("lblCorreoPerfilUser") + "|" + text("lblTelefonoPerfil") + "|" + text("lblCedulaPerfil"));
        Bitmap qr = bitmap(view("imgPerfilQR"));
        // getPixels with a stride equal to the width fills px row by row, the layout
        // RGBLuminanceSource reads; ZXing then decodes the QR, which must carry the driver's data
        // as JSON.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("{\"Nombre\":\"Carlos Pérez\",\"Telefono\":\"3001234567\",\"Cedula\":\"1012345678\",\"Correo\":\"carlos.perez@correo.example\"}",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        // The profile photo is scaled to its view's width, as on the main page.
        assertEquals(view("imgPerfil").getWidth(), bitmap(view("imgPerfil")).getWidth());
        Object perfil = top();
        tap("btnBilletera"); // its page "BilletePago" was never added: nothing changes
        assertSame(perfil, top());
        // lblAtras returns to the same principalpage instance, not a new one.
        tap("lblAtras");
        assertSame(p, top());
    }
}
