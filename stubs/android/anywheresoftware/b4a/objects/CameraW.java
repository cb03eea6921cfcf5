// Stand-in for the B4A Camera library's CameraW: opens a camera with its preview surface in a panel, raises
// Ready(Success) after Initialize has returned, then Preview(Data) for each preview frame.
package anywheresoftware.b4a.objects;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class CameraW {
    /** The opened camera; null when it could not be opened or was released. */
    public Camera camera;
    private SurfaceView surface;

    public void Initialize2(final BA ba, ViewGroup panel, String eventName, int cameraId) {
        final String ev = eventName.toLowerCase(BA.cul);
        boolean success = false;
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewCallback((data, c) -> ba.raiseEvent(this, ev + "_preview", data));
            // The preview surface may come after StartPreview, which the camera allows once.
            surface = new SurfaceView(ba.context);
            surface.getHolder().addCallback(new SurfaceHolder.Callback() {
                public void surfaceCreated(SurfaceHolder h) {
                    try {
                        if (camera != null)
                            camera.setPreviewDisplay(h);
                    } catch (Exception e) {
                        BA.LogInfo(String.valueOf(e));
                    }
                }

                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                public void surfaceDestroyed(SurfaceHolder h) {
                }
            });
            panel.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            success = true;
        } catch (RuntimeException e) {
            ba.setLastException(e);
            BA.LogInfo(String.valueOf(e));
            Release();
        }
        ba.raiseEventFromUI(this, ev + "_ready", success);
    }

    /** Closes the camera and removes its preview. Calling it again does nothing. */
    public void Release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (surface != null && surface.getParent() != null)
            ((ViewGroup) surface.getParent()).removeView(surface);
        surface = null;
    }
}
