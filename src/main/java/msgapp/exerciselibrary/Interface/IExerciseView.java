/*
 * Base frame for one exercise that turns answer events into scoring, sound feedback, a submission
 * record and a limited number of retries. A subclass inflates its layout, assigns analysisBtn and
 * wrongBookAnalyse in initView, then calls initListener and showExercise; by then the constructor
 * has registered with the EventBus and counted the options whose state is 1. Each AnswerEvent for
 * this exercise is merged into answer. A right pick counts rightNum down and calls correct at
 * zero, while a wrong pick calls wrong, which either reveals the answer or lays a transparent
 * shade for amending. The amend counter and the SoundPool are static, so every view shares them.
 */
package msgapp.exerciselibrary.Interface;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.msi.exerciselibrary.R;
import com.google.gson.Gson;

import msgapp.exerciselibrary.AnalysisActivity;
import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Bean.WorkStudentIssue;
import msgapp.exerciselibrary.Event.AnswerEvent;
import msgapp.exerciselibrary.Util.GsonResolver;
import msgapp.exerciselibrary.View.Other.AmendDialog;
import msgapp.exerciselibrary.View.Other.WrongBookAnalyse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.WorkSubmitBean;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;

public abstract class IExerciseView extends FrameLayout {
    /**
     * Result codes passed to exercise.setState and written into each WorkSubmitBean.
     */
    public static final byte WRONG = 0;
    public static final byte CORRECT = 1;
    public static final byte WRONG_CORRECT = 2;
    private WorkStudentIssue workStudentIssue;
    protected Exercise exercise;
    protected Answer answer = new Answer();
    /**
     * Correct options still to be found: counted up from options with state 1, then decremented on
     * each correct event.
     */
    protected int rightNum;
    /**
     * Static, so one pool and the two loaded sample ids serve all instances, and initSound fills
     * them only once.
     */
    private static SoundPool soundPool;
    private static int rightSound;
    private static int wrongSound;
    /**
     * Transparent full-size overlay created lazily by amend; while visible it takes taps meant for
     * the exercise underneath.
     */
    private FrameLayout shade;
    private Gson gson = new Gson();
    //一个内容统计全部的更正次数
    private static int amendNum = 0;
    protected LinearLayout analysisBtn;
    protected WrongBookAnalyse wrongBookAnalyse;

