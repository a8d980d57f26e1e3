/*
 * Hosts the student app's four main tabs in a ViewPager with a matching row of bottom buttons, and
 * keeps the pager page and the highlighted button in step. onCreate loads task data, then builds
 * views, fragments and listeners in that order, and opens page 0. On each resume it may announce
 * that all tasks are complete, and it refreshes a badge from the static timNum, which is computed
 * once in initData. It also reacts to intents that name a page, to class-join data changes and to
 * HomeEvent posts. Back press returns to page 0 before it warns or exits.
 */
package org.syvaria.studentapp.Activity;

import a4xv.reportlibrary.bean.HomeEvent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvaria.articlelibrary.Filter.LabelData;
import com.syvaria.viewutillibrary.MaskDialog;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.Fragment.MainClassFragment;
import org.syvaria.studentapp.Fragment.MyFragment;
import org.syvaria.studentapp.Fragment.WorkTaskFragment;
import org.syvaria.studentapp.Fragment.study.StudyFragment;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.IconButton;
import org.syvaria.studentapp.View.InviteClassDialog;
import org.syvaria.studentapp.View.study.DialogEvent;
import org.syvaria.studentapp.View.study.bean.TaskPool;
import org.syvaria.studentapp.View.study.controller.TaskDataController;

import privanor.Bean.Classgrounp;
import privanor.Bean.Speech;
import privanor.Bean.Student;
import privanor.Bean.WorkStudent;
import privanor.Bean.party.PartyStudent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.ExitEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.PathUtil;
import privanor.Util.view.LogUtil;
import privanor.customview.IconText;

