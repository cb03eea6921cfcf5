// Stand-in for Google Maps' Marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class Marker {
    public final LatLng position;
    public final String title;
    public final Bitmap icon;
    public String snippet;
    public boolean infoWindowShown;

    public Marker(LatLng position, String title, Bitmap icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }
}
