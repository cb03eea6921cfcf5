// Stand-in for Google Maps' UiSettings: the map's controls switches.
package com.google.android.gms.maps;

public class UiSettings {
    public boolean zoomControlsEnabled = true, compassEnabled = true;
}
