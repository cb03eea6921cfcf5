// Stand-in for the B4A XUI library's B4XCanvas (+ B4XRect, B4XPath): draws into a bitmap shown by the view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class B4XCanvas {
    private View view;
    private Bitmap bitmap;
    private Canvas canvas;

    public void Initialize(B4XViewWrapper target) {
        view = (View) target.getObject();
        Resize(target.getWidth(), target.getHeight());
    }

    /** A new bitmap of the given size, keeping what was drawn. */
    public void Resize(float width, float height) {
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(Math.max(1, (int) width), Math.max(1, (int) height), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (old != null)
            canvas.drawBitmap(old, 0, 0, null);
        if (view instanceof ImageView)
            ((ImageView) view).setImageBitmap(bitmap);
        else
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    public B4XRect getTargetRect() {
        B4XRect r = new B4XRect();
        r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        return p;
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
    }

    public void DrawBitmap(Bitmap b, B4XRect dest) {
        canvas.drawBitmap(b, null, dest.r, paint(0xFF000000, true, 0));
    }

    public void ClearRect(B4XRect rect) {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rect.r, p);
    }

    public void ClipPath(B4XPath path) {
        canvas.save();
        canvas.clipPath(path.path);
    }

    public void RemoveClip() {
        canvas.restore();
    }

    public void Invalidate() {
        view.invalidate();
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        return b;
    }

    public void Release() {
        // This only drops the canvas, so any later draw call here throws NullPointerException. In
        // the XUI library, B4XCanvas.Release does nothing on B4A.
        canvas = null;
    }

    public static class B4XRect {
        final RectF r = new RectF();

        public void Initialize(float left, float top, float right, float bottom) {
            r.set(left, top, right, bottom);
        }

        public float getLeft() {
            return r.left;
        }

        public float getTop() {
            return r.top;
        }

        public float getRight() {
            return r.right;
        }

        public float getBottom() {
            return r.bottom;
        }
    }

    public static class B4XPath {
        final Path path = new Path();

        public B4XPath InitializeOval(B4XRect rect) {
            path.reset();
            path.addOval(rect.r, Path.Direction.CW);
            return this;
        }
    }
}
