/*
 * A compound view that shows a score and a rank next to a rank icon. The constructor reads the
 * yellow colour and the yellow rank drawable once, then inflates the layout. After that, show
 * restyles the view for type 2 and writes both numbers. Any exception inside show is caught and
 * logged rather than thrown.
 */
package org.syvaria.studentapp.View.study;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

import privanor.Bean.Speech;
import privanor.Util.view.LogUtil;

/**
 * 类描述：成就页面的 总的和今天的 总积分和国内排名
 * 包名：org.syvaria.studentapp.View.study
 */

public class ItemSwitchCountryView extends AutoLinearLayout {

    private int yellow,red;
    private Drawable yellowRank,redRank;
    private ImageView ivRank;
    private TextView tvAccount,tvRank;

    public ItemSwitchCountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource();
        initView();
    }

    private void initResource() {
        yellow = getResources().getColor(R.color.text_yellow);
        yellowRank = getResources().getDrawable(R.drawable.rank_yellow);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.achieve_score_rank_view,this);
        tvAccount = (TextView) findViewById(R.id.tv_account_num);
        tvRank = (TextView) findViewById(R.id.tv_rank_num);
        ivRank = (ImageView) findViewById(R.id.iv_rank);
    }

    public void show(int type, int score,int rank){
        try {
            // Only type 2 changes the colours and the icon. Every other type keeps what the layout
            // or an earlier call set, so a view switched to yellow stays yellow.
            if(type == 1){

            }else if(type == 2){
                tvRank.setTextColor(yellow);
                tvAccount.setTextColor(yellow);
                ivRank.setImageDrawable(yellowRank);
            }
            // Both numbers are written after the styling, whatever the type, as decimal text; for
            // example, a rank of 5 shows "5".
            tvAccount.setText(String.valueOf(score));
            tvRank.setText(String.valueOf(rank));
        }catch (Exception e){
            // The failure is logged with a message built from the method name. Whatever was set
            // before the exception stays on screen.
            LogUtil.log(Speech.methodCatchException("show"));
        }

    }
}
