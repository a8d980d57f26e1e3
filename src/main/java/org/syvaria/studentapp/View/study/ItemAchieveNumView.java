/*
 * A compound view that shows one achievement count: a label, the number, and a small marker image
 * beside it. The constructor loads every drawable once and inflates the row layout. After that,
 * show writes the label and number, chooses the marker by matching the label text exactly, and
 * chooses the number's background by a type code.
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

/**
 * 类描述：成就页面的 听书数、作文数
 * 包名：org.syvaria.studentapp.View.study
 */

public class ItemAchieveNumView extends AutoLinearLayout {

    private TextView tvContent;
    private TextView tvNum;
    private ImageView ivPoint;
    /**
     * The last two are backgrounds for the number, chosen by type in showNumBg; the first five are
     * markers, chosen by label in showPoint.
     */
    private Drawable listenerRes,essayRes,dubRes,passDayRes,poetryRes,allRes,todayRes;

    public ItemAchieveNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRes();
        initView();
    }

    private void initRes() {
        listenerRes = getResources().getDrawable(R.drawable.tingshu_point);
        essayRes = getResources().getDrawable(R.drawable.zuowen_point);
        dubRes = getResources().getDrawable(R.drawable.peiyin_point);
        passDayRes = getResources().getDrawable(R.drawable.chuangguan_point);
        poetryRes = getResources().getDrawable(R.drawable.dushi_point);
        todayRes = getResources().getDrawable(R.drawable.achieve_red);
        allRes = getResources().getDrawable(R.drawable.achieve_yellow);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_achieve_num_view,this);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvNum = (TextView) findViewById(R.id.tv_num);
        ivPoint = (ImageView) findViewById(R.id.iv_point);
    }

    /**
     * The number is written as plain decimal text, so 12 becomes "12". The label also drives the
     * marker, so it must be one of the five exact strings handled in showPoint.
     */
    public void show(String content,int num,int type){
        tvContent.setText(content);
        tvNum.setText(String.valueOf(num));
        showPoint(content);
        showNumBg(type);
    }

    //1表示今日汇总的数据，2表示全部汇总的数据
    private void showNumBg(int type) {
        // Any type other than 1 or 2 leaves the number's current background unchanged.
        if(type==1){
            tvNum.setBackground(todayRes);
        }else if(type==2){
            tvNum.setBackground(allRes);
        }
    }

    private void showPoint(String content) {
        // A null label makes this String switch throw a NullPointerException. There is no default
        // branch, so an unmatched label keeps whatever marker the layout or an earlier call set.
        switch (content){
            case "听书数":
                ivPoint.setImageDrawable(listenerRes);
                break;
            case "作文数":
                ivPoint.setImageDrawable(essayRes);
                break;
            case "配音数":
                ivPoint.setImageDrawable(dubRes);
                break;
            case "闯关数":
                ivPoint.setImageDrawable(passDayRes);
                break;
            case "读诗数":
                ivPoint.setImageDrawable(poetryRes);
                break;

        }
    }
}
