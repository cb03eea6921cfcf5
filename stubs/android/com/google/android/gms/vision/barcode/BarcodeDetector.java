// Stand-in for Google Vision's BarcodeDetector: decodes a frame's luminance with ZXing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

public class BarcodeDetector {
    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector(int formats) {
        ArrayList<BarcodeFormat> l = new ArrayList<>();
        if ((formats & Barcode.CODE_128) != 0)
            l.add(BarcodeFormat.CODE_128);
        if ((formats & Barcode.CODE_93) != 0)
            l.add(BarcodeFormat.CODE_93);
        if ((formats & Barcode.QR_CODE) != 0)
            l.add(BarcodeFormat.QR_CODE);
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, l));
    }

    /**
     * Always true here, while Google Vision returns false until its detector dependencies are
     * available on the device.
     */
    public boolean isOperational() {
        return true;
    }

    /**
     * At most one code is returned, under key 0, where Google Vision returns every code it finds.
     */
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        int w = frame.getWidth(), h = frame.getHeight();
        ByteBuffer b = frame.getGrayscaleImageData().duplicate();
        byte[] y = new byte[b.remaining()];
        b.get(y);
        try {
            Barcode code = new Barcode();
            code.rawValue = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false)))).getText();
            found.put(0, code);
        } catch (ReaderException e) {
            // nothing found in this frame
        }
        return found;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
