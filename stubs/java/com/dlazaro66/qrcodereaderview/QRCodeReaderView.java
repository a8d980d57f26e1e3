// Stand-in for QRCodeReaderView (com.dlazaro66.qrcodereaderview, old 1.x API; not served by Maven
// Central). There is no camera here: the view shows nothing, and once the preview is started and a
// listener is set, the listener is told cameraNotFound(), as the library does without a camera.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);

        void QRCodeNotFoundOnCamImage();

        void cameraNotFound();
    }

    /**
     * The camera side of the view (zxing's CameraManager in the library).
     */
    public class CameraManager {
        private boolean previewing;

        public void startPreview() {
            previewing = true;
            reportNoCamera();
        }

        public void stopPreview() {
            previewing = false;
        }
    }

    private final CameraManager cameraManager = new CameraManager();
    private OnQRCodeReadListener listener;

    public QRCodeReaderView(Context context) {
        super(context);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
        reportNoCamera();
    }

    private void reportNoCamera() {
        if (cameraManager.previewing && listener != null) {
            listener.cameraNotFound();
        }
    }
}
