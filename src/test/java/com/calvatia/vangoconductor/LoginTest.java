/*
 * Robolectric tests that drive the app's intro pages and login screen through the AppRun helpers.
 * toLogin resets and launches the app, then pages through the intro until the login panel shows.
 * login fills in the cédula and password and taps sign-in without waiting, so each call is
 * followed by answer, toast, plates or waitUntil for the result. The tests cover a driver login
 * that lists plates, each validation or server message, choosing a plate that writes the single
 * Usuarios row read by usuario() and opens principalpage, and the coordinator path to
 * consultaprecios.
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Starts from reset() so no earlier test's state carries over. Of the four taps, three step
     * through the four intro pages and the fourth is the "¡Vamos!" tap that reveals the login
     * panel.
     */
    static inicio_page toLogin() throws Exception {
        reset();
        launch();
        inicio_page p = (inicio_page) top();
        for (int i = 0; i < 4; i++)
            tap("ButtonNext");
        // Polled rather than asserted, because the panel becomes visible only after the last tap
        // has been handled.
        waitUntil(() -> p._pnlpanellogin.getVisible());
        return p;
    }

    static void login(String cedula, String pass) throws Exception {
        type("edtNumberCedulaLogin", cedula);
        type("edtPassLogin", pass);
        tap("btnIniciarSesion");
    }

    /** Waits for the message box with that title and text, and presses its OK. */
    static void answer(String title, String text) throws Exception {
        // Matching on isShowing as well as the message keeps a dismissed dialog from satisfying
        // the wait. This matters when the same message comes twice in a row, as "No se encontró
        // conductor" does in driverLoginErrorsGiveTheirMessage.
        waitUntil(() -> {
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The title is checked only after the message has matched, so a wrong title fails the test
        // at once instead of timing out.
        assertEquals(title, String.valueOf(shadowOf(d).getTitle()));
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void toast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", so the loop keeps polling instead of
        // throwing.
        waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Walks every view under the decor view in traversal order and keeps the shown ones with that
     * designer name. isShown also excludes views inside hidden parents. A matching view that is
     * not a TextView adds an empty string, so it still counts toward the size, as with
     * LottieAnimationPlaca.
     */
    static ArrayList<String> texts(String name) {
        ArrayList<String> r = new ArrayList<>();
        for (View v : views(activity.get().getWindow().getDecorView()))
            if (name.equals(LayoutBuilder.designerName(v)) && v.isShown())
                r.add(v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "");
        return r;
    }

    static void plates(inicio_page p) throws Exception {
        // Waits for exactly two visible plate labels, then settles 500 ms so the list has finished
        // laying out before a row is tapped.
        waitUntil(() -> p._dialog2.getVisible() && texts("lblPlacaLista").size() == 2);
        settle(500);
    }

    static void choose(inicio_page p, int row) throws Exception {
        // The tap goes to the parent of the row's panel, the list item view that handles the
        // click. Rows are 0-based in the listed order, so row 1 is XYZ789.
        tap((View) ((View) p._xclvplacas._getpanel(row).getObject()).getParent());
    }

    /** The Usuarios row that the next launch reads: name, cédula, phone, e-mail, plate, photo. */
    static String usuario() {
        // Opens the app's database file directly in main._dirdatabase. Asserting a count of one
        // makes a duplicated insert fail. The six columns are joined with "|" in SELECT order, so
        // an empty column shows as "||".
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(main._dirdatabase + "/DataConductor.db", null, SQLiteDatabase.OPEN_READWRITE);
             Cursor c = db.rawQuery("SELECT Nombres, Cedula, Telefono, Correo, Placa, Foto FROM Usuarios", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 6; i++)
                s.append(i > 0 ? "|" : "").append(c.getString(i));
            return s.toString();
        }
    }

    /**
     * Requires exactly four indicator dots and returns the index of the first one whose
     * GradientDrawable fill equals 0xFF0031D7, or -1 if none does.
     */
    static int activeDot(inicio_page p) {
        ViewGroup dots = (ViewGroup) p._point._mbase.getObject();
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++)
            if (((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor() == 0xFF0031D7)
                return i;
        return -1;
    }

    @Test
    public void introPagesThroughToLogin() throws Exception {
        reset();
        launch();
        inicio_page p = (inicio_page) top();
        String[] titles = {"¿QUÉ OFRECEMOS?", "¿CÓMO FUNCIONA?", "¿QUÉ ES?", "¡Vango disfrútalo ya!"};
        // On page i the test expects title i, a non-empty lblDuc, dot i active, and "Siguiente" on
        // the first three pages but "¡Vamos!" on the last one.
        for (int i = 0; i < 4; i++) {
            if (i > 0)
                tap("ButtonNext");
            assertEquals(titles[i], text("Title"));
            assertFalse(text("lblDuc").isEmpty());
            assertEquals(i, activeDot(p));
            assertEquals(i < 3 ? "Siguiente" : "¡Vamos!", text("lblNext"));
        }
        assertFalse(p._pnlpanellogin.getVisible());
        // Child 1 of the fourth intro page's panel is the view that moves when the login opens.
        // Its top is recorded before the final tap.
        View van = (View) p._jhvistapagina1._getcustomlistview()._getpanel(3).GetView(1).getObject();
        int top = van.getTop();
        tap("ButtonNext");
        settle(2000);
        // After the final tap and 2 s of settling, the view must have risen by 300 dp in pixels.
        // At density 2 that is 600 px, so a top of 900 becomes 300.
        assertEquals(top - Math.round(300 * activity.get().getResources().getDisplayMetrics().density), van.getTop());
        assertTrue(p._pnlpanellogin.getVisible());
        assertFalse(p._buttonnext.getVisible());
        view("btnIniciarSesion");
    }

    @Test
    public void driverLoginListsPlatesWithTheirCars() throws Exception {
        inicio_page p = toLogin();
        login("1012345678", "1012345678");
        plates(p);
        assertEquals(java.util.List.of("ABC123", "XYZ789"), texts("lblPlacaLista"));
        // One animation view is expected for each plate row.
        assertEquals(2, texts("LottieAnimationPlaca").size());
        // The shared Lottie view must have its composition loaded and be running with a repeat
        // count of 600.
        assertNotNull(p._lottieanimationplaca.getComposition());
        assertTrue(p._lottieanimationplaca.isAnimating());
        assertEquals(600, p._lottieanimationplaca.getRepeatCount());
        assertEquals("Carlos Pérez", main._nombreconductor);
        // back while the plate dialog shows closes only the dialog: no exit question, and the app stays
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(500);
        assertFalse(p._dialog2.getVisible());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.get().isFinishing());
    }

    @Test
    public void driverLoginErrorsGiveTheirMessage() throws Exception {
        inicio_page p = toLogin();
        // An empty cédula is reported before the password is checked. An unknown cédula and a
        // wrong password then give the same message.
        login("", "1012345678");
        answer("Campo Vacío", "El campo 'Cédula' es obligatorio.");
        login("1012345678", "");
        answer("Campo Vacío", "Favor ingresar una contraseña válida.");
        login("1099999999", "1099999999");
        answer("Mensaje", "No se encontró conductor");
        login("1012345678", "clave-mala");
        answer("Mensaje", "No se encontró conductor");
        // a server that doesn't answer: the address setting points the web service at a closed port
        Properties hosts = hosts();
        int port;
        // Binding to port 0 lets the OS choose a free port. try-with-resources closes the socket
        // before the login, so connections to that port are refused.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The previous mapping is saved and restored in finally, so later tests see the usual
        // address even if the wait fails.
        String was = hosts.getProperty("api.example");
        hosts.setProperty("api.example", "http://127.0.0.1:" + port);
        try {
            login("1012345678", "1012345678");
            waitUntil(() -> "Problemas en el servidor".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        } finally {
            hosts.setProperty("api.example", was);
        }
        // The server-error dialog stays up, and the plate dialog never opened.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(p._dialog2.getVisible());
    }

    /**
     * Reads OkHttpClientWrapper's private static hosts table by reflection. Because the same
     * Properties object comes back, setProperty on it changes where later requests are sent.
     */
    static Properties hosts() throws Exception {
        OkHttpClientWrapper.mapUrl("");
        java.lang.reflect.Field f = OkHttpClientWrapper.class.getDeclaredField("hosts");
        f.setAccessible(true);
        return (Properties) f.get(null);
    }

    @Test
    public void choosingPlateSavesDriverAndOpensPrincipalPag() throws Exception {
        inicio_page p = toLogin();
        login("1012345678", "1012345678");
        plates(p);
        // Row 1 has no owner data, so a dialog and then a toast are shown and the app stays on
        // inicio_page. Tapping sign-in again brings the plate list back for a second choice.
        choose(p, 1);
        answer("Propietario no aparece", "Esta Placa: XYZ789 no tiene los datos del propietario");
        toast("La placa XYZ789 no tiene Propietario");
        assertTrue(top() instanceof inicio_page);
        tap("btnIniciarSesion");
        plates(p);
        choose(p, 0);
        waitUntil(() -> top() instanceof principalpage);
        // After row 0 is chosen, the Usuarios row holds the driver and plate ABC123, and the
        // vehicle and owner fields in main are filled from that plate.
        assertEquals("Carlos Pérez|1012345678|3001234567|carlos.perez@correo.example|ABC123|"
                + "https://api.example/vango/admin/fotos/1012345678.png", usuario());
        assertEquals("Mercedes-Benz|Sprinter 2020|Van|María Gómez|79876543",
                String.join("|", main._marca, main._modelo, main._clase, main._nombrepropietario, main._cedulapropietario));
    }

    @Test
    public void coordinatorLogin() throws Exception {
        inicio_page p = toLogin();
        // CheckBoxCaja switches the login to coordinator mode, which is confirmed by an immediate
        // toast.
        tap("CheckBoxCaja");
        assertEquals("Inicia sesión como coordinador Vango Aeropuerto.", ShadowToast.getTextOfLatestToast());
        login("80111222", "admin2024"); // an Administrador, not a coordinator
        toast("El coordinador no existe!");
        assertTrue(top() instanceof inicio_page);
        login("52123456", "coord2024");
        waitUntil(() -> top() instanceof consultaprecios);
        // For a coordinator, the saved row has an empty e-mail and photo, and the plate column
        // holds the literal text "Placa".
        assertEquals("Laura Martínez|52123456|3109876543||Placa|", usuario());
    }
}
