// Stand-in for Google Maps' Polyline: points, colour and width on its map.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    public final GoogleMap map;
    public List<LatLng> points = new ArrayList<>();
    public int color = Color.BLACK;
    public float width = 10;

    public Polyline(GoogleMap map) {
        this.map = map;
    }

    public void remove() {
        map.polylines.remove(this);
    }
}
