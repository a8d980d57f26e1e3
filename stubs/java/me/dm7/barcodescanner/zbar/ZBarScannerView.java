// Stand-in for me.dm7.barcodescanner:zbar 1.8.4's ZBarScannerView (the AAR can't run here: its
// ZBarScannerView loads ZBar's Android-only native libraries in its static initializer). It shows
// the camera preview, reads each preview frame with Ean13Decoder and hands the first barcode to the
// ResultHandler on the main thread; the preview then waits until resumeCameraPreview, as in the
// library.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static final String TAG = "ZBarScannerView";
    private final SurfaceView preview;
    private Camera camera;
    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        // Only the camera preview is added here, while the library's scanner view also lays its
        // viewfinder frame over the preview.
        addView(preview);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera unavailable", e);
        }
        if (camera == null) return;
        if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
            startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        startPreview();
    }

    private void startPreview() {
        if (camera == null) return;
        try {
            // Unlike the library's camera preview, this sets no display orientation and starts no
            // auto-focus, so in portrait the picture can show turned and the camera may not focus
            // on the barcode.
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        final Result result = data.length >= size.width * size.height ? Ean13Decoder.decode(data, size.width, size.height) : null;
        if (result == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        final ResultHandler handler = resultHandler;
        resultHandler = null;
        camera.stopPreview();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.handleResult(result);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) camera.stopPreview();
    }
}
