/*
 * Plays steps from position onward: showStep posts the current step and schedules next after the
 * step's duration, and next advances position until the last step or until endPosition, then
 * stops. Each step is posted right after a PositionEvent carrying its index. pause, stop and the
 * pause inside seek and playStep cancel the pending next, so no step fires after them.
 */
package msgapp.stagelibrary.Util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.PositionEvent;
import msgapp.stagelibrary.Bean.StageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 按顺序播放剧本的step：每个step发到EventBus，停留它的DurationTime后进入下一个。
 * 所有事件都在主线程发出。
 */
public class ScriptPlayer {
    private final ArrayList<Group.Step> steps;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the step shown or about to be shown; play wraps it back to 0 when it is past the
     * end.
     */
    private int position;
    // 只播放到这个step（录一句台词时），-1 为播放到结尾
    private int endPosition = -1;
    private boolean playing;

    public ScriptPlayer(ArrayList<Group.Step> steps) {
        this.steps = steps;
    }

    public ArrayList<Group.Step> getSteps() {
        return steps;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        // Calling play while already playing does nothing, so two timers never run at once; an
        // empty script never plays.
        if (steps.isEmpty() || playing) return;
        if (position >= steps.size()) position = 0;
        playing = true;
        EventBus.getDefault().post(new StageEvent.Play());
        showStep();
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        // Position is kept, so the next play shows the same step again from its start.
        handler.removeCallbacks(next);
        EventBus.getDefault().post(new StageEvent.Pause());
    }

    public void stop() {
        playing = false;
        // Stop also clears a single-step limit, so the next play runs to the end.
        endPosition = -1;
        handler.removeCallbacks(next);
        position = 0;
        EventBus.getDefault().post(new StageEvent.Stop());
    }

    public void replay() {
        stop();
        EventBus.getDefault().post(new StageEvent.Replay());
        play();
    }

    /**
     * Shows the step at position without playing on.
     */
    public void seek(int position) {
        // An out-of-range index is ignored. Otherwise the step is posted once with its
        // PositionEvent, without DialogStart and without a timer.
        if (position < 0 || position >= steps.size()) return;
        pause();
        endPosition = -1;
        this.position = position;
        post(steps.get(position));
    }

    /**
     * Plays just the given step, e.g. while its line is recorded.
     */
    public void playStep(Group.Step step) {
        // A step that is not in this player, compared by identity, is ignored.
        int index = indexOf(step);
        if (index < 0) return;
        pause();
        position = index;
        // With start and end at the same index, next stops after that one step: index 4 shows step
        // 4 and stops once its DurationTime has passed.
        endPosition = index;
        play();
    }

    /**
     * By identity: Step.equals reads the other step's strings without a null check.
     */
    public int indexOf(Group.Step step) {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i) == step) return i;
        }
        return -1;
    }

    private void post(Group.Step step) {
        // The position event goes first, so subscribers know the index before they handle the
        // step.
        EventBus.getDefault().post(new PositionEvent(position, steps.size()));
        EventBus.getDefault().post(step);
    }

    private void showStep() {
        Group.Step step = steps.get(position);
        if (step.getDialogText() != null) {
            EventBus.getDefault().post(new StageEvent.DialogStart(step));
        }
        post(step);
        // DurationTime is in seconds: 2.5 waits 2500 ms, and 0 or less moves on at once.
        handler.postDelayed(next, (long) (step.getDurationTime() * 1000));
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            Group.Step step = steps.get(position);
            if (step.getDialogText() != null) {
                EventBus.getDefault().post(new StageEvent.DialogEnd(step));
            }
            // Playback ends at the single-step limit or at the last step.
            if (position == endPosition || position + 1 >= steps.size()) {
                int last = position;
                stop();
                // 录一句时停在这句上
                if (last != steps.size() - 1) position = last;
                return;
            }
            position++;
            showStep();
        }
    };
}
