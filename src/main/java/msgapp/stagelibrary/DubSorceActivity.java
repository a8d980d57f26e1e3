/*
 * Screen shown after a dub is submitted. It renders the dub's report and offers sharing it or
 * opening its comments. Creating it posts a submit-behaviour event on EventBus. Returning from the
 * share flow posts a share-behaviour event, but only when a share was started here and came back
 * with RESULT_OK. The sharing flag links share() to onActivityResult: it is set when the share
 * call returns without throwing and cleared on the next result.
 */
package msgapp.stagelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.module.DubReportView;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Dubing;
import privanor.Event.BehaviorEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.user.ShareUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;

/**
 * 配音绩点
 */
public class DubSorceActivity extends BaseActivity {
    private DubReportView dubReportView;
    private TextView shareBtn;
    private TextView showBtn;

    private Dubing dubing;
    /**
     * True between a share call that did not throw and the next activity result; it keeps
     * unrelated results from counting as shares.
     */
    private boolean sharing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_report);
        initData();
        initView();
        initListener();
        setDataToView();
        // savedInstanceState is null only on first creation, so a recreated instance, for example
        // after rotation, does not post SUBMIT_DUB a second time.
        if (savedInstanceState == null) {
            // opened once per submitted dub: its reward shows over this report
            BaseActivity.nowActivity = this;
            EventBus.getDefault().post(BehaviorEvent.SUBMIT_DUB);
        }
    }

    @Override
    protected void initData() {
        // Filled by actionStart under the key "dub"; the report, share and comment actions all
        // read this one object.
        dubing = (Dubing) getIntent().getSerializableExtra("dub");
    }

    @Override
    protected void initView() {
        dubReportView = (DubReportView) findViewById(R.id.dub_report_view);
        shareBtn = (TextView) findViewById(R.id.dub_sorce_share);
        showBtn = (TextView) findViewById(R.id.dub_sorce_show);
    }

    @Override
    protected void initListener() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        showBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.actionStart(DubSorceActivity.this, dubing);
            }
        });
    }

    private void setDataToView() {
        dubReportView.setDataAndShow(dubing);
    }

    /**
     * 分享配音作品
     */
    private void share() {
        try {
            // Passes a dub count of 0 when DubData has no student.
            int i = (DubData.getStudent() == null ? 0 : DubData.getStudent().getDubnum());
            new ShareUtil().shareDubWeb(this, dubing.getId(), i, dubing.getDubtime(), dubing.getDialognum());
            // Set only after shareDubWeb returned; if it throws, the flag stays false and a toast
            // is shown instead.
            sharing = true;
        } catch (Exception e) {
            Toastu.show(this, "分享失败，请稍候再试...");
            LogUtil.log("分享失败");
        }
    }

    /**
     * Puts the Dubing into the intent as a Serializable extra, which initData reads back with the
     * same key.
     */
    public static void actionStart(Context context, Dubing dub) {
        Intent starter = new Intent(context, DubSorceActivity.class);
        starter.putExtra("dub", dub);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to UMShareAPI so the share SDK can finish its own callback
        // handling.
        BaseActivity.nowActivity = this;
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Read and then cleared, so one share produces at most one DUB_SHARE event even if more
        // results arrive.
        boolean shared = sharing && resultCode == RESULT_OK;
        sharing = false;
        if (shared) {
            EventBus.getDefault().post(BehaviorEvent.DUB_SHARE);
        }
    }


}
