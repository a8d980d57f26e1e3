/*
 * Shows a student's progress in a reading party: a calendar of days with sign-in records, a pager
 * of task cards, a progress view and invite and praise counts. getInstance stores the student and
 * party days as arguments, and initData reads them back. Each onStart, given a student, chains two
 * requests, first the student's party-type data and then the record list; the list is handled on
 * the UI thread, where the last record drives the cards and progress view and every record marks a
 * calendar date. isInDate shows the record of a given date, card events open matching activities,
 * and a finished sign-in is posted as a behavior event on the next resume.
 */
package org.syvaria.studentapp.Fragment.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.activity.RankTypeListActivity;
import com.syvaria.tasklibrary.activity.ReadBookStatisticsActivity;
import com.syvaria.tasklibrary.event.TaskCardEvent;
import com.syvaria.tasklibrary.fragment.PartyCalendarBaseFragment;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.tasklibrary.view.DakaZanHintDialog;
import com.syvaria.tasklibrary.view.taskcards.TaskCardView;
import com.syvaria.tasklibrary.view.taskcards.TaskCardsContainerView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.Activity.task.ReadFeelingActivity;
import org.syvaria.studentapp.Activity.task.SignCompleteActivity;
import org.syvaria.studentapp.Activity.task.SignReadingActivity;
import org.syvaria.studentapp.Activity.task.XiuYiXiuActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.task.TaskProgressView;

import privanor.Bean.party.Party;
import privanor.Bean.party.PartyDay;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.PartyTypeStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Event.BehaviorEvent;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.CalendarPagerView;

