// Stand-in for the B4A runtime's TextViewWrapper: the text members of labels and edit texts.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public int getTextColor() {
        return getObject().getCurrentTextColor();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    /** In sp. */
    public float getTextSize() {
        return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(float size) {
        getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }
}
