// Stand-in for B4A's GPS library LocationWrapper: an android.location.Location.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    /** The GPS provider's last fix, or null when there is none (or no permission). */
    public static Location lastFix(Context context) {
        try {
            return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public void Initialize2(String latitude, String longitude) {
        Location l = new Location("");
        // Only decimal degrees parse here. A value written as degrees:minutes throws
        // NumberFormatException, which B4A's Initialize2 accepts.
        l.setLatitude(Double.parseDouble(latitude));
        l.setLongitude(Double.parseDouble(longitude));
        setObject(l);
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    public float getSpeed() {
        return getObject().getSpeed();
    }

    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }
}
