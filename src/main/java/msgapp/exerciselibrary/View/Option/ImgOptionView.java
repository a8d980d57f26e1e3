/*
 * Shows one image answer option: an indicator label plus an image loaded from the option's URL. A
 * coloured border and an emote icon mark the option as unmarked, right or wrong. The constructor
 * inflates the layout, looks up the child views, fills them from the option and starts in the
 * unmarked state. showMyState later picks the marked state from the option's state value.
 */
package msgapp.exerciselibrary.View.Option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.example.msi.exerciselibrary.R;
import com.facebook.drawee.view.SimpleDraweeView;

import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Interface.IOptionView;
import msgapp.exerciselibrary.View.Other.EmoteIcon;

public class ImgOptionView extends IOptionView {
    private SimpleDraweeView content;
    private TextView indicator;
    private EmoteIcon emoteIcon;
    /**
     * These field initialisers run after the superclass constructor returns and before the
     * constructor body, so the drawables exist before none() first uses noneDrawable.
     */
    private Drawable noneDrawable = getResources().getDrawable(R.drawable.noneimgborder);
    private Drawable rightDrawable =getResources().getDrawable(R.drawable.rightimgborder);
    private Drawable wrongDrawable =getResources().getDrawable(R.drawable.wrongimgborder);
    private Drawable blueBorder =getResources().getDrawable(R.drawable.blue_small_circleborder);
    private Drawable grayBorder =getResources().getDrawable(R.drawable.gray_small_circleborder);
    private boolean ifSelect;
    public ImgOptionView(Context context, Option imgOption) {
        super(context, imgOption);
        LayoutInflater.from(context).inflate(R.layout.answer_img_item,this);
        // Must follow the inflate call, because the lookups only find views that the inflated
        // layout has added to this view.
        initView();
        showOption();
        none();
    }
    @Override
    public void none() {
        // The unmarked state hides the emote icon after resetting it, so no stale right or wrong
        // mark stays visible.
        content.setBackground(noneDrawable);
        emoteIcon.none();
        emoteIcon.setVisibility(GONE);
    }
    @Override
    public void right() {
        content.setBackground(rightDrawable);
        emoteIcon.setVisibility(VISIBLE);
        emoteIcon.right();
    }
    @Override
    public void wrong() {
        content.setBackground(wrongDrawable);
        emoteIcon.setVisibility(VISIBLE);
        emoteIcon.wrong();
    }
    @Override
    public void initView() {
        content = (SimpleDraweeView) findViewById(R.id.option_img_content);
        indicator = (TextView) findViewById(R.id.option_img_indicator);
        emoteIcon = (EmoteIcon) findViewById(R.id.option_text_state);
    }
    @Override
    public void showOption() {
        indicator.setText(option.getIndicator());
        String url = option.getResUrl();
        if (url != null) {
            // With a null URL the image view is left as it was.
            content.setImageURI(Uri.parse(url));
        }
    }

    public boolean isIfSelect() {
        return ifSelect;
    }

    public void setIfSelect(boolean ifSelect) {
        this.ifSelect = ifSelect;
    }
    public void selectState() {
        // Selection only changes the indicator background: gray when selected, blue when not.
        indicator.setBackground(grayBorder);
    }

    public void unSelectState() {
        indicator.setBackground(blueBorder);
    }
    @Override
    public void showMyState() {
        // Any state other than 0 or 1, for example 2, falls through to the unmarked look.
        if (option.getState().byteValue() == 0) {  //wrong state
            wrong();
        } else if (option.getState().byteValue() == 1) {  //right state
            right();
        } else {  //none state
           none();
        }
    }
}
