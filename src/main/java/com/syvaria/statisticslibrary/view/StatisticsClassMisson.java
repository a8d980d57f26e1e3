/*
 * Pairs a StatisticsBtn labelled for task statistics with a ClassMissonView that fills its parent.
 * Both are built and filled in the constructor and exposed through getters for the caller to place
 * on screen. The constructor runs initView, then setDataToView, then initListener. Row clicks from
 * the view are forwarded to this object's own listeners, which are looked up at click time.
 */
package com.syvaria.statisticslibrary.view;

import android.content.Context;

import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;

import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;

/**
 * 班级统计任务.
 */

public class StatisticsClassMisson {

    private Context context;

    private StatisticsBtn statisticsBtn;

    private ClassMissonView classMissonView;

    private OnItemPartyStudentClickListener onItemPartyStudentClickListener;

    private OnItemPartyTeacherClickListner onItemPartyTeacherClickListner;

    /**
     * Both are replaced in the constructor by the caller's lists, one of which is expected to be
     * null.
     */
    private ArrayList<PartyStudent> partyStudents = new ArrayList<>();

    private ArrayList<Party> parties = new ArrayList<>();


    public StatisticsClassMisson(Context context, ArrayList<PartyStudent> partyStudents, ArrayList<Party> parties) {
        this.context = context;
        this.partyStudents = partyStudents;
        this.parties = parties;
        initView();
        setDataToView();
        initListener();
    }

    public void setOnItemPartyTeacherClickListner(OnItemPartyTeacherClickListner onItemPartyTeacherClickListner) {
        this.onItemPartyTeacherClickListner = onItemPartyTeacherClickListner;
    }

    public void setOnItemPartyStudentClickListener(OnItemPartyStudentClickListener onItemPartyStudentClickListener) {
        this.onItemPartyStudentClickListener = onItemPartyStudentClickListener;
    }

    private void initView() {
        statisticsBtn = new StatisticsBtn(context, null);
        statisticsBtn.setText("任务统计");
        // -1 is MATCH_PARENT, so the view fills its parent in both dimensions.
        AutoFrameLayout.LayoutParams params = new AutoFrameLayout.LayoutParams(-1, -1);
        classMissonView = new ClassMissonView(context, null);
        classMissonView.setLayoutParams(params);
    }

    private void setDataToView() {
        // Passes both lists through unchanged; the view decides which adapter to build from which
        // one is null.
        classMissonView.initDataAndShow(partyStudents, parties);
    }

    public void refreshTeacherPartys(ArrayList<Party> parties) {
        // Unlike refreshStudentParties, this has no null check. A null is stored here, and
        // ClassMissonView.refreshTeacherParties then ignores it.
        this.parties = parties;
        classMissonView.refreshTeacherParties(parties);
    }

    public void refreshStudentParties(ArrayList<PartyStudent> partyStudents) {
        if (partyStudents != null) {
            this.partyStudents = partyStudents;
            classMissonView.refreshStudentParties(partyStudents);
        }
    }

    private void initListener() {
        // The wrappers read this object's listener fields when a click happens, so the setters may
        // be called after construction but must be called before the first tap.
        classMissonView.setOnItemPartyStudentClickListener(new ClassMissonView.OnItemPartyStudentClickListener() {
            @Override
            public void onItemClick(PartyStudent partyStudent) {
                onItemPartyStudentClickListener.onItemClick(partyStudent);
            }
        });

        classMissonView.setOnItemPartyTeacherClickListner(new ClassMissonView.OnItemPartyTeacherClickListner() {
            @Override
            public void onItemClick(Party party) {
                onItemPartyTeacherClickListner.onItemClick(party);
            }
        });
    }

    /**
     * The caller places this button itself; this class does not attach it to any layout.
     */
    public StatisticsBtn getStatisticsBtn() {
        return statisticsBtn;
    }

    public ClassMissonView getClassMissonView() {
        return classMissonView;
    }

    public interface OnItemPartyTeacherClickListner {
        void onItemClick(Party party);
    }

    public interface OnItemPartyStudentClickListener {
        void onItemClick(PartyStudent partyStudent);
    }
}
