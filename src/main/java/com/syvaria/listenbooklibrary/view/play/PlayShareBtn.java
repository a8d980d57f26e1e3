/*
 * Share button that follows the playing book. It is set up with PlayList's current book when
 * created and again on each PlayAudioEvent. It unregisters from EventBus when an
 * ActivityDestroyEvent names its own context.
 */
package com.syvaria.listenbooklibrary.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvaria.listenbooklibrary.component.AudioEngine;
import com.syvaria.listenbooklibrary.event.controll.PlayAudioEvent;
import com.syvaria.listenbooklibrary.view.common.SuperShareBtn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Event.ActivityDestroyEvent;

/**
 * 播放界面的 分享按钮：分享正在播放的书
 */
public class PlayShareBtn extends SuperShareBtn {

    public PlayShareBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nothing playing, getNowBook returns null, and that null is passed to init.
        init(AudioEngine.getNewInstance().getList().getNowBook());
        EventBus.getDefault().register(this);
    }

    // the button's image is its child in the layout
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) getChildAt(0);
        initListener();
    }

    @Subscribe
    public void onPlayEvent(PlayAudioEvent playAudioEvent) {
        init(AudioEngine.getNewInstance().getList().getNowBook());
    }

    @Subscribe
    public void onActivityDestory(ActivityDestroyEvent activityDestroyEvent) {
        // This is an identity comparison, so only the destruction of the activity hosting this
        // button ends its subscription.
        if (activityDestroyEvent.getContext() == getContext()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
