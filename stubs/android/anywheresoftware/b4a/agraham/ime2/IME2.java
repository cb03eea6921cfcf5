// Stand-in for the IME library's IME object: shows the soft keyboard.
package anywheresoftware.b4a.agraham.ime2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class IME2 {
    public void Initialize(String eventName) {
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }
}
