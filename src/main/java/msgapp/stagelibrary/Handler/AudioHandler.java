/*
 * EventBus subscriber that turns posted steps and stage events into sound through two
 * MediaPlayers: a looping background track and a per-line dialog player. Each step keeps or swaps
 * the background, then replaces the dialog player. It plays the dub recording from DubData when
 * the step is marked as dubbed, and otherwise the original audio clip, which a main-thread Handler
 * cuts off at its end time. Record, pause, stop and exit events silence or release the players.
 * The recording flag blocks dialog until FinishRecord.
 */
package msgapp.stagelibrary.Handler;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Util.DubData;

import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.Dubing;
import privanor.Util.view.LogUtil;

/**
 * 舞台的声音：背景声 (AudioPath) 和对白。对白放原声 (DialogAudio 的 StartTime 到 EndTime)，
 * 所选角色的台词放配音：观看配音时是配音作品里的录音，配音时是自己录好的文件。录音时不出声。
 */
public class AudioHandler {
    private final android.content.Context context;
    private MediaPlayer backgroundPlayer;
    private String backgroundPath;
    private MediaPlayer dialogPlayer;
    private boolean recording;
    /**
     * Uses the main looper, so the dialog cut-off runs on the main thread, where the players are
     * also released.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted with the clip length; releaseDialog removes it so an old timer cannot cut off a newer
     * line.
     */
    private final Runnable stopDialog = new Runnable() {
        @Override
        public void run() {
            releaseDialog();
        }
    };

    public AudioHandler(android.content.Context context) {
        this.context = context;
    }

    @Subscribe
    public void onStep(Group.Step step) {
        // A new AudioPath replaces the background; the same path, or no path, keeps the current
        // track running across steps.
        if (step.getAudioPath() != null && !step.getAudioPath().equals(backgroundPath)) {
            releaseBackground();
            backgroundPath = step.getAudioPath();
            backgroundPlayer = start(backgroundPath, 0);
            // start returns null when the source cannot be set, so looping is set only on a real
            // player.
            if (backgroundPlayer != null) backgroundPlayer.setLooping(true);
        } else if (backgroundPlayer != null && !recording) {
            // 暂停或录音之后接着放
            try {
                // MediaPlayer.start throws IllegalStateException while the player is still
                // preparing; that case is only logged, and the prepared listener starts playback
                // later.
                if (!backgroundPlayer.isPlaying()) backgroundPlayer.start();
            } catch (IllegalStateException e) {
                LogUtil.log("背景声还没有准备好");
            }
        }
        // Each step drops the previous line's player and its timer before anything new plays, so
        // lines never overlap.
        releaseDialog();
        // While recording, or on a step without a line, no dialog is started.
        if (recording || step.getDialogText() == null) return;
        // isDub is set by RoleHandler, which receives the step first because of its higher
        // priority.
        String dubPath = step.isDub() ? dubAudio(step) : null;
        if (dubPath != null) {
            // A dub recording plays in full from its start, with no cut-off timer.
            dialogPlayer = start(dubPath, 0);
        } else if (step.getDialogAudio() != null) {
            dialogPlayer = start(step.getDialogAudio(), (int) (step.getDialogAudioStartTime() * 1000));
            // Times are in seconds: a start of 2.5 and an end of 4.0 seek to 2500 ms and stop
            // after 1500 ms. An end at or before the start sets no timer, so the clip plays until
            // the next step.
            long length = (long) ((step.getDialogAudioEndTime() - step.getDialogAudioStartTime()) * 1000);
            if (length > 0) handler.postDelayed(stopDialog, length);
        }
    }

    @Subscribe
    public void onStartRecord(StageEvent.StartRecord event) {
        // Recording mutes the line and pauses the background; onStep keeps both off until
        // FinishRecord clears the flag.
        recording = true;
        releaseDialog();
        if (backgroundPlayer != null && backgroundPlayer.isPlaying()) backgroundPlayer.pause();
    }

    @Subscribe
    public void onFinishRecord(StageEvent.FinishRecord event) {
        // Only the flag is cleared; sound comes back with the next posted step.
        recording = false;
    }

    /**
     * Releases both players and forgets the background path, so a later step with the same path
     * starts the track afresh.
     */
    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        releaseDialog();
        releaseBackground();
    }

    @Subscribe
    public void onStop(StageEvent.Stop event) {
        releaseDialog();
        releaseBackground();
    }

    /**
     * Pause keeps the background player and its position, so the next step with the same path
     * resumes it; the dialog is released and starts again from scratch.
     */
    @Subscribe
    public void onPause(StageEvent.Pause event) {
        releaseDialog();
        if (backgroundPlayer != null && backgroundPlayer.isPlaying()) backgroundPlayer.pause();
    }

    /**
     * The recording for a dubbed line: from the dub being watched, else the file just recorded.
     */
    private String dubAudio(Group.Step step) {
        // A watched dub takes priority: its audio list is matched by index to the role's steps in
        // play order, so the third line of the role gets the third entry.
        Dubing dubing = DubData.getDubing();
        if (dubing != null && dubing.getAudios() != null) {
            ArrayList<Group.Step> dubSteps = DubData.getDubSteps();
            for (int i = 0; i < dubSteps.size() && i < dubing.getAudios().size(); i++) {
                // Matched by identity, so the step must be the very object held by the current
                // ScriptPlayer.
                if (dubSteps.get(i) == step) return dubing.getAudios().get(i);
            }
            // A step past the end of either list gets no recording, and the caller falls back to
            // the original clip.
            return null;
        }
        // While dubbing, the file for this step exists only once it has been recorded; a missing
        // file also falls back to the original clip.
        String path = DubData.getMyDubPath(context, step);
        return new File(path).exists() ? path : null;
    }

    private MediaPlayer start(String path, final int fromMs) {
        // Prepared asynchronously: playback begins in onPrepared, seeking first when an offset is
        // given, so the returned player may not have started yet.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (fromMs > 0) mp.seekTo(fromMs);
                    mp.start();
                }
            });
            player.prepareAsync();
            return player;
        } catch (Exception e) {
            LogUtil.log("播放失败 " + path);
            player.release();
            return null;
        }
    }

    private void releaseDialog() {
        // The timer is removed first, so a pending cut-off can never fire on a newer dialog
        // player.
        handler.removeCallbacks(stopDialog);
        if (dialogPlayer != null) {
            dialogPlayer.release();
            dialogPlayer = null;
        }
    }

    private void releaseBackground() {
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        // Cleared even when there is no player, so the next step with any path starts a fresh
        // background.
        backgroundPath = null;
    }
}
