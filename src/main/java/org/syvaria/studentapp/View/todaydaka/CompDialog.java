/*
 * Center dialog for a completed reading check-in: it loads its own layout, binds the shared views
 * declared by SuperTodayDakaDialog, and takes its click behaviour unchanged from that class.
 */
package org.syvaria.studentapp.View.todaydaka;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

public class CompDialog extends SuperTodayDakaDialog{

    public CompDialog(Context context) {
        super(context);
        initView();
        // Must follow initView, because the inherited listener setup skips any view that is still
        // null.
        initListener();
    }

    private void initView() {
        setContentView(R.layout.today_daka_dialog_comp_tian_tian_du_shu);
        llCloseBtn = (AutoLinearLayout) findViewById(R.id.ll_close_btn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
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
