/*
 * Holds the app's version as a display name and a matching numeric code.
 */
package privanor.Util.device;

public class Version {
    public static final String VERSION_NAME = "v3.3.13";
    public static final int VERSION_CODE = 3313;
}
