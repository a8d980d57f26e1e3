/*
 * Composite reading exercise: a passage, shown as an image or as expandable text, above a
 * ViewPager holding one child exercise view per child exercise, built by ExerciseResolver. Saved
 * child submissions are replayed onto each child as it is built, and the showAnswer variants fan
 * out to the children, matching stored submissions by ident. Page changes post a PositionEvent
 * with the child's serial number, and a SlideEvent moves the pager to a given child.
 */
package msgapp.exerciselibrary.View.Exercise;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.msi.exerciselibrary.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Event.PositionEvent;
import msgapp.exerciselibrary.Event.SlideEvent;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Util.ExerciseResolver;
import msgapp.exerciselibrary.Util.GsonResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.WorkSubmitBean;
import privanor.Util.view.LogUtil;
import privanor.customview.ChevronUpDown;

public class ReadExerciseView extends IExerciseView {
    private ChevronUpDown chevronUpDown;
    private ViewPager exercisePager;
    private ArrayList<IExerciseView> exerciseViews;
    private SimpleDraweeView readImg;
    private Gson gson = new Gson();

    public ReadExerciseView(Context context, Exercise exercise) {
        super(context, exercise);
        LayoutInflater.from(context).inflate(R.layout.read_exercise, this);
        initView();
        initListener();
        showExercise();
    }

    @Override
    public void clear() {

    }

    @Override
    protected void initView() {
        exercisePager = (ViewPager) findViewById(R.id.read_exercise_pager);
        chevronUpDown= (ChevronUpDown)findViewById(R.id.read_chevron_down);
        readImg= (SimpleDraweeView) findViewById(R.id.read_exercise_img);
    }

    @Override
    protected void showExercise() {
        // Text content with this fixed prefix marks an image passage loaded from resUrl; anything
        // else goes into the expandable text view.
        if(exercise.getStem().getTextcontent().startsWith("裤兜作文/图片库/")){
            readImg.setVisibility(VISIBLE);
            readImg.setImageURI(Uri.parse(exercise.getStem().getResUrl()));
        }else {
            chevronUpDown.setVisibility(VISIBLE);
            chevronUpDown.setType(1);
            chevronUpDown.initStem(exercise.getStem().getContent());
        }
        // The child views are rebuilt on each call, replacing earlier ones.
        exerciseViews = new ArrayList<>();
        for (Exercise e : exercise.getChildExercises()) {
            IExerciseView view = ExerciseResolver.getViewFromExercise(getContext(), e);
            // A child that already has a submission gets its stored answer parsed and drawn.
            if(e.getWorkSubmitBean()!=null){
                Answer answer = GsonResolver.gsonResolver(gson, Answer.class,e.getWorkSubmitBean().getAnswer());
                view.showAnswer(answer);
            }
            exerciseViews.add(view);
        }
        // An offscreen limit equal to the child count keeps every page alive, so switching pages
        // does not rebuild children.
        exercisePager.setOffscreenPageLimit(exerciseViews.size());
        exercisePager.setAdapter(exerciseAdapter);
        exercisePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 // position indexes the child exercise list, which is in the same order as
                 // exerciseViews.
                 EventBus.getDefault().post(new PositionEvent(exercise.getChildExercises().get(position).getSerialNumber()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showWrongBookAnalyse() {

    }

    /**
     * Pages are the prebuilt child views and each view is its own key, so isViewFromObject
     * compares identity.
     */
    private PagerAdapter exerciseAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return exerciseViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(exerciseViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(exerciseViews.get(position));
            return exerciseViews.get(position);
        }
    };

    @Override
    public void showAnswer() {
        try {
            for (IExerciseView view : exerciseViews) {
                view.showAnswer();
            }
        } catch (Exception e) {
            LogUtil.log("复合题型显示作答异常");
        }
    }

    /**
     * Every child is compared with every stored submission; on an ident match the submission is
     * set and its parsed answer drawn. Null entries are skipped, and an exception ends the loop
     * and is logged.
     */
    @Override
    public void showAnswer(Answer answer) {
        try {
            ArrayList<WorkSubmitBean> answers = answer.getReadAnswers();
            for (IExerciseView view : exerciseViews) {
                for (WorkSubmitBean bean : answers) {
                    if(bean!=null&&bean.getIdent().equals(view.getIdent())) {
                        view.setWorkSubmitBean(bean);
                        Answer ans = GsonResolver.gsonResolver(gson, Answer.class,bean.getAnswer());
                        if(ans!=null){
                            view.showAnswer(ans);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.log("复合题型显示作答异常");
        }
    }

    //解析结果列表显示跳到题目滑动
    @Subscribe(sticky = true)
    public void onPosition(SlideEvent slideEvent) {
        // The fourth dash-separated field is the page index, so "1-2-3-4" selects page 4; a short
        // or non-numeric value is silently ignored.
        try {
            String[] nums = slideEvent.getNumber().split("-");
            int pos = Integer.parseInt(nums[3]);
            exercisePager.setCurrentItem(pos);
        } catch (Exception e) {
        }
    }

}
