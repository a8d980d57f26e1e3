/*
 * A list of class tasks ("parties") that shows either a student's party entries or a teacher's
 * parties, depending on the user type. The caller passes both lists to initDataAndShow with one of
 * them null. That call picks between the hint and the list, builds the adapter that matches the
 * non-null list, and wires row clicks to one of two callbacks. The view subscribes to the default
 * EventBus when it is built and stays subscribed until an ActivityDestroyEvent arrives for its own
 * context. Until then, a StatisSortEvent for the same context re-sorts the held list in place and
 * redraws it.
 */
package com.syvaria.statisticslibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.autolayout.AutoFrameLayout;
import com.syvaria.statisticslibrary.R;
import com.syvaria.statisticslibrary.event.StatisSortEvent;
import com.syvaria.statisticslibrary.util.SortUtil;
import com.syvaria.tasklibrary.adapter.PartyAdapter;
import com.syvaria.tasklibrary.adapter.StudentPartyAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;
import privanor.Event.ActivityDestroyEvent;
import privanor.Util.user.UserType;
import privanor.Util.view.LayoutParamUtil;

/**
 * 班级统计任务
 */

public class ClassMissonView extends AutoFrameLayout {

    /**
     * Shown instead of the list when there is nothing to display.
     */
    private TextView hintText;

    private ListView pageListView;

    /**
     * Only one of the two adapters is created, by showList, according to which list is non-null;
     * the other stays null.
     */
    private StudentPartyAdapter studentPartyAdapter;

    private PartyAdapter teacherPartyAdapter;

    /**
     * Called directly from the row click handler, so the callback for the current user type must
     * be set before the first tap.
     */
    private OnItemPartyStudentClickListener onItemPartyStudentClickListener;

    private OnItemPartyTeacherClickListner onItemPartyTeacherClickListner;

    /**
     * These start empty, but initDataAndShow replaces both, and one of them is then expected to be
     * null.
     */
    private ArrayList<PartyStudent> partyStudents = new ArrayList<>();

    private ArrayList<Party> parties = new ArrayList<>();

    /**
     * Kept for the UserType lookups and for building the adapters.
     */
    private Context context;


    public ClassMissonView(Context context, AttributeSet attrs) {
        // Registration comes before inflation, so the view receives events from construction
        // onward.
        super(context, attrs);
        register();
        this.context = context;
        initView();
    }

    public void setOnItemPartyTeacherClickListner(OnItemPartyTeacherClickListner onItemPartyTeacherClickListner) {
        this.onItemPartyTeacherClickListner = onItemPartyTeacherClickListner;
    }

    public void setOnItemPartyStudentClickListener(OnItemPartyStudentClickListener onItemPartyStudentClickListener) {
        this.onItemPartyStudentClickListener = onItemPartyStudentClickListener;
    }

    private void initView() {
        // Inflates the layout with this frame as its root, so the hint and list become children of
        // this view.
        LayoutInflater.from(getContext()).inflate(R.layout.class_misson_view, this);
        hintText = (TextView) findViewById(R.id.class_misson_view_hinttext);
        pageListView = (ListView) findViewById(R.id.page_list_view);
        pageListView.setDividerHeight(-1);
    }

    @Subscribe
    public void onDestroy(ActivityDestroyEvent activityDestroyEvent) {
        // Contexts are compared by identity, so destroy events from other screens leave this view
        // subscribed.
        if (activityDestroyEvent != null && activityDestroyEvent.getContext() == getContext()) {
            unregister();
        }
    }

    private void register() {
        EventBus.getDefault().register(this);
    }

