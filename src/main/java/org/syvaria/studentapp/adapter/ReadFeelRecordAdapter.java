/*
 * Shows ReadpartyRecord entries in two row layouts. A text row shows a title and indented feel
 * text, and an image row shows a title and an image container. getItemViewType picks the layout
 * for each record. getView inflates or recycles a row of that layout and fills it through
 * setDataToTextView or setDataToImgView. Both layouts show the creation year and month-day from
 * the same timestamp. The casts of recycled view tags rely on getViewTypeCount reporting two
 * types, so the list only hands back a view of the requested type.
 */
package org.syvaria.studentapp.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvaria.tasklibrary.holder.ImgHolder;
import com.syvaria.tasklibrary.holder.TextHolder;
import com.syvaria.tasklibrary.view.ImgAlContainer;

import java.util.ArrayList;

import org.syvaria.studentapp.R;

import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.MyTextUtil;

public class ReadFeelRecordAdapter extends BaseAdapter {

    /**
     * These are the values returned by getItemViewType. They must stay in the range 0 to
     * getViewTypeCount() - 1.
     */
    private static final int FEEL = 0;
    private static final int IMG = 1;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ReadpartyRecord> readpartyRecords = new ArrayList<>();

    public ReadFeelRecordAdapter(Context context, ArrayList<ReadpartyRecord> readpartyRecords) {
        this.context = context;
        this.readpartyRecords = readpartyRecords;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return readpartyRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return readpartyRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadpartyRecord readpartyRecord = readpartyRecords.get(position);
        // The type is decided from the record before inflation, so a new row gets the layout and
        // holder class that later recycles of that type expect.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case IMG:
                    ImgHolder imgHolder = new ImgHolder();
                    convertView = inflater.inflate(R.layout.item_record_img, null);

                    imgHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
                    imgHolder.tvMonthDay = (TextView) convertView.findViewById(R.id.tv_month_day);
                    imgHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    imgHolder.llContainer = (ImgAlContainer) convertView.findViewById(R.id.ll_container);

                    // Data is filled in both the new-view and recycled-view branches, so each
                    // record is bound whichever path is taken.
                    setDataToImgView(imgHolder, readpartyRecord);

                    convertView.setTag(imgHolder);
                    break;
                case FEEL:
                    TextHolder textHolder = new TextHolder();
                    convertView = inflater.inflate(R.layout.item_record_text, null);

                    textHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
                    textHolder.tvMonthDay = (TextView) convertView.findViewById(R.id.tv_month_day);
                    textHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    textHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);

                    setDataToTextView(textHolder, readpartyRecord);

                    convertView.setTag(textHolder);
                    break;
            }
        } else {
            switch (type) {
                case IMG:
                    // The cast to ImgHolder holds because the list only passes back convertViews
                    // created for the same view type.
                    ImgHolder holder = (ImgHolder) convertView.getTag();
                    setDataToImgView(holder, readpartyRecord);
                    break;
                case FEEL:
                    TextHolder tHolder = (TextHolder) convertView.getTag();
                    setDataToTextView(tHolder, readpartyRecord);
                    break;
            }
        }
        return convertView;
    }

    private void setDataToTextView(TextHolder holder, ReadpartyRecord readpartyRecord) {
        holder.tvYear.setText(DateFormat.currentYear(readpartyRecord.getCreateTime()));
        holder.tvMonthDay.setText(DateFormat.monthDay_(readpartyRecord.getCreateTime()));
        holder.tvTitle.setText(readpartyRecord.getFeelTitle());
        //富文本，支持缩进
        SpannableStringBuilder span = MyTextUtil.getIndentSpan(readpartyRecord.getFeel());
        holder.tvContent.setText(span);
    }

    private void setDataToImgView(ImgHolder holder, ReadpartyRecord readpartyRecord) {
        holder.tvYear.setText(DateFormat.currentYear(readpartyRecord.getCreateTime()));
        holder.tvMonthDay.setText(DateFormat.monthDay_(readpartyRecord.getCreateTime()));
        holder.tvTitle.setText(readpartyRecord.getFeelTitle());
        String[] imgs = GsonResolver.resolverJson2Urls(readpartyRecord.getFeelImgs());
        holder.llContainer.showImgs(imgs);
    }

    @Override
    public int getItemViewType(int position) {
        ReadpartyRecord readpartyRecord = readpartyRecords.get(position);
        String content = readpartyRecord.getFeel();
        String imgs = readpartyRecord.getFeelImgs();
        // IMG is chosen only when the feel text is null or empty and the image string is not. For
        // example, feel "" with a non-empty image string gives IMG, and feel "good" gives FEEL
        // whatever the images. When both are empty the result is FEEL, so the row still shows the
        // date and title.
        if (content == null || content.equals("")) {
            if (imgs == null || imgs.equals("")) {
                return FEEL;
            }
            return IMG;
        }
        return FEEL;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of distinct values getItemViewType returns, which are FEEL
        // and IMG.
        return 2;
    }
}
