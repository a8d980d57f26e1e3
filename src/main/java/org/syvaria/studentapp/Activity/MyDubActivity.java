/*
 * Shows two paged lists of dubbing records in a tab pager, each filled by its own GET request that
 * differs only in its type parameter, "work" or "my". Each list view has a MyDubAdapter wrapping
 * the same ArrayList that its response callbacks edit, so a callback changes the list and then
 * notifies the adapter on the main thread. Pull-to-refresh and load-more both call the same
 * request method again. Tapping an item primes DubData with the current user, student and key
 * before opening WorkDubActivity with that record.
 */
package org.syvaria.studentapp.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;
import com.syvaria.viewutillibrary.refresh.view.PageListView;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.io.IOException;
import java.util.ArrayList;

import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.WorkDubActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Dubing;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.Page;
import privanor.Util.http.PageCallback;
import privanor.customview.LeftAndRightTabPager;

/**
 * 我的配音
 */

public class MyDubActivity extends BaseActivity {
    @Bind(R.id.my_dub_tabpager)
    LeftAndRightTabPager tabPager;
    private PageListView myDubListView;
    private MyDubAdapter myAdapter;
    /**
     * Backing list for myAdapter; it is only cleared and refilled, never reassigned, because the
     * adapter keeps this same reference.
     */
    private ArrayList<Dubing> myDubings = new ArrayList<>();

    /**
     * Same role as myDubings, for workAdapter.
     */
    private ArrayList<Dubing> workDubings = new ArrayList<>();
    private PageListView workDubListView;
    private MyDubAdapter workAdapter;

