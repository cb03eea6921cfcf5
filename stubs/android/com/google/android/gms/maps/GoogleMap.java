// Stand-in for Google Maps' GoogleMap: the map's state (markers, polylines, style, camera) without a renderer,
// projected on its view with Web Mercator.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import anywheresoftware.b4a.gps.LocationWrapper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class GoogleMap {
    public final ArrayList<Marker> markers = new ArrayList<>();
    public final ArrayList<Polyline> polylines = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    public MapStyleOptions style;
    public OnInfoWindowClickListener infoWindowClickListener;
    private final View view;
    private final Runnable onCameraChange;

    public GoogleMap(View view, Runnable onCameraChange) {
        this.view = view;
        this.onCameraChange = onCameraChange;
    }

    /**
     * Takes a CameraPosition directly, where Google Maps takes a CameraUpdate.
     */
    public void moveCamera(CameraPosition position) {
        camera = position;
        onCameraChange.run();
    }

    /** The GPS provider's last fix, or null. */
    public Location getMyLocation() {
        // Google Maps gives a location only while the my-location layer is enabled; this stub
        // always returns the last GPS fix.
        return LocationWrapper.lastFix(view.getContext());
    }

    /** The view pixel of a point for the current camera (256 dp tiles at zoom 0). */
    public Point toScreenLocation(LatLng p) {
        double s = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        double dx = (p.longitude - camera.target.longitude) / 360;
        dx -= Math.rint(dx);
        return new Point((int) Math.round(view.getWidth() / 2.0 + dx * s),
                (int) Math.round(view.getHeight() / 2.0 + (y(p.latitude) - y(camera.target.latitude)) * s));
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return -Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public boolean setMapStyle(MapStyleOptions options) {
        try {
            new JSONArray(options.json);
            style = options;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
