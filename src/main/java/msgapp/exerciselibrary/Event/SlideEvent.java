package msgapp.exerciselibrary.Event;

/**
 * Posted (sticky) to bring the exercise with this serial number into view.
 */
public class SlideEvent {
    private String number;

    public SlideEvent(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
