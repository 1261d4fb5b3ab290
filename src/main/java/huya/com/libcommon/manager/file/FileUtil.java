package huya.com.libcommon.manager.file;

import java.io.File;

import huya.com.libcommon.CommonApplication;

/**
 * Folders of the app's own files.
 */
public class FileUtil {

    /** The app's cache folder (external when mounted, else internal). */
    public static File getCacheDir() {
        File dir = CommonApplication.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = CommonApplication.getContext().getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
