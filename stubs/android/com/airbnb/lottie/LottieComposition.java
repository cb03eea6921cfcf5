// Stand-in for Lottie's LottieComposition: an animation checked to have a size, frame rate, in/out frames and layers.
package com.airbnb.lottie;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieComposition {
    /** Throws when the JSON is no animation (size, frame rate, frames or layers missing). */
    public LottieComposition(JSONObject json) throws JSONException {
        // Only checks that these keys are present, where Lottie parses layers and assets in full.
        for (String key : new String[] {"w", "h", "fr", "ip", "op"})
            json.getDouble(key);
        json.getJSONArray("layers");
    }
}
