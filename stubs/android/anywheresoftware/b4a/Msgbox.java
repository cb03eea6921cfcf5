// Stand-in for the B4A runtime's Msgbox: keeps the open dialogs so that a pausing activity closes them.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<>();

    public static void track(Dialog d) {
        open.add(d);
        d.setOnDismissListener(x -> open.remove(d));
    }

    public static void dismiss(boolean includeAsync) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open))
            d.dismiss();
        open.clear();
    }
}