public class PartySignFragment extends PartyCalendarBaseFragment implements TaskCardsContainerView.OnDakaCardSelected {
    private View view;
    @Bind(R.id.tc_container)
    TaskCardsContainerView tcContainer;
    @Bind(R.id.fragment_task_progress_view)
    TaskProgressView taskProgressView;
    @Bind(R.id.ll_read_book_statistics)
    AutoLinearLayout llReadBookStatistics;
    @Bind(R.id.tv_invite_num)
    TextView tvInviteNum;
    @Bind(R.id.tv_zan_num)
    TextView tvZanNum;
    @Bind(R.id.ll_rank)
    AutoLinearLayout llRank;
    private ReadBook readBook;//当前记录的书，读后感用
    private ReadpartyStudent partyStudent;//传入的学生活动信息
    private ReadpartyRecord readpartyRecord;//记录列表中最后一天的Sign
    /**
     * Static, so it is shared by all instances and outlives this one: set when a card reports a
     * completed sign-in, then posted and cleared by the next onResume of an instance.
     */
    public static BehaviorEvent behaviorEvent = null;
    private Party party;
    private DakaZanHintDialog dakaZanHintDialog;
    private PartyTypeStudent partyTypeStudent;
    private ArrayList<ReadpartyRecord> readpartyRecords = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_party_sign, container, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setDataToView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (behaviorEvent != null) {
            postBehaviorEvent();
        }
    }

    /**
     * Read from the card pager in onPause and passed to setDataAndShow, so the reload that onStart
     * triggers returns to the same card; for example the third card stays selected after coming
     * back from a sign-in screen.
     */
    private int currentItem = 0;//卡片viewPager当前item(删除或打完卡后保持在当前位置)

    @Override
    public void onPause() {
        super.onPause();
        currentItem = tcContainer.getPagerPosition();
    }

    private void postBehaviorEvent() {
        EventBus.getDefault().post(behaviorEvent);
        // Cleared after posting so each stored event is sent only once.
        behaviorEvent = null;
    }

    /**
     * The student must be a ReadpartyStudent, since initData casts the argument to that type, and
     * these keys must match the ones initData reads.
     */
    public static PartySignFragment getInstance(PartyStudent partyStudent, ArrayList<PartyDay> partyDays) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("party_student", partyStudent);
        bundle.putSerializable("party_days", partyDays);
        PartySignFragment fragment = new PartySignFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Arguments are expected to have been set by getInstance.
        partyStudent = (ReadpartyStudent) getArguments().getSerializable("party_student");
        party = partyStudent.getParty();
        // partyDays, like calendarPager, tvGoToday and dates, belongs to the base fragment.
        partyDays = (ArrayList<PartyDay>) getArguments().getSerializable("party_days");
    }

    @Override
    protected void initView() {
        // These two base-class views are looked up by id, as they are not annotated for binding
        // here; this must run after the layout is inflated.
        calendarPager = (CalendarPagerView) view.findViewById(R.id.calendar_pager);
        tvGoToday = (TextView) view.findViewById(R.id.tv_go_today);
        tcContainer.setOnDakaCardSelected(this);
        dakaZanHintDialog = new DakaZanHintDialog(getContext());
    }

    private void setDataToView() {
        if (partyStudent != null) {
            // The dialog is dismissed only in onSuccess, after both requests have returned.
            loadingDialog.show();
            tvInviteNum.setText(String.valueOf(partyStudent.getInvitenum()));//邀请几个好友打卡
            tvZanNum.setText(String.valueOf(partyStudent.getZannum()));//顶了几次
            showCalendarAndCardsAndProgressView();//依次获取数据后显示日历、卡片和进度
        }
    }

    /**
     * 获取日历和卡片需要的数据
     */
    private void showCalendarAndCardsAndProgressView() {
        TaskNetConnect.getPartyTypeStudent(DataFactory.getInstance().getKey(), "read", DataFactory.getInstance().getStudentId(), new GsonResolver.OnObjectListener() {
            @Override
            public void success(Object o) {
                partyTypeStudent = (PartyTypeStudent) o;
                // The record list is requested only after partyTypeStudent is set, so the cards
                // built from it receive that value.
                getPartyStudentRecords();
            }
        });
    }

    /**
     * 获得学生活动log列表（日历和卡片需要）
     */
    private void getPartyStudentRecords() {
        TaskNetConnect.getPartyStudentRecordList(DataFactory.getInstance().getKey(), party.getId(), DataFactory.getInstance().getStudentId(), new GsonResolver.OnArrayListListener() {
            @Override
            public void success(ArrayList list) {
                onSuccess(list);
            }
        });
    }

    /**
     * 在ui页面更新日历和卡片
     */
    private void onSuccess(final ArrayList<ReadpartyRecord> records) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null or empty list the earlier records and readpartyRecord are kept; on
                // the first load these are an empty list and null, so the calendar falls back to
                // today and the cards get no record.
                if (records != null && records.size() > 0) {//有log就选中最后一个位置
                    readpartyRecords.clear();
                    readpartyRecords.addAll(records);
                    readpartyRecord = records.get(records.size() - 1);//用来创建卡片
                }
                showCalendarView();
                showCardsAndProgressView(readpartyRecord, readpartyRecords, true);
                loadingDialog.miss();
            }
        });
    }

    @Override
    protected void showCalendarView() {
        // Each record adds its creation day to dates; with no records today's date is added so the
        // calendar still has one marked day.
        if (readpartyRecords == null || readpartyRecords.size() == 0) {
            String date = DateFormat.yearMonthDay(System.currentTimeMillis());
            dates.add(date);
        } else {
            for (ReadpartyRecord readpartyRecord : readpartyRecords) {
                String date = DateFormat.yearMonthDay(readpartyRecord.getCreateTime());
                dates.add(date);
            }
        }
        calendarPager.initDataAndShow(dates);
    }

    /**
     * Today's view (true) counts a record of an earlier day as no progress yet; a tapped day shows
     * that day's own record.
     */
    private void showCardsAndProgressView(ReadpartyRecord readpartyRecord, ArrayList<ReadpartyRecord> readpartyRecords, boolean today) {
        // Any exception while filling the views is logged and swallowed, leaving them as they
        // were.
        try {
            if (readpartyRecord != null) {
                readBook = readpartyRecord.getReadBook();
            }
            // Example: in today's view with the last record created yesterday, noProgress is true,
            // so the cards are built without progress and the progress view gets null; a record
            // created today gives false and is shown as it is.
            boolean noProgress = today && readpartyRecord != null && !TaskCardView.isToday(readpartyRecord);
            tcContainer.setDataAndShow(readpartyRecord, partyStudent, readBook, currentItem, partyTypeStudent, readpartyRecords, party, DataFactory.getInstance().getKey(), DataFactory.getInstance().getStudent(), noProgress);
            taskProgressView.setDataAndShow(noProgress ? null : readpartyRecord);
        } catch (Exception e) {
            LogUtil.log("showCardsAndProgressView异常");
        }
    }

    @Override
    protected boolean isInDate(Date date) {
        // Records are matched by their day string, and the first record on the given day is shown
        // with today set to false, so its own progress appears.
        for (ReadpartyRecord readpartyRecord : readpartyRecords) {
            if (DateFormat.yearMonthDay(readpartyRecord.getCreateTime()).equals(DateFormat.yearMonthDayByDate(date))) {
                showCardsAndProgressView(readpartyRecord, readpartyRecords, false);
                return true;
            }
        }
        Toastu.show(getContext(), "选择的日期没有活动记录哦");
        return false;
    }

    @Override
    protected void initListener() {
        super.initListener();
        llReadBookStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadBookStatisticsActivity.actionStart(getContext(), partyStudent, DataFactory.getInstance().getKey(), DataFactory.getInstance().getStudentId(), party.getId(), DataFactory.getInstance().getStudent(), party);
            }
        });
        llRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isOpen of 0 keeps the rank list closed and only shows a notice.
                if (party.getIsOpen() == 0) {
                    Toastu.show(getContext(), "活动暂未开启 敬请期待");
                } else {
                    RankTypeListActivity.actionStart(getContext(), party, DataFactory.getInstance().getStudent());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onSelected() {
        dakaZanHintDialog.show();
    }

    @Subscribe
    public void onTaskCardEvent(TaskCardEvent event) {
        // Events are matched by Context identity, so cards on other screens posting the same event
        // type are ignored here.
        if (event.getContext() != getContext()) return; // only the cards of this screen
        switch (event.getType()) {
            // Types 1 to 4 open an activity for the readpartyRecord field, the last record of the
            // list, whichever date is shown; type 5 only stores the behavior event for the next
            // resume, and other types do nothing.
            case 1://点击了sign_Reading
                SignReadingActivity.actionStart(getContext(), readpartyRecord, partyStudent);
                break;
            case 2://点击了sign_Complete
                SignCompleteActivity.actionStart(getContext(), readpartyRecord, partyStudent);
                break;
            case 3://点击小易秀
                XiuYiXiuActivity.actionStart(getContext(), readpartyRecord, partyStudent, readpartyRecords);
                break;
            case 4://点击读后感
                ReadFeelingActivity.actionStart(getContext(), readpartyRecord, readBook, partyStudent, readpartyRecords);
                break;
            case 5://打卡完成
                behaviorEvent = BehaviorEvent.READ_DAKA;
                break;
            default:
                break;
        }
    }
}
