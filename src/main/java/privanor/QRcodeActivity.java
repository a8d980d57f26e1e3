/*
 * Activity that shows a camera QR scanner with an animated scan line and hands the first decoded
 * text to a caller-supplied listener. startAction checks camera permission, stores the listener in
 * a static field and launches the screen. onResume starts the camera preview and attaches the read
 * listener, and onPause stops the preview. On the first read the listener gets this activity as
 * context, reading is detached and the screen finishes. Each lifecycle step catches and logs its
 * exceptions instead of letting them escape.
 */
package privanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import msgapp.zuicoollibrary.R;

import privanor.Interface.BaseActivity;
import privanor.Util.permisson.PermissonUtils;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;

/**
 * 扫描二维码页面
 */

public class QRcodeActivity extends BaseActivity {

    private QRCodeReaderView qrcodeview;//二维码扫描
    private View view;//扫描线

    /**
     * 创建页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_qrcode);
            // Binding runs after setContentView so the layout exists; initView still looks up its
            // views with findViewById.
            ButterKnife.bind(this);
            initView();
            initData();
        } catch (Exception e) {
            LogUtil.log("onCreate");
            LogUtil.log(e);
        }
    }

    /**
     * 找到相应的view
     */
    @Override
    public void initView() {
        qrcodeview = (QRCodeReaderView) findViewById(R.id.qrcodeview);
        view =  findViewById(R.id.view);

        // Moves the scan line from its start position down by the full parent height (0 to 1
        // relative to the parent), with x fixed.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f);

        mAnimation.setDuration(3000);
        // -1 is Animation.INFINITE, so together with RESTART the line jumps back to the top and
        // sweeps down again every 3000 ms.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(mAnimation);
    }
    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }

    /**
     * Static so startAction can pass the listener across the Intent launch. It is shared by every
     * instance and replaced on each call that passes the permission check.
     */
    private static QRCodeListener codeListener;

    /**
     * 启动扫描页面
     */
    public static void startAction(Context context, QRCodeListener codeListener) {

        // context must be an Activity or the cast throws. When the permission check returns false,
        // nothing is stored or launched.
        if(PermissonUtils.judgeCameraPermission((Activity) context)){
            QRcodeActivity.codeListener = codeListener;
            Intent intent = new Intent(context, QRcodeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 页面重新显示时
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // The preview restarts on every resume, pairing with stopPreview in onPause.
            qrcodeview.getCameraManager().startPreview();
            qrcodeview.setOnQRCodeReadListener(new MyOnQRCodeReadListener());
        } catch (Exception e) {
            LogUtil.log("onResume");
            LogUtil.log(e);
        }
    }

    /**
     * 页面暂停时
     */
    @Override
    protected void onPause() {
        try {
            super.onPause();
            qrcodeview.getCameraManager().stopPreview();
        } catch (Exception e) {
            LogUtil.log("onPause");
            LogUtil.log(e);
        }
    }
    class  MyOnQRCodeReadListener implements QRCodeReaderView.OnQRCodeReadListener{

        @Override
        public void onQRCodeRead(String text, PointF[] points) {
            try {
                if(codeListener != null) codeListener.onRead(QRcodeActivity.this,text);
                // Detaching before finish keeps later frames from calling onRead again.
                qrcodeview.setOnQRCodeReadListener(null);
                finish();
            } catch (Exception e) {
                LogUtil.log("onQRCodeRead");
                LogUtil.log(e);
            }
        }

        @Override
        public void QRCodeNotFoundOnCamImage() {

        }

        @Override
        public void cameraNotFound() {
            try {
                // The only response to a missing camera; the screen stays open.
                Toastu.show(QRcodeActivity.this,"没有找到相机");
            } catch (Exception e) {
                LogUtil.log("cameraNotFound");
                LogUtil.log(e);
            }
        }
    }

    public interface QRCodeListener{
        void onRead(Context context,String code);
    }
}
