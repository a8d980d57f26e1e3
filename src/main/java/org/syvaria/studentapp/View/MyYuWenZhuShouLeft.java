/*
 * Builds a page of four tappable entry containers found in its inflated layout. Three of them pass
 * clicks to separate entry listener classes, each built with this view's Context. The fourth only
 * shows a short toast. The user, key and student passed to the constructor are stored in fields.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.util.listener.DubEntryListener;
import org.syvaria.studentapp.util.listener.EssayEntryListener;
import org.syvaria.studentapp.util.listener.ListenerEntryListener;

import privanor.Bean.Student;
import privanor.Bean.User;

/**
 * 我的语文助手页面
 */

public class MyYuWenZhuShouLeft extends LinearLayout {
    private User user;
    private String key;
    private Student student;
    private AutoLinearLayout zuowenkuContainer;
    private AutoLinearLayout tinggushiContainer;
    private AutoLinearLayout qupeiyinContainer;
    private AutoLinearLayout gushidaquanContainer;

    public MyYuWenZhuShouLeft(Context context, User user,String key,Student student) {
        super(context);
        this.user = user;
        this.key = key;
        this.student = student;
        // The layout must be inflated into this view before findViewById can find the four
        // containers.
        LayoutInflater.from(context).inflate(R.layout.my_yu_wen_zhu_shou_left,this);
        zuowenkuContainer = (AutoLinearLayout)findViewById(R.id.my_yu_wen_zhu_shou_left_zuowenku_container);
        tinggushiContainer = (AutoLinearLayout)findViewById(R.id.my_yu_wen_zhu_shou_left_tinggushi_container);
        qupeiyinContainer = (AutoLinearLayout)findViewById(R.id.my_yu_wen_zhu_shou_left_qupeiyin_container);
        gushidaquanContainer = (AutoLinearLayout)findViewById(R.id.my_yu_wen_zhu_shou_left_gushidaquan_container);
        initListener();
    }

    private void initListener()
    {
        // What happens after a click is decided by each listener class, which receives only the
        // Context.
        zuowenkuContainer.setOnClickListener(new EssayEntryListener(getContext()));

        tinggushiContainer.setOnClickListener(new ListenerEntryListener(getContext()));

        qupeiyinContainer.setOnClickListener(new DubEntryListener(getContext()));

        // This container opens nothing; it only shows a short toast.
        gushidaquanContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"更新中，敬请期待",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
