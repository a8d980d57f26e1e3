/*
 * Shows one reading-feel record in full: its title and its body text, with the body given an
 * indent span and made scrollable. The record comes from the launching intent's "readpartyrecord"
 * extra, which initData reads. initView then sets up scrolling and setDataToView fills the texts,
 * in the order onCreate calls them.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.Bean.party.ReadpartyRecord;
import privanor.Interface.BaseActivity;
import privanor.Util.view.MyTextUtil;

public class ReadFeelDetailActivity extends BaseActivity {
    private ReadpartyRecord readpartyRecord;
    @Bind(R.id.top_title_text_title_text)
    TextView tvTopTitle;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_feel_detail);
        ButterKnife.bind(this);
        initData();
        initView();
        setDataToView();
        initListener();
    }

    /**
     * The record goes into the intent as a Serializable under the same key that initData reads
     * back.
     */
    public static void actionStart(final Context context, ReadpartyRecord readpartyRecord) {
        Intent intent = new Intent(context, ReadFeelDetailActivity.class);
        intent.putExtra("readpartyrecord", readpartyRecord);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readpartyRecord = (ReadpartyRecord) getIntent().getSerializableExtra("readpartyrecord");
    }

    @Override
    protected void initView() {
        // With a ScrollingMovementMethod the content view scrolls long text inside its own bounds.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void setDataToView() {
        tvTopTitle.setText("详情");
        // A missing extra leaves the record null, in which case only the fixed top heading is set.
        if (readpartyRecord != null) {
            tvTitle.setText(readpartyRecord.getFeelTitle());
            tvContent.setText(readpartyRecord.getFeel());
            // The span from MyTextUtil replaces the plain text set just above, so the shown
            // content carries the indent.
            SpannableStringBuilder spannableStringBuilder = MyTextUtil.
                    getIndentSpan(readpartyRecord.getFeel());
            tvContent.setText(spannableStringBuilder);
        }
    }

    @Override
    protected void initListener() {

    }
}
