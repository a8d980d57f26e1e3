/*
 * Shows a stem of text alone in one child that the user can scroll when the text is longer than
 * the view.
 */
package msgapp.exerciselibrary.View.Stem;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.example.msi.exerciselibrary.R;
import com.syvaria.viewutillibrary.ScrollTextView;

import msgapp.exerciselibrary.Interface.IStemView;

/**
 * 用于加载题干的文本控件
 */

public class TextStemView extends IStemView {
    private ScrollTextView content;

    public TextStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stem_text_layout, this);
        initView();
    }

    public void initView() {
        content = (ScrollTextView) findViewById(R.id.stem_text_content);
        // Without a scrolling movement method, a TextView cuts off text that does not fit instead
        // of letting the user drag it into view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void showStem() {
        // Only the stem's text content is used; any resource on the stem is ignored here.
        content.setText(stem.getTextcontent());
    }


}
