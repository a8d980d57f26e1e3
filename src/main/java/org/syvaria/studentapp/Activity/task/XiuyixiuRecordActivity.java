/*
 * Displays the records passed in by actionStart, keeping only those whose getXiu and getXiuImgs
 * are both non-null. onCreate binds the views, then filters the records in initData, hides the
 * WeChatImgUtil viewer in initView, picks the list or the hint in setDataToView and wires row taps
 * in initListener. setDataToView relies on both the bound views and the filtered list, so it must
 * follow them. Tapping a row posts a type 1 WeChatImgCheckEvent on the default EventBus, and
 * onWeChatImgCheckEvent shows that event's URLs in the viewer.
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.adapter.XiuyixiuRecordAdapter;

import privanor.Bean.party.ReadpartyRecord;
import privanor.Event.img.WeChatImgCheckEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.GsonResolver;
import privanor.customview.img.WeChatImgUtil;

public class XiuyixiuRecordActivity extends BaseActivity {


    @Bind(R.id.top_title_text_title_text)
    TextView tvTopTitle;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.tv_hint)
    TextView tvHint;

    @Bind(R.id.wechat_img_util)
    WeChatImgUtil weChatImgUtil;

    private XiuyixiuRecordAdapter adapter;

    /**
     * Holds the filtered records; the adapter is built on this same list, and row positions index
     * into it.
     */
    private ArrayList<ReadpartyRecord> readpartyRecords=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiuyixiu_record);
        ButterKnife.bind(this);
        initData();
        initView();
        setDataToView();
        initListener();
    }

    public static void actionStart(Context context, ArrayList<ReadpartyRecord> readpartyRecords) {
        Intent intent = new Intent(context, XiuyixiuRecordActivity.class);
        // The key must match the one initData reads; the list travels as a Serializable extra.
        intent.putExtra("readpartyrecords", readpartyRecords);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

        ArrayList<ReadpartyRecord> tempData = (ArrayList<ReadpartyRecord>) getIntent().getSerializableExtra
                ("readpartyrecords");

        for (ReadpartyRecord readpartyRecord:tempData){
            // Example: three incoming records, one of which has a null getXiuImgs, leave two rows.
            if (readpartyRecord.getXiu()!=null && readpartyRecord.getXiuImgs()!=null){
                readpartyRecords.add(readpartyRecord);
            }
        }
    }

    @Override
    protected void initView() {
        weChatImgUtil.setVisibility(View.GONE);

    }

    private void setDataToView() {
        tvTopTitle.setText("秀一秀历史记录");
        // An empty filtered list hides the list and shows the hint instead.
        if (readpartyRecords == null || readpartyRecords.size() == 0) {
            listView.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);

            // The first call creates the adapter; later calls only notify it, because it already
            // wraps readpartyRecords.
            if (listView.getAdapter() == null) {
                adapter = new XiuyixiuRecordAdapter(this, readpartyRecords);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReadpartyRecord readpartyRecord=readpartyRecords.get(position);
                // getXiuImgs holds JSON that GsonResolver turns into the URL array for the viewer.
                String[] imgs=GsonResolver.resolverJson2Urls(readpartyRecord.getXiuImgs());
                // Type 1 is the only value onWeChatImgCheckEvent acts on, and this activity is
                // passed as the event's context.
                EventBus.getDefault().post(new WeChatImgCheckEvent(XiuyixiuRecordActivity.this,imgs,1));
            }
        });
    }


    @Subscribe
    public void onWeChatImgCheckEvent(WeChatImgCheckEvent event){
        // Any type 1 event opens the viewer here, whatever context it carries.
        if (event.getType()==1) {
            String[] imgs=event.getImgs();
            weChatImgUtil.show(imgs);
        }
    }
}
