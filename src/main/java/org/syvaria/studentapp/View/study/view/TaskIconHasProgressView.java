/*
 * Icon-style task row with progress counts, built on TaskIconProgressSuperView. It inflates its
 * layout and binds the background, icon, titles, counts, small icon, amount, container and both
 * buttons into inherited fields. It then attaches the go and done click handlers.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

public class TaskIconHasProgressView extends TaskIconProgressSuperView {

    public TaskIconHasProgressView(Context context, AttributeSet attr) {
        super(context, attr);

        // initView must come first, because initGoListener sets listeners on ivGo and ivComplete,
        // which are bound there.
        initView();
        initGoListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_icon_has_progress_view,this);
        ivBg = (SimpleDraweeView) findViewById(R.id.sdv_bg);
        ivIcon = (SimpleDraweeView) findViewById(R.id.sdv_icon);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvCompNum = (TextView)findViewById(R.id.tv_complete_num);
        tvAllNum = (TextView)findViewById(R.id.tv_all_num);
        tvSubTitle = (TextView)findViewById(R.id.tv_subtitle);
        ivSmallIcon = (ImageView)findViewById(R.id.iv_small_icon);
        tvMoneyAccount = (TextView)findViewById(R.id.tv_account);
        llContainer = (AutoLinearLayout)findViewById(R.id.ll_container);
        ivComplete = (ImageView)findViewById(R.id.iv_complete);
        ivGo = (ImageView)findViewById(R.id.iv_go);
    }

}
