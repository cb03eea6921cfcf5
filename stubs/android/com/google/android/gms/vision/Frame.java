// Stand-in for Google Vision's Frame: a camera preview image (its first width*height bytes are the luminance).
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    private ByteBuffer data;
    private int width, height;

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        /**
         * The format argument is ignored, unlike Google Vision.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
