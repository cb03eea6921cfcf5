// Stand-in for the B4A runtime's ViewWrapper: a view placed by its FrameLayout margins and size, and its events.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Creates the view of this wrapper type (subclasses that create their view). */
    protected T newView(Context context) {
        throw new RuntimeException(getClass().getSimpleName() + " cannot create a view");
    }

    public void Initialize(BA ba, String eventName) {
        setObject(newView(ba.context));
        hookEvents(ba, getObject(), eventName);
    }

    /** Hooks the view's events to the subs that ba has: <eventName>_click, _longclick, _checkedchange ... */
    public static void hookEvents(final BA ba, final View v, String eventName) {
        if (eventName == null || eventName.length() == 0)
            return;
        final String ev = eventName.toLowerCase(BA.cul);
        if (ba.subExists(ev + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
        if (ba.subExists(ev + "_longclick"))
            v.setOnLongClickListener(x -> {
                ba.raiseEvent(v, ev + "_longclick");
                return true;
            });
        if (v instanceof BALayout && ba.subExists(ev + "_touch"))
            ((BALayout) v).watchTouches(ba, ev + "_touch");
        if (ba.subExists(ev + "_focuschanged"))
            v.setOnFocusChangeListener((x, f) -> ba.raiseEvent(v, ev + "_focuschanged", f));
        if (v instanceof CompoundButton && ba.subExists(ev + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((x, c) -> ba.raiseEvent(v, ev + "_checkedchange", c));
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            if (ba.subExists(ev + "_textchanged"))
                e.addTextChangedListener(new TextWatcher() {
                    String old = "";

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        old = s.toString();
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ba.raiseEvent(v, ev + "_textchanged", old, s.toString());
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
            if (ba.subExists(ev + "_enterpressed"))
                e.setOnEditorActionListener((x, id, k) -> {
                    if (k == null || k.getAction() == KeyEvent.ACTION_DOWN)
                        ba.raiseEvent(v, ev + "_enterpressed");
                    return false;
                });
        }
        if (v instanceof WebView) {
            final boolean finished = ba.subExists(ev + "_pagefinished");
            ((WebView) v).getSettings().setJavaScriptEnabled(true);
            ((WebView) v).setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView w, String url) {
                    if (finished)
                        ba.raiseEvent(v, ev + "_pagefinished", url);
                }
            });
        }
    }

    // ------------------------------------------------------------ place and size

    static FrameLayout.LayoutParams lp(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof FrameLayout.LayoutParams)
            return (FrameLayout.LayoutParams) p;
        FrameLayout.LayoutParams f = p == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(p);
        v.setLayoutParams(f);
        return f;
    }

    /** A view's size in px: its LayoutParams size, the parent's size for MATCH_PARENT, else its laid out size. */
    public static int size(View v, boolean width) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? ViewGroup.LayoutParams.WRAP_CONTENT : width ? p.width : p.height;
        if (s >= 0)
            return s;
        if (s == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            int m = 0;
            if (p instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;
                m = width ? mp.leftMargin + mp.rightMargin : mp.topMargin + mp.bottomMargin;
            }
            return size(parent, width) - m;
        }
        return width ? v.getWidth() : v.getHeight();
    }

    static void setLayout(View v, int left, int top, int width, int height) {
        FrameLayout.LayoutParams p = lp(v);
        p.leftMargin = left;
        p.topMargin = top;
        p.width = width;
        p.height = height;
        v.setLayoutParams(p);
    }

    public int getLeft() {
        return lp(getObject()).leftMargin;
    }

    public void setLeft(int left) {
        View v = getObject();
        setLayout(v, left, lp(v).topMargin, lp(v).width, lp(v).height);
    }

    public int getTop() {
        return lp(getObject()).topMargin;
    }

    public void setTop(int top) {
        View v = getObject();
        setLayout(v, lp(v).leftMargin, top, lp(v).width, lp(v).height);
    }

    public int getWidth() {
        return size(getObject(), true);
    }

    public void setWidth(int width) {
        View v = getObject();
        setLayout(v, lp(v).leftMargin, lp(v).topMargin, width, lp(v).height);
    }

    public int getHeight() {
        return size(getObject(), false);
    }

    public void setHeight(int height) {
        View v = getObject();
        setLayout(v, lp(v).leftMargin, lp(v).topMargin, lp(v).width, height);
    }

    /** Not animated: the view takes its target place at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        setLayout(getObject(), left, top, width, height);
    }

    // ------------------------------------------------------------ state

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only the visibility changes, at once, and duration is ignored; B4A's SetVisibleAnimated
     * fades the view in or out over duration milliseconds.
     */
    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
    }

    /** Keeps a rounded background's corners, as a panel's colour does. */
    public static void setColor(View v, int color) {
        Drawable d = v.getBackground();
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).mutate();
            ((GradientDrawable) d).setColor(color);
        } else
            v.setBackgroundColor(color);
    }

    /**
     * Only toColor is applied, at once, and duration and fromColor are ignored; B4A's
     * SetColorAnimated moves the background from fromColor to toColor over duration milliseconds.
     */
    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        setColor(getObject(), toColor);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }
}
