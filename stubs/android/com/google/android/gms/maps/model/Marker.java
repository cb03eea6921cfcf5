// Stand-in for Google Maps' Marker.
package com.google.android.gms.maps.model;

/**
 * Holds a map marker in public fields; its position and title cannot change, unlike Google Maps'
 * Marker, which has setPosition and setTitle.
 */
public class Marker {
    public final LatLng position;
    public final String title;
    public String snippet;
    public boolean infoWindowShown;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
