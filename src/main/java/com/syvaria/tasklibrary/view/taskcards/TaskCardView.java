/*
 * Shows one step of the daily reading task as a card, titled by its step and marked done or to-do
 * from the record's progress. setDataAndShow stores the record, party and student and derives
 * recordProgress; taps depend on it having run. A tap passes through gates in order: party and
 * date state in isCanEntry, then the previous step in ifUnCompCanEntry. Only then does it post a
 * TaskCardEvent whose type tells the host which page to open.
 */
package com.syvaria.tasklibrary.view.taskcards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.event.TaskCardEvent;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyTypeStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.data.DateFormat;
import privanor.Util.view.Toastu;

/**
 * 每日任务卡片，step: 1书签 2小易秀 3读后感 4打卡，每一步要在前一步完成后才能进入
 * 点击发出TaskCardEvent（书签:1，书已读完:2，小易秀:3，读后感:4）
 */
public class TaskCardView extends AutoLinearLayout {
    protected int step;
    protected Party party;
    protected PartyTypeStudent partyTypeStudent;
    protected ReadBook readBook;
    protected ReadpartyRecord readpartyRecord;
    protected Student student;
    protected String key;
    protected int studentid;
    protected int recordProgress;//当天记录完成到第几步
    private TextView tvTitle, tvState;

    /**
     * Indexed by step - 1, so step must be 1 to 4; TITLES[step - 2] names the previous step in the
     * blocked-step toast.
     */
    private static final String[] TITLES = {"书签", "小易秀", "读后感", "打卡"};

    public TaskCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView();
        initListener();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_card_view, this);
        tvTitle = (TextView) findViewById(R.id.tv_card_title);
        tvState = (TextView) findViewById(R.id.tv_card_state);
    }

    public void setDataAndShow(int step, ReadpartyRecord readpartyRecord, ReadBook readBook,
                               PartyTypeStudent partyTypeStudent, Party party, String key, Student student, boolean noProgress) {
        this.step = step;
        this.readpartyRecord = readpartyRecord;
        this.readBook = readBook;
        this.partyTypeStudent = partyTypeStudent;
        this.party = party;
        this.key = key;
        this.student = student;
        // student must be non-null, because its id is read directly.
        this.studentid = student.getId();
        // noProgress: today's view of an earlier day's record, where every step is still to do
        this.recordProgress = readpartyRecord == null || noProgress ? 0 : readpartyRecord.getRecordProgress();
        showData();
    }

    protected void showData() {
        tvTitle.setText(TITLES[step - 1]);
        // Example: a record with progress 2 marks steps 1 and 2 as 已完成 and steps 3 and 4 as 去完成.
        tvState.setText(recordProgress >= step ? "已完成" : "去完成");
    }

    protected void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCanEntry shows its own toast when it refuses, so returning silently here is
                // enough.
                if (!isCanEntry()) return;
                if (!ifUnCompCanEntry(step)) {
                    Toastu.show(getContext(), "请先完成" + TITLES[step - 2] + "哦");
                    return;
                }
                int type;
                // Step 1 maps to type 1, or to 2 when getBookReadState is 2. Other steps map to
                // step + 1, so steps 2, 3 and 4 give 3, 4 and 5.
                if (step == 1) {
                    type = readpartyRecord.getBookReadState() == 2 ? 2 : 1;//书已读完去书签详情
                } else {
                    type = step + 1;
                }
                EventBus.getDefault().post(new TaskCardEvent(getContext(), type));
            }
        });
    }

    /**
     * 活动进行中才能进入；书签可以从以前的记录开始新的一天，其余步骤只能完成今天的记录
     */
    protected boolean isCanEntry() {
        if (party == null || readpartyRecord == null) {
            Toastu.show(getContext(), "数据还没有准备好哦 请稍后");
            return false;
        }
        // isOpen 0 means not started and 2 means ended; any other value, such as 1, passes.
        if (party.getIsOpen() == 0) {
            Toastu.show(getContext(), "活动暂未开启 敬请期待");
            return false;
        }
        if (party.getIsOpen() == 2) {
            Toastu.show(getContext(), "活动已结束");
            return false;
        }
        // isToday compares calendar days, so a record created at 23:59 blocks steps 2 to 4 from
        // 00:00 the next day.
        if (step > 1 && !isToday(readpartyRecord)) {
            Toastu.show(getContext(), "请先完成今天的书签哦");
            return false;
        }
        return true;
    }

    public static boolean isToday(ReadpartyRecord record) {
        return DateFormat.yearMonthDay(record.getCreateTime()).equals(DateFormat.yearMonthDay(System.currentTimeMillis()));
    }

    /**
     * 前一步已完成才能进入这一步
     */
    protected boolean ifUnCompCanEntry(int step) {
        // Step 1 needs progress of at least 0. Step 4 needs at least 3, meaning steps 1 to 3 are
        // done.
        return recordProgress >= step - 1;
    }
}
