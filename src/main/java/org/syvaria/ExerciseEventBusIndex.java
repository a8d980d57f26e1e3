/*
 * Subscriber index for greenrobot EventBus listing, for six classes, which methods take which
 * event types, so registration can read them from this map. The static block fills the map once at
 * class load, and getSubscriberInfo only reads it. Each entry passes true so superclasses are
 * checked too. Entries without extra arguments use the library defaults: posting thread, priority
 * 0, not sticky.
 */
package org.syvaria;

import java.util.HashMap;
import java.util.Map;

import msgapp.exerciselibrary.Event.AnswerEvent;
import msgapp.exerciselibrary.Event.PositionEvent;
import msgapp.exerciselibrary.Event.SlideEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class ExerciseEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Methods are resolved by name within each class, so renaming a subscriber method requires
        // the matching string here to change.
        putIndex(new SimpleSubscriberInfo(msgapp.exerciselibrary.View.Stem.AudioStemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPositionChanged", PositionEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.exerciselibrary.ExercisePager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPosition", SlideEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.exerciselibrary.View.Other.ExerciseAccount.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AnswerEvent.class),
        }));

        // IExerciseView is an interface; the map is keyed by exact class, so this entry matches
        // only a lookup for that interface itself.
        putIndex(new SimpleSubscriberInfo(msgapp.exerciselibrary.Interface.IExerciseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAnswerEvent", AnswerEvent.class),
        }));

        // Sticky, so on registering, ReadExerciseView also receives the latest SlideEvent posted
        // before it registered, on the posting thread at priority 0.
        putIndex(new SimpleSubscriberInfo(msgapp.exerciselibrary.View.Exercise.ReadExerciseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPosition", SlideEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(msgapp.exerciselibrary.View.Other.Indicator.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPositionEvent", PositionEvent.class),
        }));

    }

    /**
     * A second entry for the same class would replace the first; each class appears once above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns the stored entry, or null for a class not listed here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
