/*
 * Shows a student's reading statistics for an activity as two tabs, one for the current period and
 * one for the total. actionStart puts the PartyStudent, key, ids, Student and Party into the
 * Intent, and initData reads them back. initView then builds a TermStatisticsFragment and a
 * SumStatisticsFragment from the PartyStudent and hands both to the tab pager. The tab header is
 * set up with that pager's content pager.
 */
package com.syvaria.tasklibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.fragment.SumStatisticsFragment;
import com.syvaria.tasklibrary.fragment.TermStatisticsFragment;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Interface.BaseActivity;
import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

public class ReadBookStatisticsActivity extends BaseActivity {

    TabGroupsView tabGroup;
    LeftRightHideTopTabPager tabPager;

    private ReadpartyStudent readpartyStudent;
    private PartyStudent partyStudent;
    private String key;
    private int studentid;
    private int partyid;
    private Student student;
    private Party party;
    private TermStatisticsFragment termStatisticsFragment;
    private SumStatisticsFragment sumStatisticsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_book_statistics);
        ButterKnife.bind(this);
        // initData must precede initView, because the fragments are created from the partyStudent
        // it reads.
        initData();
        initView();
        setDataToView();
        initListener();
    }

    public static void actionStart(Context context, PartyStudent partyStudent,
                                   String key, int studentid, int partyid, Student student, Party party){
        Intent intent = new Intent(context, ReadBookStatisticsActivity.class);
        intent.putExtra("party_student", partyStudent);
        intent.putExtra("key", key);
        intent.putExtra("studentid", studentid);
        intent.putExtra("partyid", partyid);
        intent.putExtra("student", student);
        intent.putExtra("party", party);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        partyStudent = (PartyStudent) getIntent().getSerializableExtra("party_student");
        key = getIntent().getStringExtra("key");
        // A missing studentid or partyid extra reads as 0.
        studentid = getIntent().getIntExtra("studentid", 0);
        partyid = getIntent().getIntExtra("partyid", 0);
        student = (Student) getIntent().getSerializableExtra("student");
        party = (Party) getIntent().getSerializableExtra("party");
    }

    @Override
    protected void initView() {
        tabGroup = (TabGroupsView) findViewById(R.id.read_book_tab_group);
        tabPager = (LeftRightHideTopTabPager) findViewById(R.id.read_book_tab_pager);

        termStatisticsFragment = TermStatisticsFragment.getInstance(partyStudent);
        sumStatisticsFragment = SumStatisticsFragment.getInstance(partyStudent);
        // The term fragment is passed first and the sum fragment second, the same order as the tab
        // labels set below.
        tabPager.initLeftAndRightPager(termStatisticsFragment, sumStatisticsFragment, getSupportFragmentManager());
        // The labels read as this-period statistics and total statistics; the second is padded
        // with two spaces on each side.
        tabGroup.setDataAndShow(tabPager.getContentPager(), "本期统计", "  总统计  ");
    }

    private void setDataToView() {

    }

    @Override
    protected void initListener() {

    }
}
