/*
 * Shows a matching-line stem with scrolling text, an optional image and a grid of seats built from
 * the stem's line options. showStem fills these in; the other methods forward answer display and
 * click freezing to the grid.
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
import msgapp.exerciselibrary.View.Other.SeatLineGridView;

/**
 * 题干文本或图片的连线题
 */

public class LineTextStemView extends IStemView {

    private ScrollTextView content;
    private SimpleDraweeView imgView;
    private SeatLineGridView seatGridView;

    public LineTextStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stem_line_text_layout, this);
        initView();
    }

    public void initView() {
        content = (ScrollTextView) findViewById(R.id.stem_text_content);
        imgView = (SimpleDraweeView) findViewById(R.id.line_text_text_img);
        seatGridView = (SeatLineGridView) findViewById(R.id.seat_gridview);
    }

    @Override
    protected void showStem() {
        content.setText(stem.getTextcontent());
        // The image is only made visible when a resource path exists; otherwise it keeps the
        // visibility set by the layout. A null URL leaves it shown but empty.
        if (stem.getRespath() != null) {
            imgView.setVisibility(VISIBLE);
            String url = stem.getResUrl();
            if (url != null) {
                imgView.setImageURI(Uri.parse(url));
            }
        }
        // Unlike the sort and fill-in views, seats come from the line options rather than a seat
        // count.
        seatGridView.initView(stem.getLineoptions());
    }


    public void showAnswer(Answer answer) {
        seatGridView.showAnswer(answer);
    }

    public void showAnswer() {
        seatGridView.showAnswer();
    }

    public SeatLineGridView getSeatGridView() {
        return seatGridView;
    }

    /**
     * Clearing the grid's click listener freezes the answer.
     */
    public void freze() {
        seatGridView.setOnItemClickListener(null);
    }
}
