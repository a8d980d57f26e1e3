/*
 * The bottom control bar: a play/pause text button and a SeekBar that drive DubData's shared
 * ScriptPlayer, plus a mark shown while a dialogue line runs. Input goes out as direct player
 * calls, and state comes back only through bus events. The button label and seek position
 * therefore change when Play, Pause, Stop or a PositionEvent arrives. The SeekBar counts steps,
 * not time.
 */
package msgapp.stagelibrary.View.Stage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import msgapp.stagelibrary.Bean.PositionEvent;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.Util.ScriptPlayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 舞台底部的控制条：播放/暂停、进度（按step），对白进行时显示"台词"
 */
public class StageControllerView extends LinearLayout {
    private TextView playBtn;
    private SeekBar seekBar;
    private TextView dialogMark;

    public StageControllerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        playBtn = new TextView(context);
        playBtn.setTextColor(Color.WHITE);
        playBtn.setPadding(16, 8, 16, 8);
        playBtn.setText("播放");
        seekBar = new SeekBar(context);
        dialogMark = new TextView(context);
        dialogMark.setTextColor(Color.WHITE);
        dialogMark.setPadding(16, 8, 16, 8);
        addView(playBtn);
        // Width 0 with weight 1 lets the seek bar take all the space between the button and the
        // mark.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(dialogMark);
        initListener();
    }

    private void initListener() {
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is read at click time, and when DubData has none the click does
                // nothing.
                ScriptPlayer player = DubData.getScriptPlayer();
                if (player == null) return;
                // The label is not changed here; only onPlay and onPause set it.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for the setProgress calls in onPlayPosition, so position
                // updates coming from the player do not trigger another seek.
                if (fromUser && DubData.getScriptPlayer() != null) {
                    DubData.getScriptPlayer().seek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayPosition(PositionEvent event) {
        // The max is count−1 so the last step sits at the right end: 10 steps give 0..9, and a
        // count of 0 is clamped to max 0.
        seekBar.setMax(Math.max(0, event.getCount() - 1));
        seekBar.setProgress(event.getPosition());
    }

    /**
     * These handlers use the default posting mode and run on the thread that posts the event, so
     * that thread has to be the main thread for the view calls.
     */
    @Subscribe
    public void onPlay(StageEvent.Play event) {
        playBtn.setText("暂停");
    }

    @Subscribe
    public void onStop(StageEvent.Stop event) {
        // Stop clears the dialogue mark as well as resetting the label.
        playBtn.setText("播放");
        dialogMark.setText("");
    }

    @Subscribe
    public void onRePlay(StageEvent.Replay event) {
        // Only the thumb moves here; the label keeps whatever the last Play or Pause set.
        seekBar.setProgress(0);
    }

    @Subscribe
    public void onPause(StageEvent.Pause event) {
        playBtn.setText("播放");
    }

    @Subscribe
    public void onDialogStart(StageEvent.DialogStart event) {
        dialogMark.setText("台词");
    }

    @Subscribe
    public void onDialogEnd(StageEvent.DialogEnd event) {
        dialogMark.setText("");
    }
}
