// Stand-in for the B4A runtime's BALayout: the panel of an activity or a B4A panel; children are placed by
// their FrameLayout margins and sizes.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }
}
