// Stand-in for the B4A runtime's EditTextWrapper: an EditText (its events are hooked by ViewWrapper.hookEvents).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText newView(Context context) {
        return new EditText(context);
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }
}
