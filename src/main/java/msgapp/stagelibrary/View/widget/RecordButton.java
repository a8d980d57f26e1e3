/*
 * A FrameLayout button that takes one dubbing line through a small state machine. A click starts a
 * countdown. When the countdown ends, a SpeechEvaluator session records to the card's dub path and
 * scores the speech. A second click, or the evaluator's final result, finishes the take. Each
 * state method sets state, switches which child views show, picks a background and reports to the
 * bound PeiYinCard. setPeiYinCard must be called first, since it fixes the file path and the
 * starting state; the evaluator listener feeds scores and errors back into the same state methods.
 */
package msgapp.stagelibrary.View.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;

import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.result.Result;
import msgapp.stagelibrary.Util.result.xml.XmlResultParser;

import privanor.Util.permisson.PermissonUtils;
import privanor.Util.view.LogUtil;
import privanor.customview.Anticlockwise;

public class RecordButton extends FrameLayout {
    /**
     * State codes held in state; NOTDUB is -1, and the click switch matches it through the literal
     * -1.
     */
    private static final int UNCOMPLETE = 0;
    private static final int PREPARE = 1;
    private static final int RECORDING = 2;
    private static final int COMPLETE = 3;
    private static final int NOTDUB = -1;
    /**
     * Countdown value passed to anticlock.initTime before recording begins; MIN_INTERVAL_TIME is
     * compared against a difference of currentTimeMillis values, so it is in milliseconds.
     */
    private static final int PREPARE_TIME = 3;
    private static final int MIN_INTERVAL_TIME = 1000;

    private TextView recordIcon;
    private TextView recordTextView;
    private Anticlockwise anticlock;
    /**
     * Backgrounds are loaded once per instance: activeDrawable for UNCOMPLETE, missDrawable for
     * NOTDUB, completeDrawable for COMPLETE, and recordingDrawable for both PREPARE and RECORDING.
     */
    private Drawable activeDrawable = getResources().getDrawable(R.drawable.red_largecorner_largespace);
    private Drawable missDrawable = getResources().getDrawable(R.drawable.gray_largecorner_largespace);
    private Drawable completeDrawable = getResources().getDrawable(R.drawable.green_largecorner_largespace);
    private Drawable recordingDrawable = getResources().getDrawable(R.drawable.dark_red_largecorner_largespace);

    /**
     * Starts at 0, which is UNCOMPLETE, until setPeiYinCard picks a state.
     */
    private int state;
    /**
     * Set when recording begins and read only by ifTimeEnough.
     */
    private long startTime;
    private PeiYinCard peiYinCard;
    private final String TAG = "语音识别器";
    //评测结果
    private String mLastResult;
    private SpeechEvaluator mIse;
    // 配音文件路径
    private String mFileName = null;

