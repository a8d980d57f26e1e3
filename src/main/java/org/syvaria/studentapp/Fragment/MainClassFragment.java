/*
 * Shows a student's class groups in a pull-to-refresh list, with a header giving the invite
 * number, group count and class student count. On view creation it binds the views, reads the
 * group list and student from the shared DataFactory singleton, and fills the fixed title bar. It
 * then posts an InitDataEvent of type 3 on EventBus and installs the click listeners. The list
 * itself is filled only by refreshDataAndShow, which runs when a ChangeDataEvent of type 2
 * arrives. A pull gesture posts the same request and folds the spinner away after one second.
 */
package org.syvaria.studentapp.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvaria.statisticslibrary.adapter.ClassAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.Activity.ClassFragmentActivity;
import org.syvaria.studentapp.Activity.ClassJoinClassActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.FragmentClassTopInvite;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Event.ChangeDataEvent;
import privanor.Event.InitDataEvent;
import privanor.Interface.BaseFragment;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.BackBtn;

public class MainClassFragment extends BaseFragment implements OnRefreshListener{



    @Bind(R.id.top_title_text)
    TextView topTitleText;
    @Bind(R.id.top_right_btn)
    ImageView topRightBtn;
    @Bind(R.id.fragment_main_class_topinvite)
    FragmentClassTopInvite topinvite;
    @Bind(R.id.swipe_target)
    ListView classlist;
    @Bind(R.id.top_title_img_backbtn)
    BackBtn backbtn;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    private DataFactory dataFactory = DataFactory.getInstance();
    private ArrayList<Classgrounp> classgrounps = new ArrayList<Classgrounp>();
    private Student student;
    private ClassAdapter classAdapter;
    private View view;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public MainClassFragment() {
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_class,container,false);
        // Binding must come before initView, setDataToView and initListener, which all use the
        // bound fields.
        ButterKnife.bind(this,view);
        initData();
        initView();
        setDataToView();
        postInitData();
        initListener();
        return view;
    }

    @Override
    protected void initData() {
        classgrounps = dataFactory.getClassgrounps();
        student = dataFactory.getStudent();
    }

    @Override
    protected void initView() {
        //下拉刷新
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    private void setDataToView(){
        // INVISIBLE keeps the back button's space in the title bar, unlike GONE.
        backbtn.setVisibility(View.INVISIBLE);
        topTitleText.setText("班群");
        topRightBtn.setImageResource(R.drawable.add_btn_frame);

    }


    private void postInitData(){
        InitDataEvent initDataEvent = new InitDataEvent(3);
        EventBus.getDefault().post(initDataEvent);

    }



    private void refreshDataAndShow(){
        // Any failure here, including a null student, is logged and leaves the
        // current list on screen.
        try {
            classgrounps = dataFactory.getClassgrounps();
            // A null list skips the whole update, leaving the header and rows as they were.
            if (classgrounps !=null) {
                // student is read again on each refresh, since it may not exist yet when initData runs.
                student = dataFactory.getStudent();
                int studentnum = student.getClassstudentnum();
                topinvite.setDataToView(student.getInvitenum(), classgrounps.size(), studentnum);
                // The first successful refresh creates the adapter over the current list; later
                // refreshes only ask it to redraw.
                if (classlist.getAdapter() == null) {
                    classAdapter = new ClassAdapter(getContext(), classgrounps);
                    classlist.setAdapter(classAdapter);
                } else {
                    classAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            LogUtil.log("MainClassFragment refreshDataAndShow",e);
        }

    }

    @Override
    protected void initListener() {
        topRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassJoinClassActivity.actionStart(getContext());
            }
        });
        classlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null list or a null entry shows a toast asking the user to refresh, instead of
                // opening the group screen.
                if (classgrounps != null && classgrounps.get(position) != null)
                    ClassFragmentActivity.actionStart(getContext(),classgrounps.get(position));
                else Toastu.show(getContext(),"数据获取错误 请刷新后重试");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the delayed task in onRefresh checks for.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onDataChangeEvent(ChangeDataEvent event) {
        if (event == null) return;
        // Other event types are ignored; only type 2 reloads the data and the views.
        if (event.getType() == 2){
            refreshDataAndShow();
        }
    }

    @Override
    public void onRefresh() {
        //请求重新加载数据 一秒后收起刷新提示
        EventBus.getDefault().post(new InitDataEvent(3));
        // The spinner is hidden on a fixed one-second timer, whether or not new data has arrived.
        // If the view was destroyed in the meantime, the field is null and the task does nothing.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null)
                    swipeToLoadLayout.setRefreshing(false);
            }
        },1000);
    }
}