public class HomeActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Page indices. They must match both the order fragments are added in initData and the order
     * buttons are added in initView, since the same number indexes both lists.
     */
    public static final int DUB_PAGER = 0;
    public static final int WORK_TASK = 1;
    public static final int CLASS_PAGER = 2;
    public static final int MY_PAGER=3;

    public static final int WORKTASK_WORK=0;
    public static final int WORKTASK_TASK=1;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private ArrayList<IconButton> navigationButtons;
    private ArrayList<WorkStudent> workStudents;
    private DataFactory dataFactory;
    private InviteClassDialog classDialog;
    private MainClassFragment mainClassFragment;
    private StudyFragment studyFragment;
    private WorkTaskFragment workTaskFragment;
    private MyFragment myFragment;
    private TextView tvTipNum;

    /**
     * Static, so they outlive this activity for the whole process; showComplete lets the all-done
     * dialog appear at most once per process.
     */
    private static boolean showEmpty = true;
    private static boolean showComplete = true;





    private   MaskDialog maskDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Task data is registered and loaded from cache before the views and fragments are built.
        TaskDataController.getInstance().register();
        TaskDataController.getInstance().readCache(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        // initView must run first, because initData sets the adapter on viewPager and initListener
        // walks navigationButtons, and both are created there.
        initView();
        initData();
        initListener();
        initPagePosition(0);
        checkUpdate(DataFactory.getInstance().getKey(), "student");  //这是校验APP更新的
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showEmpty) {
            showEmpty = false;
        }

        // Example: with 5 tasks and 5 completed, DialogEvent type 3 is posted once. With 0 tasks
        // it is never posted, since 0 equal to 0 alone is not enough.
        if (showComplete && TaskPool.getAllNum() > 0 && TaskPool.getCompNum() == TaskPool.getAllNum()) {
            EventBus.getDefault().post(new DialogEvent(this, 3));
            showComplete = false;
        }

        showTvTip();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exceptions from setCurrentItem are caught and ignored, leaving the pager where it was.
     */
    private void initPagePosition(int position) {
        try {
            viewPager.setCurrentItem(position);
        } catch (Exception ex) {

        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent below return this new intent instead of the one that first
        // created the activity.
        setIntent(intent);
        try {
            int pagerType = getIntent().getIntExtra("pagertype", -1) ;
            int active_pos = getIntent().getIntExtra("active_pos", 0) ;
            // A missing pagertype defaults to -1 and is ignored, as is any value outside pages 0
            // to 3. active_pos is used only for the work-task page.
            if(pagerType<0||pagerType>3) return;
            viewPager.setCurrentItem(pagerType) ;
            if(pagerType==WORK_TASK){
                workTaskFragment.showItem(active_pos) ;
            }
        } catch (Exception ex) {
            LogUtil.log(Speech.methodCatchException("onNewIntent"));
        }
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.content);
        navigationButtons = new ArrayList<>();
        // Only this first button is an image button; the loop below gives it normal and active
        // drawables, while the other three get only colours.
        IconButton peiyin = getImgButton(R.id.peiyin_btn, R.id.tab_peiyin, R.id.text_peiyin);    //ImageView
        navigationButtons.add(peiyin);
        IconButton exercise = getButton(R.id.study_btn, R.id.tab_study, R.id.text_study);
        navigationButtons.add(exercise);
        IconButton findWorkRoom = getButton(R.id.find_btn, R.id.tab_find, R.id.text_find);
        navigationButtons.add(findWorkRoom);
        IconButton myInfo = getButton(R.id.my_btn, R.id.tab_my, R.id.text_my);
        navigationButtons.add(myInfo);
        int normalcolor=getResources().getColor(R.color.textcolor);
        int activecolor=getResources().getColor(R.color.maincolor);

        for (IconButton button : navigationButtons) {
            if(!button.isImg()){
                button.SetButtonColorTheme(normalcolor, activecolor);
                continue;
            }
            button.SetButtonColorTheme(normalcolor, activecolor,getResources().getDrawable(R.drawable.study_normal),getResources().getDrawable(R.drawable.study_active));
        }

        tvTipNum =(TextView) findViewById(R.id.main_bar_remain_number);
        maskDialog = new MaskDialog(this);
    }

    /**
     * Shows the daily check-in mask once if at least one party student has isJoin equal to 1; the
     * break stops further dialogs for later matches.
     */
    public void showMaskView(ArrayList<PartyStudent> partyStudents) {
        for (PartyStudent partyStudent : partyStudents) {
            if (partyStudent.getIsJoin() == 1) {
                maskDialog.showTodayDaka(DataFactory.getInstance().getLoginNum());
                break;
            }
        }
    }

    private IconButton getButton(int layout_id, int icon_id, int text_id) {
        RelativeLayout layout = (RelativeLayout) findViewById(layout_id);
        IconText iconText = (IconText) findViewById(icon_id);
        TextView textView = (TextView) findViewById(text_id);
        return new IconButton(layout, iconText, textView);
    }

    /**
     * Works like getButton but wraps an ImageView and flags it with setImg(true), so initView
     * styles it with drawables.
     */
    private IconButton getImgButton(int layout_id, int ImgbtnId, int text_id) {
        RelativeLayout layout = (RelativeLayout) findViewById(layout_id);
        ImageView imageText = (ImageView) findViewById(ImgbtnId);
        TextView textView = (TextView) findViewById(text_id);
        IconButton btnImg=new IconButton(layout,imageText,textView);
        btnImg.setImg(true);
        return btnImg;
    }


    /**
     * Fragments are added in page-index order, and the four references are kept so other methods
     * can call workTaskFragment directly.
     */
    @Override
    public void initData() {
        LabelData.initData();
        dataFactory = DataFactory.getInstance();
        workStudents = dataFactory.getWorkStudents();
        fragments = new ArrayList<>();
        studyFragment=new StudyFragment();
        workTaskFragment = new WorkTaskFragment();
        mainClassFragment = new MainClassFragment();
        myFragment = new MyFragment();
        fragments.add(studyFragment);
        fragments.add(workTaskFragment);
        fragments.add(mainClassFragment);
        fragments.add(myFragment);
        viewPager.setAdapter(new HomeViewAdapter(getSupportFragmentManager()));
        // A limit of 4 keeps all four fragments alive while the user swipes, so their views are
        // not torn down and rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        initTipNum();
    }

    /**
     * Remaining-days count shared statically. It is set only by initTipNum and read by showTvTip
     * on each resume.
     */
    public static int timNum;
    private void initTipNum() {
        Student student=null;
        try {
            if (dataFactory != null) {
                student = dataFactory.getStudent() ;
            }
            if (student != null) {
                // Example: 10 total days with 7 submitted gives 3 on the badge. If no student is
                // available, the previous value stays.
                timNum = student.getAlldaynum() - student.getSubmitdaynum() ;
            }
        }catch (Exception ex){
            LogUtil.log(ex);
        }
    }

    @Override
    public void initListener() {
        for (IconButton button : navigationButtons) {
            button.getLayout().setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectBtn(position);
                if(position==WORK_TASK){
                    workTaskFragment.showNewerToast();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the first button to match the initial page 0 before any page change fires.
        setSelectBtn(0);
    }

    /**
     * Resets every button, then activates one; id must be 0 to 3, or get throws
     * IndexOutOfBoundsException.
     */
    private void setSelectBtn(int id) {
        for (IconButton button : navigationButtons) {
            button.Reset();
        }
        navigationButtons.get(id).Active();
    }


    public static void actionStart(Context context,int pagerType){
        Intent intent=new Intent(context,HomeActivity.class);
        intent.putExtra("pagertype", pagerType);
        context.startActivity(intent);
    }


    /**
     * Adds active_pos, which onNewIntent passes on to the work-task fragment only when pagerType
     * is WORK_TASK.
     */
    public static void actionStart(Context context,int pagerType,int pos){
        Intent intent=new Intent(context,HomeActivity.class);
        intent.putExtra("pagertype", pagerType);
        intent.putExtra("active_pos", pos) ;
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {

        // setSelectBtn is called directly because ViewPager does not report onPageSelected when
        // the tapped page is already current.
        switch (v.getId()) {
            case R.id.peiyin_btn:
                viewPager.setCurrentItem(DUB_PAGER);
                setSelectBtn(DUB_PAGER);
                break;
            case R.id.study_btn:
                viewPager.setCurrentItem(WORK_TASK);
                setSelectBtn(WORK_TASK);
                break;
            case R.id.find_btn:
                viewPager.setCurrentItem(CLASS_PAGER);
                setSelectBtn(CLASS_PAGER);
                break;
            case R.id.my_btn:
                viewPager.setCurrentItem(MY_PAGER);
                setSelectBtn(MY_PAGER);
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt fragments list by position, so the list's order decides which fragment
     * each page index shows.
     */
    class HomeViewAdapter extends FragmentPagerAdapter {
        public HomeViewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private long backTime;

    @Override
    public void onBackPressed() {
        // Back first returns to page 0. Only on page 0 does it post DialogEvent type 2 for
        // unfinished tasks or move on to the exit check.
        if (viewPager.getCurrentItem() != DUB_PAGER) {
            viewPager.setCurrentItem(DUB_PAGER);
        } else {
            if (TaskPool.getCompNum() < TaskPool.getAllNum()) {
                EventBus.getDefault().post(new DialogEvent(this, 2));
            } else {
                // Two presses within 2000 ms exit the app. backTime starts at 0, so the first
                // press always shows the toast. A second press 1500 ms later exits; one 2500 ms
                // later shows the toast again.
                if (new Date().getTime() - backTime > 2000) {
                    backTime = new Date().getTime();
                    Toast.makeText(this, "再按一次返回退出程序", Toast.LENGTH_SHORT).show();
                } else {
                    ExitEvent.exitApp() ;
                }
            }
        }
    }

    @Override
    protected void onDataChangeEvent(ChangeDataEvent changeDataEvent) {
        switch (changeDataEvent.getType()) {
            case 3:
                break;
            case 2:
                ArrayList<Classgrounp> classgrounps = dataFactory.getAutoAddClass();
                if (dataFactory.isFirstLogin() && classgrounps.size() == 0) {     //没有班群并且是第一次登陆, it means that he just logined without classgroup ,so show InviteClassDialog
                    // The null check keeps a single invite dialog per activity even if type 2
                    // arrives again.
                    if (classDialog == null) {
                        classDialog = new InviteClassDialog(this, R.style.update_dialog);
                        classDialog.show();
                    }
                } else {
                    if (classgrounps.size() > 0) {      // 一个以上的班群, show successful dialog and the newest classgroup name
                        StringBuffer sb = new StringBuffer();
                        sb.append("您加入了新的班群 ");

                        for (Classgrounp classgrounp : classgrounps) {
                            sb.append(classgrounp.getClassname() + " ");       //班群名称
                            classgrounp.setAutoAdd(false); // announced once: a later join shows only its own news
                        }
                        sb.append("快去看看新同学吧");
                        new AlertDialog.Builder(this).setTitle("加入班群成功").setMessage(sb.toString()).setPositiveButton("马上查看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initPagePosition(CLASS_PAGER);//点击查看班群,那就跳转到班群里面
                            }
                        }).create().show();
                    }
                }
                break;
        }

    }

    /**
     * Shows the badge with timNum when it is positive and hides it otherwise, so zero or negative
     * counts leave no badge.
     */
    private void showTvTip() {
        if (timNum > 0) {
            showRemain();
        } else {
            hideRemain();
        }
    }

    private void showRemain() {         //设置打开的状态
        tvTipNum.setText(String.valueOf(timNum));
        tvTipNum.setVisibility(View.VISIBLE);
        tvTipNum.setBackground(getResources().getDrawable(R.drawable.img_solid_maincolor_shape_round_size_small));
    }

    private void hideRemain() {

        // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        tvTipNum.setVisibility(View.GONE);
    }


    @Subscribe
    public void onHome(HomeEvent homeEvent){
        Context context = homeEvent.getContext();
        if(context != null){
            actionStart(context,WORK_TASK);
        }

    }

    @Override
    protected void onExit() {
        PathUtil.clearOldRes();
    }

}
