/*
 * Keeps the living room's single in-memory gift catalogue. requestData first reads a serialized
 * response cached in the app files directory, seeded from a bundled asset when absent, and then
 * reads the network response. Each response whose md5 differs from the last applied one is
 * filtered, recorded for new-gift tagging, stored in mOriginalGiftList and split into pages: 8
 * gifts per iClass category for portrait, 7 from the whole list for landscape. Subscribers to
 * getRequestDataReceiveSubject hear true after each applied list, and from then on the GiftBean
 * getters and lookups reflect it. New-gift flags and their save time live in a shared-preference
 * file, the selected gift and count are held here for the gift panel, and a language change event
 * triggers a fresh request.
 */
package com.dallevex.niko.livingroom.manager.gift;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.amazonaws.util.IOUtils;
import com.apkfuns.logutils.LogUtils;
import com.duowan.Nimo.GetPropsListRsp;
import com.duowan.Show.PropsItem;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.event.LivingSelectedGiftCountChanged;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.event.OnLanguageChangedEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 所有礼物数据
 */
public class GiftDataMgr {

    private static final String TAG = GiftDataMgr.class.getName();

    private static final String GIFT_CACHE_NAME = "giftListCache";

    /**
     * md5 of the last applied response; empty until one is applied, and while it is empty every
     * response is applied.
     */
    private String mMd5 = "";
    /**
     * Filtered gift list of the last applied response; cleared and refilled in place, and read by
     * the split, the lookups and findFansGift.
     */
    private List<PropsItem> mOriginalGiftList = new ArrayList<>();

    /**
     * Portrait pages keyed by category index 0..count-1, rebuilt each time a list is applied.
     */
    private SparseArray<GiftBean> mGiftArray = new SparseArray<GiftBean>();

    /**
     * Landscape pages over the whole list; null until the first list is applied.
     */
    private GiftBean mLandGiftBean;

    /**
     * volatile so that the double-checked lock in getInstance sees a fully constructed instance.
     */
    private static volatile GiftDataMgr mInstance;

  /**
   * Created lazily by getSelectedGift and dropped by clearSelectedGift; setSelectedGift does
   * nothing while it is null.
   */
  private DependencyProperty<PropsItem> mSelectedGift; //礼物选中,用于刷新礼物

    /**
     * Always at least 1: it starts at 1, setSelectedGiftCount clamps to 1 and clearSelectedGift
     * resets to 1.
     */
    private int mSelectedGiftCount = 1;//当前选中礼物个数

    private LivingRoomModelImpl mModelImpl;
    /**
     * Holds either the running cache-then-network request or the 3 s retry timer, so a new
     * requestData call cancels whichever one is pending.
     */
    private Disposable mGetGiftConfigListDisposable;
    private Disposable mGetEntryEffectConfigListDisposable;

    public static final String FILE_IS_NEW_GIFT_DATA = "gift_is_new_data.dat";
    public static final String KEY_GIFT_DATE_SAVE_TIME = "KEY_GIFT_DATE_SAVE_TIME";
    public static final String KEY_HASNEWGIFT = "hasNewGift";
    public static final String KEY_ISFIRSTLOADGIFT = "isFirstLoadGift";
    /**
     * Set by handleNewGift from whether the preference file already holds KEY_ISFIRSTLOADGIFT.
     */
    private boolean isFirstLoadGift = true;

    /**
     * PublishSubject: only subscribers present when a list is applied receive its true; late
     * subscribers get nothing for earlier lists.
     */
    private final Subject<Boolean> mRequestDataReceiveSubject = PublishSubject.create();

    private String mLastLanguageID;

    private GiftDataMgr() {
        mModelImpl = new LivingRoomModelImpl();
        mLastLanguageID = UserRegionLanguageMgr.getAppLanguageId();

        // Registering here keeps onLanguageChanged live for the singleton's lifetime, since
        // nothing in this class unregisters.
        EventBusManager.register(this);
    }

