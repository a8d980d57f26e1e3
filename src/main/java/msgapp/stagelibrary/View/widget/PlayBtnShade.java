/*
 * A click starts DubData's script player if one is set. The three subscriber methods switch the
 * visibility from StageEvents, and they run only while the view is registered on the bus that
 * posts those events.
 */
package msgapp.stagelibrary.View.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Util.DubData;

import org.greenrobot.eventbus.Subscribe;

/**
 * 舞台中间的大播放按钮：播放时隐藏，暂停或停止时出现
 */
public class PlayBtnShade extends TextView {

    public PlayBtnShade(Context context) {
        super(context);
        setText("▶ 播放");
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        // setPadding takes pixels, not dp.
        setPadding(32, 16, 32, 16);
        setBackgroundColor(0x88000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DubData.getScriptPlayer() != null) {
                    DubData.getScriptPlayer().play();
                }
            }
        });
    }

    @Subscribe
    public void onPlay(StageEvent.Play event) {
        setVisibility(GONE);
    }

    @Subscribe
    public void onStop(StageEvent.Stop event) {
        setVisibility(VISIBLE);
    }

    @Subscribe
    public void onPause(StageEvent.Pause event) {
        setVisibility(VISIBLE);
    }
}
