/*
 * A full-size dark overlay that reads "加载中..." until hide is called, and later reappears with a
 * count while dub recordings upload. Because it is clickable it takes all touches, so the stage
 * beneath cannot be used while it shows.
 */
package msgapp.stagelibrary.View.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.View.widget.DubSorceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Bean.ResourceEvent;

/**
 * 盖在舞台上的遮罩：剧本数据加载中，或配音上传中（显示进度）
 */
public class ShadeView extends TextView {

    public ShadeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
        setText("加载中...");
        setClickable(true);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(ResourceEvent event) {
        if (event.getType() != DubSorceDialog.UPLOAD_TYPE) return;
        // Shown only while the upload is running and unfinished; a failure, or a completed count
        // at or above the total, hides it. For example, 2 of 5 shows "配音上传中 2/5", and 5 of 5 hides
        // it.
        if (!event.isFailed() && event.getResDownloadCompleteNumber() < event.getResourceSizeNumber()) {
            setText("配音上传中 " + event.getResDownloadCompleteNumber() + "/" + event.getResourceSizeNumber());
            setVisibility(VISIBLE);
        } else {
            hide();
        }
    }

    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        // Exiting stops the upload updates; StageView's guarded unregister later skips this view.
        EventBus.getDefault().unregister(this);
    }
}
