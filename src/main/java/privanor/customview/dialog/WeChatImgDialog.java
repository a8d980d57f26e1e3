/*
 * Wraps the full-screen image viewer in a dialog that closes when the viewer posts its close event
 * for the same activity. It registers on EventBus when constructed and unregisters only on that
 * activity's destroy event.
 */
package privanor.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Event.ActivityDestroyEvent;
import privanor.Event.img.WeChatImgCheckEvent;
import privanor.customview.img.WeChatImgUtil;

/**
 * 全屏看图弹窗；点图片（WeChatImgUtil 发出 type 0 的事件）时关闭，所在页面销毁时注销
 */
public class WeChatImgDialog extends Dialog {
    private Activity activity;
    private WeChatImgUtil weChatImgUtil;

    public WeChatImgDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        weChatImgUtil = new WeChatImgUtil(activity, null);
        setContentView(weChatImgUtil, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        EventBus.getDefault().register(this);
    }

    public void showDialog(String[] imgs) {
        // The images are set before show, so the pager and counter are ready when the dialog
        // appears.
        weChatImgUtil.show(imgs);
        show();
    }

    @Subscribe
    public void onWeChatEvent(WeChatImgCheckEvent event) {
        // Matching the activity ignores close events from viewers on other pages, and isShowing
        // skips a dialog that is already hidden.
        if (event.getActivity() == activity && event.getType() == WeChatImgUtil.TYPE_CLOSE && isShowing()) {
            dismiss();
        }
    }

    @Subscribe
    public void onDestroyEvent(ActivityDestroyEvent event) {
        if (event.getContext() == activity) {
            EventBus.getDefault().unregister(this);
        }
    }
}
