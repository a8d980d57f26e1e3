/*
 * Shows a fill-in-the-blank stem with scrolling text, an optional image and a grid of answer
 * seats. showStem fills the text, chooses whether to show the image, then hands the inherited
 * options and the stem's seat count to the grid. The remaining methods forward answer display,
 * click freezing and seat clearing to that grid.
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
import msgapp.exerciselibrary.View.Other.SeatFBGridView;

/**
 * 题干文本哦图片的填空题
 */

public class FBTextImgStemView extends IStemView {

    private ScrollTextView textContent;
    private SimpleDraweeView imgContent;
    private SeatFBGridView seatFBGridView;


    public FBTextImgStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stem_fb_textimg_layout, this);
        initView();
    }

    public void initView() {
        textContent = (ScrollTextView) findViewById(R.id.stem_textimg_textcontent);
        imgContent = (SimpleDraweeView) findViewById(R.id.stem_img_content);
        seatFBGridView = (SeatFBGridView) findViewById(R.id.seat_gridview);
    }

    @Override
    protected void showStem() {
        textContent.setText(stem.getTextcontent());
        // A null resource path hides the image entirely. A non-null path with a null URL leaves
        // the image visible but unloaded.
        if (stem.getRespath() == null) {
            imgContent.setVisibility(GONE);
        } else {
            String url = stem.getResUrl();
            if (url != null) {
                imgContent.setImageURI(Uri.parse(url));
            }
        }
        // The options are set before initView builds the seats from the count.
        seatFBGridView.setExeOptions(getOptions());
        seatFBGridView.initView(stem.getPanenum());
    }


    public void showAnswer(Answer answer) {
        seatFBGridView.showAnswer(answer);
    }

    public void showAnswer() {
        seatFBGridView.showAnswer();
    }

    public SeatFBGridView getSeatFBGridView() {
        return seatFBGridView;
    }

    public void setSeatFBGridView(SeatFBGridView seatFBGridView) {
        this.seatFBGridView = seatFBGridView;
    }

    /**
     * Dropping the item click listener stops the user from changing seats; nothing here restores
     * it.
     */
    public void freze() {
        seatFBGridView.setOnItemClickListener(null);
    }

    /**
     * Marks every seat as not full.
     */
    public void setAllSeatClearState() {
        seatFBGridView.setAllFull(false);
    }


}
