// Stand-in for the B4A runtime's CompoundButtonWrapper: check boxes (CheckedChange is hooked by ViewWrapper.hookEvents).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    public boolean getChecked() {
        return getObject().isChecked();
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected CheckBox newView(Context context) {
            return new CheckBox(context);
        }
    }
}
