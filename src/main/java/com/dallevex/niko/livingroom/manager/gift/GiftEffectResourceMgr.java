/*
 * Keeps the on-disk gift effect resources in step with the remote list and serves decoded bitmaps
 * from them. init, on a background thread, prepares the image and animation folders, unpacks the
 * bundled default effect, then loads the list cached in SharedPreferences. With no cached list
 * every remote entry is downloaded; otherwise checkUpdate compares the two lists and queues only
 * the changed or missing ones. Each fetched remote list replaces the cached one, so the next init
 * compares against it, and bitmaps are memoised per resource name behind soft references.
 */
package com.dallevex.niko.livingroom.manager.gift;

import android.graphics.Bitmap;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.utils.Constant;
import com.dallevex.niko.common.utils.NinePatchUtils;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;

import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.Md5Util;
import huya.com.libcommon.utils.ThreadUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 礼物动画的资源管理类
 */

public class GiftEffectResourceMgr {
    private final static String TAG = GiftEffectResourceMgr.class.getName();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GiftEffectResourceMgr mInstance;
    private static final String LOCAL_MD5_JSON = "local_md5_json";
    private GiftEffectResourceMd5List mLocalResourceMd5List;
    private GiftEffectResourceMd5List mLastResourceMd5List;
    /**
     * Soft references let the garbage collector reclaim cached bitmaps under memory pressure;
     * getResourceBitmap then decodes them again from disk.
     */
    private Map<String, SoftReference<Bitmap>> mResourceBitmapMap = new HashMap<String, SoftReference<Bitmap>>();

    private GiftEffectResourceMgr() {
    }

    /**
     * 初始化礼物动画资源管理类
     */
    public void init() {
        ThreadUtils.runOnOtherThread(new Runnable() {
            @Override
            public void run() {
                createFolder(Constant.IMAGE_FOLDER_PATH);
                createFolder(Constant.ANIMATION_FOLDER_PATH);
                //拷贝默认资源
                GiftResourceUtil.copyDefaultAnimationFile();
                // Null when no list has ever been cached under LOCAL_MD5_JSON, which selects the
                // direct-download branch below.
                mLocalResourceMd5List = getLocalResourceList();
                if (mLocalResourceMd5List == null) {
                    //本地无礼物操作资源，直接下载
                    requestLastResource(true);
                } else {
                    //检查是否更新
                    requestLastResource(false);
                }
            }
        });
    }

    /**
     * 根据文件名进行目录创建
     *
     * @param pPath 目录
     */
    private void createFolder(String pPath) {
        File path = new File(pPath);
        if (!path.exists()) {
            path.mkdirs();
        }
    }

