// Stand-in for B4A's GoogleMaps library (MapFragmentWrapper and its wrappers): a plain view over a GoogleMap
// stand-in that keeps markers, polylines, style and camera; raises Ready, CameraChange, MarkerClick, InfoWindowClick.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class MapFragmentWrapper extends AbsObjectWrapper<View> {
    private BA ba;
    private String ev;
    private GoogleMap map;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
    }

    public void DesignerCreateView(PanelWrapper base, LabelWrapper label, Map props) {
        View v = new MapView(base.getObject().getContext());
        base.getObject().addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setObject(v);
    }

    public GoogleMapWrapper GetMap() {
        return ConvertToWrapper(new GoogleMapWrapper(), map);
    }

    private class MapView extends View {
        MapView(Context c) {
            super(c);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (map != null)
                return;
            map = new GoogleMap(this, () -> {
                CameraPositionWrapper p = ConvertToWrapper(new CameraPositionWrapper(), map.camera);
                BA.handler.post(() -> ba.raiseEvent(MapFragmentWrapper.this, ev + "_camerachange", p));
            });
            BA.handler.post(() -> ba.raiseEvent(MapFragmentWrapper.this, ev + "_ready"));
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && map != null)
                tap(e.getX(), e.getY());
            return true;
        }

        private void tap(float x, float y) {
            Marker hit = null;
            double best = 24 * getResources().getDisplayMetrics().density;
            for (Marker m : map.markers) {
                Point p = map.toScreenLocation(m.position);
                double d = Math.hypot(p.x - x, p.y - y);
                if (d <= best) {
                    best = d;
                    hit = m;
                }
            }
            MarkerWrapper w = ConvertToWrapper(new MarkerWrapper(), hit);
            if (hit != null && hit.infoWindowShown) {
                if (map.infoWindowClickListener != null)
                    map.infoWindowClickListener.onInfoWindowClick(hit);
                ba.raiseEvent(MapFragmentWrapper.this, ev + "_infowindowclick", w);
                return;
            }
            for (Marker m : map.markers)
                m.infoWindowShown = false;
            // With no MarkerClick handler returning True, only the info window opens; the Maps SDK
            // by default also moves the camera to the tapped marker, which this stub never does.
            if (hit != null && !Boolean.TRUE.equals(ba.raiseEvent(MapFragmentWrapper.this, ev + "_markerclick", w)))
                hit.infoWindowShown = true;
        }
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<GoogleMap> {
        /** No map is drawn, so there is no location dot to show. */
        public void setMyLocationEnabled(boolean enabled) {
        }

        /** The last GPS fix; uninitialized when there is none. */
        public LatLngWrapper getMyLocation() {
            Location l = getObject().getMyLocation();
            return ConvertToWrapper(new LatLngWrapper(), l == null ? null : new LatLng(l.getLatitude(), l.getLongitude()));
        }

        public void AnimateCamera(CameraPosition position) {
            // Jumps at once, just like MoveCamera, unlike the Maps SDK, whose animateCamera moves
            // the camera over time.
            getObject().moveCamera(position);
        }

        public void MoveCamera(CameraPosition position) {
            getObject().moveCamera(position);
        }

        public MarkerWrapper AddMarker3(double lat, double lng, String title, Bitmap icon) {
            // The icon is ignored, unlike the library, which uses it as the marker's image.
            Marker m = new Marker(new LatLng(lat, lng), title);
            getObject().markers.add(m);
            return ConvertToWrapper(new MarkerWrapper(), m);
        }

        public PolylineWrapper AddPolyline() {
            Polyline p = new Polyline(getObject());
            getObject().polylines.add(p);
            return ConvertToWrapper(new PolylineWrapper(), p);
        }

        public void Clear() {
            getObject().markers.clear();
            getObject().polylines.clear();
        }

        public UiSettingsWrapper GetUiSettings() {
            return ConvertToWrapper(new UiSettingsWrapper(), getObject());
        }
    }

    /** The map's controls: no map is drawn, so there are none to switch. */
    public static class UiSettingsWrapper extends AbsObjectWrapper<GoogleMap> {
        public void setZoomControlsEnabled(boolean enabled) {
        }

        public void setCompassEnabled(boolean enabled) {
        }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
        public LatLngWrapper getPosition() {
            return ConvertToWrapper(new LatLngWrapper(), getObject().position);
        }

        public String getTitle() {
            return getObject().title;
        }

        public String getSnippet() {
            return getObject().snippet;
        }

        public void setSnippet(String snippet) {
            getObject().snippet = snippet;
        }

        public void setInfoWindowShown(boolean shown) {
            getObject().infoWindowShown = shown;
        }
    }

    public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
        public void Initialize(double lat, double lng) {
            setObject(new LatLng(lat, lng));
        }

        public double getLatitude() {
            return getObject().latitude;
        }

        public double getLongitude() {
            return getObject().longitude;
        }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
        public void Initialize(double lat, double lng, float zoom) {
            setObject(new CameraPosition(new LatLng(lat, lng), zoom));
        }

        public float getZoom() {
            return getObject().zoom;
        }

        public LatLngWrapper getTarget() {
            return ConvertToWrapper(new LatLngWrapper(), getObject().target);
        }
    }

    public static class PolylineWrapper extends AbsObjectWrapper<Polyline> {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void setPoints(List points) {
            getObject().points = new ArrayList(points.getObject());
        }

        /** No map is drawn: the line's colour and width have nothing to show on. */
        public void setColor(int color) {
        }

        /**
         * Ignored as well, unlike the Maps SDK, which sets the line's stroke width.
         */
        public void setWidth(float width) {
        }

        public void Remove() {
            getObject().remove();
        }
    }
}
