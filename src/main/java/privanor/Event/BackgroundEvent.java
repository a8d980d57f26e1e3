package privanor.Event;

/**
 * Posted when the app's last visible screen stops.
 */
public class BackgroundEvent {

    public BackgroundEvent() {
    }
}
