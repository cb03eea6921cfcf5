// Stand-in for the B4A runtime's EditTextWrapper: an EditText (its events are hooked by ViewWrapper.hookEvents).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText newView(Context context) {
        return new EditText(context);
    }

    public String getHint() {
        return String.valueOf(getObject().getHint());
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public boolean getPasswordMode() {
        return getObject().getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    public void setPasswordMode(boolean password) {
        getObject().setTransformationMethod(password ? PasswordTransformationMethod.getInstance() : null);
    }

    public int getInputType() {
        return getObject().getInputType();
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }
}