    /**
     * Inflates nothing and creates no evaluator; only the AttributeSet constructor below sets up
     * the child views and mIse.
     */
    public RecordButton(Context context) {
        super(context);
    }


    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children, which initView then finds by
        // id; initListener uses anticlock, so it must run after initView.
        LayoutInflater.from(context).inflate(R.layout.record_button_layout, this);
        initView();
        initListener();
        //实例化评测对象
        mIse = SpeechEvaluator.createEvaluator(getContext(), null);


    }

    private void initView() {
        recordIcon = (TextView) findViewById(R.id.record_icon);
        recordTextView = (TextView) findViewById(R.id.record_text);
        anticlock = (Anticlockwise) findViewById(R.id.record_anticlock);
    }

    private void initListener() {
        // When the countdown started in preare runs out, recording begins.
        anticlock.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                recording();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the button must be hosted in an Activity;
                // when the check returns false, the click is ignored.
                if (PermissonUtils.judgeRecordAudio((Activity) getContext())) {
                    // Clicks move the state: UNCOMPLETE or COMPLETE go to PREPARE, PREPARE goes
                    // back to UNCOMPLETE as a cancel, and RECORDING goes to COMPLETE. NOTDUB only
                    // shows a toast.
                    switch (state) {
                        case UNCOMPLETE:
                            preare();
                            break;
                        case -1:
                            //无需配音
                            Toast.makeText(getContext(), "该角色无需配音", Toast.LENGTH_SHORT).show();
                            break;
                        case PREPARE:
                            //录音被取消
                            uncomplete();
                            break;
                        case RECORDING:
                            //配音完成
                            complete();
                            break;
                        case COMPLETE:
                            //配音完成后点击重新配音
                            preare();
                            break;

                    }
                }

            }
        });
    }

    /**
     * Used for an unselected card; no click case leaves NOTDUB, so only another setPeiYinCard call
     * changes it.
     */
    private void notDub() {
        state = NOTDUB;
        anticlock.setVisibility(GONE);
        recordIcon.setVisibility(VISIBLE);
        recordTextView.setVisibility(VISIBLE);
        recordTextView.setText("无需配音");
        setBackground(missDrawable);
    }

    /**
     * Resets to idle: stops the countdown, cancels any running evaluation, deletes the recorded
     * file and reports -1 as the score, the same value onError passes. Requires peiYinCard to be
     * bound.
     */
    private void uncomplete() {
        state = UNCOMPLETE;
        anticlock.setVisibility(GONE);
        recordTextView.setVisibility(VISIBLE);
        recordIcon.setVisibility(VISIBLE);
        recordTextView.setText("点击录音");
        setBackground(activeDrawable);
        peiYinCard.finishRecord(false);

        anticlock.stop();
        if (mIse.isEvaluating())
            mIse.cancel();
        deleteDubFile();
        peiYinCard.setRecordResult(-1);


    }

    /**
     * Does nothing until a card is bound, so a click before setPeiYinCard leaves the button
     * unchanged.
     */
    private void preare() {
        if (peiYinCard != null) {
            state = PREPARE;
            anticlock.setVisibility(VISIBLE);
            recordIcon.setVisibility(GONE);
            recordTextView.setVisibility(GONE);
            anticlock.initTime(PREPARE_TIME);
            anticlock.start();
            peiYinCard.prepareRecord();
            setBackground(recordingDrawable);
        }

    }

    /**
     * Runs from the countdown listener; it records the start time, then starts the evaluator
     * before telling the card that recording started.
     */
    private void recording() {
        state = RECORDING;
        startTime = System.currentTimeMillis();
        anticlock.setVisibility(GONE);
        recordIcon.setVisibility(VISIBLE);
        recordTextView.setVisibility(VISIBLE);
        recordTextView.setText("点击结束");
        setBackground(recordingDrawable);
        //初始化并开始录音
        startRecording();

        peiYinCard.startRecord();
    }

    /**
     * Reached from a click while recording, from the evaluator's final result, and from
     * setPeiYinCard when a dub file exists; stopRecording acts only while the evaluator reports a
     * running session.
     */
    private void complete() {
        state = COMPLETE;
        //完成录音

        stopRecording();
        anticlock.setVisibility(GONE);
        recordIcon.setVisibility(VISIBLE);
        recordTextView.setVisibility(VISIBLE);
        recordTextView.setText("点击重录");
        setBackground(completeDrawable);
        peiYinCard.finishRecord(true);


    }


    private void startRecording() {
        try {
            // If a session is still running, the user gets a toast and no new session starts,
            // while state stays RECORDING.
            if (mIse.isEvaluating()) {
                Toast.makeText(getContext(), "还有其他的语音测评没有完成 请稍后", Toast.LENGTH_LONG).show();
            } else {
                // Parameters are applied on every start, so the current mFileName is used as the
                // audio save path.
                setParams();
                // The card supplies the text to be read; results and errors arrive at
                // mEvaluatorListener.
                mIse.startEvaluating(peiYinCard.getDialogEvaluator(), null, mEvaluatorListener);
            }
        } catch (Exception e) {

        }
    }

    private void stopRecording() {
        if (mIse.isEvaluating()) {
            mIse.stopEvaluating();
        }

    }

    /**
     * new File throws on a null mFileName; that and any other exception is caught and logged.
     */
    private void deleteDubFile() {
        try {
            File file = new File(mFileName);
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            LogUtil.log("删除配音文件失败");
        }

    }

    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);
            // Only the last result chunk is parsed; earlier chunks are only logged.
            if (isLast) {
                String resultString = result.getResultString();
                mLastResult = "" + resultString;
                //通过xml获取得分
                XmlResultParser resultParser = new XmlResultParser();
                Result result1 = resultParser.parse(mLastResult);
                if(result1!=null){
                    // The parsed total_score is scaled by 20 and truncated: 4.53 gives 90.6,
                    // stored as 90. When parsing yields null, no score is set, but the button
                    // still completes.
                    peiYinCard.setRecordResult((int)(result1.total_score*20));
                }
                complete();
            }

        }

        @Override
        public void onError(SpeechError error) {
           // Returns to UNCOMPLETE, which also deletes any partial recording, then shows the SDK's
           // error description.
           uncomplete();
            peiYinCard.setRecordResult(-1);
            Toast.makeText(getContext(), error.getErrorDescription(), Toast.LENGTH_SHORT).show();
            LogUtil.log("error code:" + error.getErrorCode());

        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * True once more than MIN_INTERVAL_TIME ms have passed since recording began; exactly 1000 ms
     * gives false.
     */
    private boolean ifTimeEnough() {
        if (System.currentTimeMillis() - startTime > MIN_INTERVAL_TIME)
            return true;
        return false;
    }


    /**
     * Binds the card and picks the starting state: a selected card with an existing dub file shows
     * COMPLETE, a selected card without one goes to UNCOMPLETE, and an unselected card shows
     * NOTDUB. mFileName is set first because uncomplete deletes that path.
     */
    public void setPeiYinCard(PeiYinCard peiYinCard) {
        this.peiYinCard = peiYinCard;
        mFileName = peiYinCard.getMyDubPath();
        if (peiYinCard.isSelect()) {
            if (peiYinCard.isDubFileExist()) {
                complete();
            } else {
                uncomplete();
            }

        } else {
            notDub();

        }
    }


    /**
     * 参数设置
     */
    private void setParams() {
        // 设置评测语言
        mIse.setParameter("language", "zh_cn");
        // 设置需要评测的类型
        mIse.setParameter("category", "read_sentence");
        // 设置文本编码
        mIse.setParameter("text_encoding", "utf-8");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIse.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIse.setParameter("vad_eos", "1800");
        // 语音输入超时时间，即用户最多可以连续说多长时间；
        mIse.setParameter("speech_timeout", "-1");
        // 设置结果等级（中文仅支持complete）
        mIse.setParameter("result_level", "complete");
        //设置输出音频保存类型
        mIse.setParameter("audio_format", "wav");
        //设置录音保存路径
        mIse.setParameter("ise_audio_path", mFileName);

    }


}
