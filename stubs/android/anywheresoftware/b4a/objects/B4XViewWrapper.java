// Stand-in for the B4A XUI library's B4XView (a wrapper over any view) with XUI, B4XBitmap and B4XFont.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public static final int TOUCH_ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int TOUCH_ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private View view() {
        return (View) getObject();
    }

    private ConcreteViewWrapper vw() {
        ConcreteViewWrapper c = new ConcreteViewWrapper();
        c.setObject(view());
        return c;
    }

    private TextView tv() {
        return (TextView) getObject();
    }

    private static B4XViewWrapper wrap(Object o) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(o);
        return w;
    }

    // ------------------------------------------------------------ place, size and state

    public int getLeft() {
        return vw().getLeft();
    }

    public int getTop() {
        return vw().getTop();
    }

    public void setTop(int top) {
        vw().setTop(top);
    }

    public int getWidth() {
        return vw().getWidth();
    }

    public int getHeight() {
        return vw().getHeight();
    }

    public void setHeight(int height) {
        vw().setHeight(height);
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        vw().SetLayoutAnimated(duration, left, top, width, height);
    }

    public boolean getVisible() {
        return vw().getVisible();
    }

    public void setVisible(boolean visible) {
        vw().setVisible(visible);
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        // The duration is ignored and the view shows or hides at once, unlike B4XView, which fades
        // it over that time.
        vw().setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        view().setEnabled(enabled);
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public void setColor(int color) {
        ViewWrapper.setColor(view(), color);
    }

    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        // The duration and fromColor are ignored and toColor is set at once, unlike B4XView, which
        // fades between the two colours.
        ViewWrapper.setColor(view(), toColor);
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setStroke(borderWidth, borderColor);
        g.setCornerRadius(cornerRadius);
        view().setBackground(g);
    }

    public void BringToFront() {
        view().bringToFront();
    }

    public void SendToBack() {
        ViewGroup g = (ViewGroup) view().getParent();
        ViewGroup.LayoutParams p = view().getLayoutParams();
        g.removeView(view());
        g.addView(view(), 0, p);
    }

    public boolean RequestFocus() {
        return view().requestFocus();
    }

    public void RemoveViewFromParent() {
        if (view().getParent() instanceof ViewGroup)
            ((ViewGroup) view().getParent()).removeView(view());
    }

    // ------------------------------------------------------------ text

    public String getText() {
        return tv().getText().toString();
    }

    public void setText(CharSequence text) {
        tv().setText(text);
    }

    public int getTextColor() {
        return tv().getCurrentTextColor();
    }

    public void setTextColor(int color) {
        tv().setTextColor(color);
    }

    public void setFont(B4XFont font) {
        tv().setTypeface(font.typeface);
        tv().setTextSize(TypedValue.COMPLEX_UNIT_SP, font.size);
    }

    /** vertical: TOP, CENTER, BOTTOM; horizontal: LEFT, CENTER, RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        int v = vertical.equals("TOP") ? android.view.Gravity.TOP
                : vertical.equals("BOTTOM") ? android.view.Gravity.BOTTOM : android.view.Gravity.CENTER_VERTICAL;
        int h = horizontal.equals("LEFT") ? android.view.Gravity.LEFT
                : horizontal.equals("RIGHT") ? android.view.Gravity.RIGHT : android.view.Gravity.CENTER_HORIZONTAL;
        tv().setGravity(v | h);
    }

    // ------------------------------------------------------------ children

    public B4XViewWrapper GetView(int index) {
        return wrap(((ViewGroup) getObject()).getChildAt(index));
    }

    public int getNumberOfViews() {
        return ((ViewGroup) getObject()).getChildCount();
    }

    public void AddView(View view, int left, int top, int width, int height) {
        PanelWrapper.addView((ViewGroup) getObject(), view, left, top, width, height);
    }

    public void RemoveAllViews() {
        ((ViewGroup) getObject()).removeAllViews();
    }

    public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.LoadLayout(layoutFile, ba, (ViewGroup) getObject());
    }

    /** Every view below this one, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        List l = new List();
        l.Initialize();
        addAll((ViewGroup) getObject(), l);
        return l;
    }

    private static void addAll(ViewGroup g, List l) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            l.Add(c);
            if (c instanceof ViewGroup)
                addAll((ViewGroup) c, l);
        }
    }

    // ------------------------------------------------------------ bitmaps

    public void SetBitmap(Bitmap bitmap) {
        if (getObject() instanceof ImageView)
            ((ImageView) getObject()).setImageBitmap(bitmap);
        else
            view().setBackground(new BitmapDrawable(view().getResources(), bitmap));
    }

    // ------------------------------------------------------------ nested types

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        public B4XBitmapWrapper Crop(int left, int top, int width, int height) {
            B4XBitmapWrapper b = new B4XBitmapWrapper();
            b.setObject(Bitmap.createBitmap(getObject(), left, top, width, height));
            return b;
        }

        public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
            if (keepAspectRatio) {
                float r = Math.min((float) width / getWidth(), (float) height / getHeight());
                width = Math.round(getWidth() * r);
                height = Math.round(getHeight() * r);
            }
            B4XBitmapWrapper b = new B4XBitmapWrapper();
            b.setObject(Bitmap.createScaledBitmap(getObject(), Math.max(1, width), Math.max(1, height), true));
            return b;
        }
    }

    public static class B4XFont {
        public final Typeface typeface;
        public final float size;

        public B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    public static class XUI {
        public static final int DialogResponse_Positive = DialogInterface.BUTTON_POSITIVE;
        public static final int DialogResponse_Cancel = DialogInterface.BUTTON_NEUTRAL;
        public static final int Color_Transparent = 0;
        // The icon fonts: copies of Debian's FontAwesome 4.7 and Material Icons, shipped beside this file.
        public static final Typeface FontAwesome = iconFont("FontAwesome");
        public static final Typeface MaterialIcons = iconFont("Material Icons");

        private static Typeface iconFont(String name) {
            try {
                return Typeface.createFromFile(new java.io.File(XUI.class.getResource(name + ".ttf").toURI()));
            } catch (java.net.URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }

        public float getScale() {
            return Common.Density;
        }

        public boolean getIsB4A() {
            return true;
        }

        public boolean getIsB4i() {
            return false;
        }

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return wrap(p.getObject());
        }

        public B4XBitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
            return toB4X(Common.LoadBitmap(dir, fileName));
        }

        public B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio)
                throws IOException {
            return toB4X(Common.LoadBitmapResize(dir, fileName, width, height, keepAspectRatio));
        }

        private static B4XBitmapWrapper toB4X(CanvasWrapper.BitmapWrapper b) {
            B4XBitmapWrapper w = new B4XBitmapWrapper();
            w.setObject(b.getObject());
            return w;
        }

        public B4XFont CreateFontAwesome(float size) {
            return new B4XFont(FontAwesome, size);
        }

        public B4XFont CreateMaterialIcons(float size) {
            return new B4XFont(MaterialIcons, size);
        }

        public static void MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            Msgbox2Async(ba, message, title, "OK", "", "", null);
        }

        /** Shows the dialog and returns the object that raises Msgbox_Result(result) as sender. */
        public static Object Msgbox2Async(final BA ba, CharSequence message, CharSequence title, String positive,
                String cancel, String negative, CanvasWrapper.BitmapWrapper icon) {
            final Object sender = new Object();
            Activity a = ba.getActivity();
            if (a == null)
                return sender;
            DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent(sender, "msgbox_result", which);
            AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title).setCancelable(true)
                    .setOnCancelListener(d -> ba.raiseEvent(sender, "msgbox_result", DialogResponse_Cancel));
            if (positive.length() > 0)
                b.setPositiveButton(positive, l);
            if (cancel.length() > 0)
                b.setNeutralButton(cancel, l);
            if (negative.length() > 0)
                b.setNegativeButton(negative, l);
            if (icon != null && icon.IsInitialized())
                b.setIcon(new BitmapDrawable(a.getResources(), icon.getObject()));
            Msgbox.track(b.show());
            return sender;
        }
    }
}
