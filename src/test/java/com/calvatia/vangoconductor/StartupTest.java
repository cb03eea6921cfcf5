/*
 * Robolectric tests of what happens around a start: the splash and inicio_page with settings
 * loaded, reopening straight into a page chosen by the saved plate, the exit dialog on the back
 * key, location updates gated by the permission and a GPS dialog, and push messages turned into
 * notifications. relaunchAs() lets tests reach the main pages without the login UI. The helpers
 * and tests share AppRun's static state, such as activity.
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION";

    /** Saves the user as inicio_page does after a login (its SQL), then starts the app again. */
    static void relaunchAs(String placa) throws Exception {
        SQL s = new SQL();
        s.Initialize(main._dirdatabase, "DataConductor.db", true);
        // Dropping the table first leaves exactly one row, so the next start reads the plate just
        // given.
        s.ExecNonQuery("DROP TABLE IF EXISTS Usuarios");
        s.ExecNonQuery("CREATE TABLE IF NOT EXISTS Usuarios (ID INTEGER PRIMARY KEY, Nombres CHAR(150) NOT NULL, Correo CHAR(150) NOT NULL,"
                + " Cedula CHAR(150) NOT NULL, Telefono CHAR(150) NOT NULL, Placa CHAR(150) NOT NULL, Fecha CHAR(150) NOT NULL,"
                + " Hora CHAR(150) NOT NULL, Foto CHAR(150) NOT NULL, Estado CHAR(150) NOT NULL)");
        // Null for the INTEGER PRIMARY KEY lets SQLite pick the ID; Foto and Estado get empty
        // strings because every column besides ID is NOT NULL.
        s.ExecNonQuery2("INSERT INTO Usuarios VALUES(Null,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(new Object[] {"Carlos Pérez",
                "carlos.perez@correo.example", "1012345678", "3001234567", placa, "2027-01-15", "05:00:00", "", ""}));
        s.Close();
        // The row must be written before launch(), since the tests expect the start to open the
        // page that this row's plate selects.
        reset();
        launch();
    }

    static void back() throws Exception {
        // Only a key-down is sent, and the tests expect it alone to bring up the exit dialog.
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static AlertDialog dialog(String text) throws Exception {
        // Polls until the latest dialog is showing with exactly this message, so an older dialog
        // or another text keeps it waiting; the dialog found is returned for a button click.
        waitUntil(() -> {
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchShowsSplashThenInicioAndLoadsSettings() throws Exception {
        reset();
        // Builds main directly, so the splash views can be checked at 1000 ms, before inicio_page
        // replaces them.
        activity = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN)).setup();
        settle(1000);
        view("ImgLogoPrincipal");
        assertEquals("Viaja y disfruta", text("lblViajaDisfruta"));
        // Waits for the page change and for the settings, seen as a non-empty MQTT password and
        // server key.
        waitUntil(() -> top() instanceof inicio_page && !starter._passmqtt.isEmpty() && !main._server_key.isEmpty());
        // A fresh start with no login creates no user database.
        assertFalse(new java.io.File(main._dirdatabase, "DataConductor.db").exists());
        assertEquals("Siguiente", text("lblNext"));
        // The keys and MQTT settings are each compared as one joined string, so a failure shows
        // every value at once.
        assertEquals("standin-google-key-7Qm2|standin-firebase-key-4Kx9", main._api_key + "|" + main._server_key);
        assertEquals("127.0.0.1:18830 vangomqtt/mqtt-pass-2024",
                starter._servermqtt + ":" + starter._portmqtt + " " + starter._usermqtt + "/" + starter._passmqtt);
    }

    @Test
    public void savedUserOpensItsPage() throws Exception {
        // A first launch runs before relaunchAs, which writes into main._dirdatabase.
        reset();
        launch();
        relaunchAs("ABC123");
        assertTrue(top() instanceof principalpage);
        // For ABC123 the vehicle's make, model, class and owner name are loaded into main's static
        // fields.
        assertEquals("Mercedes-Benz|Sprinter 2020|Van|María Gómez", String.join("|", main._marca, main._modelo, main._clase, main._nombrepropietario));
        assertEquals("1012345678", main._numbercedulaconductor);
        relaunchAs("XYZ789");
        // XYZ789 has no owner: the start shows a toast but still opens principalpage.
        waitUntil(() -> "La placa XYZ789 no tiene Propietario".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(top() instanceof principalpage);
        // A row whose plate is the word "Placa" opens consultaprecios instead.
        relaunchAs("Placa");
        assertTrue(top() instanceof consultaprecios);
    }

    @Test
    public void backOnRootPageAsksToExit() throws Exception {
        reset();
        launch();
        back();
        // inicio_page's message has no opening '¿' while principalpage's has one, so each is
        // matched as written; the negative button keeps the app running on inicio_page.
        dialog("Deseas salir de la aplicación?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(300);
        assertFalse(activity.get().isFinishing());
        assertTrue(top() instanceof inicio_page);
        back();
        dialog("Deseas salir de la aplicación?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        exits();
        relaunchAs("ABC123");
        back();
        dialog("¿Deseas salir de la aplicación?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        exits();
    }

    static void exits() {
        // Runs the work posted to the main looper, then expects the starter service to be stopped
        // and the activity to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(starter.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void locationUpdatesStartAfterPermissionAndSettingsCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Runs twice: with accept 0 the GPS dialog is declined, with accept 1 it is accepted.
        for (int accept = 0; accept < 2; accept++) {
            reset();
            // Both permissions are denied and GPS is off, as on a first start.
            shadowOf(app).denyPermissions(FINE, "android.permission.CAMERA"); // a first start
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            launch();
            settle(500);
            AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // No dialog may be showing while the permission is still missing.
            assertTrue(before == null || !before.isShowing());
            shadowOf(app).grantPermissions(FINE);
            // The grant is delivered by calling onRequestPermissionsResult directly, after the
            // shadow has granted the permission.
            activity.get().onRequestPermissionsResult(1, new String[] {FINE}, new int[] {PackageManager.PERMISSION_GRANTED});
            AlertDialog d = dialog("Para continuar, activa la ubicación del dispositivo.");
            // No location updates are requested while the GPS dialog is waiting for an answer.
            assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
            d.getButton(accept == 1 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            settle(300);
            // accept equals the number of GPS requests: 0 after the negative button, 1 after the
            // positive.
            assertEquals(accept, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        }
    }

    @Test
    public void pushSubscribesAndMessageShowsNotification() throws Exception {
        reset();
        launch();
        // Polls the local subscriptions endpoint until its JSON array for topic general is
        // non-empty, which shows the app has subscribed.
        waitUntil(() -> new JSONArray(new String(new java.net.URL("http://127.0.0.1:51021/fcm/subscriptions?topic=general")
                .openStream().readAllBytes(), "UTF-8")).length() > 0);
        Application app = RuntimeEnvironment.getApplication();
        // The service is started directly, with the sender and the message's title and body as
        // extras.
        app.startService(new Intent(app, firebasemessaging.class).putExtra("from", "/topics/general")
                .putExtra("title", "Ruta cambiada").putExtra("body", "Tu ruta 101 sale a las 05:45"));
        settle(200);
        // The notification is looked up by id 1.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Ruta cambiada", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tu ruta 101 sale a las 05:45", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
