/*
 * Shows score rankings in a two-tab pager: a nationwide tab backed by a country fragment and a
 * school-wide tab backed by a class fragment. onCreate binds the views, then calls initView,
 * initData and initListener, in that order. Tapping the rule text opens the rule introduction
 * screen. Activity results are forwarded to the Umeng share API, and each non-null share event
 * also posts a RANK_SHARE behavior event.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.Fragment.ScoreRankingClassFragment;
import org.syvaria.studentapp.Fragment.ScoreRankingCountryFragment;
import org.syvaria.studentapp.R;

import privanor.Event.BehaviorEvent;
import privanor.Event.ShareEvent;
import privanor.Interface.BaseActivity;
import privanor.customview.LeftAndRightTabPager;

public class ScoreRankingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_ranking_stu);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Bind(R.id.score_ranking_pager)
    LeftAndRightTabPager tabPager;

    @Bind(R.id.score_ranking_account_rule_textview)
    TextView accountRuleTextview;

    /**
     * Both fragments are created once in initView and handed to the pager with the support
     * fragment manager.
     */
    private ScoreRankingCountryFragment countryFragment;
    private ScoreRankingClassFragment classFragment;

    public static void actionStart(Context context){
        Intent intent = new Intent(context,ScoreRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        countryFragment = new ScoreRankingCountryFragment();
        classFragment = new ScoreRankingClassFragment();
        // The labels read "nationwide" and "whole school"; each label is paired with the fragment
        // that follows it.
        tabPager.initLeftAndRightPager("全国",countryFragment
                ,"全校",classFragment,getSupportFragmentManager());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        accountRuleTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScoreRankingActivity.this,RuleIntroductionActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // nowActivity, inherited from the base class, is reset to this screen on every returned
        // result before the share SDK handles it.
        nowActivity = this;
        // The Umeng share SDK gets its results through this hook; without the forward, shares
        // launched from this screen get no completion callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onShare(ShareEvent event) {
        super.onShare(event);
        // super.onShare still runs with a null event; only the behavior post is skipped in that
        // case.
        if (event != null){
            EventBus.getDefault().post(BehaviorEvent.RANK_SHARE);
        }
    }
}
