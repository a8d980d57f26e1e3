/*
 * Home screen of the essay library, opened through one of two actionStart overloads, for a student
 * or for a teacher. Both overloads refuse to start until LabelData is ready, starting its
 * initialization instead, and both require a user, a key and the role object. onCreate initializes
 * Fresco before inflating the layout. initView shows a loading dialog and hides the three content
 * sections. initData stores the caller in UserData and fires three network requests whose
 * callbacks each reveal their section, set a flag and call loadDialogMiss, so the dialog closes
 * only after all three have answered.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.articlelibrary.Filter.CollectFolderBtn;
import com.syvaria.articlelibrary.Filter.LabelData;
import com.syvaria.articlelibrary.Filter.SimpleTopSearch;
import com.syvaria.articlelibrary.Filter.ZuowenbenBtn;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.Columns;
import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.util.DataMockHelper;
import com.syvaria.articlelibrary.util.DataNetHelper;
import com.syvaria.articlelibrary.util.UserData;
import com.syvaria.articlelibrary.view.MainTopGridView;
import com.syvaria.articlelibrary.view.SimpleEssayListView;
import com.syvaria.articlelibrary.view.TypeGridView;
import com.syvaria.articlelibrary.view.TypeMonth;

import java.util.ArrayList;

import privanor.Bean.Schooluser;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.customview.LoadingDialog;

/**
 * 作文库主页面
 */
public class EssayMainActivity extends ArticleActivity {

    /**
     * Tapping it opens RecentArticleActivity with the articles loaded so far.
     */
    private TextView recentText;
    private TextView topTitle;  //顶部标题

    private MainTopGridView topGridView; //顶部栏目宫格
    private ArrayList<Columns> topTypes = new ArrayList<>();

    private TypeGridView typeGridView;  //分类文章网格框
    private ArrayList<Label> labelDatas = new ArrayList<>();

    /**
     * Filled synchronously from DataMockHelper in initData, then shown by setDataToView.
     */
    private ArrayList<com.syvaria.articlelibrary.bean.TypeMonth> typeMonths = new ArrayList<>(); //文章时间阴晴表
    private TypeMonth typeMonth; //文章时间阴晴表 View

    private SimpleEssayListView essayListView; //文章列表
    /**
     * Replaced wholesale by the list delivered to the article callback; it starts as an empty
     * list.
     */
    private ArrayList<Article> essays = new ArrayList<>();

    private AutoLinearLayout scrollToTopBtn; //滚动到顶部按钮
    private ScrollView scrollView;

    private AutoLinearLayout topGridLinear; //顶部栏目宫格layout
    private AutoLinearLayout typeGridLinear;  //分类文章网格框
    private AutoLinearLayout essayListLinear; //文章列表

    private LoadingDialog loadingDialog;

    private User user;
    //学生
    private Student student;
    //教师
    private Schooluser teacher;

    private String key;     //页面授权码

    /**
     * One flag per network request, each set to true on the UI thread in its own callback and read
     * by loadDialogMiss.
     */
    private boolean topLoad,typeLoad,essayLoad;

