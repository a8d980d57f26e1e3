/*
 * Marker and payload classes used as EventBus event types; subscribers tell them apart by class,
 * so the empty ones carry no data and the rest carry the step concerned.
 */
package msgapp.stagelibrary.Bean;

/**
 * 舞台播放和录音的事件
 */
public class StageEvent {

    /**
     * Posted by ScriptPlayer each time play starts.
     */
    public static class Play {
    }

    public static class Pause {
    }

    /**
     * Posted on stop, including when playback runs past its last step; AudioHandler releases both
     * of its players on it.
     */
    public static class Stop {
    }

    /**
     * Posted by replay between its Stop and the following Play.
     */
    public static class Replay {
    }

    /** 退出舞台，释放播放资源 */
    public static class ExitStage {
    }

    public static class StartRecord {
        private Group.Step step;

        public StartRecord(Group.Step step) {
            this.step = step;
        }

        public Group.Step getStep() {
            return step;
        }
    }

    public static class FinishRecord {
        private Group.Step step;
        private boolean complete;

        /**
         * AudioHandler clears its recording flag on any FinishRecord, whatever complete says.
         */
        public FinishRecord(Group.Step step, boolean complete) {
            this.step = step;
            this.complete = complete;
        }

        public Group.Step getStep() {
            return step;
        }

        public boolean isComplete() {
            return complete;
        }
    }

    /**
     * Posted by ScriptPlayer just before a step that has dialog text; DialogEnd follows when that
     * step's time runs out.
     */
    public static class DialogStart {
        private Group.Step step;

        public DialogStart(Group.Step step) {
            this.step = step;
        }

        public Group.Step getStep() {
            return step;
        }
    }

    public static class DialogEnd {
        private Group.Step step;

        public DialogEnd(Group.Step step) {
            this.step = step;
        }

        public Group.Step getStep() {
            return step;
        }
    }
}