    private void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStatisSortEvent(StatisSortEvent statisSortEvent) {
        // Only sort requests posted for this view's own context are handled. The matching adapter
        // must already exist, which means initDataAndShow has run with the list for this user
        // type.
        if (statisSortEvent != null && statisSortEvent.getContext() == getContext()) {
            // The user type is read from the context on each event, not cached.
            int userType = UserType.getType(context);
            if (userType == UserType.STUDENT) {
                SortUtil.partyStudentSort(statisSortEvent.getSortBean(), partyStudents);
                studentPartyAdapter.notifyDataSetChanged();
            } else if (userType == UserType.TEACHER) {
                SortUtil.partyTeacherSort(statisSortEvent.getSortBean(), parties);
                teacherPartyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param partyStudents 根据用户不同，只会传入一个列表，另一个为null
     * @param parties       根据用户不同，只会传入一个列表，另一个为null
     */
    public void initDataAndShow(ArrayList<PartyStudent> partyStudents, ArrayList<Party> parties) {
        this.partyStudents = partyStudents;
        this.parties = parties;
        // Visibility is decided first. showList then needs exactly one list to be null. For
        // example, 3 PartyStudents and null parties hide the hint, show the list, and set a
        // StudentPartyAdapter.
        toggleShow();
        showList();
        initListener();
    }

    private void toggleShow() {
        // The hint appears only when both lists are null or empty. For example, an empty
        // partyStudents with null parties shows the hint.
        if ((partyStudents == null || partyStudents.size() <= 0)
                && (parties == null || parties.size() <= 0)) {
            hintText.setVisibility(VISIBLE);
            pageListView.setVisibility(GONE);
        } else {
            hintText.setVisibility(GONE);
            pageListView.setVisibility(VISIBLE);
        }
    }

    private void showList() {
        // When both lists are null, or both are non-null, neither branch runs and no adapter is
        // attached.
        if (partyStudents != null && parties == null) {
            studentPartyAdapter = new StudentPartyAdapter(context, partyStudents);
            initBottomView();
            pageListView.setAdapter(studentPartyAdapter);
        } else if (parties != null && partyStudents == null) {
            teacherPartyAdapter = new PartyAdapter(context, parties);
            initBottomView();
            pageListView.setAdapter(teacherPartyAdapter);
        }
    }

    private void initBottomView() {
        // Colours fall to 0 for a user type that is neither student nor teacher; both known types
        // resolve to white here.
        int color = 0;
        int type = UserType.getType(context);
        if (type == UserType.STUDENT) {
            color = getResources().getColor(R.color.white);
        } else if (type == UserType.TEACHER) {
            color = getResources().getColor(R.color.white);
        }
        // The footer is added before setAdapter, which older Android versions require. It is
        // passed as not selectable, so taps on it do not reach the item click handler.
        pageListView.addFooterView(
                LayoutParamUtil.bottomListView(getContext(), color),
                null, false);
        pageListView.setFooterDividersEnabled(false);
    }

    private void initListener() {
        pageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type = UserType.getType(getContext());
                if (type == UserType.STUDENT) {
                    // Items come from parent.getAdapter(), which is the list's footer-wrapping
                    // adapter, so the position maps directly to the data row.
                    PartyStudent partyStudent = (PartyStudent) parent.getAdapter().getItem(position);
                    onItemPartyStudentClickListener.onItemClick(partyStudent);
                } else if (type == UserType.TEACHER) {
                    Party party = (Party) parent.getAdapter().getItem(position);
                    onItemPartyTeacherClickListner.onItemClick(party);
                }
            }
        });
    }

    /**
     * A null list is ignored. Otherwise teacherPartyAdapter must already exist, and the hint is
     * toggled on the new size; for example, an empty list shows the hint.
     */
    public void refreshTeacherParties(ArrayList<Party> parties) {
        if (parties != null) {
            this.parties = parties;
            teacherPartyAdapter.notifyDataSetChanged();
            if (this.parties.size() == 0) {
                hintText.setVisibility(VISIBLE);
                pageListView.setVisibility(GONE);
            } else {
                hintText.setVisibility(GONE);
                pageListView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The student counterpart of refreshTeacherParties, with the same null and empty handling; it
     * requires studentPartyAdapter to exist.
     */
    public void refreshStudentParties(ArrayList<PartyStudent> partyStudents) {
        if (partyStudents != null) {
            this.partyStudents = partyStudents;
            studentPartyAdapter.notifyDataSetChanged();
            if (this.partyStudents.size() == 0) {
                hintText.setVisibility(VISIBLE);
                pageListView.setVisibility(GONE);
            } else {
                hintText.setVisibility(GONE);
                pageListView.setVisibility(VISIBLE);
            }
        }
    }


    public interface OnItemPartyTeacherClickListner {
        void onItemClick(Party party);
    }

    public interface OnItemPartyStudentClickListener {
        void onItemClick(PartyStudent partyStudent);
    }
}
