/*
 * Posts each credit from the given list to the default EventBus for whatever subscribers are
 * registered, one event per credit; a null list posts nothing.
 */
package msgapp.sorcelibrary.Handler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Credit;

public class CreditHandler {
    public static void execute(ArrayList<Credit> credits) {
        handlerScoreCredit(credits);
    }

    private static void handlerScoreCredit(ArrayList<Credit> credits) {
        if (credits == null) {
            return;
        }
        EventBus eventBus = EventBus.getDefault();
        for (Credit credit : credits) {
            eventBus.post(credit);
        }
    }
}
