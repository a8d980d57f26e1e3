/*
 * Plays a watched dub. It reads the Dubing from the Intent, shows its title and hands it to the
 * comment panel. On each resume it stores the dub in DubData, so the stage plays that dub's role
 * with its recordings. The script's stage data is loaded only when DubData holds none or holds
 * another script; otherwise the stage is readied from the data already there. Pausing stops the
 * stage, and finishing also posts ExitStage.
 */
package msgapp.stagelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.Stage.StageView;
import msgapp.stagelibrary.View.module.CommentView;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Dubing;
import privanor.Interface.BaseActivity;

/**
 * 观看一个配音作品：舞台播放（所选角色的台词放配音录音），点赞、评论、分享、参与配音
 */
public class CommentActivity extends BaseActivity {
    private StageView stageView;
    private TextView titleText;
    private CommentView commentView;

    protected Dubing dubing;

    /**
     * The dub is passed under the key "dub", which initData reads back.
     */
    public static void actionStart(Context context, Dubing dub) {
        Intent starter = new Intent(context, CommentActivity.class);
        starter.putExtra("dub", dub);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_activity_comment);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        stageView = (StageView) findViewById(R.id.stage_comment_stage);
        titleText = (TextView) findViewById(R.id.stage_comment_title);
        commentView = (CommentView) findViewById(R.id.stage_comment_module);
    }

    @Override
    protected void initData() {
        dubing = (Dubing) getIntent().getSerializableExtra("dub");
        // A dub without a script shows an empty title, and onResume then skips loading the stage.
        titleText.setText(dubing.getScript() == null ? "" : dubing.getScript().getTitle());
        commentView.setDubing(dubing);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stageView.resume();
        // Set before any step plays, since RoleHandler and AudioHandler read the dub from DubData
        // to pick the role and its recordings.
        DubData.setDubing(dubing);
        if (dubing.getScript() == null) return;
        // Stage data is reused when it belongs to this dub's script, for example after returning
        // from another screen on the same script; script ids are compared with equals.
        if (DubData.getScriptPlayer() == null || !dubing.getScript().getId().equals(DubData.getScript().getId())) {
            DubData.loadScript(dubing.getScript(), onScriptReady);
        } else if (!stageReady) {
            onScriptReady.run();
        }
    }

    /**
     * Set once the stage has been readied in this activity and never reset, so later resumes on
     * the same script only resume the stage.
     */
    private boolean stageReady;

    private final Runnable onScriptReady = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread, either directly from onResume or through the callback that
            // DubData posts once the data arrives.
            stageReady = true;
            stageView.ready();
        }
    };

    /**
     * Leaving for good posts ExitStage, which releases this stage's sound; either way the stage stops
     * taking stage events until the screen resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            EventBus.getDefault().post(new StageEvent.ExitStage());
        }
        stageView.pause();
    }
}
