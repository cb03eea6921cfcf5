// Stand-in for the fused location provider library's LocationSettingsResult.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationSettingsResult extends AbsObjectWrapper<LocationSettingsStatus> {
    public LocationSettingsStatus GetLocationSettingsStatus() {
        return getObject();
    }
}
