/*
 * Serves downloadable animation, bitmap and localized-text resources through the instance returned
 * by getInstance. Most lookups go through the inner CommonResource. It keeps a md5-to-filename
 * list fetched from NikoEnv.resourceUrl(), mirrored in shared preferences and in memory, plus an
 * LRU cache of parsed language JSON keyed by file path. GiftResource keeps a similar list from
 * Constant.URL_GIFT_EFFECT_RESOURCE_MD5_LIST, holding only entries flagged for Android. Animation
 * lookups fall back from filename to md5 and then to a NikoDownloader transfer. Text lookups
 * resolve a JSON file, pick the entry for the app language and fill ${key} placeholders before
 * showing it on a TextView.
 */
package com.dallevex.niko.livingroom.manager.resouces;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Html;
import android.util.LruCache;
import android.widget.TextView;

import com.duowan.ark.helper.FileStorage;
import com.duowan.ark.util.IOUtils;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.common.utils.Constant;
import com.dallevex.niko.livingroom.bean.GiftAnimationEffectPath;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoCountryBean;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.http.download.DownloadService;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.FileUtil;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * resource manager
 */
public class NikoResourceManager {

    /**
     * Performs the transfers that download hands off, using the save path chosen by the caller.
     */
    private NikoDownloader mNikoDownloader = new NikoDownloader();

    /**
     * Returns the instance held by sResourceManager, which is built through its newInstance
     * override because the constructor is private.
     */
    public static NikoResourceManager getInstance() {
        return sResourceManager.getInstance();
    }

    private static Singleton<NikoResourceManager, Void> sResourceManager = new Singleton<NikoResourceManager, Void>() {
        @Override
        protected NikoResourceManager newInstance(Void param) {
            return new NikoResourceManager();
        }
    };

    private NikoResourceManager() {// just forbidden new
    }

    /**
     * Created on first use by commonResource(); holds the general resource list and the language
     * cache.
     */
    private CommonResource mCommonResource;

    private GiftResource mGiftResources;