    /**
     * 请求最新资源列表
     *
     * @param pIsDirectDownload 是否直接下载，否则执行检查更新任务
     */
    private void requestLastResource(final boolean pIsDirectDownload) {
        LivingRoomModelImpl livingRoomModelImpl = new LivingRoomModelImpl();
        livingRoomModelImpl.getGiftEffectMd5List(new Consumer<GiftEffectResourceMd5List>() {

            @Override
            public void accept(GiftEffectResourceMd5List pData) throws Exception {
                LogUtils.i(pData);
                mLastResourceMd5List = pData;
                if (pIsDirectDownload) {
                    download(pData.data);
                } else {
                    checkUpdate(pData);
                }

                // The remote list is stored right after the downloads are started, not after they
                // finish, because the downloader works asynchronously.
                String data = GsonUtil.toJson(pData);
                SharedPreferenceManager.WriteStringPreferences(GiftEffectResourceMgr.class.getName(), LOCAL_MD5_JSON, data);
            }

        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable pThrowable) throws Exception {
                // A failed list request is only logged; nothing is downloaded and the cached list
                // is left as it was.
                KLog.error(TAG, pThrowable);

            }

        });
    }

    /**
     * 对比新旧资源列表，以最新资源列表为准，以资源文件名为检查点
     * 本地不存在，添加下载
     * 本地存在，MD5值一样，不处理；不一样，添加下载
     * 新列表不存在，本地存在，删除本地存在的文件
     *
     * @param pLastData 最新资源列表
     */
    private void checkUpdate(GiftEffectResourceMd5List pLastData) {
        List<GiftEffectResourceMd5List.Data> newSubList = new ArrayList<GiftEffectResourceMd5List.Data>();

        // With no cached entries at all, newSubList stays empty and the call at the end starts a
        // downloader with nothing to do.
        if (mLocalResourceMd5List != null && mLocalResourceMd5List.data != null) {
            String fileNameLocal;
            String fileNameRemote;
            // First pass: local entries not found in the remote list, as judged by Data.equals,
            // are dropped from the cached list and their files or extracted folders deleted.
            for (Iterator it_local = mLocalResourceMd5List.data.iterator(); it_local.hasNext(); ) {
                GiftEffectResourceMd5List.Data localData = (GiftEffectResourceMd5List.Data) it_local.next();
                if (!pLastData.data.contains(localData)) {
                    it_local.remove();
                    GiftResourceUtil.deleteResource(localData.filename);
                }
            }

            // If nothing local survives, the whole remote list is queued, and the nested loop
            // below has no local entries to run over.
            if (mLocalResourceMd5List.data.isEmpty()) {
                newSubList.addAll(pLastData.data);
            }

            for (GiftEffectResourceMd5List.Data localData : mLocalResourceMd5List.data) {
                for (GiftEffectResourceMd5List.Data remoteData : pLastData.data) {
                    fileNameLocal = localData.filename;
                    fileNameRemote = remoteData.filename;

                    // With && binding tighter than ||, a remote entry is skipped when it is
                    // already queued, or when it exists on disk and either its name differs from
                    // this local name or the md5 values match. So it is queued when it is missing
                    // from disk, or when a local entry of the same name has a different md5; e.g.
                    // local b with md5 2 against remote b with md5 3 queues b once, even though b
                    // exists on disk.
                    if (GiftResourceUtil.isResourceExist(fileNameRemote)
                            && (!Md5Util.MD5(fileNameLocal).equals(Md5Util.MD5(fileNameRemote)) || localData.md5.equals(remoteData.md5))
                            || newSubList.contains(remoteData)) {
                        continue;
                    }
                    newSubList.add(remoteData);
                }
            }
        }

        download(newSubList);
    }

    /**
     * 执行下载动作
     */
    private void download(List<GiftEffectResourceMd5List.Data> pList) {
        // Each call creates its own downloader and thread pool, so separate calls do not share the
        // five-slot limit.
        GiftEffectResourceDownloader downloader = new GiftEffectResourceDownloader(pList);
        downloader.startDownload();
    }

    public static GiftEffectResourceMgr getInstance() {
        if (mInstance == null) {
            synchronized (GiftEffectResourceMgr.class) {
                if (mInstance == null) {
                    mInstance = new GiftEffectResourceMgr();
                }
            }
        }
        return mInstance;
    }

    /**
     * 读取本地缓存数据
     */
    private GiftEffectResourceMd5List getLocalResourceList() {
        String data = SharedPreferenceManager.ReadStringPreferences(GiftEffectResourceMgr.class.getName(), LOCAL_MD5_JSON, null);
        if (data != null) {
            return GsonUtil.fromJson(data, GiftEffectResourceMd5List.class);
        }
        return null;
    }

    /**
     * 获取资源的bitmap
     * @param pResourceName 资源名
     * @return Bitmap
     */
    public Bitmap getResourceBitmap(String pResourceName) {
        String resourcePath = GiftResourceUtil.getResourcePath(pResourceName);
        // A cache miss and a cleared soft reference both lead to decoding from the mapped file
        // path.
        SoftReference<Bitmap> softReference = mResourceBitmapMap.containsKey(pResourceName) ? mResourceBitmapMap.get(pResourceName) : null;
        Bitmap bitmap = softReference != null ? softReference.get() : null;
        if (bitmap == null) {
            try {
                bitmap = NinePatchUtils.decodeFromFile(resourcePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            mResourceBitmapMap.put(pResourceName, new SoftReference<Bitmap>(bitmap));

        }
        return bitmap;
    }
}
