// Stand-in for the B4A runtime's ActivityWrapper: the activity's panel (ba.vg).
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void AddView(View view, int left, int top, int width, int height) {
        PanelWrapper.addView(getObject(), view, left, top, width, height);
    }
}
