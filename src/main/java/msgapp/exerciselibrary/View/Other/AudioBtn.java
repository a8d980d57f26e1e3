/*
 * Plays a stem's audio from a path with one MediaPlayer at a time, toggling between play and pause
 * glyphs. A tap pauses when playing, resumes when already prepared, and otherwise builds a new
 * player and prepares it asynchronously; the prepared callback then starts playback. While
 * playing, a runnable reposts itself every 500 ms to update the time text and progress bar, and it
 * stops once the player is no longer playing. release is the single point that drops the player,
 * the ticker and the prepared flag.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import msgapp.exerciselibrary.View.Stem.AudioStemView;

import privanor.Util.view.LogUtil;

/**
 * Play/pause button of an audio stem. It streams the stem's audio, shows the wheel of its stem view
 * while preparing, and the elapsed time and progress while playing.
 */
public class AudioBtn extends TextView implements View.OnClickListener {
    private AudioStemView audioStemView;
    private TextView timeTextView;
    private ProgressBar progressbar;
    private String path;
    private MediaPlayer player;
    private boolean prepared;

    /**
     * Stops rescheduling as soon as the player pauses, completes or is released.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                showProgress();
                postDelayed(this, 500);
            }
        }
    };

    public AudioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("▶");
        setOnClickListener(this);
    }

    public void setAudioStemView(AudioStemView audioStemView) {
        this.audioStemView = audioStemView;
    }

    public void setTimeTextView(TextView timeTextView) {
        this.timeTextView = timeTextView;
    }

    public void setProgressbar(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    public void setPath(String path) {
        // The same path keeps a prepared player, so a repeated set does not restart buffering.
        if (!path.equals(this.path)) {
            release();
            this.path = path;
        }
    }

    @Override
    public void onClick(View v) {
        if (path == null) return;
        if (player != null && player.isPlaying()) {
            doPause();
        } else if (prepared) {
            start();
        } else {
            prepare();
        }
    }

    private void prepare() {
        // Frees any earlier player, including one left behind after doStop.
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (audioStemView != null) audioStemView.progressWheelGone();
                    start();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (audioStemView != null) audioStemView.progressWheelGone();
                    release();
                    setText("▶");
                    // Returning true marks the error as handled, so the completion listener is not
                    // called as well.
                    return true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player stays prepared, so the next tap calls start, which plays again
                    // from the beginning.
                    setText("▶");
                    showProgress();
                }
            });
            if (audioStemView != null) audioStemView.progressWheelVisible();
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.log(e);
            release();
        }
    }

    private void start() {
        player.start();
        setText("❚❚");
        post(ticker);
    }

    private void showProgress() {
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (timeTextView != null) {
            timeTextView.setText(time(position) + "/" + time(duration));
        }
        if (progressbar != null && duration > 0) {
            // Scaled to the bar's maximum: 30000 ms of 120000 ms with a maximum of 100 gives 25.
            // Skipped while the duration is unknown or zero.
            progressbar.setProgress(position * progressbar.getMax() / duration);
        }
    }

    private static String time(int ms) {
        // Whole seconds split into minutes and seconds: 75500 ms gives 75 s and "01:15".
        int s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    public void doPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        setText("▶");
    }

    public void doStop() {
        if (player != null && prepared) {
            player.stop();
            // Clearing prepared sends the next tap to prepare, which replaces this stopped player.
            prepared = false;
        }
        setText("▶");
    }

    public void release() {
        removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
