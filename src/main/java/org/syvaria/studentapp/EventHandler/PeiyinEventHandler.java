/*
 * Handles PeiyinEvent type 1 by obtaining the DataFactory singleton and reporting success with a
 * null result; other types do nothing.
 */
package org.syvaria.studentapp.EventHandler;

import privanor.Event.PeiyinEvent;

public class PeiyinEventHandler {

    public static void peiyinEventHander(PeiyinEvent event) {
        if (event.getType() == 1) {
            DataFactory.getInstance();
            event.getIuIhandler().actionSuc(null);
        }
    }
}
