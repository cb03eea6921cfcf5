// Stand-in for the B4A runtime's PanelWrapper: a panel (a FrameLayout, BALayout when created by code).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup newView(Context context) {
        return new BALayout(context);
    }

    public static void addView(ViewGroup parent, View view, int left, int top, int width, int height) {
        setLayout(view, left, top, width, height);
        parent.addView(view);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        addView(getObject(), view, left, top, width, height);
    }
}
