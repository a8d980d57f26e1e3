/*
 * A collapsible stem view built on TextChevron, showing a question stem's text with an optional
 * image under it. The constructor inflates the layout and binds the inherited text and icon
 * fields, then sets up the icon and text listeners.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.example.msi.exerciselibrary.R;
import com.facebook.drawee.view.SimpleDraweeView;

import msgapp.exerciselibrary.Bean.Stem;

import privanor.Bean.Speech;
import privanor.Util.view.LogUtil;
import privanor.customview.IconText;
import privanor.customview.TextChevron;

public class StemTextImgChevron extends TextChevron {
    private SimpleDraweeView imgContent;
    public StemTextImgChevron(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before initListener so the inherited chevron view fields are already assigned when
        // the listener setup is called.
        initView();
        initListener();
    }
    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.stem_text_chevron, this);
        imgContent = (SimpleDraweeView) findViewById(R.id.stem_textimg_imgcontent);
        chevronTextView = (TextView) findViewById(R.id.stem_textimg_textcontent);
        chevronIcon = (IconText) findViewById(R.id.chevron_icon);
    }

    @Override
    protected void initListener() {
        chevronIconListener();
        textListener();
    }

    public void showStem(Stem stem) {
        // Any exception while filling the stem is caught and logged under the method name
        // "showStem". The view may then be only partly filled.
        try {
            initData(stem.getTextcontent());
            String url = stem.getResUrl();
            if (url != null) {
                imgContent.setImageURI(Uri.parse(url));
            }
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("showStem"));
        }

    }

    public void initData(String s) {
        // Lets the chevron be hidden, then passes the text with the fixed arguments 9 and 13 to
        // the inherited text setup.
        setCanChevronGone(true);
        initTextData(s,9, 13);
    }
}