    public static GiftDataMgr getInstance() {
        // The outer check skips the lock once the instance is built; the inner one stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (GiftDataMgr.class) {
                if (mInstance == null) {
                    mInstance = new GiftDataMgr();
                }
            }
        }
        return mInstance;
    }

    /**
     * 将原始数据切割成复杂的礼物结构
     */
    private void splitData() {
        splitPortraitData();
        splitLandscapeData();
    }

    /**
     * 按礼物分类(iClass)切割竖屏数据，每页8个
     */
    private void splitPortraitData() {
        // Counts distinct iClass values, and the buckets below are keyed 0..count-1, so an item is
        // placed only when its iClass falls in that range; classes {0,1,2} give three beans, each
        // holding its own items.
        Set<Integer> categories = new HashSet<Integer>();
        for (PropsItem propsItem : mOriginalGiftList) {
            categories.add(propsItem.iClass);
        }
        int categoryCount = categories.size();
        // Cleared before the refill so categories from a previous list do not survive.
        mGiftArray.clear();
        for (int i = 0; i < categoryCount; i++) {
            GiftBean giftBean = new GiftBean();
            giftBean.category = i;
            mGiftArray.put(i, giftBean);
        }
        for (int i = 0; i < categoryCount; i++) {
            int cate = i;
            List<PropsItem> list = new ArrayList<>();
            for (PropsItem propsItem : mOriginalGiftList) {
                if(propsItem.iClass == cate){
                    list.add(propsItem);
                }
            }

            GiftBean giftBean = mGiftArray.get(cate);
            // Each category is paged at 8 gifts; a category with no matches still gets a bean with
            // pageCount 0.
            splitGift(8,list,giftBean);
        }
    }

    private void splitLandscapeData() {
        // A fresh bean every time, so pages from the previous list are never mixed in.
        mLandGiftBean = new GiftBean();
        splitGift(7, mOriginalGiftList, mLandGiftBean);
    }

    /**
     * 将礼物数据切割成相应的数组
     *
     * @param pageSize 每页礼物个数
     * @param list 一整个礼物列表
     * @param giftBean 特定某个礼物
     */
    private void splitGift(int pageSize, List<PropsItem> list, GiftBean giftBean) {
        // Pages go into the bean's existing array; callers pass fresh beans, so no stale higher
        // page indexes remain.
        SparseArray<List<PropsItem>> giftSparseArray = giftBean.giftSparseArray;
        int total = list.size();
        int pageCount;
        // Ceiling division: 20 items at 8 per page give 20/8 = 2 plus 1 for the remainder, so 3
        // pages; 16 items give exactly 2; an empty list gives 0 pages and puts nothing.
        if (total % pageSize == 0) {
            pageCount = total / pageSize;
        } else {
            pageCount = (total / pageSize) + 1;
        }
        giftBean.pageCount = pageCount;

        for (int i = 0; i < pageCount; i++) {
            int begin = i * pageSize;
            int end = begin + pageSize;
            // The last page stops at total: for 20 items, page 2 covers indexes 16..19 instead of
            // 16..23.
            if (end >= total) {
                end = total;
            }
            List<PropsItem> mList = new ArrayList<>();
            while (begin < end) {
                mList.add(list.get(begin));
                begin++;
            }
            giftSparseArray.put(i, mList);
        }
    }

    /**
     * Returns null for a category index with no bean, for example before the first list is
     * applied.
     */
    public GiftBean getPortraitGiftBean(int category) {
        return mGiftArray.get(category);
    }

    public GiftBean getLandGiftBean() {
        return mLandGiftBean;
    }

    public int getCategoryCount() {
        return mGiftArray.size();
    }

    /**
     * Linear scan of the applied list; returns null when no gift has that id, including before any
     * list is applied.
     */
    public PropsItem getGiftInfo(int giftId) {
        for (PropsItem propsItem : mOriginalGiftList) {
            if (propsItem.iPropsId == giftId) {
                return propsItem;
            }
        }
        return null;
    }

    /**
     * Emits true after each applied list; nothing is emitted when a response is skipped for a
     * matching md5 or when the request errors.
     */
    public Subject<Boolean> getRequestDataReceiveSubject() {
        return mRequestDataReceiveSubject;
    }

    @SuppressLint("CheckResult")
    public synchronized void requestData() {
        // synchronized together with this dispose, so overlapping calls, such as a language change
        // during a retry wait, leave only one pending request.
        if (mGetGiftConfigListDisposable != null && !mGetGiftConfigListDisposable.isDisposed()){
            mGetGiftConfigListDisposable.dispose();
        }

        mLastLanguageID = UserRegionLanguageMgr.getAppLanguageId();
        // concat subscribes to the network source only after the cache source completes, so the
        // cached list is applied first and the network one replaces it only if its md5 differs.
        mGetGiftConfigListDisposable = Observable.concat(getLocalCache(), getNetworkData())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(getPropsListRsp -> {
                    // A response with the same md5 as the applied list is skipped entirely; an
                    // empty mMd5 means nothing is applied yet, so the first response always
                    // passes.
                    if (!TextUtils.isEmpty(mMd5) && mMd5.equals(getPropsListRsp.sMd5)) {
                        return;
                    }

                    // Gifts without effect info are removed in place from the response list, so
                    // they are neither tagged as new nor paged.
                    Iterator<PropsItem> it = getPropsListRsp.vPropsItemList.iterator();
                    while (it.hasNext()) {
                        PropsItem item = it.next();
                        if (item.vEffectInfo == null || item.vEffectInfo.isEmpty()) {
                            KLog.warn("PropsItem id:" + item.iPropsId + " effectInfo is null!");
                            it.remove();
                        }
                    }

                    // Runs on the filtered list before mMd5 is updated, so the new-gift flags are
                    // refreshed with each applied list.
                    handleNewGift(getPropsListRsp.vPropsItemList);

                    LogUtils.d("getPropsListRsp = %s", getPropsListRsp);
                    mMd5 = getPropsListRsp.sMd5;
                    mOriginalGiftList.clear();
                    mOriginalGiftList.addAll(getPropsListRsp.vPropsItemList);
                    splitData();

                    mRequestDataReceiveSubject.onNext(true);
                }, throwable -> {
                    KLog.error(TAG, throwable);
                    // Asks again after the same 3 s as a failed request: the same response would fail at once again.
                    mGetGiftConfigListDisposable = Observable.timer(3, TimeUnit.SECONDS)
                            .compose(RxThreadComposeUtil.applySchedulers())
                            .subscribe(aLong -> requestData());
                });
    }

    private Observable<GetPropsListRsp> getLocalCache(){
        // The first stage only makes sure a cache file exists, copying the bundled
        // default_giftlist asset into it when missing; the map stage then deserializes it.
        return Observable.create((ObservableEmitter<File> emitter) -> {
            File file = new File(CommonApplication.getContext().getFilesDir(), GIFT_CACHE_NAME);
            if (!file.exists()) {
                //兜底数据，没有缓存时使用
                FileOutputStream fileOutputStream = null;
                try {
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(file);
                    InputStream assetStream = CommonApplication.getContext().getAssets().open("default_giftlist");
                    try {
                        IOUtils.copy(assetStream, fileOutputStream);
                    } finally {
                        assetStream.close();
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();


                } catch (Exception e) {
                    // A failed copy deletes the partial file, so the map step falls back to
                    // reading the asset directly.
                    e.printStackTrace();
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } finally {
                    // Flushes and closes here as well, because the close inside the try is skipped
                    // when an exception is thrown before it.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            emitter.onNext(file);
            emitter.onComplete();
        }).map(file -> {
            ObjectInputStream ois = null;
            try {
                // Reads the cache file, or the asset itself when the copy failed and was deleted;
                // either stream must hold a Java-serialized GetPropsListRsp.
                if (file.exists()) {
                    ois = new ObjectInputStream(new FileInputStream(file));
                }else{
                    ois = new ObjectInputStream(CommonApplication.getContext().getAssets().open("default_giftlist"));
                }

                GetPropsListRsp getPropsListRsp = (GetPropsListRsp) ois.readObject();
                KLog.info(TAG, "getLocalCache success!");
                return getPropsListRsp;
            } finally {
                try {
                    if (ois != null) {
                        ois.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).onErrorResumeNext(throwable -> {
            // Any read error becomes an empty source, so concat moves on to the network. An
            // InvalidClassException means the stored class no longer matches, and deleting the
            // file lets the next call reseed it from the asset.
            KLog.warn(TAG, throwable);
            if (throwable instanceof InvalidClassException) {
                //老的数据版本过期，删除
                File file = new File(CommonApplication.getContext().getFilesDir(), GIFT_CACHE_NAME);
                if (file.exists()) {
                    boolean isDeleted = file.delete();
                    KLog.warn(TAG, "delete old file:" + isDeleted);
                }
            }
            return Observable.empty();
        });
    }

    private Observable<GetPropsListRsp> getNetworkData(){
        // Passes null to getPropsList; the result is written to the cache only when its md5
        // differs, ignoring case, from the one currently applied.
        return mModelImpl.getPropsList(null).map(new Function<GetPropsListRsp, GetPropsListRsp>() {
            @Override
            public GetPropsListRsp apply(GetPropsListRsp getPropsListRsp) throws Exception {
                if (TextUtils.isEmpty(mMd5) || !mMd5.equalsIgnoreCase(getPropsListRsp.sMd5)) {
                    LogUtils.i(getPropsListRsp);
                    try {
                        File file = new File(CommonApplication.getContext().getFilesDir(), GIFT_CACHE_NAME);
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        // Overwrites the whole file with one serialized object, the format the map
                        // step in getLocalCache reads back; a write failure is only logged and the
                        // response still flows on.
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            ObjectOutputStream oos = new ObjectOutputStream(fos);
                            oos.writeObject(getPropsListRsp);
                            oos.flush();
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.warn(TAG, e);
                    }
                }
                return getPropsListRsp;
            }
        }).retryWhen(RxUtil.retryWithDelay(Integer.MAX_VALUE, 3 * 1000, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.warn(TAG, throwable);
            }
        }));
    }

    /**
     * 把所有的礼物ID和是否第一次加载记录到本地。 后面根据这个来判断是否新礼物
     *
     * @param vPropsItemList 礼物列表
     */
    private void handleNewGift(ArrayList<PropsItem> vPropsItemList) {

        // Reads the stored flags before they are wiped below, so earlier values can be carried
        // over.
        Map<String, ?> allContent = SharedPreferenceManager.getAll(FILE_IS_NEW_GIFT_DATA);

        // The key is written on every call, so only the first call, or one after the file was
        // cleared, counts as a first load.
        if (allContent.containsKey(KEY_ISFIRSTLOADGIFT)) {
            isFirstLoadGift = false;
        } else {
            isFirstLoadGift = true;
        }

        //写文件
        HashMap<String, Boolean> contentMap = new HashMap<>();
        contentMap.put(KEY_ISFIRSTLOADGIFT, isFirstLoadGift);

        boolean hasNewGift = false;
        if (vPropsItemList != null && vPropsItemList.size() > 0) {

            //判断礼物ID是否新增
            if (allContent.containsKey(KEY_HASNEWGIFT)) {
                // An unread red dot stays on: hasNewGift starts from the stored value and can only
                // turn true below.
                hasNewGift = (Boolean) allContent.get(KEY_HASNEWGIFT);
            }

            for (int i = 0; i < vPropsItemList.size(); i++ ) {
                PropsItem propsItem = vPropsItemList.get(i);
                String id = propsItem.iPropsId + "";
                // Example: a first load of ids 1 and 2 stores 1=false and 2=false; a later list of
                // 1, 2 and 3 keeps the old values for 1 and 2, stores 3=true and sets hasNewGift.
                if (isFirstLoadGift == true) { //首次加载的时候，因为所有的ID都不在list里，所有要把所有的礼物ID写入FILE_IS_NEW
                    contentMap.put(id, false);
                } else { //非首次加载,所有礼物ID都在里面
                    if (!allContent.containsKey(id)) {
                        hasNewGift = true;
                        contentMap.put(id, true);
                    } else { //原先已经有了。就不用更新
                        // Ids missing from this list are not copied, so they drop out of the file
                        // when it is rewritten.
                        contentMap.put(id, (Boolean) allContent.get(id));
                    }
                }
            }
            // With an empty or null list KEY_HASNEWGIFT is not written, so hasNewGift reads false
            // afterwards.
            contentMap.put(KEY_HASNEWGIFT, hasNewGift);
        }

        //每次都重写一遍最新数据
        SharedPreferenceManager.removePreferences(FILE_IS_NEW_GIFT_DATA);
        // Remove followed by batch write leaves exactly the flags in contentMap, plus the save
        // time written next.
        SharedPreferenceManager.WriteBatchBoolean(FILE_IS_NEW_GIFT_DATA, contentMap);
        //覆盖当前更新的时间到本地
        SharedPreferenceManager.WriteLongPreferences(FILE_IS_NEW_GIFT_DATA, KEY_GIFT_DATE_SAVE_TIME, System.currentTimeMillis());

    }

    /**
     * 新礼物标记在数据保存后24小时内有效
     * @param iPropsId 礼物ID
     * @return true: 是新礼物 , false: 不是新礼物
     */
    public boolean isNewGift(int iPropsId) {
        // Defaults to false for ids that were never stored.
        boolean isNew = SharedPreferenceManager.ReadBooleanPreferences(FILE_IS_NEW_GIFT_DATA, iPropsId + "", false);

        long lastTime = SharedPreferenceManager.ReadLongPreferences(FILE_IS_NEW_GIFT_DATA, KEY_GIFT_DATE_SAVE_TIME, 0L);
        long timeInterval = System.currentTimeMillis() - lastTime;

        // 24 * 60 * 60 * 1000 = 86,400,000 ms; a missing save time reads as 0, so the interval is
        // huge and the flag counts as expired.
        boolean outOfDate = timeInterval > 24 * 60 * 60 * 1000;

        if (isNew && !outOfDate) {
            //如果表示是新礼物，并且没有超时，则表示是新礼物
            return true;
        }
        return false;
    }

    /**
     * 有没有新礼物的红点
     */
    public boolean hasNewGift() {
        // Reads the stored flag directly, so unlike isNewGift it is not limited to the 24 hour
        // window.
        return SharedPreferenceManager.ReadBooleanPreferences(FILE_IS_NEW_GIFT_DATA, KEY_HASNEWGIFT, false);
    }

    /**
     * 如果不想要新tag,手动取消给 iPropsId打的标记新tag
     * @param id 礼物ID
     */
    public void notNewGiftAnymore(String id){
        // Writes false without touching the save time; the next applied list keeps that false,
        // since known ids carry over their stored value.
        SharedPreferenceManager.WriteBooleanPreferences(FILE_IS_NEW_GIFT_DATA, id, false);
    }

    /**
     * 如果不需要红点,手动取消红点
     */
    public  void notHasNewGiftAnymore(){
        // Stays off until a later applied list holds an id not yet in the file.
        SharedPreferenceManager.WriteBooleanPreferences(FILE_IS_NEW_GIFT_DATA, KEY_HASNEWGIFT, false);

    }

    public boolean isTreasureBoxGift(PropsItem propsItem){
        // Type 1 in vGiftTypes marks a treasure box gift, type 2 a fans gift.
        return checkGiftEqualType(propsItem,1);
    }

    public boolean isFansGift(PropsItem propsItem){
        return checkGiftEqualType(propsItem,2);
    }

    /**
     * Returns the first fans gift in list order, or null when there is none or no list has been
     * applied yet.
     */
    public PropsItem findFansGift(){
        for(PropsItem propsItem : mOriginalGiftList){
            if(isFansGift(propsItem)){
                return propsItem;
            }
        }

        return null;
    }

    /**
     * 根据iGiftTypes判断每一种特殊的礼物
     * @return 礼物类型中是否包含type
     */
    private boolean checkGiftEqualType(PropsItem propsItem , int type){
        // A null item or empty vGiftTypes yields false; otherwise any matching entry counts, since
        // a gift can carry several types.
        if(propsItem != null && !FP.empty(propsItem.vGiftTypes)){
            for(Integer iGiftType : propsItem.vGiftTypes){
                if( iGiftType == type){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * category is the portrait category index, pageCount the number of pages, and giftSparseArray
     * maps page index 0..pageCount-1 to that page's gifts.
     */
    public static class GiftBean {
        public int category;
        public int pageCount;
        public SparseArray<List<PropsItem>> giftSparseArray = new SparseArray<>();
    }



    public DependencyProperty<PropsItem> getSelectedGift() {
        // A property dropped by clearSelectedGift is replaced by a new one on the next access, and
        // holders of the old one no longer get updates.
        if (mSelectedGift == null)
            mSelectedGift = DependencyProperty.create();
        return mSelectedGift;
    }

    public int getSelectedGiftCount() {
        return mSelectedGiftCount;
    }

    public void setSelectedGift(PropsItem selectedGift) {
        if (mSelectedGift != null)
            mSelectedGift.setPropertiesValue(selectedGift);
    }

    public void setSelectedGiftCount(int giftCount) {
        // Counts of zero or below become 1, so 0 gives 1, and the clamped value is posted as an
        // event.
        mSelectedGiftCount = giftCount > 0 ? giftCount : 1;
        EventBusManager.post(new LivingSelectedGiftCountChanged(mSelectedGiftCount));
    }

    /**
     * 重置选中礼物个数并清空礼物选中
     */
    public void clearSelectedGift(){
        mSelectedGiftCount = 1;
        NikoGiftViewMgr.clear();
        mSelectedGift = null;
    }


    @Subscribe
    public void onLanguageChanged(OnLanguageChangedEvent event){
        // Re-runs the cache-then-network request; mMd5 is kept, so a response whose md5 is
        // unchanged is skipped.
        requestData();
    }
}
