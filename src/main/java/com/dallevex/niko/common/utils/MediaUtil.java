/*
 * MediaInfo carries one path string in a public, mutable field, and nothing here checks it.
 */
package com.dallevex.niko.common.utils;

/** Media picked for upload. */
public class MediaUtil {

    public static class MediaInfo {
        public String mediaPath;

        public MediaInfo(String mediaPath) {
            this.mediaPath = mediaPath;
        }
    }
}
