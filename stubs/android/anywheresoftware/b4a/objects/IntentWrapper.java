// Stand-in for the B4A Intent object: a wrapper over android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public static final String ACTION_VIEW = Intent.ACTION_VIEW;

    public void Initialize(String action, String uri) {
        Intent i = new Intent(action);
        if (uri != null && uri.length() > 0)
            i.setData(Uri.parse(uri));
        setObject(i);
    }

    /** Sets the MIME type and keeps the data URI. */
    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }

    /** "package/class" names an activity; any other name sets none, as Android's ComponentName reads it. */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }
}
