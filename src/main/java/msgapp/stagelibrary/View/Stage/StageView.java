/*
 * Builds the stage as stacked layers and owns the event-bus registration of all of them, plus a
 * RoleHandler and an AudioHandler. From back to front the layers are background, scene, roles,
 * chapter label, dialogue, play shade, control bar and loading shade. They receive events only
 * while registered: resume registers everything, and pause, detaching and ExitStage unregister it.
 * pause and ExitStage also pause the shared ScriptPlayer. ready is called once the script has
 * loaded; it hides the shade and seeks to step 0 so the first step paints the layers.
 */
package msgapp.stagelibrary.View.Stage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Handler.AudioHandler;
import msgapp.stagelibrary.Handler.RoleHandler;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.component.ShadeView;
import msgapp.stagelibrary.View.widget.DubSorceDialog;
import msgapp.stagelibrary.View.widget.PlayBtnShade;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Bean.ResourceEvent;

/**
 * 舞台：背景、场景、角色、对白、章节、播放按钮、控制条和遮罩，以及它的声音和角色处理。
 * 由 DubData 的 ScriptPlayer 驱动；剧本数据到了之后调用 ready()。
 */
public class StageView extends FrameLayout {
    private ShadeView shadeView;
    private Object[] subscribers;

    public StageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        BackgroundView backgroundView = new BackgroundView(context);
        SceneImageView sceneImageView = new SceneImageView(context);
        RoleView roleView = new RoleView(context);
        ChapterIndicatorView chapterView = new ChapterIndicatorView(context);
        DialogueView dialogueView = new DialogueView(context);
        PlayBtnShade playBtnShade = new PlayBtnShade(context);
        StageControllerView controllerView = new StageControllerView(context);
        shadeView = new ShadeView(context);

        // The addView order sets drawing order, with later children on top, so the shade added
        // last covers everything while loading.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sceneImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(roleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(chapterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        LayoutParams dialogLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The margin lifts the dialogue strip above the control bar, which also sits at the
        // bottom.
        dialogLp.bottomMargin = 96;
        addView(dialogueView, dialogLp);
        addView(playBtnShade, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(controllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(shadeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // This is the single list that registerAll and unregisterAll walk, so a subscriber left
        // out of it never receives stage events.
        subscribers = new Object[]{this, backgroundView, sceneImageView, roleView, chapterView, dialogueView,
                playBtnShade, controllerView, shadeView, new RoleHandler(), new AudioHandler(context)};
    }

    /**
     * The stage data has arrived: the shade goes and the first step is shown.
     */
    public void ready() {
        shadeView.hide();
        if (DubData.getScriptPlayer() != null) {
            // Seeking to 0 is what puts the first step on stage; without a player the shade still
            // goes away but the stage stays empty.
            DubData.getScriptPlayer().seek(0);
        }
    }

    /**
     * From the screen's onResume: only the stage on screen takes the stage events (and plays sound).
     */
    public void resume() {
        registerAll();
    }

    /**
     * From the screen's onPause.
     */
    public void pause() {
        if (DubData.getScriptPlayer() != null) {
            DubData.getScriptPlayer().pause();
        }
        unregisterAll();
    }

    private void registerAll() {
        for (Object subscriber : subscribers) {
            // The guard lets resume run again after a detach or ExitStage without registering a
            // subscriber twice, which EventBus rejects.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also unregisters, so a stage removed without pause or ExitStage leaves no bus
        // references to its views.
        unregisterAll();
    }

    private void unregisterAll() {
        for (Object subscriber : subscribers) {
            // Several layers unregister themselves on ExitStage, and this guard skips the ones
            // already gone.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * 上传配音时舞台暂停
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(ResourceEvent event) {
        // Only the dub upload type pauses the player; other resource events pass through.
        if (event.getType() == DubSorceDialog.UPLOAD_TYPE && DubData.getScriptPlayer() != null) {
            DubData.getScriptPlayer().pause();
        }
    }

    /**
     * 离开舞台：停止播放，全部注销。这次的 ExitStage 仍会送到 AudioHandler，由它释放播放器。
     */
    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        if (DubData.getScriptPlayer() != null) {
            DubData.getScriptPlayer().pause();
        }
        unregisterAll();
    }
}
