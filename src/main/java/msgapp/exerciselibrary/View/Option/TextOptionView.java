/*
 * Shows one answer option as its indicator and text, with an EmoteIcon mark. none, right and wrong
 * each set a background colour on the text and change the mark to match. The constructor inflates
 * the layout, finds the views, writes the option and starts in the neutral state; showMyState
 * later maps the option's state to one of the three looks.
 */
package msgapp.exerciselibrary.View.Option;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.example.msi.exerciselibrary.R;

import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Interface.IOptionView;
import msgapp.exerciselibrary.View.Other.EmoteIcon;

/**
 * Text answer option: indicator, text and the right/wrong mark; the background tells the state.
 */
public class TextOptionView extends IOptionView {
    private TextView indicator;
    private TextView content;
    private EmoteIcon emoteIcon;

    public TextOptionView(Context context, Option option) {
        super(context, option);
        LayoutInflater.from(context).inflate(R.layout.answer_text_item, this);
        initView();
        showOption();
        // Neutral until a state is shown, whatever the option holds.
        none();
    }

    @Override
    public void none() {
        content.setBackgroundColor(Color.parseColor("#F5F5F5"));
        emoteIcon.none();
    }

    @Override
    public void right() {
        content.setBackgroundColor(Color.parseColor("#C8E6C9"));
        emoteIcon.right();
    }

    @Override
    public void wrong() {
        content.setBackgroundColor(Color.parseColor("#FFCDD2"));
        emoteIcon.wrong();
    }

    @Override
    public void initView() {
        indicator = (TextView) findViewById(R.id.option_text_indicator);
        content = (TextView) findViewById(R.id.option_text_content);
        emoteIcon = (EmoteIcon) findViewById(R.id.option_text_state);
    }

    @Override
    public void showOption() {
        indicator.setText(option.getIndicator());
        content.setText(option.getContent());
    }

    @Override
    public void showMyState() {
        // State 0 shows wrong, 1 shows right, and any other value leaves the option neutral.
        if (option.getState().byteValue() == 0) {
            wrong();
        } else if (option.getState().byteValue() == 1) {
            right();
        } else {
            none();
        }
    }
}
