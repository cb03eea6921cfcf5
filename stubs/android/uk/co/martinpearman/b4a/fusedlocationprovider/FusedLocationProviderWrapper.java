// Stand-in for the fused location provider library's FusedLocationProviderWrapper: the GPS provider of
// android.location.LocationManager.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    private BA ba;
    private String ev;
    private boolean connected;
    private final LocationListener listener = l -> ba.raiseEvent(this, ev + "_locationchanged",
            LocationWrapper.ConvertToWrapper(new LocationWrapper(), l));

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
    }

    private LocationManager lm() {
        return (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void Connect() {
        // Always reports success, so a connection failure is never raised, unlike the Play
        // services connection.
        connected = true;
        BA.handler.post(() -> ba.raiseEvent(this, ev + "_connectionsuccess"));
    }

    public boolean IsConnected() {
        return connected;
    }

    public void CheckLocationSettings(java.util.List<android.location.LocationRequest> request) {
        LocationSettingsResult r = new LocationSettingsResult();
        // Only whether the GPS provider is enabled decides the status; the requested settings are
        // not checked.
        r.setObject(new LocationSettingsStatus(lm().isProviderEnabled(LocationManager.GPS_PROVIDER) ? 0 : 6));
        BA.handler.post(() -> ba.raiseEvent(this, ev + "_locationsettingschecked", r));
    }

    public void RequestLocationUpdates(android.location.LocationRequest request) {
        lm().requestLocationUpdates(LocationManager.GPS_PROVIDER, request, BA.handler::post, listener);
    }

    public LocationWrapper GetLastKnownLocation() {
        return LocationWrapper.ConvertToWrapper(new LocationWrapper(), LocationWrapper.lastFix(ba.context));
    }
}
