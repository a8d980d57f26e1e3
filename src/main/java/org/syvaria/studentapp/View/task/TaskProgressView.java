/*
 * Draws a four-step progress strip for a reading record: sign, xiuyixiu, duhougan and daka icons
 * plus a bar image. setDataAndShow reads the record's progress number and picks one of five init
 * methods. Each init method sets all four icons to their active or inactive drawable and swaps the
 * bar image, so every call fully redraws the strip no matter what was shown before. The steps fill
 * in order: a higher progress value also lights every icon of the lower steps.
 */
package org.syvaria.studentapp.View.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

import privanor.Bean.party.ReadpartyRecord;

public class TaskProgressView extends AutoLinearLayout {

    public TaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private ImageView ivProgressBar, ivSign, ivXiuyixiu, ivDuhougan, ivDaka;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_progress_view, this);

        ivProgressBar = (ImageView) findViewById(R.id.iv_progressbar);
        ivSign = (ImageView) findViewById(R.id.iv_sign);
        ivXiuyixiu = (ImageView) findViewById(R.id.iv_xiuyixiu);
        ivDuhougan = (ImageView) findViewById(R.id.iv_duhougan);
        ivDaka = (ImageView) findViewById(R.id.iv_daka);
    }

    private int state;

    /**
     * Null, or any value other than 1 to 4 (0, negative, 5 and up), shows every icon inactive with
     * the gray bar. Value 1 lights sign with the one-third bar. Value 2 adds xiuyixiu with the
     * two-thirds bar. Value 3 adds duhougan with the full green bar, and 4 lights all four icons
     * with the full green bar. For example, progress 2 leaves duhougan and daka inactive.
     */
    public void setDataAndShow(ReadpartyRecord readpartyRecord) {
        if (readpartyRecord == null) {
            //显示初始状态
            initAllInActiveState();
        } else {
            // Stored in a field but read only inside this method.
            state = readpartyRecord.getRecordProgress();
            if (state == 4) {
                //已打卡
                initDakaActiveState();
            } else if (state == 3) {
                //签到 修一修 读后感
                initFeelActiveState();
            } else if (state == 2) {
                //签到 修一修
                initXiuyixiuActiveState();
            } else if (state == 1) {
                //签到
                initBookMarkActiveState();
            } else {
                //未开始
                initAllInActiveState();
            }
        }
    }

    private void initAllInActiveState() {
        setIvDakaInActive();
        setIvDuhouganInActive();
        setIvXiuyixiuInActive();
        setIvSignInActive();
        ivProgressBar.setImageResource(R.drawable.progress_gray);
    }

    private void initDakaActiveState() {
        setIvDakaActive();
        setIvDuhouganActive();
        setIvXiuyixiuActive();
        setIvSignActive();
        ivProgressBar.setImageResource(R.drawable.progress_green);
    }

    /**
     * Progress 3 already uses the full green bar while daka stays inactive, so the bar alone
     * cannot tell 3 from 4.
     */
    private void initFeelActiveState() {
        setIvDakaInActive();
        setIvDuhouganActive();
        setIvXiuyixiuActive();
        setIvSignActive();
        ivProgressBar.setImageResource(R.drawable.progress_green);
    }

    private void initXiuyixiuActiveState() {
        setIvDakaInActive();
        setIvDuhouganInActive();
        setIvXiuyixiuActive();
        setIvSignActive();
        ivProgressBar.setImageResource(R.drawable.two_third_green);
    }

    private void initBookMarkActiveState() {
        setIvDakaInActive();
        setIvDuhouganInActive();
        setIvXiuyixiuInActive();
        setIvSignActive();
        ivProgressBar.setImageResource(R.drawable.one_third_green);
    }

    private void setIvDakaActive() {
        ivDaka.setImageDrawable(getDrawable(R.drawable.daka_active));
    }

    private void setIvDakaInActive() {
        ivDaka.setImageDrawable(getDrawable(R.drawable.daka_inactive));
    }

    private void setIvDuhouganActive() {
        ivDuhougan.setImageDrawable(getDrawable(R.drawable.duhougan_active));
    }

    private void setIvDuhouganInActive() {
        ivDuhougan.setImageDrawable(getDrawable(R.drawable.duhougan_inactive));
    }

    private void setIvXiuyixiuActive() {
        ivXiuyixiu.setImageDrawable(getDrawable(R.drawable.xiuyixiu_active));
    }

    private void setIvXiuyixiuInActive() {
        ivXiuyixiu.setImageDrawable(getDrawable(R.drawable.xiuyixiu_inactive));
    }

    private void setIvSignActive() {
        ivSign.setImageDrawable(getDrawable(R.drawable.sign_active));
    }

    private void setIvSignInActive() {
        ivSign.setImageDrawable(getDrawable(R.drawable.sign_inactive));
    }

    /**
     * Loads through Resources.getDrawable(int) with no theme argument, taking each icon from the
     * view's context resources.
     */
    private Drawable getDrawable(int resid) {
        return getContext().getResources().getDrawable(resid);
    }
}
