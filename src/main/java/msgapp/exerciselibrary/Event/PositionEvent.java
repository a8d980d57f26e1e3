package msgapp.exerciselibrary.Event;

/**
 * Posted when another exercise (or question of a reading exercise) comes into view.
 */
public class PositionEvent {
    private String serialNumber;

    public PositionEvent(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
