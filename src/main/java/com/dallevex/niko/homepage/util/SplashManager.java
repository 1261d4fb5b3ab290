/*
 * Manages cached splash-screen images and the config entries that describe them.
 * downloadSplashResource fetches the server config, picks one entry at random and passes it to
 * downloadImage. downloadImage lets Glide download the picture, then on an IO thread deletes files
 * of entries that are no longer usable and renames the download to a per-id path. On success it
 * appends the entry to the persisted list, prunes that list, saves it and posts an event. Startup
 * code reads the same persisted list through hasUsableSplashResource, getSplashConfigBean and
 * getSplashResourceFileById. An entry counts as usable when its end time is still ahead, its
 * country code equals the user's region or "ABC", and its language equals the app language. The
 * isDownloading flag lets only one download run at a time.
 */
package com.dallevex.niko.homepage.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.homepage.data.bean.LocalSplashConfigList;
import com.dallevex.niko.homepage.data.bean.SplashBean;
import com.dallevex.niko.homepage.data.bean.SplashConfigBean;
import com.dallevex.niko.homepage.data.event.SplashDownloadSuccessEvent;
import com.dallevex.niko.homepage.data.event.SplashServerNotNullEvent;
import com.dallevex.niko.homepage.data.request.SplashRequest;
import com.dallevex.niko.homepage.data.server.SplashService;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.property.JsonPreference;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.subscriber.SubscriberObservableListener;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SplashManager {

    private static final String SPLASH_CONFIG_FILENAME = "LocalSplashConfigList";
    private static final String SPLASH_RESOURCE_PREFIX = "splashResource";
    /**
     * A resource file is named by this prefix plus the flash id, for example flashId 7 gives
     * .../files/splashResource7. The value is built when the class loads, so the application
     * context must already be available.
     */
    private static final String SPLASH_RESOURCE_FILE_PATH = NiMoApplication.getContext().getFilesDir().getAbsolutePath() + File.separator + SPLASH_RESOURCE_PREFIX;
    private static final String COMMON_COUNTRY_CODE = "ABC";
    private static final long TIME_24_HOURS = 24 * 3600 * 1000;
    private static final int MAX_CACHE_COUNT = 10;

    private static final int USER_TYPE_DEFAULT = 0;
    private static final int USER_TYPE_NEW_USER = 1;

    /**
     * Holds the persisted list of downloaded splash configs. It stays null if its construction
     * throws, and checkConfigListNotNull then treats the cache as absent.
     */
    private JsonPreference<LocalSplashConfigList> mLocalSplashConfigList;
    private static volatile SplashManager sInstance = null;
    private int userType;
    private boolean fullScreen;
    private boolean isDownloading;


    private SplashManager() {
        userType = USER_TYPE_DEFAULT;
        long firstInTime = SharedPreferenceManager.ReadLongPreferences("home_preference", "first_in_time", 0L);
        // The user counts as new within three days (259,200,000 ms) of first_in_time. When the
        // preference was never written it reads as 0, the difference is huge, and the user stays
        // USER_TYPE_DEFAULT.
        if ((System.currentTimeMillis() - firstInTime) <= TIME_24_HOURS * 3){
            userType = USER_TYPE_NEW_USER;
        }
        isDownloading = false;
        // True when height/width is greater than 16/9, cross-multiplied so only integers are used.
        // A 2340x1080 screen gives 21060 > 17280, which is full screen. A 1920x1080 screen gives
        // 17280 > 17280, which is false.
        fullScreen = CommonUtil.getScreenHeight(NiMoApplication.getContext())*9 > CommonUtil.getScreenWidth(NiMoApplication.getContext())*16;
        try {
            mLocalSplashConfigList = new JsonPreference<>(null, SPLASH_CONFIG_FILENAME, LocalSplashConfigList.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully constructed
     * instance, and the inner check stops two threads from each creating one.
     */
    public static SplashManager getInstance() {
        if (sInstance == null) {
            synchronized (SplashManager.class) {
                if (sInstance == null) {
                    sInstance = new SplashManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否是新注册用户
     */
    public boolean isNewUser(){
        return USER_TYPE_NEW_USER == userType;
    }

    /**
     * 是否有可用的闪屏广告配置和download数据（是否可以显示自定义闪屏）
     */
    public boolean hasUsableSplashResource(){
        // Returns true at the first non-null entry that passes the usability rule. It does not
        // check that the entry's image file exists.
        if (checkConfigListNotNull()){
            Iterator<SplashConfigBean> iterator = mLocalSplashConfigList.get().getLocalSplashConfigLists().iterator();
            while (iterator.hasNext()){
                SplashConfigBean configBean = iterator.next();
                if (configBean != null){
                    if ((System.currentTimeMillis() < configBean.getEndTime()) &&
                            !CommonUtil.isEmpty(configBean.getCountryCode()) &&
                            (configBean.getCountryCode().equalsIgnoreCase(UserRegionLanguageMgr.getRegionCode()) || configBean.getCountryCode().equalsIgnoreCase(COMMON_COUNTRY_CODE)) &&
                            !CommonUtil.isEmpty(configBean.getLanguage()) &&
                            configBean.getLanguage().equalsIgnoreCase(UserRegionLanguageMgr.getAppLanguageId())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean checkConfigListNotNull(){
        return mLocalSplashConfigList != null &&
                mLocalSplashConfigList.get() != null &&
                mLocalSplashConfigList.get().getLocalSplashConfigLists() != null;
    }


    /**
     * 根据splashId获取闪屏广告资源文件
     */
    public File getSplashResourceFileById(int id){
        // The file is returned whenever any cached entry is usable and a file exists for this id.
        // The entry for this particular id is not itself checked against the rule.
        if (hasUsableSplashResource()){
            File file = new File(SPLASH_RESOURCE_FILE_PATH + id);
            if (file.exists()){
                return file;
            }
        }
        return null;
    }

    /**
     * 获取闪屏广告的配置信息
     */
    public SplashConfigBean getSplashConfigBean(){
        // Collects all usable entries and picks one uniformly at random. For example, with three
        // matches nextInt(3) yields index 0, 1 or 2. Returns null when nothing matches.
        if (hasUsableSplashResource()){
            List<SplashConfigBean> list = new ArrayList<>();
            Iterator<SplashConfigBean> iterator = mLocalSplashConfigList.get().getLocalSplashConfigLists().iterator();
            while (iterator.hasNext()){
                SplashConfigBean configBean = iterator.next();
                if (configBean!=null){
                    if ((System.currentTimeMillis() < configBean.getEndTime()) &&
                            !CommonUtil.isEmpty(configBean.getCountryCode()) &&
                            (configBean.getCountryCode().equalsIgnoreCase(UserRegionLanguageMgr.getRegionCode()) || configBean.getCountryCode().equalsIgnoreCase(COMMON_COUNTRY_CODE)) &&
                            !CommonUtil.isEmpty(configBean.getLanguage()) &&
                            configBean.getLanguage().equalsIgnoreCase(UserRegionLanguageMgr.getAppLanguageId())){
                        list.add(configBean);
                    }
                }
            }
            if (list.size() > 0){
                Random random = new Random();
                return list.get(random.nextInt(list.size()));
            }
        }
        return null;
    }


    /**
     * 请求闪屏广告的配置和下载数据
     */
    public void downloadSplashResource(){
        SplashRequest request = new SplashRequest();
        // The request's string form is AES-encoded with the key for its key type. That key type,
        // the language and the region are sent with it. The network call runs on the IO scheduler
        // and the callbacks run on the main thread.
        String url = AESUtil.encode(CommonUtil.getKey(request.getKeyType()),request.toString());
        RetrofitManager.getInstance().get(SplashService.class).getSplashConfig(request.getKeyType(),url, UserRegionLanguageMgr.getAppLanguageId(),UserRegionLanguageMgr.getRegionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObservableSubscriber(new SubscriberObservableListener<SplashBean>(){
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(SplashBean splashBean) {
                        // A non-empty flash list first posts SplashServerNotNullEvent, then
                        // downloads one randomly chosen entry. An empty list or null response does
                        // nothing.
                        if (splashBean!=null && splashBean.getData()!=null && splashBean.getData().getFlashList()!=null && splashBean.getData().getFlashList().size() > 0){
                            //通知服务端返回的闪屏配置不为空
                            EventBusManager.post(new SplashServerNotNullEvent(16, true));
                            List<SplashConfigBean> list = splashBean.getData().getFlashList();
                            Random random = new Random();
                            SplashConfigBean configBean = list.get(random.nextInt(list.size()));
                            //下载首页的自定义闪屏
                            downloadImage(configBean);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 下载指定的闪屏广告图片
     */
    private void downloadImage(final SplashConfigBean configBean){
        // Skips the download when the same flash id, language and country is already cached. It
        // also skips when the cache holds 10 or more entries and at least one is usable, or when
        // another download is running. A full cache with no usable entry still downloads, and
        // refreshLocalConfigList later prunes it.
        if (configBean == null ||
                HasCacheSameResource(configBean) ||
                alreadyCacheMaxCount() ||
                isDownloading){
            return;
        }
        final String savePath = SPLASH_RESOURCE_FILE_PATH + configBean.getFlashId();
        String url;
        // The full-screen picture is used on screens taller than 16:9. When the chosen URL is
        // empty, nothing happens and isDownloading is left as it was.
        if (fullScreen){
            url = configBean.getAndroidFullPicture();
        }else {
            url = configBean.getAndroidPicture();
        }
        if (!CommonUtil.isEmpty(url)){
            // Set on the main thread and cleared by the rename subscriber's onComplete or
            // onError, or when the image load fails.
            isDownloading = true;
            // Taken before the download starts, so the entries are judged against the time, region
            // and language at this moment. Their files are deleted only after the new image has
            // arrived.
            final List<SplashConfigBean> unusableList = getUnusableConfigList();
            Glide.with(NiMoApplication.getContext())
                    .load(url)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                            Observable.just(true).map(new Function<Boolean, Boolean>() {
                                @Override
                                public Boolean apply(Boolean aBoolean) throws Exception {
                                    try {
                                        if (resource != null && resource.exists()){
                                            //删除无效的闪屏配置列表指向的资源文件
                                            deleteUnusableResources(unusableList);

                                            // 给缓存文件改名
                                            File newFile = new File(savePath);
                                            // The old file at the target path is removed first,
                                            // because File.renameTo's behaviour when the
                                            // destination exists depends on the platform. A false
                                            // result from renameTo makes onNext skip the list
                                            // update.
                                            if (newFile.exists()){
                                                newFile.delete();
                                            }
                                            return resource.renameTo(newFile);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    return false;
                                } }) .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DefaultObservableSubscriber(new SubscriberObservableListener<Boolean>(){
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onNext(Boolean mBoolean) {
                                            // Appends the entry to the stored list, creating a new
                                            // list when there is none. Pruning comes before saving
                                            // so the file holds only usable entries. Pruning can
                                            // also remove the entry just added if it does not
                                            // match the current region or language. The event
                                            // reports whether any usable entry remains.
                                            if (mBoolean){
                                                LocalSplashConfigList localConfigList;
                                                if (checkConfigListNotNull()){
                                                    localConfigList = mLocalSplashConfigList.get();
                                                }else {
                                                    localConfigList = new LocalSplashConfigList();
                                                    localConfigList.setLocalSplashConfigLists(new ArrayList<SplashConfigBean>());
                                                }
                                                if (localConfigList.getLocalSplashConfigLists() != null){
                                                    localConfigList.getLocalSplashConfigLists().add(configBean);
                                                }
                                                //修改SplashConfigList列表
                                                refreshLocalConfigList(localConfigList);
                                                //保存SplashConfigList列表到文件
                                                saveLocalSplashConfigList(localConfigList);
                                                EventBusManager.post(new SplashDownloadSuccessEvent(15, hasUsableSplashResource()));
                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode, String message) {
                                            // Clears the flag so a failed rename does not block
                                            // later downloads.
                                            isDownloading = false;
                                            super.onError(errorCode, message);
                                        }

                                        @Override
                                        public void onComplete() {
                                            // The map emits one value and then completes, so this
                                            // also runs after a successful or false rename.
                                            isDownloading = false;
                                        }
                                    }));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Clears the flag when Glide fails to fetch the image, because no
                            // rename subscriber will run in that case.
                            isDownloading = false;
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
        }
    }

    private void saveLocalSplashConfigList(LocalSplashConfigList sourceConfigList){
        mLocalSplashConfigList.set(sourceConfigList,true);
    }

    /**
     * 根据splashId判断是否已经缓存了同语言同国家的闪屏广告配置文件
     */
    private boolean HasCacheSameResource(SplashConfigBean configBean){
        // A match needs the same flash id plus the same non-empty language and country, compared
        // case-insensitively. An entry with an empty language or country never matches, so it is
        // downloaded again.
        if (!checkConfigListNotNull() || configBean == null){
            return false;
        }
        Iterator<SplashConfigBean> iterator = mLocalSplashConfigList.get().getLocalSplashConfigLists().iterator();
        while (iterator.hasNext()){
            SplashConfigBean cachedBean = iterator.next();
            if (cachedBean != null){
                if (cachedBean.getFlashId() == configBean.getFlashId() &&
                        !CommonUtil.isEmpty(cachedBean.getLanguage()) &&
                        !CommonUtil.isEmpty(configBean.getLanguage()) &&
                        cachedBean.getLanguage().equalsIgnoreCase(configBean.getLanguage()) &&
                        !CommonUtil.isEmpty(cachedBean.getCountryCode()) &&
                        !CommonUtil.isEmpty(configBean.getCountryCode()) &&
                        cachedBean.getCountryCode().equalsIgnoreCase(configBean.getCountryCode())){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean alreadyCacheMaxCount(){
        // For example, ten cached entries that have all expired give false here, so a new download
        // still proceeds.
        return (checkConfigListNotNull() && mLocalSplashConfigList.get().getLocalSplashConfigLists().size() >= MAX_CACHE_COUNT && hasUsableSplashResource());
    }

    /**
     * Returns the exact negation of the usability rule over non-null entries. Returns null when no
     * list is cached, and deleteUnusableResources accepts null.
     */
    private List<SplashConfigBean> getUnusableConfigList(){
        if (checkConfigListNotNull()){
            List<SplashConfigBean> list = new ArrayList<>();
            Iterator<SplashConfigBean> iterator = mLocalSplashConfigList.get().getLocalSplashConfigLists().iterator();
            long currentTime = System.currentTimeMillis();
            while (iterator.hasNext()){
                SplashConfigBean cachedBean = iterator.next();
                if (cachedBean!=null){
                    if ((currentTime >= cachedBean.getEndTime()) ||
                            CommonUtil.isEmpty(cachedBean.getCountryCode()) ||
                            (!cachedBean.getCountryCode().equalsIgnoreCase(UserRegionLanguageMgr.getRegionCode()) && !cachedBean.getCountryCode().equalsIgnoreCase(COMMON_COUNTRY_CODE)) ||
                            CommonUtil.isEmpty(cachedBean.getLanguage()) ||
                            !cachedBean.getLanguage().equalsIgnoreCase(UserRegionLanguageMgr.getAppLanguageId())){
                        list.add(cachedBean);
                    }
                }
            }
            return list;
        }
        return null;
    }

    private void deleteUnusableResources(List<SplashConfigBean> list){
        if (list!=null && list.size()>0){
            Iterator<SplashConfigBean> iterator = list.iterator();
            while (iterator.hasNext()){
                SplashConfigBean configBean = iterator.next();
                if (configBean!=null){
                    deleteResourceFileById(configBean.getFlashId());
                }
            }
        }
    }

    /**
     * Returns the result of File.delete. Returns false when the file is missing or deletion
     * throws.
     */
    private boolean deleteResourceFileById(int flashId){
        try {
            File file = new File(SPLASH_RESOURCE_FILE_PATH + flashId);
            if (file.exists()){
                return file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新configList，删除已过期或不匹配当前地区、语言的闪屏广告配置
     */
    private void refreshLocalConfigList(LocalSplashConfigList sourceConfigLis){
        // Removes entries in place through the iterator, so the caller's list object is the one
        // changed. Null entries are kept, and a null or empty list is left untouched.
        if (sourceConfigLis!=null && sourceConfigLis.getLocalSplashConfigLists()!=null && sourceConfigLis.getLocalSplashConfigLists().size() > 0){
            long currentTime = System.currentTimeMillis();
            Iterator<SplashConfigBean> iterator = sourceConfigLis.getLocalSplashConfigLists().iterator();
            while (iterator.hasNext()){
                SplashConfigBean configBean = iterator.next();
                if (configBean!=null){
                    if (currentTime >= configBean.getEndTime() ||
                            CommonUtil.isEmpty(configBean.getCountryCode()) ||
                            (!configBean.getCountryCode().equalsIgnoreCase(UserRegionLanguageMgr.getRegionCode()) && !configBean.getCountryCode().equalsIgnoreCase(COMMON_COUNTRY_CODE)) ||
                            CommonUtil.isEmpty(configBean.getLanguage()) ||
                            !configBean.getLanguage().equalsIgnoreCase(UserRegionLanguageMgr.getAppLanguageId())){
                        iterator.remove();
                    }
                }
            }
        }
    }
}
