/*
 * A progress event for a batch of resource transfers. The constructor records one step, and failed
 * builds the same event with the failed flag set. All fields are fixed after creation and are read
 * through getters.
 */
package privanor.Bean;

/**
 * 资源上传/下载进度事件。type 为发起时给的类型，
 * resourceSizeNumber 为总数，resDownloadCompleteNumber 为已完成数，downloadUrl 为刚完成的地址。
 * failed 时 downloadUrl 为没能完成的地址，已完成数不变
 */
public class ResourceEvent {
    private int type;
    private int resourceSizeNumber;
    private int resDownloadCompleteNumber;
    private String downloadUrl;
    /**
     * False for every event built by the constructor; only failed() sets it.
     */
    private boolean failed;

    public ResourceEvent(int type, int resourceSizeNumber, int resDownloadCompleteNumber, String downloadUrl) {
        this.type = type;
        this.resourceSizeNumber = resourceSizeNumber;
        // The counts are stored as given; nothing here checks that the completed count stays
        // within the total.
        this.resDownloadCompleteNumber = resDownloadCompleteNumber;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Sets the flag after construction, so the type, counts and address keep the values passed in,
     * such as 3 of 5 with the address that failed.
     */
    public static ResourceEvent failed(int type, int resourceSizeNumber, int resDownloadCompleteNumber, String downloadUrl) {
        ResourceEvent event = new ResourceEvent(type, resourceSizeNumber, resDownloadCompleteNumber, downloadUrl);
        event.failed = true;
        return event;
    }

    public boolean isFailed() {
        return failed;
    }

    public int getType() {
        return type;
    }

    public int getResourceSizeNumber() {
        return resourceSizeNumber;
    }

    public int getResDownloadCompleteNumber() {
        return resDownloadCompleteNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
