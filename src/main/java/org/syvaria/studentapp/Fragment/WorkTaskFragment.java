/*
 * Hosts a two-page pager with the work list on the left and the task list on the right, tied to a
 * tab row, plus a ranking label that opens the score ranking screen. On view creation it reads new
 * works and new parties from DataFactory, sorts each newest first, and switches to the task page
 * when no works are new or the newest party is more recent. showNewerToast reuses that comparison
 * for a one-time toast, and NewTaskEvent posts keep the counter current.
 */
package org.syvaria.studentapp.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvaria.tasklibrary.util.event.NewTaskEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.syvaria.studentapp.Activity.ScoreRankingActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.Fragment.task.TaskFragment;
import org.syvaria.studentapp.R;

import privanor.Bean.Work;
import privanor.Bean.party.Party;
import privanor.Interface.BaseFragment;
import privanor.Util.view.Toastu;
import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

public class WorkTaskFragment extends BaseFragment {

    @Bind(R.id.fragment_tab_groups) TabGroupsView tabGroups;
    @Bind(R.id.tv_rank) TextView tvRank;
    @Bind(R.id.fragment_tab_pager)  LeftRightHideTopTabPager tabPager;
    @Bind(R.id.tv_new_task_count)   TextView tvNewTaskCount;


    private WorkFragment workFragment;
    private TaskFragment taskFragment;
    private boolean isFirstToast = true;

    private ArrayList<Work> newWorks = new ArrayList<>();
    private ArrayList<Party> newParties = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before initView builds the pager, and setDataToView must
        // follow because showNewerPager may switch the pager's page.
        View view = inflater.inflate(R.layout.fragment_work_task,container,false);
        ButterKnife.bind(this,view);
        initView();
        setDataToView();
        initListener();
        return view;
    }


    @Override
    protected void initView() {
        workFragment = WorkFragment.getInstance();

        taskFragment = TaskFragment.getInstance();
        tabPager.initLeftAndRightPager(workFragment,taskFragment,getFragmentManager());
        tabGroups.setDataAndShow(tabPager.getContentPager(),"作业","任务");
        // The counter stays hidden until a NewTaskEvent reports a nonzero count.
        tvNewTaskCount.setVisibility(View.GONE);
    }

    private void setDataToView() {
        tvRank.setText("排行榜");
        showNewerPager();
    }

    @Override
    protected void initListener() {
        tvRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreRankingActivity.actionStart(getContext());
            }
        });
    }

    private void showNewerPager() {
        newWorks = DataFactory.getInstance().getNewWorks();
        newParties = DataFactory.getInstance().getNewParties();


        // Descending by creation time so index 0 is the newest; e.g. times 5, 9, 7 become 9, 7, 5,
        // which showParty and workNewer rely on.
        Collections.sort(newWorks, new Comparator<Work>() {
            @Override
            public int compare(Work lhs, Work rhs) {
                return rhs.getCreatetime().compareTo(lhs.getCreatetime());
            }
        });

        Collections.sort(newParties, new Comparator<Party>() {
            @Override
            public int compare(Party lhs, Party rhs) {
                return Long.valueOf(rhs.getCreatetime()).compareTo(lhs.getCreatetime());
            }
        });

        if (showParty())
            showItem(1);
    }

    /**
     * True when there are no new works but some new parties, or when both exist and the newest
     * work was created before the newest party; e.g. newest work 100 and newest party 200 gives
     * true, so the task page (index 1) is shown.
     */
    private boolean showParty() {
        if (newWorks==null||newWorks.size()==0)//有task
            if (newParties!=null&&newParties.size()>0)
                return true;
        if (newWorks!=null&&newWorks.size()>0&&newParties!=null&&newParties.size()>0){
            if (newWorks.get(0).getCreatetime()<newParties.get(0).getCreatetime())
                return true;
        }

        return false;
    }

    /**
     * Mirror of showParty for works; equal newest times make both methods false, so showNewerToast
     * shows nothing in that case.
     */
    private boolean workNewer() {

        if (newWorks!=null&&newWorks.size()>0&&(newParties==null||newParties.size()==0))
            return true;
        if (newWorks!=null&&newWorks.size()>0&&newParties!=null&&newParties.size()>0){
            if (newWorks.get(0).getCreatetime()>newParties.get(0).getCreatetime())
                return true;
        }
        return false;
    }

    public void showNewerToast() {
        // The flag is cleared even when neither toast is shown, so only the first call per
        // fragment instance can toast.
        if (isFirstToast) {
            if (workNewer()) {
                Toastu.show(getContext(), "有新作业哦");
            } else if (showParty()) {
                Toastu.show(getContext(), "有新任务哦");
            }
            isFirstToast = false;
        }
    }

    public void showItem(int pos){
        // Only pages 0 and 1 exist; other values are ignored, and pager and tab row are updated
        // together to stay in step.
        if (pos<0||pos>1)
            return;
        tabPager.setCurrentItem(pos);
        tabGroups.activeTab(pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTaskEvent (NewTaskEvent event){
        // Events raised for another context are dropped; delivery on the main thread lets the text
        // and visibility be set directly, with a count of 0 hiding the badge.
        if (event.getContext()==getContext()) {
            int count = event.getCount();
            tvNewTaskCount.setText(String.valueOf(count));
            if (count==0)
                tvNewTaskCount.setVisibility(View.GONE);
            else
                tvNewTaskCount.setVisibility(View.VISIBLE);
        }

    }

}