    /**
     * Runs the inherited resource check on CommonResource first, then removes the resources and
     * gift folders for this package under the parent of the external storage root; these are not
     * the internal files-dir folders that CommonResource and GiftResource use.
     */
    public void initResource() {
        commonResource().checkResource();
        // Any exception while building the paths or deleting, such as a missing external root, is
        // printed and swallowed, so the folder cleanup never throws out of initResource.
        try {
            String giftFolderName = FileStorage.getRootDir(FileStorage.Location.SDCard).getParentFile().getAbsolutePath()
                    + String.format("/%s/resources", NiMoApplication.getContext().getPackageName());
            String defaultFolderName = FileStorage.getRootDir(FileStorage.Location.SDCard).getParentFile().getAbsolutePath()
                    + String.format("/%s/gift", NiMoApplication.getContext().getPackageName());
            FileUtil.delFolder(giftFolderName);
            FileUtil.delFolder(defaultFolderName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands one list entry to NikoDownloader; callers build savePath with getResourcePath from the
     * entry's filename.
     */
    protected void download(GiftEffectResourceMd5List.Data file, String savePath) {
        mNikoDownloader.startDownload(file, savePath);
    }

    /**
     * Empty names short-circuit to null; otherwise the lookup is delegated to CommonResource.
     */
    public GiftAnimationEffectPath getCommonAnimationPath(String filename) {
        if (CommonUtil.isEmpty(filename)) {
            return null; //参数空返回null
        }
        return commonResource().getGiftAnimationEffectPath(filename);
    }

    /**
     * Returns a local path only; when the file is missing it may start a download and still return
     * null, so the animation becomes available only on a later call.
     */
    public GiftAnimationEffectPath getAnimationPathWithDownload(String filename, String md5) {
        GiftAnimationEffectPath path = getCommonAnimationPath(filename);
        if (path != null) {
            return path;
        }
        if (CommonUtil.isEmpty(md5)) {
            return null;
        }
        // 能进入此流程 说明本地没有这个filename 对应的资源，现在先根据md5 映射到正确的filename在来请求
        GiftEffectResourceMd5List.Data file = commonResource().getResourceByMd5(md5);
        if (file != null) {
            //后台配置和前端请求参数，值文件对照不一样
            if (!file.filename.equals(filename)) {
                path = getCommonAnimationPath(file.filename);
            }
            if (path == null) {
                // When the requested name is a URL, it overwrites the list entry's filename, so
                // this shared Data object and later md5 lookups through it report the URL;
                // otherwise the configured filename is used if it is a URL, and nothing is
                // downloaded when neither is.
                if (CommonUtil.isHttp(filename)) {
                    KLog.info("local miss lottie file , start download from default url:" + filename);
                    file.filename = filename;
                    download(file, commonResource().getResourcePath(file.filename));
                } else if (CommonUtil.isHttp(file.filename)) {
                    KLog.info("local miss lottie file , start download from config's url:" + file.filename);
                    download(file, commonResource().getResourcePath(file.filename));
                }
            }
        } else {
            // No list entry for this md5: a temporary Data is built from the arguments, but only a
            // URL filename leads to a download.
            if (CommonUtil.isHttp(filename)) {
                file = new GiftEffectResourceMd5List.Data();
                file.filename = filename;
                file.md5 = md5;
                KLog.info("local miss lottie file , start download from default params:" + file.filename);
                download(file, commonResource().getResourcePath(file.filename));
            }
        }
        return path;
    }

    public Bitmap getResourceBitmap(String filename) {//获得bitmap
        return commonResource().getResourceBitmap(filename);
    }

    /**
     * Resolves the text on an IO thread, since ensureLanguageSync refuses to download on the main
     * thread, then sets it on the main thread; empty results leave the TextView untouched and
     * errors are only logged. The returned Disposable lets the caller cancel the update.
     */
    public Disposable setTextAsyncByLanguage(TextView tv, String url, String md5, String currentLanguage, Map<String, String> params) {
        return Observable.just(new String[]{url, md5, currentLanguage})
                .map(objects -> getResourceLanguage(objects[0], objects[1], objects[2]))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (!CommonUtil.isEmpty(value)) {
                        // Placeholders are filled before Html.fromHtml, so parameter values are
                        // parsed as HTML too.
                        tv.setText(Html.fromHtml(setValue(value, params)));
                    }
                }, throwable -> {
                    KLog.error(throwable.getMessage());
                });
    }

    /**
     * Finds the local path first by using url as the resource name, then through the md5 list; the
     * JSON object is expected to map language keys to arrays of ValueEntity.
     */
    public String getResourceLanguage(String url, String md5, String currentLanguage) {
        String path = getResource(url);
        if (CommonUtil.isEmpty(path) && !CommonUtil.isEmpty(md5)) {
            path = getResourceByMd5(md5);
        }

        if (CommonUtil.isEmpty(path)) {
            return "";
        }
        JsonObject jsonObject = commonResource().ensureLanguageSync(url, path);
        if (jsonObject == null) {
            return "";
        }

        // The key is chosen by currentLanguage, but the entry inside is chosen by app language id.
        // Example: {"en": [entry with langId 1033 and value "Hi"]}, currentLanguage "en" and app
        // id "1033" return "Hi"; any other id returns "".
        if (jsonObject.has(currentLanguage)) {
            Type type = new TypeToken<List<NikoCountryBean.ValueEntity>>() {
            }.getType();
            List<NikoCountryBean.ValueEntity> list = GsonUtil.getInstance().fromJson(jsonObject.get(currentLanguage), type);
            String language = UserRegionLanguageMgr.getAppLanguageId();
            for (NikoCountryBean.ValueEntity entity : list) {
                if (language.equals(String.valueOf(entity.getLangId()))) {
                    return entity.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Uses the same langId matching as getResourceLanguage, but on a raw JSON array; malformed
     * JSON is logged and a null parse result is skipped, and both give "".
     */
    public static String getLanguage(String json) {
        try {
            Type type = new TypeToken<List<NikoCountryBean.ValueEntity>>() {
            }.getType();
            List<NikoCountryBean.ValueEntity> list = GsonUtil.getInstance().fromJson(json, type);
            String language = UserRegionLanguageMgr.getAppLanguageId();
            if (list != null) {
                for (NikoCountryBean.ValueEntity entity : list) {
                    if (language.equals(String.valueOf(entity.getLangId()))) {
                        return entity.getValue();
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            KLog.error(e.getMessage());
        }
        return "";
    }

    // ${}
    private static Pattern VPattern = Pattern.compile("[$]\\{\\w+\\}");

    /**
     * Replaces each ${word} placeholder, matched whole including the braces, with params.get of
     * that full text; values are quoted so $ and \ stay literal, and a key mapped to null makes
     * quoteReplacement throw.
     */
    public static String setValue(String value, Map<String, String> params) {
        if (CommonUtil.isEmpty(value)) {
            return value;
        }
        if (params == null) {
            return value;
        }
        Matcher matcher = VPattern.matcher(value);
        //将正则表达式的模式应用到字符串中
        StringBuffer sb = new StringBuffer(value.length());
        // The first placeholder absent from params ends all substitution: for "${a} and ${b}" with
        // params holding only ${b}, nothing is replaced; with only ${a} mapped to x, the result is
        // "x and ${b}".
        while (matcher.find()) {
            String target = matcher.group();
            if (params.containsKey(target)) {
                // 替换值按字面量处理，避免值中的 $ 或 \ 被当作分组引用
                matcher.appendReplacement(sb, Matcher.quoteReplacement(params.get(target)));
            } else {
                break;
            }
        }
        // Copies everything after the last replacement, including any placeholders left after the
        // break.
        matcher.appendTail(sb);
        return sb.toString();
    }


    /**
     * Uses the url itself as the resource name when building the local path.
     */
    private String getResource(String url) {
        if (CommonUtil.isEmpty(url)) {
            return null;
        }
        return commonResource().getResourcePath(url);
    }

    // md5
    private String getResourceByMd5(String md5) {
        // Maps md5 to a filename through the list, which may trigger a list refresh on a miss,
        // then maps that filename to a local path.
        String filename = commonResource().getResourceNameByMd5(md5);
        if (CommonUtil.isEmpty(filename)) {
            return null;
        }
        return commonResource().getResourcePath(filename);
    }


    private GiftResource giftResource() {
        if (mGiftResources == null) {
            mGiftResources = new GiftResource();
        }
        return mGiftResources;
    }

    /**
     * Builds CommonResource on first use; its constructor sizes the language cache from the device
     * memory class.
     */
    private CommonResource commonResource() {
        if (mCommonResource == null) {
            mCommonResource = new CommonResource();
        }
        return mCommonResource;
    }

    /**
     * Gift-effect list, stored filtered in shared preferences under its own key, with files under
     * the internal files/activity/gift folder.
     */
    static class GiftResource extends NikoResource {

        // gift md5 json,save SharedPreference instead of files
        private static final String LOCAL_MD5_JSON = "local_md5_json";

        private static final String GIFT_RES = NiMoApplication.getContext().getFilesDir().getAbsolutePath() + File.separator + "activity" + File.separator + "gift";

        private GiftResource() {
            super(GIFT_RES);
        }

        /**
         * After the base setup, seeds the folder from the bundled gift_effect_default2.zip when
         * that name is absent: the asset is copied, unzipped and the zip removed, and if the write
         * reports failure the zip is neither unzipped nor deleted.
         */
        @Override
        protected void onFolderReady() {
            super.onFolderReady();
            if (!resourceExists("gift_effect_default2.zip")) {
                try {
                    InputStream inputStream = NiMoApplication.getContext().getAssets()
                            .open("gift_effect_default2.zip");
                    String path = getResourcePath("gift_effect_default2.zip");
                    boolean isAnimations = FileUtil.writeFileSdcard(inputStream, path);
                    if (isAnimations) {
                        FileUtil.unZipFile(path);
                        FileUtil.deleteFile(path);
                    }
                    KLog.debug("copy default animation to " + path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        GiftEffectResourceMd5List loadLocalResourceList() {
            // Unlike CommonResource, nothing is kept in memory, so each call rereads and parses
            // the preference; null when none was saved.
            String json = SharedPreferenceManager.ReadStringPreferences(NikoResourceManager.class.getName(), LOCAL_MD5_JSON, null);
            if (json != null) {
                return GsonUtil.fromJson(json, GiftEffectResourceMd5List.class);
            }
            return null;
        }

        @Override
        GiftEffectResourceMd5List requestResourceList() {
            InputStream is = null;
            // The timestamp query makes each request URL distinct so a cached response is not
            // reused, and the range header asks for the whole body; a null body surfaces as a
            // NullPointerException caught below, and every failure returns null.
            try {
                is = RetrofitManager.getInstance().get(DownloadService.class)
                        .downloadAsync("bytes=0-", Constant.URL_GIFT_EFFECT_RESOURCE_MD5_LIST + "?" + System.currentTimeMillis())
                        .execute()
                        .body()
                        .byteStream();

                if (is != null) {
                    // 只保留 Android 标记为 1 的资源
                    GiftEffectResourceMd5List list = GsonUtil.fromJson(FileUtil.readFile(is), GiftEffectResourceMd5List.class);
                    if (list == null || list.data == null) {
                        return null;
                    }

                    // Each entry's client data is converted first; entries whose conversion yields
                    // nothing are dropped along with those whose Android flag is not 1.
                    Iterator<GiftEffectResourceMd5List.Data> iterator = list.data.iterator();
                    while (iterator.hasNext()) {
                        GiftEffectResourceMd5List.Data next = iterator.next();
                        next.convert2ClientObject();
                        if (next.clientObject == null || next.clientObject.Android != 1) {
                            iterator.remove();
                        }
                    }

                    // The filtered list, re-serialized, is what the next loadLocalResourceList
                    // reads.
                    SharedPreferenceManager.WriteStringPreferences(NikoResourceManager.class.getName(), LOCAL_MD5_JSON, GsonUtil.toJson(list));
                    return list;
                }
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(is);
            }
            return null;
        }

    }

    /**
     * General resource list under files/activity/resources, with an in-memory copy and the
     * language JSON cache.
     */
    static class CommonResource extends NikoResource {
        //activity md5 json
        private static final String COMMON_MD5_JSON = "common_md5_json";

        private static final String FOLDER_RES = NiMoApplication.getContext().getFilesDir().getAbsolutePath() + File.separator + "activity" + File.separator + "resources";


        /**
         * Memory copy of the list; once set, the same instance is kept and refilled.
         */
        private GiftEffectResourceMd5List mLocalList;

        /**
         * Copies the entries into the existing list object instead of replacing it, so references
         * handed out earlier by loadLocalResourceList see the new entries; the Data objects
         * themselves are shared.
         */
        private void setLocalList(GiftEffectResourceMd5List list) {
            if (mLocalList == null) {
                mLocalList = new GiftEffectResourceMd5List();
            }
            if (mLocalList.data == null) {
                mLocalList.data = new ArrayList<>(list.data);
            } else {
                mLocalList.data.clear();
                mLocalList.data.addAll(list.data);
            }

        }

        /**
         * Parsed language JSON keyed by file path; misses are filled by create, which reads that
         * file.
         */
        private LruCache<String, JsonObject> mLanguageCache;

        private CommonResource() {
            super(FOLDER_RES);
            initLanguageCache();
        }

        @Override
        GiftEffectResourceMd5List loadLocalResourceList() {
            // Memory first; while no preference is stored, mLocalList stays null and each call
            // checks the preference again.
            if (mLocalList != null) {
                return mLocalList;
            }
            String json = SharedPreferenceManager.ReadStringPreferences(NikoResourceManager.class.getName(), COMMON_MD5_JSON, null);
            if (json != null) {
                mLocalList = GsonUtil.fromJson(json, GiftEffectResourceMd5List.class);
            }
            return mLocalList;
        }

        @Override
        GiftEffectResourceMd5List requestResourceList() {
            InputStream is = null;
            try {
                is = RetrofitManager.getInstance().get(DownloadService.class)
                        .downloadAsync("bytes=0-", NikoEnv.resourceUrl() + "?" + System.currentTimeMillis())
                        .execute()
                        .body()
                        .byteStream();

                if (is != null) {
                    String jsonStr = FileUtil.readFile(is);
                    GiftEffectResourceMd5List list = GsonUtil.fromJson(jsonStr, GiftEffectResourceMd5List.class);
                    // Saves the raw response text, not a filtered copy, and only when it parses to
                    // a list with data, so a bad response keeps the previous list.
                    if (list != null && list.data != null) {
                        SharedPreferenceManager.WriteStringPreferences(NikoResourceManager.class.getName(), COMMON_MD5_JSON, jsonStr);
                        setLocalList(list);
                        return list;
                    }
                }
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(is);
            }
            return null;
        }

        /**
         * Linear scan of the local list for the first entry with this md5; a miss does not refresh
         * the list.
         */
        GiftEffectResourceMd5List.Data getResourceByMd5(String md5) {
            if (CommonUtil.isEmpty(md5)) { //如果md5为空，直接返回null
                return null;
            }

            List<GiftEffectResourceMd5List.Data> list = null;
            if (loadLocalResourceList() != null) {
                list = loadLocalResourceList().data;
            }
            //如果本地列表有这个md5，直接返回
            if (list != null) {
                for (GiftEffectResourceMd5List.Data item : list) {
                    if (item.md5.equals(md5)) {
                        return item;
                    }
                }
            }
            return null;
        }

        String getResourceNameByMd5(String md5) {
            if (CommonUtil.isEmpty(md5)) { //如果md5为空，直接返回null
                return null;
            }
            List<GiftEffectResourceMd5List.Data> list = null;
            if (loadLocalResourceList() != null) {
                list = loadLocalResourceList().data;
            }
            //如果本地列表有这个md5，直接返回
            if (list != null) {
                for (GiftEffectResourceMd5List.Data item : list) {
                    if (item.md5.equals(md5)) {
                        return item.filename;
                    }
                }
            }
            GiftEffectResourceMd5List.Data data = getResourceByMd5(md5);
            if (data != null) {
                return data.filename;
            }
            //如果都没命中，重新检查资源
            KLog.debug("本地resource 未命中，尝试重新加载..");
            // A miss triggers the inherited checkResource and still returns null, so any refreshed
            // list helps only a later call.
            checkResource();
            return null;
        }

        /**
         * Tries the cache first, whose create reads savePath from disk, then, off the main thread
         * and only for a URL, a blocking download. The downloaded object is returned but not put
         * in the cache; the file is written on an IO thread, so a later call loads it from disk
         * once the write ends. On the main thread a missing file yields null.
         */
        JsonObject ensureLanguageSync(String url, String savePath) {//确保语言下载下来，并且解析好
            JsonObject json = mLanguageCache.get(savePath);
            if (json == null) {
                //如果是主线程，不允许同步下载
                boolean isUnityThread = (Looper.myLooper() == Looper.getMainLooper());
                if (!isUnityThread && CommonUtil.isUrl(url)) {
                    InputStream is = null;
                    try {
                        is = RetrofitManager.getInstance().get(DownloadService.class)
                                .downloadAsync("bytes=0-", url)
                                .execute()
                                .body()
                                .byteStream();
                        if (is != null) {
                            String jsonStr = FileUtil.readFile(is);
                            json = GsonUtil.fromJson(jsonStr, JsonObject.class);
                            // The write runs in the background so the caller gets the parsed JSON
                            // without waiting for disk; write errors are only logged.
                            Observable.just(jsonStr)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(str -> {
                                                FileUtil.writeFileSdcard(new ByteArrayInputStream(str.getBytes()), savePath);
                                            },
                                            throwable -> {
                                                KLog.error(throwable.getMessage());
                                            });
                            return json;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        IOUtils.close(is);
                    }
                }
            }
            return json;
        }


        /**
         * The cache budget in bytes is the memory class in MiB divided by 32; a memory class of
         * 256 gives 256 × 1048576 / 32 = 8388608 bytes.
         */
        void initLanguageCache() {
            // init lruCache
            ActivityManager manager = (ActivityManager) CommonApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = manager.getMemoryClass();
            long size = 1024L * 1024L * memoryClass / 32L;
            mLanguageCache = new LruCache<String, JsonObject>((int) size) {
                @Override
                protected int sizeOf(String key, JsonObject value) {
                    // Entries are weighed by the byte length of their serialized JSON in the
                    // default charset, matching the byte budget.
                    return value == null ? 0 : value.toString().getBytes().length;
                }

                @Override
                protected JsonObject create(String key) {
                    // The key is a file path; an unreadable or malformed file is logged and yields
                    // null, which LruCache does not store, so the file is tried again on the next
                    // get.
                    try (JsonReader reader = new JsonReader(new FileReader(key))) {
                        return GsonUtil.getInstance().fromJson(reader, JsonObject.class);
                    } catch (Exception e) {
                        KLog.error("fail to load language json from " + key + "\n info:" + e.getMessage());
                    }
                    return null;
                }
            };
        }
    }

}
