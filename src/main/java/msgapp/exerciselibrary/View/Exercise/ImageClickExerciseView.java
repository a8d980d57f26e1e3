/*
 * Image-tap exercise: each option's content holds "x&y&r" as percents of the image layout, and a
 * tap inside a circle not yet found counts as that option. The image view's touch listener stores
 * the down point; the layout's click handler then tests it against every option, draws a right or
 * wrong circle icon, animates, and posts an AnswerEvent that the base class scores. freeze swaps
 * out both listeners so later taps do nothing, and showExercise strips drawn icons so a reset
 * starts clean.
 */
package msgapp.exerciselibrary.View.Exercise;

import android.content.Context;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.msi.exerciselibrary.R;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Bean.Stem;
import msgapp.exerciselibrary.Event.AnswerEvent;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.View.Other.EmoteIcon;
import msgapp.exerciselibrary.View.Other.WrongBookAnalyse;
import msgapp.exerciselibrary.View.Stem.ImageClickView;

import org.greenrobot.eventbus.EventBus;

import privanor.Util.view.LogUtil;

public class ImageClickExerciseView extends IExerciseView {
    private TextView textStemView;
    private ImageClickView imageView;
    private AutoFrameLayout imageLayout;
    /**
     * Point of the last ACTION_DOWN reported by the image view; the click listener gets no
     * position, so it reads these.
     */
    private int x, y;
    /**
     * Percent of the layout height used as the size of a miss marker; a height of 800 px gives 80
     * px.
     */
    private static final float DISTANCE = 10f;

    /**
     * Order matters: views must be inflated before initView looks them up, and initListener needs
     * the fields initView assigns.
     */
    public ImageClickExerciseView(Context context, Exercise exercise) {
        super(context,exercise);
        LayoutInflater.from(context).inflate(R.layout.image_click_view, this);
        initView();
        setListener();
        initListener();
        showExercise();
    }

