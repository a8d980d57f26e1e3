/*
 * Shows the detail screen for one task check-in record: the student's photo, name and level, the
 * book with pages read out of total and a progress bar, a xiuyixiu section and a read feel
 * section. actionStart checks the TaskSignBean and puts it in the Intent. onCreate unpacks it into
 * four fields, fills the views and then wires the listeners. The image URL arrays filled while
 * showing the data are read later by the click handlers, which open them in a shared
 * WeChatImgDialog. The share title and message are built once, with wording picked by user type.
 */
package com.syvaria.tasklibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.bean.TaskSignBean;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Interface.BaseActivity;
import privanor.Util.data.GsonResolver;
import privanor.Util.user.ShareUtil;
import privanor.Util.user.UserType;
import privanor.Util.view.LogUtil;
import privanor.Util.view.MyTextUtil;
import privanor.Util.view.Toastu;
import privanor.customview.BackBtn;
import privanor.customview.LevelYellowTextwhite;
import privanor.customview.ShareBtn;
import privanor.customview.common.SimpleDrawPhoto;
import privanor.customview.dialog.WeChatImgDialog;

/**
 * 一条任务打卡记录的详情
 */

public class TaskSignDetailActivity extends BaseActivity {


    @Bind(R.id.top_title_img_backbtn)
    BackBtn topTitleImgBackbtn;
    @Bind(R.id.top_title_text)
    TextView tvTitle;
    @Bind(R.id.top_right_btn)
    ShareBtn shareBtn;
    @Bind(R.id.sdv_user_photo)
    SimpleDraweeView sdvUserPhoto;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.sdv_book_photo)
    SimpleDraweeView sdvBookPhoto;
    @Bind(R.id.item_book_progress_progressbar)
    ProgressBar pogressbar;
    @Bind(R.id.tv_first_book_name)
    TextView tvFirstBookName;
    @Bind(R.id.tv_all_num)
    TextView tvAllNum;
    @Bind(R.id.tv_read_num)
    TextView tvReadNum;
    @Bind(R.id.ll_xiuyixiu)
    AutoLinearLayout llXiuyixiu;
    @Bind(R.id.ll_duhougan)
    AutoLinearLayout llReadFeel;
    @Bind(R.id.tv_xiuyixiu)
    TextView tvXiuyixiu;
    @Bind(R.id.tv_read_feel_content)
    TextView tvReadFeelContent;
    @Bind(R.id.tv_read_feel_title)
    TextView tvReadFeelTitle;
    @Bind(R.id.ly_student)
    LevelYellowTextwhite lyStudent;
    @Bind(R.id.xiuyixiu_click)
    View xiuyixiuClickView;
    @Bind(R.id.read_feel_click_view)
    View readFeelClickView;

    /**
     * Image URLs parsed by showXiuyixiu. This stays null when that section has no data, and the
     * click handler checks for that before opening the dialog.
     */
    private String[] xiuyixiuDatas;
    private String sXiuyixiu;
    private String sReadFeelContent;
    /**
     * Image URLs parsed by showReadFeel. This stays null when the read feel has no images or is
     * not reached, so its click view then does nothing.
     */
    private String[] readFeelImgs;
    private TaskSignBean bean;

    private ReadpartyRecord readpartyRecord;
    private Student student;
    private ReadBook readBook;
    private Party party;

    private WeChatImgDialog weChatImgDialog;



    /**
     * Fixed photo size and four side values, passed in this order to
     * SimpleDrawPhoto.setDataAndShow for every image added to the xiuyixiu and read feel rows.
     */
    private static final int WIDTH = 305;//图片的实际宽度
    private static final int HEIGHT =362;//图片的实际长度
    private static final int LEFT = 10;
    private static final int TOP = 0;
    private static final int RIGHT = 10;
    private static final int BOTTOM = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_sign_detail);
        ButterKnife.bind(this);
        // Order matters: initData fills the four bean parts that setDataToView and initListener
        // dereference. initView creates the dialog and sets up the scrolling text before either of
        // them uses it.
        initData();
        initView();
        setDataToView();
        initListener();
    }

    /**
     * Starts the screen only when the bean and all four of its parts are non-null; otherwise it
     * shows a data-init error toast. The screen reads those parts without checks, so this method
     * is what guarantees them.
     */
    public static void actionStart(Context context,TaskSignBean bean ){
        if(bean != null && bean.getParty() !=null && bean.getReadBook() != null && bean.getReadpartyRecord() != null &&bean.getStudent() != null) {
            Intent intent = new Intent(context,TaskSignDetailActivity.class);
            intent.putExtra("bean",bean);
            context.startActivity(intent);
        }else {
            Toastu.show(context,"数据初始化异常");
        }
    }

    @Override
    protected void initData() {
        // Reads back the extra that actionStart stored under the same "bean" key; the cast needs
        // that extra to be a TaskSignBean.
        bean = (TaskSignBean) getIntent().getSerializableExtra("bean");
        readpartyRecord = bean.getReadpartyRecord();
        student = bean.getStudent();
        readBook = bean.getReadBook();
        party = bean.getParty();
    }

    @Override
    protected void initView() {

        tvTitle = (TextView) findViewById(R.id.top_title_text);
        shareBtn = (ShareBtn) findViewById(R.id.top_right_btn);
        pogressbar = (ProgressBar) findViewById(R.id.item_book_progress_progressbar);
        llXiuyixiu = (AutoLinearLayout) findViewById(R.id.ll_xiuyixiu);
        llReadFeel = (AutoLinearLayout) findViewById(R.id.ll_duhougan);
        tvXiuyixiu = (TextView) findViewById(R.id.tv_xiuyixiu);
        tvReadFeelContent = (TextView) findViewById(R.id.tv_read_feel_content);

        topTitleImgBackbtn = (BackBtn) findViewById(R.id.top_title_img_backbtn);
        sdvUserPhoto = (SimpleDraweeView) findViewById(R.id.sdv_user_photo);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        sdvBookPhoto = (SimpleDraweeView) findViewById(R.id.sdv_book_photo);
        tvFirstBookName = (TextView) findViewById(R.id.tv_first_book_name);
        tvReadNum = (TextView) findViewById(R.id.tv_read_num);
        tvAllNum = (TextView) findViewById(R.id.tv_all_num);
        tvReadFeelTitle = (TextView) findViewById(R.id.tv_read_feel_title);
        lyStudent = (LevelYellowTextwhite) findViewById(R.id.ly_student);
        xiuyixiuClickView = findViewById(R.id.xiuyixiu_click);
        readFeelClickView = findViewById(R.id.read_feel_click_view);

        // A single dialog instance is reused by both image click handlers.
        weChatImgDialog = new WeChatImgDialog(this);

        //设置Textview滑动。
        tvReadFeelContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        //分享的标题和摘要
        String shareTitle;
        String shareMsg ;
        // Teachers get wording about "my student" plus the student's real name. Every other user
        // type gets first-person wording; both versions include the party subject and the book
        // title.
        if(UserType.getType(this) == UserType.TEACHER){
             shareTitle = "我的学生"+student.getRealname()+"参加了“"+party.getSubject()+"”，正在读《"+readBook.getTitle()+"》，快来围观读书成果吧！";
             shareMsg = "小伙伴们，我的学生"+student.getRealname()+"在#裤兜语文#的读书效果超级棒！你们一起来加入吧！";
        }else{
             shareTitle = "裤兜书院|我参加了“"+party.getSubject()+"”，正在读《"+readBook.getTitle()+"》，快来围观读书成果吧！";
             shareMsg = "小伙伴们，我在#裤兜书院#的读书效果超级棒！你们一起来加入吧！";
        }

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or sending the share is caught and only logged, so
                // a failed share leaves the screen running.
                try{
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.shareAllPlatform(TaskSignDetailActivity.this,
                            "http://app.example/ApiService/partyshare/details/index.html?recordid=" + readpartyRecord.getId(),
                            shareTitle, shareMsg,"http://static.example/resource/readparty.jpg");
                }catch (Exception e){
                    LogUtil.log("阅读记录详情分享失败");
                }
            }
        });
        //点击查看秀一秀以及读后感图片
        xiuyixiuClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog only when showXiuyixiu parsed at least one URL; a null or empty
                // array does nothing.
                if(xiuyixiuDatas != null && xiuyixiuDatas.length != 0){
                    weChatImgDialog.showDialog(xiuyixiuDatas);
                }
            }
        });

        readFeelClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(readFeelImgs != null && readFeelImgs.length != 0){
                    weChatImgDialog.showDialog(readFeelImgs);
                }
            }
        });

        //设置读后感Touch事件
        tvReadFeelContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and SCROLL ask the parent not to intercept touches, so a drag inside the
                // read feel text scrolls the text instead of its scrolling parent. UP hands
                // interception back to the parent.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_SCROLL:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Returning false lets the TextView still handle the event, so its
                // ScrollingMovementMethod does the actual scrolling.
                return false;
            }
        });
    }

    private void setDataToView(){
        tvTitle.setText("打卡详情");
        showBookInfo();
        showXiuyixiu();
        showReadFeel();
    }

    private void showBookInfo(){
        sdvUserPhoto.setImageURI(Uri.parse(student.getUser().getPhotoUrl()));
        tvUsername.setText(student.getRealname());
        lyStudent.init(student.getLevelNum());
        sdvBookPhoto.setImageURI(Uri.parse(readBook.getCover()));
        tvFirstBookName.setText(readBook.getTitle());
        tvReadFeelTitle.setText(readpartyRecord.getFeelTitle());
        // Pages read and total pages are shown as separate numbers. The bar takes getBookProgress
        // directly, so its scale follows the bar's max.
        tvReadNum.setText(String.valueOf(readpartyRecord.getBookReadpageNum()));
        tvAllNum.setText(String.valueOf(readBook.getPageNum()));
        pogressbar.setProgress(readpartyRecord.getBookProgress());
    }

    private void showXiuyixiu(){
        // Record progress works as a stage count: below 2 there is no xiuyixiu, and showReadFeel
        // needs 3 or more. A record at 2 therefore shows xiuyixiu text but "no read feel yet".
        if(readpartyRecord.getRecordProgress()<2){//读书进度小于2则没有秀一秀
            tvXiuyixiu.setText("暂无秀一秀");
        }else{
            // Both the image JSON and the text must be present; if either is null, the placeholder
            // text is shown and no images are added.
            if(readpartyRecord.getXiuImgs() == null || readpartyRecord.getXiu() == null){
                tvXiuyixiu.setText("暂无秀一秀");
            }else{
                xiuyixiuDatas = GsonResolver.resolverJson2Urls(readpartyRecord.getXiuImgs());
                sXiuyixiu = readpartyRecord.getXiu();

                tvXiuyixiu.setText(sXiuyixiu);

                // Each parsed URL is appended to the row as a new photo view, after any children
                // the layout already has.
                for(String url:xiuyixiuDatas){
                    llXiuyixiu.addView(getSimplePhoto(url));
                }
            }
        }
    }

    private void showReadFeel(){
        String feelImgs;
       if(readpartyRecord.getRecordProgress()<3){
            tvReadFeelContent.setText("暂无读后感");
        }else{
            feelImgs = readpartyRecord.getFeelImgs();
            sReadFeelContent = readpartyRecord.getFeel();
            //判断读后感图片是否为空
            if(feelImgs == null || feelImgs.equals("[]") ||feelImgs.length()<=5){
                // Text-only case: the feel is shown indented, with two trailing newlines, and the
                // empty image row is hidden.
                tvReadFeelContent.setText(MyTextUtil.getIndentSpan(sReadFeelContent+"\n\n"));
                llReadFeel.setVisibility(View.GONE);
            }else{
                readFeelImgs = GsonResolver.resolverJson2Urls(feelImgs);
                for(String url:readFeelImgs){
                    llReadFeel.addView(getSimplePhoto(url));
                }
                // When images exist, only the image row is shown and the feel text is hidden.
                tvReadFeelContent.setVisibility(View.GONE);
            }
        }
    }

    private SimpleDrawPhoto getSimplePhoto(String url){
        // Each call builds a new view with the placeholder drawable and the fixed size constants;
        // the last two arguments are passed as written.
        SimpleDrawPhoto drawPhoto = new SimpleDrawPhoto(this,null);
        drawPhoto.setDataAndShow(url,R.drawable.placeholder,WIDTH,
                HEIGHT,LEFT,TOP,RIGHT,BOTTOM,0.0f,2);

        return drawPhoto;
    }

}
