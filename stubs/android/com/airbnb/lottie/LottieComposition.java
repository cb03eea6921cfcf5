// Stand-in for Lottie's LottieComposition: an animation's size, frame rate and in/out frames, read from its JSON.
package com.airbnb.lottie;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieComposition {
    private final Rect bounds;
    private final float frameRate, startFrame, endFrame;

    /** Throws when the JSON is no animation (size, frame rate, frames or layers missing). */
    public LottieComposition(JSONObject json) throws JSONException {
        bounds = new Rect(0, 0, json.getInt("w"), json.getInt("h"));
        frameRate = (float) json.getDouble("fr");
        startFrame = (float) json.getDouble("ip");
        endFrame = (float) json.getDouble("op");
        json.getJSONArray("layers");
    }
}
