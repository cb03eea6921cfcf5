// Stand-in for the fused location provider library's LocationRequest wrapper (over android.location.LocationRequest).
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationRequest extends AbsObjectWrapper<android.location.LocationRequest> {
    public void Initialize() {
        SetInterval(60000);
    }

    public void SetInterval(long millis) {
        setObject(new android.location.LocationRequest.Builder(millis).build());
    }
}
