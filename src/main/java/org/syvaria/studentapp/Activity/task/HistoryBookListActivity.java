/*
 * Lists a student's past books for a reading activity. actionStart puts the student id, activity
 * id, current book and activity-student record into the intent. onCreate reads them back, builds
 * the change-book dialog and requests the history list over the network while a loading dialog
 * shows. On success the list is copied and sorted newest first. The newest book is shown alone in
 * the frame container and the rest feed the list adapter. An empty result hides both and shows the
 * hint text instead.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.tasklibrary.util.TaskSort;

import java.util.ArrayList;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.task.dialog.ChangeBookHintDialog;
import org.syvaria.studentapp.View.task.sign.ItemHistoryBook;
import org.syvaria.studentapp.adapter.HistoryBookAdapter;

import privanor.Bean.Speech;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyBook;
import privanor.Bean.sort.SortType;
import privanor.Interface.BaseActivity;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;

/**
 * 功能：导读活动的历史书单列表
 */
public class HistoryBookListActivity extends BaseActivity{
    @Bind(R.id.top_title_text_title_text)
    TextView tvTopTitle;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.ll_container)
    AutoLinearLayout llContainer;
    @Bind(R.id.ll_view_container)
    AutoFrameLayout flViewContainer;
    @Bind(R.id.underline_1px)
    View underLine1px;
    @Bind(R.id.underline_block)
    View underLineBlock;

    /**
     * Holds the books after the newest one. It is replaced by a new list on each non-empty load,
     * and the row click handler reads it by position.
     */
    private ArrayList<ReadpartyBook> readpartyBooks=new ArrayList<>();
    private HistoryBookAdapter adapter;
    private int studentid;
    private int partyid;
    private ReadBook readBook;
    private PartyStudent partyStudent;
    private ChangeBookHintDialog changeBookHintDialog;
    /**
     * The book shown on its own in flViewContainer. It is null until the first non-empty result,
     * and the frame click handler checks for that.
     */
    private ReadpartyBook newest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_book_list);
        ButterKnife.bind(this);
        initData();
        // initView builds the dialog from readBook and partyStudent, so initData must run before
        // it.
        initView();
        setDataToView();
        initListener();
    }

    /**
     * 要传递的参数
     * @param context 上下文
     * @param studentid 学生id
     * @param partyid 活动id
     * @param readBook 导读中书
     * @param partyStudent 学生活动
     */
    public static void actionStart(Context context,int studentid,int partyid,ReadBook readBook,PartyStudent partyStudent){
        Intent intent=new Intent(context, HistoryBookListActivity.class);
        intent.putExtra("studentid",studentid);
        intent.putExtra("partyid",partyid);
        // readBook and partyStudent travel as serializable extras; initData reads them back under
        // the same keys and casts them.
        intent.putExtra("readbook",readBook);
        intent.putExtra("party_student",partyStudent);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A missing id extra defaults to 0.
        studentid=getIntent().getIntExtra("studentid",0);
        partyid=getIntent().getIntExtra("partyid",0);
        readBook=(ReadBook)getIntent().getSerializableExtra("readbook");
        partyStudent=(PartyStudent) getIntent().getSerializableExtra("party_student");
    }

    @Override
    protected void initView() {
        changeBookHintDialog=new ChangeBookHintDialog(HistoryBookListActivity.this,readBook,partyStudent);
        // The header area stays hidden until data arrives, so nothing is shown for it while
        // loading.
        llContainer.setVisibility(View.GONE);
    }

    private void setDataToView() {
        tvTopTitle.setText("历史书单");
        loadingDialog.show();
        // The callback may run off the UI thread, so onBookDataSuccess posts its view work with
        // runOnUiThread. The loading dialog is dismissed inside that posted work.
        TaskNetConnect.getHistoryBookList(DataFactory.getInstance().getKey(), studentid, partyid, new GsonResolver.OnArrayListListener() {
            @Override
            public void success(ArrayList list) {
                // The listener delivers a raw list, and its elements are treated as ReadpartyBook
                // from here on.
                onBookDataSuccess(list);
            }
        });
    }

    private void onBookDataSuccess(final ArrayList<ReadpartyBook> readpartyBooks) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Working on a copy means the sort and the removal below change only temp, not the
                // list the callback delivered.
                ArrayList<ReadpartyBook> temp=new ArrayList<>();
                temp.addAll(readpartyBooks);
                if (temp==null||temp.size()==0){
                    listView.setVisibility(View.GONE);
                    llContainer.setVisibility(View.GONE);
                    tvHint.setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    llContainer.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.GONE);

                    //按照时间倒序排列
                    TaskSort.sortReadpartyBook(SortType.READ_PARTY_BOOK_TIME_DOWN, temp);

                    //最新的一本单独显示，其余放入列表
                    newest=temp.get(0);
                    ItemHistoryBook itemHistoryBook=new ItemHistoryBook(HistoryBookListActivity.this,null);
                    itemHistoryBook.show(newest);
                    // Removes the previously shown newest item, so a reload does not stack a
                    // second item in the frame.
                    if (flViewContainer.getChildCount()>0){
                        flViewContainer.removeAllViews();
                    }
                    flViewContainer.addView(itemHistoryBook);
                    // Example: three books sorted as A (latest), B, C. A goes to the frame and
                    // temp becomes [B, C], which feeds the list, so row 0 is B. With a single book
                    // the list ends up empty and showUnderline hides the block line.
                    temp.remove(0);
                    HistoryBookListActivity.this.readpartyBooks=temp;
                    showUnderline();
                    // The adapter is created only on the first non-empty load; later loads call
                    // notifyDataSetChanged on the existing adapter.
                    if (listView.getAdapter()==null){
                        adapter=new HistoryBookAdapter(HistoryBookListActivity.this,HistoryBookListActivity.this.readpartyBooks);
                        listView.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }
                loadingDialog.miss();
            }
        });
    }

    /**
     * 根据列表中书的个数显示下划线
     */
    private void showUnderline() {
        // The 1px line is visible in both branches. Only the block line depends on whether any
        // books remain after the newest one is taken out.
        if (readpartyBooks==null||readpartyBooks.size()==0){
            underLine1px.setVisibility(View.VISIBLE);
            underLineBlock.setVisibility(View.GONE);
        }else {
            underLine1px.setVisibility(View.VISIBLE);
            underLineBlock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        //listView的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes readpartyBooks directly, and that list excludes the newest
                    // book. Any exception here is logged, not thrown.
                    ReadpartyBook readpartyBook=readpartyBooks.get(position);
                    ReadBook readBook=readpartyBook.getReadBook();
                    changeBookHintDialog.showDialog(4,readBook);
                }catch (Exception e){
                    LogUtil.log(Speech.methodCatchException("initListener"));
                }
            }
        });
        flViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before the first non-empty load newest is null, and the tap does nothing.
                    if (newest!=null){
                        Toastu.show(HistoryBookListActivity.this,"您正在读《"+newest.getReadBook().getTitle()+"》");
                    }
                }catch (Exception e){
                    LogUtil.log(Speech.methodCatchException("flViewContainer onClick"));
                }
            }
        });
    }
}
