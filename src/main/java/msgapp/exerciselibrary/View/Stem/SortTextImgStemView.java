/*
 * Shows a sorting stem with scrolling text, an image and a grid of seats sized from the stem's
 * seat count. showStem fills these in, the answer and freeze methods forward to the grid, and
 * setSortTextOptionListView links the grid to the list of options it sorts.
 */
package msgapp.exerciselibrary.View.Stem;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.example.msi.exerciselibrary.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syvaria.viewutillibrary.ScrollTextView;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Interface.IStemView;
import msgapp.exerciselibrary.View.Option.SortTextOptionListView;
import msgapp.exerciselibrary.View.Other.SeatSortGridView;

/**
 * 题干是文本+图片的排序类题型
 */

public class SortTextImgStemView extends IStemView {

    private ScrollTextView content;
    private SimpleDraweeView imgContent;
    private SeatSortGridView seatSortGridView;

    public SortTextImgStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stem_sort_textimg_layout,this);
        initView();
    }

    public void initView() {
        content = (ScrollTextView) findViewById(R.id.stem_textimg_textcontent);
        imgContent = (SimpleDraweeView) findViewById(R.id.stem_textimg_imgcontent);
        seatSortGridView = (SeatSortGridView) findViewById(R.id.seat_gridview);
    }

    @Override
    protected void showStem() {
        content.setText(stem.getTextcontent());
        // The grid is built before the image loads, so seats appear even when the stem has no
        // image.
        seatSortGridView.initView(stem.getPanenum());
        String url = stem.getResUrl();
        // The image view is never hidden here; a null URL simply leaves it empty with its layout
        // visibility.
        if (url != null) {
            imgContent.setImageURI(Uri.parse(url));
        }
    }

    public void showAnswer(Answer answer) {
        seatSortGridView.showAnswer(answer);
    }

    public void showAnswer() {
        seatSortGridView.showAnswer();
    }

    /**
     * Only the click listener is removed; already placed answers stay shown.
     */
    public void freeze() {
        seatSortGridView.setOnItemClickListener(null);
    }

    public SeatSortGridView getSeatSortGridView() {
        return seatSortGridView;
    }


    /**
     * Forwards the option list straight to the grid, which holds it; this view keeps no reference
     * of its own.
     */
    public void setSortTextOptionListView(SortTextOptionListView sortTextOptionListView) {
        seatSortGridView.setSortTextOptionListView(sortTextOptionListView);
    }

}
