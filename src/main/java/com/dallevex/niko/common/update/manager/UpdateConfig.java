/*
 * Holds the settings for downloading an update as final fields, filled only through the nested
 * Builder. Callers set the URL, file name, title, description and media-scan flag on a Builder,
 * and build() copies every Builder field into a new UpdateConfig. The network types, roaming and
 * download-UI values always keep the Builder's defaults, because Builder has no setters for them.
 * The getters only read the copied values; this type starts no download itself.
 */
package com.dallevex.niko.common.update.manager;

import android.app.DownloadManager;
import android.content.Context;

/**
 * What to download for an update and how the system download shows it.
 */
public class UpdateConfig {
    private final Context context;
    private final String fileUrl;
    private final String filename;
    private final String title;
    private final String description;
    private final int allowedNetworkTypes;
    private final boolean allowedOverRoaming;
    private final boolean canMediaScanner;
    private final boolean showDownloadUI;

    private UpdateConfig(Builder b) {
        context = b.context;
        fileUrl = b.fileUrl;
        filename = b.filename;
        title = b.title;
        description = b.description;
        allowedNetworkTypes = b.allowedNetworkTypes;
        allowedOverRoaming = b.allowedOverRoaming;
        canMediaScanner = b.canMediaScanner;
        showDownloadUI = b.showDownloadUI;
    }

    public Context getContext() { return context; }
    public String getFileUrl() { return fileUrl; }
    public String getFilename() { return filename; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getAllowedNetworkTypes() { return allowedNetworkTypes; }
    public boolean isAllowedOverRoaming() { return allowedOverRoaming; }
    public boolean isCanMediaScanner() { return canMediaScanner; }
    public boolean isShowDownloadUI() { return showDownloadUI; }

    public static class Builder {
        private final Context context;
        private String fileUrl;
        private String filename;
        private String title;
        private String description;
        /**
         * The default mask combines the mobile and Wi-Fi DownloadManager.Request flags with a
         * bitwise OR, so both network kinds are allowed; no setter changes it.
         */
        private int allowedNetworkTypes = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;
        private boolean allowedOverRoaming = true;
        private boolean canMediaScanner;
        private boolean showDownloadUI = true;

        public Builder(Context context) {
            // Keeps the application context when there is one, so a config that outlives its
            // caller holds no Activity. Falls back to the given context when
            // getApplicationContext() returns null. A null argument throws here.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setFileUrl(String fileUrl) { this.fileUrl = fileUrl; return this; }
        public Builder setFilename(String filename) { this.filename = filename; return this; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setDescription(String description) { this.description = description; return this; }
        public Builder setCanMediaScanner(boolean canMediaScanner) { this.canMediaScanner = canMediaScanner; return this; }

        public UpdateConfig build() {
            // Each call makes a new config from the Builder's current values, so later setter
            // calls don't change configs already built.
            return new UpdateConfig(this);
        }
    }
}
