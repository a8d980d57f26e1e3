/*
 * Implements EventBus's subscriber index, which lists each subscriber class's handler methods
 * ahead of time so EventBus need not scan classes at run time. The static block fills one map
 * once, when the class loads, by routing each SimpleSubscriberInfo through putIndex. EventBus then
 * calls getSubscriberInfo with a subscriber's class and reads the handler names, event types and
 * thread modes from the stored entry. Handler names are plain strings, so each must match a method
 * name in its class exactly.
 */
package org.syvaria;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import privanor.Bean.ResourceEvent;
import privanor.Event.ActivityDestroyEvent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.ClassEvent;
import privanor.Event.ExitEvent;
import privanor.Event.InitDataEvent;
import privanor.Event.LoginEvent;
import privanor.Event.NoMoreEvent;
import privanor.Event.PeiyinEvent;
import privanor.Event.RegisterEvent;
import privanor.Event.ShareEvent;
import privanor.Event.UserEvent;
import privanor.Event.WorkEvent;
import privanor.Event.calendar.CellClickEvent;
import privanor.Event.img.WeChatImgCheckEvent;

public class SyvariaEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so each class has at most one entry; a second entry for
     * the same class would replace the first.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag asks EventBus to check superclasses as well, so subclasses of these types
        // also get their inherited handlers. Entries without a thread mode use the library
        // default, ThreadMode.POSTING, and run on the posting thread; onDataEvent is delivered on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(privanor.Interface.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNoMoreEvent", NoMoreEvent.class),
            new SubscriberMethodInfo("onExitEvent", ExitEvent.class),
            new SubscriberMethodInfo("onDataEvent", ChangeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(privanor.Util.user.ShareUtil.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpload", ResourceEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(privanor.customview.dialog.WeChatImgDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWeChatEvent", WeChatImgCheckEvent.class),
            new SubscriberMethodInfo("onDestroyEvent", ActivityDestroyEvent.class),
        }));

        // Each string must name a method in the listed class exactly as written, including
        // "registerEven", or EventBus cannot match the entry to a method.
        putIndex(new SimpleSubscriberInfo(privanor.Interface.IEventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("workEvent", WorkEvent.class),
            new SubscriberMethodInfo("classEvent", ClassEvent.class),
            new SubscriberMethodInfo("registerEven", RegisterEvent.class),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class),
            new SubscriberMethodInfo("initDataEvent", InitDataEvent.class),
            new SubscriberMethodInfo("peiyinEvent", PeiyinEvent.class),
            new SubscriberMethodInfo("userEvent", UserEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(privanor.Interface.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNoMoreEvent", NoMoreEvent.class),
            new SubscriberMethodInfo("onDataEvent", ChangeDataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(privanor.customview.calendar.SuperCalAndGoTodayView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCellClickEvent", CellClickEvent.class),
            new SubscriberMethodInfo("onDestroyEvent", ActivityDestroyEvent.class),
        }));

    }

    /**
     * Uses the info's own subscriber class as the key, so the class given to SimpleSubscriberInfo
     * is the one EventBus must later look up.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Looks up the exact class only; a class with no entry yields null, which tells EventBus
        // this index holds nothing for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
