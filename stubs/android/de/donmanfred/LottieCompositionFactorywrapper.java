// Stand-in for the Lottie library's LottieCompositionFactory wrapper: parses a composition from JSON and
// raises <event>_OnResult(success, composition) posted to the main looper.
package de.donmanfred;

import com.airbnb.lottie.LottieComposition;

import org.json.JSONObject;

import anywheresoftware.b4a.BA;

public class LottieCompositionFactorywrapper {
    private BA ba;
    private String ev;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul) + "_onresult";
    }

    /**
     * Parses on the calling thread and ignores cacheKey, whereas Lottie parses in the background
     * and caches by key.
     */
    public void fromJsonString(String json, String cacheKey) {
        LottieComposition c;
        try {
            c = new LottieComposition(new JSONObject(json));
        } catch (Exception e) {
            c = null;
        }
        ba.raiseEventFromUI(this, ev, c != null, c);
    }
}
