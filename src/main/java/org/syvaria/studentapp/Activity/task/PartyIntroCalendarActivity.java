/*
 * Shows a student's activity as two tabs: an introduction and a calendar sign-in page. actionStart
 * passes the activity-student record and an optional type through the intent, and initData reads
 * them. initView then requests the activity's day list over the network. When the days arrive,
 * both fragments are built on the UI thread, handed to the pager and labelled in the tab group,
 * which opens on the calendar tab. The invite image opens an invitation screen for the same
 * activity and the current user.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvaria.tasklibrary.activity.InvitationActivity;
import com.syvaria.tasklibrary.fragment.PartyIntroFragment;
import com.syvaria.tasklibrary.util.TaskNetConnect;

import java.util.ArrayList;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.Fragment.task.PartySignFragment;
import org.syvaria.studentapp.R;

import privanor.Bean.User;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyDay;
import privanor.Bean.party.PartyStudent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.GsonResolver;
import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

/**
 * 学生活动的“活动介绍”和“日历打卡”
 */
public class PartyIntroCalendarActivity extends BaseActivity {
    //控件变量
    @Bind(R.id.intro_calendar_tab_group)
    TabGroupsView tabGroup;
    @Bind(R.id.intro_calendar_tab_pager)
    LeftRightHideTopTabPager tabPager;
    @Bind(R.id.iv_invite)
    ImageView ivInvite;


    private PartyStudent partyStudent;
    private PartyIntroFragment introFragment;
    private PartySignFragment signFragment;
    /**
     * Stays 0 when actionStart was called without a type value.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_intro_calendar);
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }


    /**
     * 传入活动学生
     *
     * @param context      上下文
     * @param partyStudent 活动学生
     * @param type         可选的类型，只取第一个值
     */
    public static void actionStart(Context context, PartyStudent partyStudent, int... type) {
        Intent intent = new Intent(context, PartyIntroCalendarActivity.class);
        intent.putExtra("party_student", partyStudent);
        // The varargs arrive as an int array and are stored whole. A call with no type stores an
        // empty array, and initData keeps only the first element. Example: actionStart(ctx, ps, 2,
        // 5) gives type 2.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        partyStudent = (PartyStudent) getIntent().getSerializableExtra("party_student");
        int[] types = getIntent().getIntArrayExtra("type");
        // Guards against both a missing extra and a zero-length array; in either case type stays
        // 0.
        if (types != null && types.length > 0) {
            type = types[0];
        }
    }

    @Override
    protected void initView() {
        //初始化fragment设置数据到view
        getPartyDaysAndShow();
    }

    private void getPartyDaysAndShow() {
        loadingDialog.show();
        // partyStudent must already be set by initData, because its party supplies the id for the
        // day request.
        TaskNetConnect.getPartyDayList(DataFactory.getInstance().getKey(), partyStudent.getParty().getId(), new GsonResolver.OnArrayListListener() {
            @Override
            public void success(final ArrayList list) {
                onPartyDaysSuccess(list);
            }
        });
    }

    private void onPartyDaysSuccess(final ArrayList<PartyDay> partyDays) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragments are created only here, once the day list has arrived, because the
                // sign fragment needs it.
                loadingDialog.miss();
                //初始化fragment
                User user = DataFactory.getInstance().getUser();
                introFragment = PartyIntroFragment.getInstance(true, type, partyStudent.getParty(), user);
                signFragment = PartySignFragment.getInstance(partyStudent, partyDays);
                tabPager.initLeftAndRightPager(introFragment, signFragment, getSupportFragmentManager());
                tabGroup.setDataAndShow(tabPager.getContentPager(), "活动介绍", "日历打卡");
                // Position 1 matches the second label, so the calendar sign-in tab is selected
                // first.
                tabGroup.showPosition(1);
            }
        });
    }


    @Override
    protected void initListener() {
        ivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The party and user are read at click time. Any exception from these calls or
                    // from starting the invitation screen is caught and ignored.
                    Party party=partyStudent.getParty();
                    User user=DataFactory.getInstance().getUser();
                    InvitationActivity.actionStart(PartyIntroCalendarActivity.this,party,user);
                }catch (Exception e){}

            }
        });
    }

}
