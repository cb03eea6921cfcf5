// Stand-in for Google Maps' Polyline: its points on its map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    public final GoogleMap map;
    public List<LatLng> points = new ArrayList<>();

    public Polyline(GoogleMap map) {
        this.map = map;
    }

    public void remove() {
        map.polylines.remove(this);
    }
}
