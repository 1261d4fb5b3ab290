package huya.com.libcommon.utils;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import java.io.FileInputStream;

/**
 * Files of the downloaded resources: write a stream to a path, unzip a zip beside itself (into the
 * folder named like the zip without its extension), read text, delete.
 */
public class FileUtil {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isDirExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void delFolder(String folderPath) {
        deleteFile(folderPath);
    }

    /** Reads the whole stream as UTF-8 text and closes it; null when it fails. */
    public static String readFile(InputStream in) {
        if (in == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies the stream into the file at path (creating its folder) and closes the stream. */
    public static boolean writeFileSdcard(InputStream in, String path) {
        return writeFileWithMd5(in, path) != null;
    }

    /** Like writeFileSdcard; returns the MD5 of the written bytes, or null when it fails. */
    public static String writeFileWithMd5(InputStream in, String path) {
        if (in == null || path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
                md5.update(buf, 0, n);
            }
            return Md5Util.toHex(md5.digest());
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    public static boolean unZipFile(String zipPath) {
        return unZipFile2(zipPath).first;
    }

    /** Unzips into the folder named like the zip without its extension: (success, that folder). */
    public static Pair<Boolean, String> unZipFile2(String zipPath) {
        int dot = zipPath.lastIndexOf('.');
        String folder = dot > 0 ? zipPath.substring(0, dot) : zipPath + "_unzip";
        File dir = new File(folder);
        deleteFile(dir);
        dir.mkdirs();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return new Pair<>(true, folder);
        } catch (IOException e) {
            deleteFile(dir);
            return new Pair<>(false, folder);
        }
    }
}