    protected void initView() {
        imageLayout = (AutoFrameLayout) findViewById(R.id.image_click_layout);
        imageView = (ImageClickView) findViewById(R.id.image_click_view);
        textStemView = (TextView) findViewById(R.id.image_click_content);
        analysisBtn= (LinearLayout) findViewById(R.id.image_click_analysisBtn);
        wrongBookAnalyse= (WrongBookAnalyse) findViewById(R.id.wrong_book_analyse);
        textStemView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void setListener() {
        imageView.setListener(new ImageClickView.MotionEventListener() {
            @Override
            public void onMotion(MotionEvent event) {
                // Only the down point is kept; the click fires after the up and reads it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                }
            }
        });
        imageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTouch(x, y);
            }
        });
    }

    /**
     * Options are tried in order and the first unselected one within its radius wins, so tapping a
     * found spot again counts as a miss. With a 1000×800 layout, "50&25&10" gives centre (500,200)
     * and radius 80; a tap at (540,230) is 50 away, a hit.
     */
    private boolean checkTouch(int x, int y) {
        try {
            for (Option option : exercise.getOptions()) {
                float px = getPx(option);
                float py = getPy(option);
                float distance = getDistance(option);
                double dis = Math.sqrt(Math.pow(x - px, 2) + Math.pow(y - py, 2));
                if (dis <= distance && !option.isSelect()) {
                    drawIcon(px, py, distance, true);
                    rightAnim(imageView);
                    // Marking the option selected stops it earning credit twice.
                    option.setSelect(true);
                    AnswerEvent answerEvent = new AnswerEvent(option, true,option.getContent());
                    EventBus.getDefault().post(answerEvent);
                    return true;
                }
            }
            drawIcon(x, y, DISTANCE * imageLayout.getHeight() / 100, false);
            wrongAnim(imageView);
            // A miss gets a throwaway Option holding pixel "x:y" and this question's id, so the
            // base class's id check accepts the event.
            Option option = new Option();
            option.setContent(x + ":" + y);
            option.setQuestion(exercise.getId());
            AnswerEvent answerEvent = new AnswerEvent(option, false,option.getContent());
            EventBus.getDefault().post(answerEvent);
            return false;
        } catch (Exception e) {
            LogUtil.log("图片点击失败");
        }
        return false;
    }

    /**
     * The icon is a distance-sized square centred on (x,y), with text size in pixels (unit 0);
     * distance 80 at (500,200) gives left 460, top 160.
     */
    private void drawIcon(float x, float y, float distance, boolean right) {
        EmoteIcon emoteIcon = new EmoteIcon(getContext(), R.string.fa_circle);
        emoteIcon.setTextSize(0, distance);
        emoteIcon.setAlpha(0.8f);
        if (right) {
            emoteIcon.right();
        } else {
            emoteIcon.wrong();
        }
        LayoutParams layoutParams = new LayoutParams((int) distance, (int) distance);
        layoutParams.topMargin = (int) (y - distance / 2);
        layoutParams.leftMargin = (int) (x - distance / 2);
        imageLayout.addView(emoteIcon, layoutParams);
    }

    /**
     * x scales by width but y and radius by height, and all three read zero before the layout is
     * measured.
     */
    private float getPx(Option option) {
        return Float.parseFloat(option.getContent().split("&")[0]) * imageLayout.getWidth() / 100;
    }

    private float getPy(Option option) {
        return Float.parseFloat(option.getContent().split("&")[1]) * imageLayout.getHeight() / 100;
    }

    private float getDistance(Option option) {
        return Float.parseFloat(option.getContent().split("&")[2]) * imageLayout.getHeight() / 100;
    }

    @Override
    protected void showExercise() {
        Stem stem = exercise.getStem();
        textStemView.setText(stem.getTextcontent());
        imageView.setAspectRatio(stem.getRatio());
        String url = stem.getResUrl();
        if (url != null) {
            imageView.setImageURI(Uri.parse(url));
        }
        // Icons are collected first and removed afterwards, since removing by index while looping
        // would shift children and skip some.
        ArrayList<View> views=new ArrayList<>();
        for(int i=0;i<imageLayout.getChildCount();i++){
            if(imageLayout.getChildAt(i) instanceof EmoteIcon){
                views.add(imageLayout.getChildAt(i));
            }
        }
        for(View view:views){
            imageLayout.removeView(view);
        }
    }

    @Override
    public void showWrongBookAnalyse() {
        wrongBookAnalyse.setVisibility(VISIBLE);
    }

    @Override
    public void showAnswer() {
            // Posted so the drawing runs after layout, when the width and height are known.
            post(new Runnable() {
                @Override
                public void run() {
                    for (Option option : exercise.getOptions()) {
                        float px = getPx(option);
                        float py = getPy(option);
                        float distance = getDistance(option);
                        drawIcon(px, py, distance, true);
                    }
                }
            });
    }

    @Override
    public void showAnswer(final Answer answer) {
        // The student's taps, as stored, are drawn and input is locked: a spot found is its
        // option's "x&y&r" (percents), a miss is "x:y" (pixels).
        post(new Runnable() {
            @Override
            public void run() {
                for (String tap : answer.getChoiceAnswer()) {
                    if (tap.contains("&")) {
                        Option option = new Option();
                        option.setContent(tap);
                        drawIcon(getPx(option), getPy(option), getDistance(option), true);
                    } else {
                        String[] point = tap.split(":");
                        drawIcon(Float.parseFloat(point[0]), Float.parseFloat(point[1]), DISTANCE * imageLayout.getHeight() / 100, false);
                    }
                }
            }
        });
        // freeze takes effect at once, while the drawing waits for the posted runnable.
        freeze();
    }

    protected void rightAnim(View view) {
        YoYo.with(Techniques.Pulse).duration(600).playOn(view);
    }

    protected void wrongAnim(View view) {
        YoYo.with(Techniques.Shake).duration(600).playOn(view);
    }

    @Override
    public void freeze() {
        // Clearing the image listener stops x and y from updating; the layout keeps only a logging
        // listener.
        imageView.setListener(null);
        imageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("图片点击冻结！");
            }
        });
    }

    @Override
    public void clear() {
        // Drops view references; any later call that touches these views will fail.
        textStemView = null;
        imageView = null;
        imageLayout = null;
    }
}
