// Stand-in for Google Maps' MapStyleOptions: the style JSON.
package com.google.android.gms.maps.model;

public class MapStyleOptions {
    public final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }
}
