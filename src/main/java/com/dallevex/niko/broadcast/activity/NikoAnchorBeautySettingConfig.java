/*
 * Holds the anchor's beauty settings (skin, white, face and eye factors plus the chosen filter) as
 * a process-wide singleton backed by the "prefs_beauty_settings" preferences. init() must run
 * before the getters return saved values. It loads the stored values, falling back to the
 * defaults, and, if the license check passes, copies each filter's asset folder into app-specific
 * external storage and records that folder as the filter's path. Setters write through to
 * preferences at once, except filter strength, which lives only in memory. Accessors are
 * synchronized on the instance; init() is not.
 */
package com.dallevex.niko.broadcast.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.niko.R;

import huya.com.libcommon.beautysdk.utils.STLicenseUtils;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class NikoAnchorBeautySettingConfig {

    public static final int SKIN_FACTOR_DEFAULT = 20;
    public static final int WHITE_FACTOR_DEFAULT = 5;
    public static final int FACE_FACTOR_DEFAULT = 15;
    public static final int EYE_FACTOR_DEFAULT = 10;
    public static final String FILTER_DEFAULT = "nature";

    /**
     * volatile is required for the double-checked locking in getInstance() to publish a fully
     * constructed object.
     */
    private static volatile NikoAnchorBeautySettingConfig sInstance = null;
    private int mSkinFactor;
    private int mWhiteFactor;
    private int mFaceFactor;
    private int mEyeFactor;

    /**
     * The first entry is the default filter. Its asset path is empty, so it is never copied and
     * its path stays null.
     */
    private Filter[] mFilters = {
            new Filter(FILTER_DEFAULT, "", R.drawable.ic_nature),
            new Filter("ol", "resources/filter/yome_ol", R.drawable.ic_ol),
            new Filter("babypink", "resources/filter/yome_babypink", R.drawable.ic_babypink),
            new Filter("bright", "resources/filter/yome_bright", R.drawable.ic_bright),
            new Filter("modern", "resources/filter/yome_modern", R.drawable.ic_modern),
            new Filter("ruby", "resources/filter/yome_ruby", R.drawable.ic_ruby),
            new Filter("pretty", "resources/filter/yome_pretty", R.drawable.ic_pretty)
    };

    private float mFilterStrength;
    private String mFilterName;

    /**
     * path stays null until copyFiltersToSdcard sets it. That happens only for filters with an
     * asset path, and only after a passed license check.
     */
    public static class Filter {
        Filter(String name, String assetPath, int resId) {
            this.name = name;
            this.assetPath = assetPath;
            this.resId = resId;
        }

        void setPath(String path) {
            this.path = path;
        }

        public String name;
        public String path;
        public String assetPath;
        public int resId;
    }

    /**
     * Double-checked locking. The outer test skips the lock once the instance exists; the inner
     * test stops two threads that both saw null from creating two instances. The context is
     * ignored here, and loading happens in init(context).
     */
    public static NikoAnchorBeautySettingConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NikoAnchorBeautySettingConfig.class) {
                if (sInstance == null) {
                    sInstance = new NikoAnchorBeautySettingConfig();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        mSkinFactor = SharedPreferenceManager.ReadIntPreferences("prefs_beauty_settings", "prefs_skin_factor", SKIN_FACTOR_DEFAULT);
        mWhiteFactor = SharedPreferenceManager.ReadIntPreferences("prefs_beauty_settings", "prefs_white_factor", WHITE_FACTOR_DEFAULT);
        mFaceFactor = SharedPreferenceManager.ReadIntPreferences("prefs_beauty_settings", "prefs_face_factor", FACE_FACTOR_DEFAULT);
        mEyeFactor = SharedPreferenceManager.ReadIntPreferences("prefs_beauty_settings", "prefs_eye_factor", EYE_FACTOR_DEFAULT);
        mFilterName = SharedPreferenceManager.ReadStringPreferences("prefs_beauty_settings", "prefs_filter_name", FILTER_DEFAULT);
        // An empty stored string counts as unset, so the default "nature" is used.
        if (TextUtils.isEmpty(mFilterName)) {
            mFilterName = FILTER_DEFAULT;
        }
        // Strength is not persisted, so every init() resets it to 0.6.
        mFilterStrength = 0.6f;

        // When the license check fails, the factors and filter name are still loaded, but no files
        // are copied and filter paths keep their earlier values (null on first run).
        if (!STLicenseUtils.checkLicense(context)) {
            LogManager.e("BeautySettings", "商汤授权已经过期");
            return;
        }
        copyFiltersToSdcard(context);
    }

    private void copyFiltersToSdcard(Context context) {
        File externalFilesDir = null;
        try {
            // getExternalFilesDir may return null when external storage is unavailable. That and
            // any exception both skip copying.
            externalFilesDir = context.getExternalFilesDir("filters");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (externalFilesDir != null) {
            for (Filter filter : mFilters) {
                if (!TextUtils.isEmpty(filter.assetPath)) {
                    // For example, filter "ol" is copied into <external files>/filters/ol, and
                    // that folder becomes its path.
                    String targetPath = externalFilesDir.getAbsolutePath() + "/" + filter.name;
                    copyAssets(context, filter.assetPath, targetPath);
                    filter.setPath(targetPath);
                }
            }
        }
    }

    /**
     * Recursive copy. AssetManager.list returns a directory's children, or an empty array for a
     * plain file. A non-empty result creates the target directory and recurses per child; an empty
     * one streams the file in 1 KB chunks. Each call catches its own exceptions, so one failing
     * file does not stop its siblings.
     */
    private static void copyAssets(Context context, String srcPath, String dstPath) {
        try {
            String[] files = context.getAssets().list(srcPath);
            if (files.length > 0) {
                File file = new File(dstPath);
                file.mkdirs();
                for (String filename : files) {
                    copyAssets(context, srcPath + "/" + filename, dstPath + "/" + filename);
                }
            } else {
                InputStream inputStream = context.getAssets().open(srcPath);
                try {
                    FileOutputStream out = new FileOutputStream(new File(dstPath));
                    // The nested finally blocks close the output and then the input, even when a
                    // read or write throws.
                    try {
                        int len = -1;
                        byte[] buffer = new byte[1024];
                        while ((len = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } finally {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setSkinFactor(int skinFactor) {
        this.mSkinFactor = skinFactor;
        SharedPreferenceManager.WriteIntPreferences("prefs_beauty_settings", "prefs_skin_factor", mSkinFactor);
    }

    public synchronized void setWhiteFactor(int whiteFactor) {
        this.mWhiteFactor = whiteFactor;
        SharedPreferenceManager.WriteIntPreferences("prefs_beauty_settings", "prefs_white_factor", mWhiteFactor);
    }

    public synchronized void setEyeFactor(int eyeFactor) {
        this.mEyeFactor = eyeFactor;
        SharedPreferenceManager.WriteIntPreferences("prefs_beauty_settings", "prefs_eye_factor", mEyeFactor);
    }

    public synchronized void setFaceFactor(int faceFactor) {
        this.mFaceFactor = faceFactor;
        SharedPreferenceManager.WriteIntPreferences("prefs_beauty_settings", "prefs_face_factor", mFaceFactor);
    }

    public synchronized int getEyeFactor() {
        return mEyeFactor;
    }

    public synchronized int getFaceFactor() {
        return mFaceFactor;
    }

    public synchronized int getSkinFactor() {
        return mSkinFactor;
    }

    public synchronized int getWhiteFactor() {
        return mWhiteFactor;
    }

    public synchronized Filter[] getFilters() {
        return mFilters;
    }

    public synchronized float getFilterStrength() {
        return mFilterStrength;
    }

    public synchronized String getFilterName() {
        return mFilterName;
    }

    /**
     * Linear search by name. It returns null when the stored name matches no entry, for example a
     * name passed to setFilterName that is not in mFilters, or null.
     */
    public synchronized Filter getFilter() {
        for (Filter filter : mFilters) {
            if (filter.name.equals(mFilterName)) {
                return filter;
            }
        }
        return null;
    }

    /**
     * The name is saved without checking it against mFilters.
     */
    public synchronized void setFilterName(String filterName) {
        this.mFilterName = filterName;
        SharedPreferenceManager.WriteStringPreferences("prefs_beauty_settings", "prefs_filter_name", mFilterName);
    }

    /**
     * Kept in memory only; the next init() resets it.
     */
    public synchronized void setFilterStrength(float filterStrength) {
        this.mFilterStrength = filterStrength;
    }

}