    /**
     * Supplies the user id and key for requests and the user and student for DubData.
     */
    private DataFactory dataFactory = DataFactory.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dub);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        // The list views are created in code rather than taken from the layout, then handed to the
        // tab pager below.
        myDubListView = new PageListView(this,null);
        workDubListView = new PageListView(this,null);
        myDubListView.setDividerHeight(0);
        workDubListView.setDividerHeight(0);
        myAdapter = new MyDubAdapter(myDubings);
        workAdapter = new MyDubAdapter(workDubings);
        myDubListView.setAdapter(myAdapter);
        workDubListView.setAdapter(workAdapter);
        // The work list goes first, with its label, and the practice list second.
        tabPager.initLeftAndRightPager("作业配音", workDubListView, "配音练习", myDubListView);
    }

    @Override
    protected void initData() {
        // Both requests start together with no order between them; each touches only its own list.
        refreshMyListView();
        refreshWorkListView();
    }

    private void refreshWorkListView() {


        // The path is built from the tiers dub, user and the user id, with type=work and the
        // session key, and is answered through the PageCallback below.
        OkHttpHandler.get()
                .url("https://app.dubstudio.example/ApiService")
                .tier("dub")
                .tier("user")
                .tier(String.valueOf(dataFactory.getUserId()))
                .addParam("type","work")
                .addParam("key",dataFactory.getKey())
                .page().build().execute(new PageCallback() {
            @Override
            public void onRefresh(Call call, Response response) throws IOException {
                // Refresh passes 1 and load-more passes 2; Page.isDataClear turns that into
                // whether the old items are dropped before appending.
                refreshListView(response, 1);
            }

            @Override
            public void onLoadMore(Call call, Response response) throws IOException {
                refreshListView(response, 2);
            }

            // On failure nothing changes, so the list keeps what it showed before.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            private void refreshListView(Response response, int type) throws IOException {
                // The body is read once, on the callback's thread, and parsed before any UI work.
                String data = response.body().string();
                final ArrayList<Dubing> dubings= JsonResponseUtil.dubs(data);
                final boolean clear = Page.isDataClear(type);
                // The list and the adapter change together inside runOnUiThread, so the backing
                // list is never altered off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When clear is true this page replaces the list, otherwise it is
                        // appended: 10 shown plus a 10-item page gives 20.
                        if (clear){
                            workDubings.clear();
                        }
                        workDubings.addAll(dubings);
                        workAdapter.notifyDataSetChanged();
                    }
                });
            }

        });
    }

    /**
     * Mirror of refreshWorkListView with type=my, writing into myDubings and myAdapter.
     */
    private void refreshMyListView() {
        OkHttpHandler.get()
                .url("https://app.dubstudio.example/ApiService")
                .tier("dub")
                .tier("user")
                .tier(String.valueOf(dataFactory.getUserId()))
                .addParam("type", "my")
                .addParam("key", dataFactory.getKey())
                .page().build().execute(new PageCallback() {
                @Override
                public void onRefresh(Call call, Response response) throws IOException {
                    refreshListView(response, 1);
                }

                @Override
                public void onLoadMore(Call call, Response response) throws IOException {
                    refreshListView(response, 2);
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }

                private void refreshListView(Response response, int type) throws IOException {
                    String data = response.body().string();
                    final ArrayList<Dubing> dubings = JsonResponseUtil.dubs(data);
                    final boolean clear = Page.isDataClear(type);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (clear) {
                                myDubings.clear();
                            }
                            myDubings.addAll(dubings);
                            myAdapter.notifyDataSetChanged();
                        }
                    });
                }

        });
    }

    @Override
    protected void initListener() {
        myDubListView.setOnItemClickListener(new PageSuperListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // DubData is primed with user, student and key first, because actionStart passes
                // only the tapped record.
                DubData.initData(dataFactory.getUser(), dataFactory.getStudent(), dataFactory.getKey());
                WorkDubActivity.actionStart(MyDubActivity.this,myDubings.get(position));
            }
        });

        workDubListView.setOnItemClickListener(new PageSuperListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DubData.initData(dataFactory.getUser(), dataFactory.getStudent(), dataFactory.getKey());
                WorkDubActivity.actionStart(MyDubActivity.this,workDubings.get(position));
            }
        });

        // Refresh and load-more call the same method with no page number, so which page comes
        // back, and whether onRefresh or onLoadMore fires, rests with the .page() request and
        // PageCallback.
        myDubListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                refreshMyListView();
            }
        });
        myDubListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                refreshMyListView();
            }
        });

        workDubListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                refreshWorkListView();
            }
        });
        workDubListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {

                refreshWorkListView();


            }
        });
    }


    /**
     * Adapter over a list owned by the caller; it keeps the reference, so changes made by the
     * callbacks show after notifyDataSetChanged.
     */
    class MyDubAdapter extends BaseAdapter {
        private ArrayList<Dubing> dubings;
        public MyDubAdapter( ArrayList<Dubing> dubings) {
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
            // The id is just the position, so ids shift whenever the list is cleared or refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Hodler holder;
            // Rows are recycled: a new row is inflated and its child views cached in a Hodler tag,
            // while a reused convertView takes its Hodler back from the tag instead of searching
            // again.
            if (convertView == null) {
                // Inflated with a null parent, so the item root's layout params are not resolved
                // against the list.
                convertView = LayoutInflater.from(MyDubActivity.this).inflate(R.layout.item_my_dub, null);
                holder = new Hodler();
                holder.img = (SimpleDraweeView) convertView.findViewById(R.id.my_dub_coverimg);
                holder.commentNum = (TextView) convertView.findViewById(R.id.my_dub_commentnum);
                holder.pariseNum = (TextView) convertView.findViewById(R.id.my_dub_parisenum);
                holder.intro = (TextView) convertView.findViewById(R.id.item_my_dub_intro);
                holder.time = (TextView) convertView.findViewById(R.id.my_dub_time);
                holder.title = (TextView) convertView.findViewById(R.id.my_dub_title);
                holder.daytime = (TextView) convertView.findViewById(R.id.item_my_dub_daytime);
                holder.hourtime = (TextView) convertView.findViewById(R.id.item_my_dub_hourtime);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_my_dub_ratingbar);
                convertView.setTag(holder);
            } else {
                holder = (Hodler) convertView.getTag();
            }

            Dubing dubing = dubings.get(position);
            // Cover, title and introduction come from the record's script, so each Dubing needs a
            // non-null script.
            holder.img.setImageURI(Uri.parse(dubing.getScript().getCover()));
            holder.pariseNum.setText(String.valueOf(dubing.getPraisenum()));
            holder.title.setText(dubing.getScript().getTitle());
            holder.intro.setText(dubing.getScript().getIntroduction());
            holder.commentNum.setText(String.valueOf(dubing.getCommentnum()));
            // One createtime drives three labels: relative time, month-day and hour-minute.
            holder.time.setText(DateFormat.getTimeFromNow(dubing.getCreatetime()));
            holder.daytime.setText(DateFormat.monthDay(dubing.getCreatetime()));
            holder.hourtime.setText(DateFormat.hourMinute(dubing.getCreatetime()));
            // Every row shows 3 stars; the value is not read from the record.
            holder.ratingBar.setStar(3);
            return convertView;
        }

    }

    /**
     * View cache stored as each row's tag; its fields are set once, when the row is inflated.
     */
    class Hodler {
        SimpleDraweeView img;
        TextView pariseNum;
        TextView time;
        TextView commentNum;
        TextView title;
        TextView intro;
        TextView daytime;
        TextView hourtime;
        RatingBar ratingBar;

    }
}
