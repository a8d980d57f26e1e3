/*
 * Two-tab screen that places an EssayBookFragment ("作文") and a CollectFragment ("收藏") side by side
 * in a LeftRightHideTopTabPager. It is opened through actionStart with a flag choosing the tab and
 * a Student. Filter results skip the network search of ArticleActivity and are applied locally to
 * the favourites tab. Sort events go to both fragments, and class-sort events go to the essay
 * fragment.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvaria.articlelibrary.Filter.LabelData;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.event.ClassSortEvent;
import com.syvaria.articlelibrary.event.CollectShaixuanEvent;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.UserData;

import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.Student;
import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

/**
 * 收藏界面
 */
public class EssayBookCollectActivity extends ArticleActivity {

    /**
     * Intent extra key for the boolean that selects the right-hand tab.
     */
    public static final String ISRIGHT = "isright";
    /**
     * Index of the second tab, used both for the tab header and for the pager.
     */
    private static final int RIGHT = 1;
    private EssayBookFragment essayBookFragment;
    private CollectFragment collectFragment;

    private TabGroupsView tabGroupsView;
    private LeftRightHideTopTabPager workDubTabpager;

    private boolean isRight;
    //语文快车的数据
    private Student student;

    //去往作文主页 就是这个文本
    private TextView zuowenkuText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_book_collect);
        // initData must run before initView, because the essay fragment is created from the
        // student read from the Intent.
        initData();
        initView();
        setDataToView();
        initListener();
    }

    public static void actionStart(Context from, boolean isRight, Student student) {
        // The screen opens only when LabelData is ready. Otherwise the user sees a toast and label
        // loading is started, but no activity is started, so the caller has to try again later.
        if (!LabelData.isReady()){
            Toast.makeText(from, "数据还没有初始化完成哦 请稍后", Toast.LENGTH_SHORT).show();
            LabelData.initData();
        } else {
            Intent intent = new Intent(from, EssayBookCollectActivity.class);
            intent.putExtra(ISRIGHT, isRight);
            intent.putExtra("student", student);
            from.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        tabGroupsView = (TabGroupsView) findViewById(R.id.essay_book_tab_groups);
        workDubTabpager = (LeftRightHideTopTabPager) findViewById(R.id.work_dub_tabpager);
        zuowenkuText = (TextView) findViewById(R.id.activity_essay_book_collect_zuowenku_text_view);
        essayBookFragment = EssayBookFragment.getInstance(student, null, false);
        collectFragment = new CollectFragment();
    }


    @Override
    protected void initData() {
        isRight = getIntent().getBooleanExtra(ISRIGHT, false);
        student = (Student) getIntent().getSerializableExtra("student");
    }

    private void setDataToView() {
        workDubTabpager.initLeftAndRightPager(essayBookFragment, collectFragment, getSupportFragmentManager());
        tabGroupsView.setDataAndShow(workDubTabpager.getContentPager(), "作文", "收藏");
        // When the flag is false, the tabs stay on their default selection.
        if (isRight) {
            tabGroupsView.activeTab(RIGHT);
            workDubTabpager.setCurrentItem(RIGHT);
        }
    }

    @Override
    protected void initListener() {
        zuowenkuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EssayMainActivity.actionStart(EssayBookCollectActivity.this, UserData.getUser(), UserData.getKey(), UserData.getStudent());
            }
        });
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }


    @Override
    protected void handlerCondition(Condition condition) {
        // Replaces the base network search with local filtering of the favourites list, so the
        // base class's loading dialog and in-progress flag are not used here.
        collectFragment.onLocalCondition(condition);
    }

    /**
     * 当点击了类别的排序时，交给作文页面处理
     *
     * @param classSortEvent
     */
    @Subscribe
    public void onClassSortEvent(ClassSortEvent classSortEvent) {
        essayBookFragment.onClassSortEvent(classSortEvent);
    }


    /**
     * 当点击了筛选项目之后
     *
     * @param colletShaixuanEvent
     */
    @Subscribe
    public void onColletShaixuanEvent(CollectShaixuanEvent colletShaixuanEvent) {
    }




    /**
     * 当点击排序按钮的时候，每个页面都需要单独处理
     *
     * @param sortEvent
     */
    @Subscribe
    @Override
    protected void onSort(SortEvent sortEvent) {
        // Both fragments receive the same event, and each applies only the sort kinds it handles.
        essayBookFragment.onSort(sortEvent);
        collectFragment.onSort(sortEvent);
    }
}
