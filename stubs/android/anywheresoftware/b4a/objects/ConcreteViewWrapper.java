// Stand-in for the B4A runtime's ConcreteViewWrapper: a ViewWrapper over any view.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
