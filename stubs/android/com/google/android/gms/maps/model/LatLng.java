// Stand-in for Google Maps' LatLng.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        // Values are stored as given, whereas Google Maps clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
