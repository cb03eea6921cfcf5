// Stand-in for the fused location provider library's LocationSettingsStatus: 0 = success, 6 = resolution required.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;

public class LocationSettingsStatus {
    private final int code;

    public LocationSettingsStatus(int code) {
        this.code = code;
    }

    public int GetStatusCode() {
        return code;
    }

    /** Asks the user to turn location on; raises <eventName>_ResolutionDialogDismissed(ok). */
    public void StartResolutionDialog(BA ba, String eventName) {
        String ev = eventName.toLowerCase(BA.cul) + "_resolutiondialogdismissed";
        boolean[] ok = {false};
        // A plain AlertDialog only reports the choice; unlike the Play services dialog, accepting
        // here turns nothing on.
        new AlertDialog.Builder(ba.getActivity()).setMessage("Para continuar, activa la ubicación del dispositivo.")
                .setPositiveButton("Aceptar", (d, w) -> ok[0] = true).setNegativeButton("No, gracias", null)
                .setOnDismissListener(d -> ba.raiseEvent(this, ev, ok[0])).show();
    }

    public static class StatusCodes {
    }
}
