// Stand-in for the B4A runtime's BALayout: the panel of an activity or a B4A panel; children are placed by
// their FrameLayout margins and sizes.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends FrameLayout {
    private BA touchBA;
    private String touchEvent;

    public BALayout(Context context) {
        super(context);
    }

    /** The panel's Touch(Action, X, Y) event: raised for each touch on its way to the panel or its views, before
     *  they get it; a True result keeps the rest of the gesture coming to the panel. */
    public void watchTouches(BA ba, String event) {
        touchBA = ba;
        touchEvent = event;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean keep = touchEvent != null
                && Boolean.TRUE.equals(touchBA.raiseEvent(this, touchEvent, e.getActionMasked(), e.getX(), e.getY()));
        return super.dispatchTouchEvent(e) || keep;
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }
}
