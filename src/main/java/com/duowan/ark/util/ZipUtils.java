/*
 * Packs a list of files into one flat zip archive, streaming each file through a single reused
 * buffer.
 */
package com.duowan.ark.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Zips the files that exist (each under its own name; a name already taken is skipped) into
     * zipPath, replacing an older archive, and returns it.
     */
    public static File zipFiles(List<File> files, String zipPath) throws IOException {
        File zip = new File(zipPath);
        File parent = zip.getParentFile();
        // parent is null for a bare file name, which then lands in the working directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Set<String> names = new HashSet<>();
        byte[] buf = new byte[64 * 1024];
        // Opening the stream truncates any file already at zipPath; closing it writes the
        // archive's central directory.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                // Entries carry only base names, so /a/x.log and /b/x.log clash; names.add returns
                // false for the second, and it is left out.
                if (file == null || !file.isFile() || !names.add(file.getName())) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return zip;
    }
}
