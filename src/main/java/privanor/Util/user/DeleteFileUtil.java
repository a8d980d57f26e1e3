package privanor.Util.user;

import java.io.File;

/**
 * Deletes a file, or a folder with everything in it.
 */
public class DeleteFileUtil {

    public static void deletefile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deletefile(child);
            }
        }
        file.delete();
    }
}
