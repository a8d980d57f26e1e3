/*
 * Shows a student's figures within one party, plus their reading records with sort and filter
 * controls. Loaded record pages drop zero-progress entries, merge into readpartyRecords, and are
 * copied into four working lists: all, sort, ident and readcomplete. SortEvent reorders the all
 * list, and OkCondition rebuilds the ident and readcomplete subsets from the filter bar's choices.
 * Both then call dataInsertAndRefresh, which keeps only the records in both subsets, orders them
 * as in the all list, and shows them in lvAndHint. Network callbacks switch to the UI thread and
 * are dropped once the fragment has no host activity.
 */
package com.syvaria.tasklibrary.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.view.sort.PartyStatisticsFilterBar;
import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.tasklibrary.util.TaskSort;
import com.syvaria.tasklibrary.view.BookStatisticsListViewAndHint;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;
import com.syvaria.viewutillibrary.refresh.listener.OnViewHelpListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Bean.sort.SortType;
import privanor.Bean.work.ItemWorkScreen;
import privanor.Interface.BaseFragment;
import privanor.Util.data.GsonResolver;
import privanor.Util.http.Page;

public class TermStatisticsFragment extends BaseFragment {


    TextView tvWeekRank;
    TextView tvTermRank;
    TextView tvDakaNum;
    TextView tvReadNum;

    BookStatisticsListViewAndHint lvAndHint;

    PartyStatisticsFilterBar filterBar;

    private ReadpartyStudent partyStudent;
    /**
     * The merged list of loaded records. dataInsertAndRefresh later replaces its contents with the
     * filtered and sorted result.
     */
    private ArrayList<ReadpartyRecord> readpartyRecords = new ArrayList<>();
    /**
     * Master copy of the loaded records in the current sort order. Both filters select from this
     * list.
     */
    private ArrayList<ReadpartyRecord> allpartyRecrods = new ArrayList<>();
    /**
     * Scratch list that dataInsertAndRefresh refills from allpartyRecrods and then narrows.
     */
    private ArrayList<ReadpartyRecord> sortpartyRecors = new ArrayList<>();
    /**
     * Records passing the "认证情况" filter, chosen by recordProgress.
     */
    private ArrayList<ReadpartyRecord> identpartyRecords = new ArrayList<>();
    /**
     * Records passing the "阅读情况" filter, chosen by bookReadState.
     */
    private ArrayList<ReadpartyRecord> readcompleteRecords = new ArrayList<>();

    /**
     * Both ids come from intent extras and fall back to 0 when those extras are absent.
     */
    int studentid, partyid;
    String key;
    Student student;
    Party party;