    /**
     * 启动入口 学生
     */
    public static void actionStart(Context context, User user, String key, Student student){
        // When LabelData is not ready, this only shows the toast and starts initialization,
        // without opening the screen, so the caller has to try again. The final else shows the
        // same message when an argument is null.
        if (!LabelData.isReady()){
            Toast.makeText(context,"数据还没有初始化完成哦 请稍后",Toast.LENGTH_SHORT).show();
            LabelData.initData();       //如果没有进行初始化 进行初始化
        }else if (user != null && key != null && student != null) {
            // The extra keys must match the ones initData reads back; the student overload puts no
            // "schooluser" extra, so teacher is null on this path.
            Intent intent = new Intent(context, EssayMainActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("key", key);
            intent.putExtra("student", student);
            context.startActivity(intent);
        }else {
            Toast.makeText(context, "数据还没有初始化完成哦 请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动入口 老师
     */
    public static void actionStart(Context context, User user, String key, Schooluser teacher){
        if (!LabelData.isReady()){
            Toast.makeText(context,"数据还没有初始化完成哦 请稍后",Toast.LENGTH_SHORT).show();
            LabelData.initData();       //如果没有进行初始化 进行初始化
        }else if (user != null && key != null && teacher != null) {
            Intent intent = new Intent(context, EssayMainActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("key", key);
            // The teacher goes under "schooluser"; no "student" extra is put, so student is null
            // on this path.
            intent.putExtra("schooluser", teacher);
            context.startActivity(intent);
        }else {
            Toast.makeText(context, "数据还没有初始化完成哦 请稍后", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化fresco
        Fresco.initialize(EssayMainActivity.this);
        setContentView(R.layout.activity_essay_main);

        initView();
        initData();
        setDataToView();
        initListener();
    }

    @Override
    protected void initView() {
        // Shown before any request starts; it is dismissed only through loadDialogMiss or
        // onDestroy.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        topTitle = (TextView) findViewById(R.id.top_title_text_title_text);

        topGridView = (MainTopGridView) findViewById(R.id.activity_essay_main_top_grid_view);
        typeGridView = (TypeGridView) findViewById(R.id.type_grid_view);
        typeMonth = (TypeMonth) findViewById(R.id.type_month);
        essayListView = (SimpleEssayListView)findViewById(R.id.simple_essay_list_view) ;

        scrollToTopBtn = (AutoLinearLayout) findViewById(R.id.activity_main_scroll_to_top_btn);
        scrollView = (ScrollView) findViewById(R.id.activity_essay_main_scroll_view);

        topGridLinear = (AutoLinearLayout) findViewById(R.id.activity_essay_main_top_grid_linear);
        typeGridLinear = (AutoLinearLayout) findViewById(R.id.activity_essay_main_type_grid_linear);
        essayListLinear = (AutoLinearLayout) findViewById(R.id.activity_essay_main_essay_list_linear);
        recentText = (TextView) findViewById(R.id.activity_essay_main_recent_text_view);

        // Each section stays hidden until its own response arrives, so a request that never
        // answers leaves its section hidden.
        topGridLinear.setVisibility(View.GONE);
        typeGridLinear.setVisibility(View.GONE);
        essayListLinear.setVisibility(View.GONE);

        // These three are assigned to fields this class does not declare, so they are inherited.
        zuowenbenBtn = (ZuowenbenBtn) findViewById(R.id.zuowenbtn);
        collectFolderBtn = (CollectFolderBtn) findViewById(R.id.collectfolderbtn);
        simpleTopSearch = (SimpleTopSearch) findViewById(R.id.simple_top_search);

        showTopRightBtn();
    }

    @Override
    protected void initData() {
        user = (User) getIntent().getSerializableExtra("user");  //用户
        key = getIntent().getStringExtra("key");                 //获取页面授权码
        student = (Student) getIntent().getSerializableExtra("student");
        teacher = (Schooluser) getIntent().getSerializableExtra("schooluser");

        // The role decides which of the two extras is stored; each actionStart overload puts only
        // one of them.
        if (UserData.getType(this) == UserData.TYPE.TEACHER){
            UserData.init(key,user,teacher);
        }else {
            UserData.init(key,user,student);
        }

        //网络加载 顶部栏目宫格数据
        DataNetHelper.getMainColumns(new DataNetHelper.OnColumnsListener() {
            @Override
            public void onResponse(ArrayList<Columns> columnses) {
                EssayMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topGridLinear.setVisibility(View.VISIBLE);
                        topTypes = columnses;
                        topGridView.initDataAndShow(topTypes);
                        topLoad = true;
                        loadDialogMiss();
                    }
                });
            }
        });

        //网络加载 分类文章网格数据
        DataNetHelper.getLabels(new DataNetHelper.OnLabelListener() {
            @Override
            public void onResponse(ArrayList<Label> labels) {
                EssayMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        typeGridLinear.setVisibility(View.VISIBLE);
                        labelDatas = labels;
                        typeGridView.initDataAndShow(labelDatas);
                        typeLoad = true;
                        loadDialogMiss();
                    }
                });
            }
        });

        //网络加载 最近的文章列表
        DataNetHelper.getArticles(new DataNetHelper.OnArticleListener() {
            @Override
            public void onResponse(ArrayList<Article> data) {
                EssayMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        essayListLinear.setVisibility(View.VISIBLE);
                        essays = data;
                        essayListView.initDataAndShow(essays);
                        essayLoad = true;
                        loadDialogMiss();
                    }
                });
            }
        });

        //模拟 文章时间阴晴表
        typeMonths = DataMockHelper.getTypeMonth();
    }

    private void setDataToView(){
        topTitle.setText("裤兜作文");

        typeMonth.initDataAndShow(typeMonths);
    }

    @Override
    protected void initListener() {
        //点击之后 跳转到作文本页面
        zuowenbenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the student extra, which is null when the screen was opened through the
                // teacher overload.
                EssayBookCollectActivity.actionStart(EssayMainActivity.this,true,student);
            }
        });

        scrollToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,0);
            }
        });

        recentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the articles arrive, essays is still the initial empty list and is passed
                // as it is; the toast shows only if the callback delivered null.
                if (essays != null){
                    RecentArticleActivity.actionStart(EssayMainActivity.this,essays);
                }else {
                    Toast.makeText(EssayMainActivity.this,"数据获取错误",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 三项数据都加载完成后才关闭加载框
    private void loadDialogMiss(){
        // Example: after the columns and labels have arrived but the articles are still pending,
        // two flags are true and the dialog stays open; the third callback closes it.
        if (topLoad && typeLoad && essayLoad){
            loadingDialog.miss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window when the screen is destroyed
        // before all three requests have answered.
        if (loadingDialog != null) {
            loadingDialog.miss();
        }
        super.onDestroy();
    }
}
