// Stand-in for the B4A runtime's CanvasWrapper: only its BitmapWrapper, which LoadBitmap returns.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws IOException {
            try (InputStream in = File.openInput(dir, fileName)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null)
                    throw new IOException("Not a bitmap: " + fileName);
                setObject(b);
            }
        }

        public void InitializeResize(String dir, String fileName, int width, int height, boolean keepAspectRatio)
                throws IOException {
            Initialize(dir, fileName);
            Bitmap b = getObject();
            if (keepAspectRatio) {
                float r = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
                width = Math.max(1, Math.round(b.getWidth() * r));
                height = Math.max(1, Math.round(b.getHeight() * r));
            }
            setObject(Bitmap.createScaledBitmap(b, width, height, true));
        }
    }
}