    View contentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_term_statistics, container, false);
        initData();
        initView();
        setDataToView();
        initListener();
        return contentView;
    }


    public static TermStatisticsFragment getInstance(PartyStudent partyStudent) {
        TermStatisticsFragment fragment = new TermStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("party_student", partyStudent);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {

        // initData casts the argument to ReadpartyStudent, so getInstance must be given that
        // subtype.
        partyStudent = (ReadpartyStudent) getArguments().getSerializable("party_student");
        key = getActivity().getIntent().getStringExtra("key");
        studentid = getActivity().getIntent().getIntExtra("studentid", 0);
        partyid = getActivity().getIntent().getIntExtra("partyid", 0);
        student = (Student) getActivity().getIntent().getSerializableExtra("student");
        party = (Party) getActivity().getIntent().getSerializableExtra("party");
    }

    @Override
    protected void initView() {
        tvWeekRank = (TextView) contentView.findViewById(R.id.tv_week_rank);
        tvTermRank = (TextView) contentView.findViewById(R.id.tv_term_rank);
        tvDakaNum = (TextView) contentView.findViewById(R.id.tv_daka_num);
        tvReadNum = (TextView) contentView.findViewById(R.id.tv_read_num);
        lvAndHint = (BookStatisticsListViewAndHint) contentView.findViewById(R.id.lv_hint);
        filterBar = (PartyStatisticsFilterBar) contentView.findViewById(R.id.filter_bar);
    }

    private void setDataToView() {

        if (partyStudent != null) {
            // This request fills the four summary labels. It runs independently of the record list
            // request below.
            TaskNetConnect.getPartyStudent(key, partyid, studentid, new GsonResolver.OnObjectListener<ReadpartyStudent>() {
                @Override
                public void success(final ReadpartyStudent readpartyStudent) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvWeekRank.setText(String.valueOf(readpartyStudent.getWeekRank()));
                            tvTermRank.setText(String.valueOf(readpartyStudent.getPartyRank()));
                            tvDakaNum.setText(String.valueOf(readpartyStudent.getDakanum()));
                            tvReadNum.setText(String.valueOf(readpartyStudent.getBooknum()));
                        }
                    });
                }
            });
            // The first page goes through the same handler as later pages from lvAndHint.
            TaskNetConnect.getPartyStudentAllRecordList(key, partyid, studentid, new OnPageListener() {
                @Override
                public void onResponse(ArrayList list, int type) {
                    onListSuccess(list, type);
                }
            });
        }
    }

    /**
     * A null response changes nothing, not even the hint view.
     */
    private void onListSuccess(final ArrayList<ReadpartyRecord> records, final int pageType) {
        if (records != null) {
            Activity activity = (Activity) getContext();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Zero-progress records are removed in place from the response list, so the
                    // caller's list is also changed. Example: progresses [0, 3, 4] leave [3, 4].
                    Iterator<ReadpartyRecord> it = records.iterator();
                    while (it.hasNext()) {
                        if (it.next().getRecordProgress() == 0) {
                            it.remove();
                        }
                    }
                    if (Page.isDataClear(pageType)) {
                        readpartyRecords.clear();
                    }
                    readpartyRecords.addAll(records);
                    // The working lists are copied before the time sort. Every load resets them to
                    // the full merged list, so earlier filter choices stop applying until
                    // OkCondition fires again.
                    initSortScreenData(readpartyRecords);
                    TaskSort.sortReadPartyRecord(SortType.PARTY_TIME_DOWN, readpartyRecords);
                    // lvAndHint receives only this response's filtered records with pageType, not
                    // the sorted merged list. Student and party are set on it after the data.
                    setDataAndShow(records, pageType);
                }
            });
        }
    }

    /**
     * Resets all four working lists to copies of the given list, so each filter starts out holding
     * every record.
     */
    private void initSortScreenData(ArrayList<ReadpartyRecord> readpartyRecords) {
        allpartyRecrods.clear();
        allpartyRecrods.addAll(readpartyRecords);
        sortpartyRecors.clear();
        sortpartyRecors.addAll(readpartyRecords);
        identpartyRecords.clear();
        identpartyRecords.addAll(readpartyRecords);
        readcompleteRecords.clear();
        readcompleteRecords.addAll(readpartyRecords);
    }

    @Override
    protected void initListener() {

        lvAndHint.setListener(new OnViewHelpListener() {
            @Override
            public void onPage(int type) {
                // The type passed to onPage is not used. The inner type from the response is what
                // decides clearing in onListSuccess.
                TaskNetConnect.getPartyStudentAllRecordList(key, partyid, studentid, new OnPageListener() {
                    @Override
                    public void onResponse(ArrayList list, int type) {
                        onListSuccess(list, type);
                    }
                });
            }
        });
    }


    /**
     * A null list leaves lvAndHint untouched.
     */
    public void setDataAndShow(ArrayList<ReadpartyRecord> readpartyRecords, int papeType) {
        if (readpartyRecords != null) {
            ArrayList<ReadpartyRecord> tempData = new ArrayList<>();
            tempData.addAll(readpartyRecords);
            lvAndHint.setDataAndShow(readpartyRecords, papeType);
            lvAndHint.setStudent(student);
            lvAndHint.setParty(party);
        }
    }


    /**
     * The sort must come before the refresh, because dataInsertAndRefresh takes its order from
     * allpartyRecrods. The current filter subsets stay in force.
     */
    @Subscribe
    public void onSortEvent(SortEvent sortEvent) {
        doSort(sortEvent);
        dataInsertAndRefresh();
    }

    /**
     * Returns the live list rather than a copy, so callers see later refreshes and any changes
     * they make reach this fragment.
     */
    public ArrayList<ReadpartyRecord> getReadpartyRecords() {
        return readpartyRecords;
    }


    /**
     * Every case sorts allpartyRecrods in descending order by swapping lhs and rhs. Example:
     * progresses 2, 4, 0 become 4, 2, 0. Collections.sort is stable, so ties keep their earlier
     * order. Unlisted events leave the order as it is.
     */
    public void doSort(SortEvent sortEvent) {
        switch (sortEvent) {
            case PARTY_RECORD_ZONGHE:  //综合
                Collections.sort(allpartyRecrods, new Comparator<ReadpartyRecord>() {
                    @Override
                    public int compare(ReadpartyRecord lhs, ReadpartyRecord rhs) {
                        return Integer.valueOf(rhs.getRecordProgress()).compareTo(Integer.valueOf(lhs.getRecordProgress()));
                    }
                });
                break;
            case PARTY_RECORD_TIME:   //时间
                Collections.sort(allpartyRecrods, new Comparator<ReadpartyRecord>() {
                    @Override
                    public int compare(ReadpartyRecord lhs, ReadpartyRecord rhs) {
                        return rhs.getCreateTime().compareTo(lhs.getCreateTime());
                    }
                });
                break;
            case PARTY_RECORD_READ_COMPLETE:  //阅读状态
                Collections.sort(allpartyRecrods, new Comparator<ReadpartyRecord>() {
                    @Override
                    public int compare(ReadpartyRecord lhs, ReadpartyRecord rhs) {
                        return Integer.valueOf(rhs.getBookReadState()).compareTo(Integer.valueOf(lhs.getBookReadState()));
                    }
                });
                break;
            case PARTY_RECORD_IDENT:  //认证状态
                Collections.sort(allpartyRecrods, new Comparator<ReadpartyRecord>() {
                    @Override
                    public int compare(ReadpartyRecord lhs, ReadpartyRecord rhs) {
                        return Integer.valueOf(rhs.getRecordProgress()).compareTo(Integer.valueOf(lhs.getRecordProgress()));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onOkCondition(OkCondition okCondition) {
        // In each filter entry, type 0 keeps all records, 1 keeps matching ones and 2 keeps the
        // rest. Any other type clears the list and adds nothing. A key missing from the map leaves
        // its list as it was.
        LinkedHashMap<String, ItemWorkScreen> map = filterBar.getCondition();

        for (Map.Entry<String, ItemWorkScreen> entry : map.entrySet()) {
            String key = entry.getKey();
            ItemWorkScreen itemWorkScreen = map.get(key);
            if (key.equals("认证情况")) {
                identpartyRecords.clear();
                if (itemWorkScreen.getType() == 0) {
                    identpartyRecords.addAll(allpartyRecrods);
                } else if (itemWorkScreen.getType() == 1) {
                    for (ReadpartyRecord readpartyRecord : allpartyRecrods) {
                        // A recordProgress above 4 matches neither type 1 (== 4) nor type 2 (< 4),
                        // so such a record is left out of both.
                        if (readpartyRecord.getRecordProgress() == 4) {
                            identpartyRecords.add(readpartyRecord);
                        }
                    }
                } else if (itemWorkScreen.getType() == 2) {
                    for (ReadpartyRecord readpartyRecord : allpartyRecrods) {
                        if (readpartyRecord.getRecordProgress() < 4) {
                            identpartyRecords.add(readpartyRecord);
                        }
                    }
                }
            }
            if (key.equals("阅读情况")) {
                readcompleteRecords.clear();
                if (itemWorkScreen.getType() == 0) {
                    readcompleteRecords.addAll(allpartyRecrods);
                } else if (itemWorkScreen.getType() == 1) {
                    for (ReadpartyRecord readpartyRecord : allpartyRecrods) {
                        // Type 1 keeps a bookReadState of exactly 2, and type 2 keeps every other
                        // value, so each record lands in exactly one of the two.
                        if (readpartyRecord.getBookReadState() == 2) {
                            readcompleteRecords.add(readpartyRecord);
                        }
                    }
                } else if (itemWorkScreen.getType() == 2) {
                    for (ReadpartyRecord readpartyRecord : allpartyRecrods) {
                        if (readpartyRecord.getBookReadState() != 2) {
                            readcompleteRecords.add(readpartyRecord);
                        }
                    }
                }
            }
        }
        dataInsertAndRefresh();
    }

    //刷新列表数据
    private void dataInsertAndRefresh() {
        // Example: all = [A, B, C, D], ident = [A, B, C] and readcomplete = [B, C, D] give ident =
        // [B, C] and a displayed list of [B, C], in the order of all. retainAll matches by equals,
        // and it leaves identpartyRecords narrowed to the intersection.
        sortpartyRecors.clear();
        sortpartyRecors.addAll(allpartyRecrods);
        identpartyRecords.retainAll(readcompleteRecords);
        sortpartyRecors.retainAll(identpartyRecords);
        readpartyRecords.clear();
        readpartyRecords.addAll(sortpartyRecors);
        // Uses the fixed type 3 rather than a type taken from a response.
        lvAndHint.setDataAndShow(readpartyRecords, 3);
    }
}
