/*
 * Engine contract: initEngine prepares it and execute processes one BehaviorEvent.
 */
package msgapp.sorcelibrary.Engine;

import privanor.Event.BehaviorEvent;

public interface IEngine {
    public void execute(BehaviorEvent info);
    public void initEngine();
}
