/*
 * Shows one script. The stage plays it from the stage data in DubData, which is loaded on resume
 * when missing or when it belongs to another script, while the lower area shows the introduction
 * and other users' dubs. The start button opens SelectRoleActivity with the script's roles. That
 * screen returns here with a dub flag, through onNewIntent while this activity is still on the
 * stack, and the lower area is swapped for the line-by-line dub panel once the stage is ready.
 * Pausing stops the stage; finishing also posts ExitStage.
 */
package msgapp.stagelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.Stage.StageView;
import msgapp.stagelibrary.View.component.DubsView;
import msgapp.stagelibrary.View.module.DubView;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Script;
import privanor.Interface.BaseActivity;

/**
 * 剧本介绍：上方舞台播放剧本，下方是简介和大家的配音；开始配音先选角色，选好后下方换成逐句配音
 */
public class IntroducActivity extends BaseActivity {
    private StageView stageView;
    private View infoLayout;
    private TextView titleText, introText, startBtn;
    private DubsView dubsView;
    private DubView dubView;

    private Script script;

    /**
     * Starting fresh leaves the dub flag unset, so initData clears any role chosen earlier.
     */
    public static void actionStart(Context context, Script script) {
        Intent starter = new Intent(context, IntroducActivity.class);
        starter.putExtra("script", script);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_activity_introduc);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        stageView = (StageView) findViewById(R.id.stage_introduc_stage);
        infoLayout = findViewById(R.id.stage_introduc_info);
        titleText = (TextView) findViewById(R.id.stage_introduc_title);
        introText = (TextView) findViewById(R.id.stage_introduc_text);
        startBtn = (TextView) findViewById(R.id.stage_introduc_start);
        dubsView = (DubsView) findViewById(R.id.stage_introduc_dubs);
        dubView = (DubView) findViewById(R.id.stage_introduc_dub_view);
    }

    @Override
    protected void initData() {
        script = (Script) getIntent().getSerializableExtra("script");
        // 从选择角色来的（dub），角色已经选好
        if (!getIntent().getBooleanExtra("dub", false)) {
            DubData.setSelectRole(null);
        }
        titleText.setText(script.getTitle());
        introText.setText(script.getIntroduction());
        dubsView.init(script);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stageView.resume();
        // Both panels resume together; the dub panel resumes even while it is hidden.
        dubView.resume();
        // 从观看配音回来时，DubData 可能换成了别的剧本
        DubData.setDubing(null);
        // Reloads when there is no player or the player belongs to another script, for example
        // after watching a dub of a different script.
        if (DubData.getScriptPlayer() == null || !script.getId().equals(DubData.getScript().getId())) {
            DubData.loadScript(script, onScriptReady);
        } else if (!stageReady) {
            onScriptReady.run();
        }
    }

    private boolean stageReady;

    private final Runnable onScriptReady = new Runnable() {
        @Override
        public void run() {
            stageReady = true;
            stageView.ready();
            // A dub-flagged intent opens the dub panel only once the stage is ready, so the panel
            // never opens before the steps exist.
            if (getIntent().getBooleanExtra("dub", false)) {
                showDub();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onScriptReady and later code see the new dub flag.
        setIntent(intent);
        // If the player already exists, the panel opens now; otherwise onScriptReady opens it when
        // loading finishes.
        if (intent.getBooleanExtra("dub", false) && DubData.getScriptPlayer() != null) {
            showDub();
        }
    }

    @Override
    protected void initListener() {
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The roles come from the stage data, so the button only shows a toast until
                // loading has finished.
                if (DubData.getScriptInfo() == null) {
                    Toast.makeText(IntroducActivity.this, "数据还没有准备好 请稍等哦", Toast.LENGTH_SHORT).show();
                } else {
                    SelectRoleActivity.actionStart(IntroducActivity.this, DubData.getScriptInfo().getRoles());
                }
            }
        });
    }

    /**
     * May run from both onNewIntent and onScriptReady, and re-initialises the dub panel each time.
     */
    private void showDub() {
        infoLayout.setVisibility(View.GONE);
        dubView.setVisibility(View.VISIBLE);
        dubView.init();
    }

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