    /**
     * Registers with the default EventBus at once, so events can reach onAnswerEvent before a
     * subclass has built its views; unregisterEvent is the only detach.
     */
    public IExerciseView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        initSound(context);
    }

    /**
     * exercise must be set before initRightNum, which iterates its options.
     */
    public IExerciseView(Context context,Exercise exercise) {
        this(context);
        this.exercise=exercise;
        initRightNum();
    }

    /**
     * rightNum is zeroed before the recount because initRightNum adds; otherwise two right options
     * with one already found (rightNum 1) would recount to 3.
     */
    public void showExercise(Exercise exercise) {
        this.exercise=exercise;
        if(answer!=null)answer.clear();
        rightNum = 0;
        initRightNum();
        showExercise();
    }

    public WorkSubmitBean getWorkSubmitBean() {
        return exercise.getWorkSubmitBean();
    }

    public void setWorkSubmitBean(WorkSubmitBean workSubmitBean) {
        exercise.setWorkSubmitBean(workSubmitBean);
    }

    /**
     * The shade is built once and only made visible again on later calls. A tap on it either opens
     * an AmendDialog, whose confirm spends one shared amend and calls reset, or, with none left,
     * hides the shade, freezes and shows the answer and analysis button.
     */
    public void amend(){
        if(shade==null){
            shade=new FrameLayout(getContext());
            shade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(amendNum>0){
                        AmendDialog dialog=new AmendDialog(getContext(), amendNum, new AmendDialog.OnAmendListener() {
                            @Override
                            public void onAmend() {
                                amendNum--;
                                reset();
                            }
                        });
                        dialog.show();
                    }else{
                        //如果更正机会用完，移除shade分层,显示正确答案
                        shade.setVisibility(GONE);
                        freeze();
                        showAnswer();
                        analysisBtn.setVisibility(VISIBLE);
                        Toast.makeText(getContext(),"您的更正机会已经用完了哦",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Alpha 0 keeps the shade unseen while it still catches clicks.
            shade.setAlpha(0f);
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            // Added after the inflated layout, so it lies on top of it.
            this.addView(shade,lp);
        }
        shade.setVisibility(VISIBLE);
    }

    /**
     * Dropping the stored submission and redrawing lets the exercise be answered afresh; hiding
     * the shade lets taps reach the content again.
     */
    protected void reset() {
        exercise.setWorkSubmitBean(null);
        showExercise();
        if(shade!=null)shade.setVisibility(GONE);
        if(answer!=null)answer.clear();
        // Picks made before the amendment no longer count.
        rightNum = 0;
        initRightNum();
    }

    /**
     * Empty hook; subclasses override it to stop further input.
     */
    public void freeze() {

    }

    protected abstract void initView();

    protected abstract void showExercise();

    /**
     * Adds to rightNum instead of assigning, so callers zero it first; options with states 1, 0, 1
     * add 2.
     */
    private void initRightNum(){
        for(Option option:exercise.getOptions()){
           if(option.getState()==1){
               rightNum++;
           }
        }
    }

    public abstract void showWrongBookAnalyse();

    public abstract void showAnswer();

    public abstract void showAnswer(Answer answer);

    /**
     * Only the first call loads anything; later contexts are ignored. The pool allows 12 streams
     * on the music stream.
     */
    private static void initSound(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 5);
            rightSound = soundPool.load(context, R.raw.correct, 1);
            wrongSound = soundPool.load(context, R.raw.wrong, 1);
        }
    }

    /**
     * Must run after initView has assigned analysisBtn and wrongBookAnalyse; a null field is
     * simply skipped.
     */
    protected void initListener() {
        if (analysisBtn != null) {
            analysisBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (exercise != null) {
                            // A toast when no analysis exists, otherwise the analysis activity;
                            // any exception is logged, not thrown.
                            if (exercise.getAnalysisIsEmpty()) {
                                Toastu.show(getContext(), "暂无解析");
                            } else {
                                AnalysisActivity.showAnalysisActivity(getContext(), exercise.getAnalysis());
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.log(e);
                    }
                }
            });
        }
        if(wrongBookAnalyse!=null){
            wrongBookAnalyse.getAnalyseBtn().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the panel: expanding shows the analysis with either the correct
                    // answer (no issue set) or the student's answer parsed from the issue's JSON,
                    // and collapsing redraws the bare exercise.
                    if(!wrongBookAnalyse.isIfShowAnalyse()){
                        wrongBookAnalyse.stretch(exercise.getAnalysis());
                        if(workStudentIssue==null){
                            showAnswer();
                        }else{
                            Answer answer = GsonResolver.gsonResolver(gson, Answer.class,workStudentIssue.getAnswer());//得到答案的对象
                            // A null parse result leaves the answer undrawn.
                            if(answer!=null) {
                                showAnswer(answer);
                            }
                        }
                    }else {
                        wrongBookAnalyse.shrink();
                        showExercise();
                    }
                }
            });
        }
    }

    /**
     * Stores the current answer as JSON in a CORRECT submission, reveals the analysis button and
     * freezes input.
     */
    public void correct() {
        exercise.setState(CORRECT);
        analysisBtn.setVisibility(VISIBLE);
        Gson gson = new Gson();
        WorkSubmitBean workSubmitBean = new WorkSubmitBean(exercise.getId(), exercise.getIdent(), CORRECT, gson.toJson(answer));
        exercise.setWorkSubmitBean(workSubmitBean);
        freeze();
    }

    /**
     * The pick is saved as WRONG even when an amend follows; reset later clears it. With no amends
     * left the answer is shown at once, otherwise the shade is laid.
     */
    public void wrong() {
        exercise.setState(WRONG);
        Gson gson = new Gson();
        WorkSubmitBean workSubmitBean = new WorkSubmitBean(exercise.getId(), exercise.getIdent(), WRONG, gson.toJson(answer));
        exercise.setWorkSubmitBean(workSubmitBean);
        if(amendNum<=0) {
            showAnswer();
            freeze();
        }else{
            amend();
        }
    }

    /**
     * Every registered view receives every AnswerEvent; the question id check keeps only events
     * for this exercise's options.
     */
    @Subscribe
    public void onAnswerEvent(AnswerEvent event) {
        if (event.getOption().getQuestion() == exercise.getId()) {
            updateAnswerData(event);
            // Answer data is merged before scoring so correct and wrong serialize the latest pick.
            handleAnswerEvent(event);
        }
    }

    protected void handleAnswerEvent(AnswerEvent event){
        if (event.isCorrect()) {
            // With two right options, the first correct event leaves 1 and toasts the count; the
            // second reaches 0 and calls correct.
            rightNum--;
            rightSound();
            if(rightNum>0){
                     Toast.makeText(getContext(),"还剩"+rightNum+"个正确答案哦", Toast.LENGTH_SHORT).show();
            }else{
                correct();
            }
        }else{
            wrong();
            wrongSound();
        }
    }

    /**
     * Type 1 merges a choice, types 2 and 3 replace the sort or match answer; any other type
     * leaves answer unchanged.
     */
    private void updateAnswerData(AnswerEvent event){
        switch (event.getType()){
            case 1:
                    answer.updateChoiceAnswer(event.getChoiceAnswer());
                    break;
            case 2:
                    answer.setSortAnswer(event.getSortAnswer());
                    break;
            case 3:
                    answer.setMatchAnswer(event.getMatchAnswer());
                    break;
        }
    }

    public void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    /**
     * Relies on initSound having run, which the constructor does; the right sound plays at half
     * volume, the wrong one at full.
     */
    protected static void rightSound() {
        soundPool.play(rightSound, 0.5f, 0.5f, 1, 0, 1);
    }

    protected static void wrongSound() {
        soundPool.play(wrongSound, 1f, 1f, 1, 0, 1);
    }

    //清空引用，避免内存泄露
    public abstract void clear();

    public String getIdent(){
        return exercise.getIdent();
    }

    public void setWorkStudentIssue(WorkStudentIssue workStudentIssue) {
        this.workStudentIssue = workStudentIssue;
    }

    public String getHeading() {
        return exercise.getStem().getHeading();
    }

    public Answer getAnswer(){
        return answer;
    }

    public static int getAmendNum() {
        return amendNum;
    }

    /**
     * The field is static, so this changes the amend allowance of every view at once.
     */
    public static void setAmendNum(int amendNum) {
        IExerciseView.amendNum = amendNum;
    }

    /**
     * Views are equal when the other view's exercise equals this one's.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof IExerciseView){
            IExerciseView e=(IExerciseView) obj;
            if(e.getExercise().equals(this.exercise)){
                return true;
            }
        }
        return false;
    }
}
