/*
 * Immutable message pairing a URL with its download percent, so a subscriber can tell which
 * download the figure belongs to.
 */
package privanor.Event;

/**
 * Download progress of url, in percent.
 */
public class ProgressEvent {

    private String url;
    private int progress;

    public ProgressEvent(String url, int progress) {
        this.url = url;
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }
}
