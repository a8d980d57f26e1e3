/*
 * Subscriber index for greenrobot EventBus covering the stage player's views and handlers. For
 * each of fourteen classes it names the handler methods and their event types. Thread mode,
 * priority and stickiness are given only where they differ from the defaults of posting thread,
 * priority 0 and not sticky. The map is built once in the static block and read by
 * getSubscriberInfo during registration. Nine classes take StageEvent.ExitStage and several take
 * Group.Step, so a single post fans out across many of them.
 */
package org.syvaria;

import java.util.HashMap;
import java.util.Map;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.PositionEvent;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.View.component.CommentSpeakView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import privanor.Bean.ResourceEvent;

public class StageEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The event type is the CommentSpeakView class itself, so posting a CommentSpeakView
        // instance reaches onEventMainThread; no thread mode is given, so it runs on the posting
        // thread despite the method name.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.component.UserCommentListView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CommentSpeakView.class),
        }));

        // PositionEvent is delivered on the main thread; the StartRecord, FinishRecord, ExitStage
        // and Stop handlers run on whichever thread posts them.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.module.DubView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayPosition", PositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStartRecord", StageEvent.StartRecord.class),
            new SubscriberMethodInfo("onFinishRecord", StageEvent.FinishRecord.class),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
            new SubscriberMethodInfo("onStop", StageEvent.Stop.class),
        }));

        // Takes the playback events and dialog start and end, but not ExitStage.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.Stage.StageControllerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayPosition", PositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlay", StageEvent.Play.class),
            new SubscriberMethodInfo("onStop", StageEvent.Stop.class),
            new SubscriberMethodInfo("onRePlay", StageEvent.Replay.class),
            new SubscriberMethodInfo("onPause", StageEvent.Pause.class),
            new SubscriberMethodInfo("onDialogStart", StageEvent.DialogStart.class),
            new SubscriberMethodInfo("onDialogEnd", StageEvent.DialogEnd.class),
        }));

        // ResourceEvent goes to this dialog, ShadeView and StageView, each on the main thread.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.widget.DubSorceDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResourceEvent", ResourceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
        }));

        // Group.Step priorities set the dispatch order: BackgroundView 11, RoleHandler 10,
        // RoleView 5, DialogueView and SceneImageView 4, then AudioHandler and
        // ChapterIndicatorView at 0. MAIN-mode deliveries posted from another thread are queued to
        // the main thread rather than run at once.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.Stage.DialogueView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStep", Group.Step.class, ThreadMode.MAIN, 4, false),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
        }));

        // Takes the same record, exit and stop events as DubView, plus Step and Pause, all on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.Handler.AudioHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStep", Group.Step.class),
            new SubscriberMethodInfo("onStartRecord", StageEvent.StartRecord.class),
            new SubscriberMethodInfo("onFinishRecord", StageEvent.FinishRecord.class),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
            new SubscriberMethodInfo("onStop", StageEvent.Stop.class),
            new SubscriberMethodInfo("onPause", StageEvent.Pause.class),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.Stage.ChapterIndicatorView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStep", Group.Step.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.component.ShadeView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResourceEvent", ResourceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.Stage.SceneImageView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStep", Group.Step.class, ThreadMode.MAIN, 4, false),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.Stage.RoleView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStep", Group.Step.class, ThreadMode.MAIN, 5, false),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.Stage.StageView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResourceEvent", ResourceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onExitStage", StageEvent.ExitStage.class),
        }));

        // BackgroundView takes only Step, at the highest priority here, and does not receive
        // ExitStage.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.Stage.BackgroundView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStep", Group.Step.class, ThreadMode.MAIN, 11, false),
        }));

        // Runs Step on the posting thread, so it executes immediately on the poster's thread,
        // unlike the MAIN-mode views.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.Handler.RoleHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStep", Group.Step.class, ThreadMode.POSTING, 10, false),
        }));

        // Reacts only to Play, Stop and Pause.
        putIndex(new SimpleSubscriberInfo(msgapp.stagelibrary.View.widget.PlayBtnShade.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlay", StageEvent.Play.class),
            new SubscriberMethodInfo("onStop", StageEvent.Stop.class),
            new SubscriberMethodInfo("onPause", StageEvent.Pause.class),
        }));

    }

    /**
     * A second entry for the same class would replace the first; each class appears once above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns the stored entry, or null for a class not listed here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
