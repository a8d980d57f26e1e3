/*
 * Event object carrying an int type, with SIGN_READING as its one named value.
 */
package org.syvaria.studentapp.util.event;

public class ScannerEvent {
    public static final int SIGN_READING = 1;

    private int type;

    public ScannerEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
