/*
 * Shows a question stem made of scrolling text plus an audio clip, and keeps playback tied to the
 * view's lifecycle. initView wires the inflated children and hands this view to the audio button;
 * showStem passes the time label and progress bar to the button, then loads the text and the
 * stem's resource URL. The default EventBus subscription is created in the constructor, restored
 * on attach if missing, and dropped on detach or release.
 */
package msgapp.exerciselibrary.View.Stem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.msi.exerciselibrary.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.ScrollTextView;

import msgapp.exerciselibrary.Bean.Stem;
import msgapp.exerciselibrary.Event.PositionEvent;
import msgapp.exerciselibrary.Interface.IStemView;
import msgapp.exerciselibrary.View.Other.AudioBtn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 题干文本+音频
 */

public class AudioStemView extends IStemView {

    /**
     * Receives the path, the time label and the progress bar; playback, pause and stop all go
     * through it.
     */
    private AudioBtn audioBtn;
    private ProgressBar progressbar;
    private TextView audioTime;
    private Stem audioStem;
    private AutoLinearLayout linearAudioTime;
    private ScrollTextView title;
    private ProgressWheel progressWheel;

    /**
     * Registers with the default EventBus at construction, so onPositionChanged receives every
     * PositionEvent while this view is attached and not released.
     */
    public AudioStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //注册订阅者
        EventBus.getDefault().register(this);
        // Inflating into this view attaches the layout's children here, so the findViewById calls
        // in initView must run after it.
        LayoutInflater.from(context).inflate(R.layout.stem_audio_layout, this);
        initView();
    }

    @Override
    public void initView() {
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        audioBtn = (AudioBtn) findViewById(R.id.audio_icon);
        audioTime = (TextView) findViewById(R.id.audio_time_textview);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        linearAudioTime = (AutoLinearLayout) findViewById(R.id.linear_audio_time);
        title = (ScrollTextView) findViewById(R.id.stem_text_content);
        // Gives the button a back reference to this view.
        audioBtn.setAudioStemView(this);
    }


    /**
     * The button only learns about the label and bar here, when showStem runs, so a bar swapped in
     * through setProgressbar before then is the one the button drives.
     */
    private void setViewToView() {
        audioBtn.setTimeTextView(audioTime);
        audioBtn.setProgressbar(progressbar);

    }

    private void setDataToView() {
        title.setText(stem.getTextcontent());
        String url = stem.getResUrl();
        // With no URL the button keeps any path it already had.
        if (url != null) {
            audioBtn.setPath(url);
        }
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    /**
     * Changes only this field; a button that already received the old bar keeps using it until
     * setViewToView runs again.
     */
    public void setProgressbar(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    @Override
    protected void showStem() {
        setViewToView();
        setDataToView();
    }

    public void progressWheelVisible() {
        progressWheel.setVisibility(VISIBLE);
    }

    public void progressWheelGone() {
        progressWheel.setVisibility(GONE);
    }

    /**
     * Pauses on any PositionEvent on the default bus, whatever its content.
     */
    @Subscribe
    public void onPositionChanged(PositionEvent event) {
        audioBtn.doPause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check is needed because the constructor already registered, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Stops playback before the button's own release.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        audioBtn.doStop();
        audioBtn.release();
    }
}
