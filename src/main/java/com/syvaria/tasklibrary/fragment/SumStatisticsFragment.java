/*
 * Shows one student's overall reading figures and a pageable list of the books they read.
 * onCreateView runs four steps in a fixed order, because each step uses fields set by the step
 * before: inflate the layout, read the argument and the intent extras, find the views, then start
 * loading and attach the listeners. One request fills the rank, dakanum and book-count labels. A
 * second request pages ReadpartyBook rows into readpartyBooks, which is shown through an adapter
 * created on first use. Network callbacks switch to the UI thread and are dropped once the
 * fragment has no host activity.
 */
package com.syvaria.tasklibrary.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.activity.BookReadHistoryActivity;
import com.syvaria.tasklibrary.adapter.BookStatisticsSumAdapter;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;
import com.syvaria.viewutillibrary.refresh.view.PageListView;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.util.ArrayList;

import privanor.Bean.Speech;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.PartyTypeStudent;
import privanor.Bean.party.ReadpartyBook;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Interface.BaseFragment;
import privanor.Util.data.GsonResolver;
import privanor.Util.http.Page;
import privanor.Util.view.LogUtil;

public class SumStatisticsFragment extends BaseFragment {

    TextView tvSumRank;
    TextView tvDakaNum;
    TextView tvReadNum;

    TextView tvHint;
    PageListView pageListView;


    /**
     * Built only when the first non-empty result arrives. It wraps readpartyBooks itself, so later
     * changes to that list show up after notifyDataSetChanged.
     */
    private BookStatisticsSumAdapter adapter;
    /**
     * Holds the rows from every page loaded so far. Item clicks look up their row here by
     * position.
     */
    private ArrayList<ReadpartyBook> readpartyBooks = new ArrayList<>();
    private ReadpartyStudent partyStudent;

    int studentid;
    String key;


    View contentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragment_sum_statistics, container, false);
        initData();
        initView();
        setDataToView();
        initListener();
        return contentView;
    }


    /**
     * The student is stored under "party_student". initData casts it to ReadpartyStudent, so
     * callers must pass that subtype.
     */
    public static SumStatisticsFragment getInstance(PartyStudent partyStudent) {
        SumStatisticsFragment fragment = new SumStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("party_student", partyStudent);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        partyStudent = (ReadpartyStudent) getArguments().getSerializable("party_student");
        // key and studentid come from the host activity's intent, not from the fragment arguments.
        // studentid falls back to 0 when the extra is absent.
        key = getActivity().getIntent().getStringExtra("key");
        studentid = getActivity().getIntent().getIntExtra("studentid", 0);
    }

    @Override
    protected void initView() {
        tvSumRank = (TextView) contentView.findViewById(R.id.tv_sum_rank);
        tvDakaNum = (TextView) contentView.findViewById(R.id.tv_daka_num);
        tvReadNum = (TextView) contentView.findViewById(R.id.tv_read_num);
        tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        pageListView = (PageListView) contentView.findViewById(R.id.page_list_view);
    }

    private void setDataToView() {
        // Nothing loads without a student argument. The loading dialog shown here is dismissed
        // only in onListSuccess, after the book list arrives, not after the summary request.
        if (partyStudent != null) {
            loadingDialog.show();
            TaskNetConnect.getPartyTypeStudent(key, "read", studentid, new GsonResolver.OnObjectListener<PartyTypeStudent>() {
                @Override
                public void success(final PartyTypeStudent partyTypeStudent) {
                    // The response can arrive after the fragment has been detached, when
                    // getActivity returns null; such responses are ignored.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSumRank.setText(String.valueOf(partyTypeStudent.getAllRank()));
                            tvDakaNum.setText(String.valueOf(partyTypeStudent.getDakanum()));
                            tvReadNum.setText(String.valueOf(partyTypeStudent.getBooknum()));
                        }
                    });
                }
            });
            // The list request starts at once, alongside the summary request, so the two may
            // complete in either order.
            refreshListView();
        }
    }

    private void onListSuccess(final ArrayList<ReadpartyBook> readpartyBooks, final int type) {
        // The context is cast to Activity so its runOnUiThread can be used. A null context means
        // the fragment is detached, and the page is dropped.
        final Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDataAndShow(readpartyBooks, type);
                loadingDialog.miss();
            }
        });
    }

    /**
     * A null list changes nothing. The copy is taken before any clearing, so even if books is
     * readpartyBooks itself, clearing that list cannot wipe the incoming rows.
     */
    public void setDataAndShow(ArrayList<ReadpartyBook> books, int type) {
        if (books != null) {
            ArrayList<ReadpartyBook> tempData = new ArrayList<>();
            tempData.addAll(books);
            // When Page.isDataClear(type) is true, the rows collected so far are dropped and this
            // response replaces them; otherwise it is appended after them.
            if (Page.isDataClear(type)) {
                readpartyBooks.clear();
            }
            readpartyBooks.addAll(tempData);
            // Example: a clearing response with zero rows hides the list and shows tvHint, and no
            // adapter is created yet.
            if (readpartyBooks == null || readpartyBooks.size() == 0) {
                pageListView.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                pageListView.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
                // The first non-empty result creates and attaches the adapter; later results only
                // notify it.
                if (pageListView.getAdapter() == null) {
                    adapter = new BookStatisticsSumAdapter(getContext(), readpartyBooks);
                    pageListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        pageListView.setOnItemClickListener(new PageSuperListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the position is outside readpartyBooks, the exception is logged instead of
                // crashing the click.
                try {
                    ReadpartyBook readpartyBook = readpartyBooks.get(position);
                    BookReadHistoryActivity.actionStart(getContext(), readpartyBook);
                } catch (Exception e) {
                    LogUtil.log(Speech.methodCatchException("onItemClick"));
                }
            }
        });
        // Pull-to-refresh and load-more below both send the same request. The type returned in
        // onResponse decides whether onListSuccess replaces or appends rows.
        pageListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                refreshListView();
            }
        });


        pageListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                refreshListView();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void refreshListView() {
        // The raw ArrayList is passed on unchecked, on the assumption that its elements are
        // ReadpartyBook.
        TaskNetConnect.getReadPartyStudentAllBooks(key, studentid, new OnPageListener() {
            @Override
            public void onResponse(ArrayList list, int type) {
                onListSuccess(list, type);
            }
        });
    }
}
