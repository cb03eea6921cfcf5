/*
 * Robolectric tests of destination search on the price quote page. Typing in the address field
 * fills the list with suggestions, and picking one or searching by button moves the map camera and
 * sets the current address label. An address that is not found shows an alert and leaves the
 * camera where it was. The heart label toggles rows in the favourites SQLite database, which the
 * test reads directly. open, cam, settle and the tap helpers come from PriceQuoteTest and AppRun.
 */
package com.calvatia.vangoconductor;

import static com.calvatia.vangoconductor.AppRun.*;
import static com.calvatia.vangoconductor.PriceQuoteTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {
    /** The list's items as "address | description", and the view named in item i. */
    static String items(consultaprecios c) throws Exception {
        StringBuilder s = new StringBuilder();
        // Each row gives the complete address, then the item label, and ends with "; ", so an
        // empty list yields "".
        for (int i = 0; i < c._xclv._getsize(); i++)
            s.append(((TextView) in(c, i, "lblDireccionesComplete")).getText()).append(" | ").append(((TextView) in(c, i, "lblDireccionItems")).getText()).append("; ");
        return s.toString();
    }

    static View in(consultaprecios c, int i, String name) throws Exception {
        // Searches every descendant of the item's own panel by designer name and fails with the
        // name when none matches.
        for (View v : views((View) c._xclv._getpanel(i).getObject()))
            if (name.equals(LayoutBuilder.designerName(v))) return v;
        throw new AssertionError(name);
    }

    static String favourites() {
        StringBuilder s = new StringBuilder();
        // Reads the same file the app writes under main._dirdatabase, listing each row as "address
        // | description; ".
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(main._dirdatabase, "DataFavoritos.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
             Cursor r = db.rawQuery("SELECT Direccion, Descripcion FROM Favoritos", null)) {
            while (r.moveToNext()) s.append(r.getString(0)).append(" | ").append(r.getString(1)).append("; ");
        }
        return s.toString();
    }

    static void search(String text) throws Exception {
        tap("pnlWriteAddress");
        type("edtWriteDireccionDestino", text);
    }

    @Test
    public void suggestionsAndSearchMoveTheMap() throws Exception {
        consultaprecios c = open();
        search("Parq");
        settle(1000);
        // With only "Parq" typed, no suggestion has arrived after a second.
        assertEquals(0, c._xclv._getsize());
        type("edtWriteDireccionDestino", "Parque");
        waitUntil(() -> c._xclv._getsize() == 2);
        assertEquals("Parque de la 93 | Cl. 93A #11A-28, Bogotá, Colombia; Parque de Usaquén | Cra. 6A #119B-05, Bogotá, Colombia; ", items(c));
        // The tap goes to the item panel, the added panel's parent, because that panel raises the
        // click that becomes ItemClick.
        tap((View) ((View) c._xclv._getpanel(1).getObject()).getParent());
        waitUntil(() -> "Cra. 6A #119B-05".equals(c._lbldiractual.getText()));
        assertFalse(c._pnlbusquedadireccion.getVisible());
        assertEquals("lat/lng: (4.6953,-74.0305) 18.0", cam(c));

        search("Plaza de Bolívar");
        tap("btnBuscarDireccionDestino");
        waitUntil(() -> "Cra. 7 #11-10".equals(c._lbldiractual.getText()));
        assertEquals("lat/lng: (4.5981,-74.076) 18.0", cam(c));

        search("Calle sin nombre");
        tap("btnBuscarDireccionDestino");
        // Waits until an alert is actually showing, not merely created.
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("No aparece la dirección", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());
        // The camera is still where the previous search left it.
        assertEquals("lat/lng: (4.5981,-74.076) 18.0", cam(c));
    }

    @Test
    public void favouritesAddedListedAndRemoved() throws Exception {
        consultaprecios c = open();
        search("Parque");
        waitUntil(() -> c._xclv._getsize() == 2);
        tap(in(c, 0, "lblHeartFavorite"));
        tap(in(c, 1, "lblHeartFavorite"));
        // Tapping both hearts and then the second one again leaves only the first as a favourite;
        // the two colours show the marked and the unmarked state.
        assertEquals(0xFF0031D7, ((TextView) in(c, 1, "lblHeartFavorite")).getCurrentTextColor());
        tap(in(c, 1, "lblHeartFavorite"));
        assertEquals(0xFF6C7691, ((TextView) in(c, 1, "lblHeartFavorite")).getCurrentTextColor());
        assertEquals("Parque de la 93 | Cl. 93A #11A-28, Bogotá, Colombia; ", favourites());

        tap("pnlDireccionFavoritos");
        assertEquals("Parque de la 93 | Cl. 93A #11A-28, Bogotá, Colombia; ", items(c));
        // In the favourites list, tapping the heart removes both the row and the database record.
        tap(in(c, 0, "lblHeartFavorite"));
        assertEquals(0, c._xclv._getsize());
        assertEquals("", favourites());
    }
}
