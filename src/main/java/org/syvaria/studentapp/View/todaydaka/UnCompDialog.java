/*
 * Center dialog for a reading check-in that is not yet done: it sets its own layout, binds the
 * views declared by SuperTodayDakaDialog and keeps that class's click handling as is.
 */
package org.syvaria.studentapp.View.todaydaka;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

/**
 * 未完成时显示的初始化弹窗
 */
public class UnCompDialog extends SuperTodayDakaDialog {
    /**
     * 初始化弹窗中的控件
     *
     * @param context
     */

    public UnCompDialog(Context context) {
        super(context);
        initView();
        // Called after initView so the inherited setup finds the close and bottom buttons; called
        // before it, neither would get a listener.
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.today_daka_dialog_uncomp_tian_tian_du_shu);
        llCloseBtn = (AutoLinearLayout) findViewById(R.id.ll_close_btn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The record's getMyDakaNum value is shown in the view with id tv_all_daka_num, and
        // getAllDakaNum in tv_today_daka_num.
        tvMyDakaNum = (TextView) findViewById(R.id.tv_all_daka_num);
        tvAllDakaNum = (TextView) findViewById(R.id.tv_today_daka_num);
        tvPartySubject = (TextView) findViewById(R.id.tv_party_subject);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        ivBottomBtn = (ImageView) findViewById(R.id.tv_daka_btn);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        super.initListener();
    }
}
