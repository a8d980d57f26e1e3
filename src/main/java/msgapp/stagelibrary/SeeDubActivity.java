/*
 * Lists a student's dubs on two tabs, homework dubs and practice dubs. The lists are fetched from
 * the dub service by the student's user id. The caller supplies user, student and key through
 * actionStart. initData sends the request. The response is sorted newest first, split by type into
 * two lists, and bound to two code-created ListViews on the UI thread, and those views become the
 * pages of the left/right tab pager. Tapping a row stores the screen's user, student and key in
 * DubData, then opens the chosen dub in WorkDubActivity.
 */
package msgapp.stagelibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import msgapp.stagelibrary.Util.DubData;

import privanor.Bean.Dubing;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.customview.LeftAndRightTabPager;

/**
 * 可用于查看的别人的配音，查看自己的配音
 */
public class SeeDubActivity extends BaseActivity {
    /**
     * Hosts the two list views; it gets its pages only after the dub list response arrives.
     */
    LeftAndRightTabPager tabPager;

    private ListView myDubListView;
    private ListView workDubListView;
    private ArrayList<Dubing> myDubings;//存储自己的配音列表
    private ArrayList<Dubing> workDubings;//存储作业配音列表
    private TextView topTitle;

    private User user;
    private Student student;
    /**
     * Sent as the "key" query parameter of the dub list request and handed on to DubData when a
     * row is opened.
     */
    private String key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_dub);
        // initView runs first because initData writes to topTitle. initListener needs the list
        // views that initView creates.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        tabPager = (LeftAndRightTabPager) findViewById(R.id.see_dub_tabpager);
        topTitle = (TextView) findViewById(R.id.top_title_text_title_text);
        // The two lists are built in code rather than found in the layout, because they become
        // pages of tabPager.
        myDubListView = new ListView(this);
        workDubListView = new ListView(this);
        myDubListView.setDividerHeight(0);
        workDubListView.setDividerHeight(0);
    }

    /**
     * If any argument is null, a toast is shown and the activity is not started.
     */
    public static void actionStart(Context context, User user, Student student, String key) {
        if (context == null || user == null || student == null || key == null) {
            Toast.makeText(context, "数据获取错误，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent starter = new Intent(context, SeeDubActivity.class);
        starter.putExtra("user", user);
        starter.putExtra("student", student);
        starter.putExtra("key", key);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        // These extras are the ones actionStart puts in the intent.
        user = (User) getIntent().getSerializableExtra("user");
        student = (Student) getIntent().getSerializableExtra("student");
        key = getIntent().getStringExtra("key");
        // The title is built from the student's real name followed by the suffix.
        topTitle.setText(student.getRealname() + "的配音");
        //获取数据
        if (student.getUser() != null) {
            OkHttpHandler.get()
                    .url("http://app.example/ApiService").tier("dub").tier("user").tier(student.getUser().getId()).addParam("key", key)
                    .build().execute(new SucCallBack() {
                @Override
                public void Do(String s) {
                    final ArrayList<Dubing> dubArrayList = JsonResponseUtil.dubs(s);
                    // 按创建时间从新到旧排序
                    Collections.sort(dubArrayList, new Comparator<Dubing>() {
                        @Override
                        public int compare(Dubing lhs, Dubing rhs) {
                            long ltime = lhs.getCreatetime();
                            long rtime = rhs.getCreatetime();
                            if(rtime > ltime){
                                return 1;
                            }else if(rtime < ltime){
                                return -1;
                            }else {
                                return 0;
                            }
                        }
                    });
                    // The lists are filled after sorting, so each keeps the newest-first order.
                    // Type 1 goes to homework, type 0 goes to practice, and any other type appears
                    // in neither.
                    myDubings = new ArrayList<>();
                    workDubings = new ArrayList<>();
                    for (Dubing dubing : dubArrayList) {
                        //区分配音类型
                        if (dubing.getType() == 1) {
                            workDubings.add(dubing);
                        }else if(dubing.getType() == 0){
                            myDubings.add(dubing);
                        }
                    }
                    // Adapters and tab pages are attached through runOnUiThread so the view
                    // changes happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //初始化列表
                            myDubListView.setAdapter(new MyDubAdapter(myDubings));
                            workDubListView.setAdapter(new MyDubAdapter(workDubings));
                            //显示页面
                            tabPager.initLeftAndRightPager("作业配音", workDubListView, "配音练习", myDubListView);
                        }
                    });

                }
            });
        }
    }

    @Override
    protected void initListener() {

        // The adapter holds the same list object, so a row position indexes straight into
        // myDubings. Before the response arrives the list has no adapter and no rows to click.
        myDubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //初始化 work 数据,并点进查看
                DubData.initData(user, student, key);
                WorkDubActivity.actionStart(SeeDubActivity.this, myDubings.get(position));
            }
        });

        workDubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //初始化 work 数据,并点进查看
                DubData.initData(user, student, key);
                WorkDubActivity.actionStart(SeeDubActivity.this, workDubings.get(position));
            }
        });
    }


    /**
     * Keeps a reference to the given list rather than a copy. Item ids are simply row positions.
     */
    class MyDubAdapter extends BaseAdapter {
        private ArrayList<Dubing> dubings;

        public MyDubAdapter(ArrayList<Dubing> dubings) {
            this.dubings = dubings;
        }

        @Override
        public int getCount() {
            return dubings.size();
        }

        @Override
        public Object getItem(int position) {
            return dubings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Hodler hodler;
            // A new row view is inflated and its child views are looked up once, then cached in
            // the tag. Recycled views get the cached holder back, which skips the findViewById
            // calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(SeeDubActivity.this).inflate(R.layout.item_see_dub, null);
                hodler = new Hodler();
                hodler.img = (SimpleDraweeView) convertView.findViewById(R.id.see_dub_coverimg);
                hodler.commentNum = (TextView) convertView.findViewById(R.id.see_dub_commentnum);
                hodler.pariseNum = (TextView) convertView.findViewById(R.id.see_dub_parisenum);
                hodler.intro = (TextView) convertView.findViewById(R.id.item_see_dub_intro);
                hodler.time = (TextView) convertView.findViewById(R.id.see_dub_time);
                hodler.title = (TextView) convertView.findViewById(R.id.see_dub_title);
                hodler.daytime = (TextView) convertView.findViewById(R.id.item_see_dub_daytime);
                hodler.hourtime = (TextView) convertView.findViewById(R.id.item_see_dub_hourtime);
                hodler.ratingBar = (RatingBar) convertView.findViewById(R.id.item_see_dub_ratingbar);
                convertView.setTag(hodler);
            } else {
                hodler = (Hodler) convertView.getTag();
            }

            // Each row reads its cover, title and introduction from the dub's script, and its
            // counts and times from the dub itself.
            final Dubing dub = dubings.get(position);
            hodler.img.setImageURI(Uri.parse(dub.getScript().getCover()));
            hodler.pariseNum.setText(String.valueOf(dub.getPraisenum()));
            hodler.title.setText(dub.getScript().getTitle());
            hodler.intro.setText(dub.getScript().getIntroduction());
            hodler.commentNum.setText(String.valueOf(dub.getCommentnum()));
            // One createtime is shown three ways: relative to now, as month-day, and as
            // hour-minute.
            hodler.time.setText(DateFormat.getTimeFromNow(dub.getCreatetime()));
            hodler.daytime.setText(DateFormat.monthDay(dub.getCreatetime()));
            hodler.hourtime.setText(DateFormat.hourMinute(dub.getCreatetime()));
            // Every row shows three stars whatever the dub.
            hodler.ratingBar.setStar(3);
            return convertView;
        }

    }

    /**
     * Caches one row's child views so recycled rows skip the lookups.
     */
    class Hodler {
        SimpleDraweeView img;
        TextView title;
        TextView intro;
        TextView commentNum;
        TextView pariseNum;
        TextView time;
        TextView daytime;
        TextView hourtime;
        RatingBar ratingBar;
    }
}
