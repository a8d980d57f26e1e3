/*
 * Shows reading records in a ListView, or a hint text instead when there are none. Callers push
 * pages of records through setDataAndShow, which resets or appends to one backing list that the
 * adapter also holds, then refreshes the adapter and swaps visibility. A tapped row is combined
 * with the student and party given through the setters to open the sign detail screen, so those
 * setters should run before items can be tapped.
 */
package com.syvaria.tasklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.activity.TaskSignDetailActivity;
import com.syvaria.tasklibrary.adapter.BookStatisticsAdapter;
import com.syvaria.tasklibrary.bean.TaskSignBean;
import com.syvaria.viewutillibrary.refresh.listener.OnViewHelpListener;

import java.util.ArrayList;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.http.Page;

public class BookStatisticsListViewAndHint extends AutoLinearLayout {
    private ListView lvBook;
    private TextView tvHint;
    private BookStatisticsAdapter adapter;
    /**
     * The adapter is built on this same list instance, so it is only cleared and added to in
     * place, never replaced; the click handler indexes into it by row position.
     */
    private ArrayList<ReadpartyRecord> readpartyRecords = new ArrayList<>();
    private Party party;
    private Student student;
    private OnViewHelpListener listener;

    public BookStatisticsListViewAndHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    public void setListener(OnViewHelpListener listener) {
        this.listener = listener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.book_statistics_list_and_hint_task, this);
        lvBook = (ListView) findViewById(R.id.my_page_list_view);
        tvHint = (TextView) findViewById(R.id.tv_hint);
    }

    private void initListener() {
        lvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight onto readpartyRecords because the adapter wraps this
                // exact list and no header views are added.
                ReadpartyRecord readpartyRecord = readpartyRecords.get(i);
                TaskSignBean taskSignBean = new TaskSignBean(readpartyRecord,student,
                        readpartyRecord.getReadBook(), party);
                TaskSignDetailActivity.actionStart(getContext(), taskSignBean);
            }
        });
    }

    public void setDataAndShow(ArrayList<ReadpartyRecord> readpartyRecords, int pageType) {
        // When Page.isDataClear returns true for pageType the old records are dropped; otherwise
        // the new page is appended after them.
        if (Page.isDataClear(pageType)) this.readpartyRecords.clear();

        this.readpartyRecords.addAll(readpartyRecords);

        // The adapter is created once, on the first call; later calls only notify it, since it
        // already references this.readpartyRecords and sees the change.
        if (lvBook.getAdapter() == null) {
            adapter = new BookStatisticsAdapter(getContext(), this.readpartyRecords);
            lvBook.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        toggleShow();
    }

    private void toggleShow() {
        // An empty list hides the ListView and shows the hint; any record reverses that.
        if (readpartyRecords == null || readpartyRecords.size() == 0) {
            lvBook.setVisibility(GONE);
            tvHint.setVisibility(VISIBLE);
        } else {
            lvBook.setVisibility(VISIBLE);
            tvHint.setVisibility(GONE);
        }
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setParty(Party party) {
        this.party = party;
    }
}
