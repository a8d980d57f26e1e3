/*
 * Installs the process-wide default EventBus with three generated subscriber indexes; init must
 * run before any EventBus.getDefault() call, or installing throws.
 */
package org.syvaria.studentapp.EventHandler;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.ExerciseEventBusIndex;
import org.syvaria.StageEventBusIndex;
import org.syvaria.SyvariaEventBusIndex;

public class EventBusLoader {

    public static void init() {
        EventBus.builder()
                .addIndex(new SyvariaEventBusIndex())
                .addIndex(new StageEventBusIndex())
                .addIndex(new ExerciseEventBusIndex())
                .installDefaultEventBus();
    }

}
