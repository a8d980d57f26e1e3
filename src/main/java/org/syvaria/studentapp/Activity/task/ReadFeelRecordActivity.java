/*
 * Lists a student's past reading-feel records and opens each one according to its content.
 * initData copies from the intent only the records that have feel text or feel images.
 * setDataToView shows them through ReadFeelRecordAdapter or, when none are left, shows a hint
 * instead. Tapping an item opens ReadFeelDetailActivity for a record with non-empty text.
 * Otherwise it posts a WeChatImgCheckEvent of type 1, and this activity's own subscriber turns
 * that event into an image preview in the WeChatImgUtil view.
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
import org.syvaria.studentapp.adapter.ReadFeelRecordAdapter;

import privanor.Bean.party.ReadpartyRecord;
import privanor.Event.img.WeChatImgCheckEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.GsonResolver;
import privanor.customview.img.WeChatImgUtil;

public class ReadFeelRecordActivity extends BaseActivity {
    /**
     * Holds only the filtered records; the adapter and the click handler both read this same list.
     */
    private ArrayList<ReadpartyRecord> readpartyRecords = new ArrayList<>();
    @Bind(R.id.top_title_text_title_text)
    TextView tvTopTitle;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.list_view)
    ListView listView;
    private ReadFeelRecordAdapter adapter;
    @Bind(R.id.wechat_img_util)
    WeChatImgUtil weChatImgUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_feel_record);
        ButterKnife.bind(this);
        initData();
        initView();
        setDataToView();
        initListener();
    }

    public static void actionStart(final Context context, ArrayList<ReadpartyRecord> readpartyRecords) {
        Intent intent = new Intent(context, ReadFeelRecordActivity.class);
        intent.putExtra("readpartyrecords", readpartyRecords);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The extra is expected to be the list put in by actionStart, and its elements are cast to
        // ReadpartyRecord while iterating.
        ArrayList<ReadpartyRecord> tempData = (ArrayList) getIntent().getSerializableExtra("readpartyrecords");
        for (ReadpartyRecord readpartyRecord : tempData) {
            // A record is kept when either field is non-null: text null with images set is kept,
            // while both null is dropped.
            if (readpartyRecord.getFeel() != null || readpartyRecord.getFeelImgs() != null) {
                readpartyRecords.add(readpartyRecord);
            }
        }
    }

    @Override
    protected void initView() {

    }

    private void setDataToView() {
        tvTopTitle.setText("读后感历史记录");
        // With no record left after filtering, the list is hidden and the hint shown.
        if (readpartyRecords == null || readpartyRecords.size() == 0) {
            listView.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
            // The adapter is created on the first call only; later calls just refresh it, since it
            // was given readpartyRecords itself.
            if (listView.getAdapter() == null) {
                adapter = new ReadFeelRecordAdapter(this, readpartyRecords);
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
                ReadpartyRecord readpartyRecord = readpartyRecords.get(position);
                // Text takes priority: a record with both text and images opens the detail page,
                // while null or empty text falls through to the images.
                if (readpartyRecord.getFeel() != null && !readpartyRecord.getFeel().equals("")) {
                    ReadFeelDetailActivity.actionStart(ReadFeelRecordActivity.this, readpartyRecord);
                } else {
                    // The image field is parsed as JSON into an array of URLs for the viewer.
                    String[] imgs = GsonResolver.resolverJson2Urls(readpartyRecord.getFeelImgs());
                    EventBus.getDefault().post(new WeChatImgCheckEvent(ReadFeelRecordActivity.this, imgs, 1));
                }
            }
        });
    }

    @Subscribe
    public void onWechatImgCheckEvent(WeChatImgCheckEvent event) {
        // Only events of type 1, the value the item click posts, open the viewer here.
        if (event.getType() == 1) {
            weChatImgUtil.show(event.getImgs());
        }
    }
}
