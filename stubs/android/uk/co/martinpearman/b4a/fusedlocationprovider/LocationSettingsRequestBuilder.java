// Stand-in for the fused location provider library's LocationSettingsRequestBuilder: the requests to check.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequestBuilder {
    private ArrayList<android.location.LocationRequest> requests;

    public void Initialize() {
        requests = new ArrayList<>();
    }

    public void AddLocationRequest(android.location.LocationRequest request) {
        requests.add(request);
    }

    public List<android.location.LocationRequest> Build() {
        return requests;
    }
}
