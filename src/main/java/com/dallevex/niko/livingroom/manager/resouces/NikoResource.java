/*
 * Keeps a local store of gift effect resources in step with a remote list and serves their paths
 * and decoded bitmaps. checkResource runs on an RxJava io thread: it creates the images and
 * animations folders and compares the subclass's local and remote lists. Local entries that are no
 * longer listed remotely are deleted, and each entry that still needs fetching goes to download,
 * which clears any old copy and hands the entry to the resource manager. Each resource is stored
 * under an md5 of its filename: plain files in the images folder, and archives as a .zip in the
 * animations folder. For archives, resourceExists looks for a folder with the same name minus the
 * extension.
 */
package com.dallevex.niko.livingroom.manager.resouces;

import android.graphics.Bitmap;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.utils.NinePatchUtils;
import com.dallevex.niko.livingroom.bean.GiftAnimationEffectPath;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;
import com.dallevex.niko.utils.RxJava2DebugUtil;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.FileUtil;
import huya.com.libcommon.utils.Md5Util;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract class NikoResource {

    String resourcePath;
    String imageFolder;
    String animFolder;
    /**
     * Soft references let the garbage collector reclaim cached bitmaps under memory pressure; a
     * cleared entry is decoded again on its next request.
     */
    private Map<String, SoftReference<Bitmap>> mResourceBitmapMap = new HashMap<>();

    public NikoResource(String resourcePath) {
        this.resourcePath = resourcePath;
        this.imageFolder = resourcePath + File.separator + "images";
        this.animFolder = resourcePath + File.separator + "animations";
    }

    protected void checkResource() {
        // The emitted path is unused and only starts the chain, so the folder work, both list
        // loads and the comparison all run on the io scheduler. Any exception ends the stream and
        // goes to the error callback for logging.
        Observable.just(resourcePath).map(path -> {
            ensureFolder(imageFolder, animFolder);
            // A null result from checkResources becomes an empty list, so nothing is downloaded.
            return ensureNonull(checkResources(loadLocalResourceList(), requestResourceList()));
        }).flatMap(Observable::fromIterable)
                .map(this::download)
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {

                }, (Throwable throwable) -> {
                    if (RxJava2DebugUtil.isEnabled()) {
                        KLog.error("NikoResource", RxJava2Debug.getEnhancedStackTrace(throwable));
                    } else {
                        KLog.error("NikoResource", throwable);
                    }

                });
    }

    private void ensureFolder(String... folderList) {
        for (String folderPath : folderList) {
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        onFolderReady();
    }

    /**
     * Hook for subclasses, called on the io thread once both folders exist.
     */
    protected void onFolderReady() {

    }

    private <T> List<T> ensureNonull(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    abstract GiftEffectResourceMd5List loadLocalResourceList();

    abstract GiftEffectResourceMd5List requestResourceList();

    /**
     * Returns the entries to download and edits both lists in place, with matching decided by
     * Data.equals through contains. Without a local list, the remote list's data is returned as
     * is. Otherwise, local entries not contained in the remote list are deleted from disk, and
     * remote entries are dropped only when they are present locally, exist on disk and carry the
     * same md5. Example: a null local list and three remote entries return all three.
     */
    private List<GiftEffectResourceMd5List.Data> checkResources(GiftEffectResourceMd5List localList, GiftEffectResourceMd5List remoteList) {
        if (localList == null || localList.data == null) {
            if (remoteList != null) {
                return remoteList.data;
            } else {
                return null;
            }
        }

        Iterator<GiftEffectResourceMd5List.Data> localIterator = localList.data.iterator();
        while (localIterator.hasNext()) {
            GiftEffectResourceMd5List.Data data = localIterator.next();
            if (remoteList == null || remoteList.data == null || !remoteList.data.contains(data)) {
                localIterator.remove();
                deleteResource(data.filename);
            }
        }

        if (remoteList != null && remoteList.data != null) {
            Iterator<GiftEffectResourceMd5List.Data> remoteIterator = remoteList.data.iterator();
            while (remoteIterator.hasNext()) {
                GiftEffectResourceMd5List.Data data = remoteIterator.next();
                // The empty branch keeps the entry for download; only the else branch removes it.
                if (!localList.data.contains(data) || !resourceExists(data.filename) || !data.md5.equals(localList.data.get(localList.data.indexOf(data)).md5)) {

                } else {
                    remoteIterator.remove();
                }
            }

            return remoteList.data;
        }

        return null;
    }

    /**
     * Returns null when the resource is not on disk. Otherwise the paths point inside the folder
     * named like the stored archive path without its extension, so animations/<md5>.zip gives
     * animations/<md5>/data.json.
     */
    public GiftAnimationEffectPath getGiftAnimationEffectPath(String data) {
        if(!resourceExists(data)){
            return null;
        }
        GiftAnimationEffectPath path = new GiftAnimationEffectPath();
        String resources = getResourcePath(data);
        String foolder = resources.substring(0, resources.lastIndexOf("."));
        //setJson
        path.imagesFolder = foolder + File.separator + "images";
        path.json = foolder + File.separator + "data.json";
        return path;
    }

    /**
     * 获取图片动画图片资源
     */
    public Bitmap getResourceBitmap(String data) {
        // This local variable shadows the field of the same name.
        String resourcePath = getResourcePath(data);
        Bitmap bitmap = null;
        if (mResourceBitmapMap.containsKey(data)) {
            SoftReference<Bitmap> softReference = mResourceBitmapMap.get(data);
            bitmap = softReference == null ? null : softReference.get();
        }

        // Decoding happens only on a cache miss and only when the file exists; a decode exception
        // leaves the bitmap null, so nothing is cached.
        if (bitmap == null && !CommonUtil.isEmpty(resourcePath) && new File(resourcePath).exists()) {
            try {
                bitmap = NinePatchUtils.decodeFromFile(resourcePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            mResourceBitmapMap.put(data,new SoftReference<>(bitmap));
        }
        return bitmap;
    }

    public static boolean isZip(String data) {
        // A .rar name is treated like .zip, and getResourcePath also stores it with a .zip suffix.
        return data.endsWith(".zip") || data.endsWith(".rar");
    }

    protected String getResourcePath(String data) {
        String path;
        if (isZip(data)) {
            // The same filename always hashes to the same path, so lookups, deletes and downloads
            // all agree on where a resource lives.
            path = animFolder + File.separator + Md5Util.MD5(data) + ".zip";
        } else {
            path = imageFolder + File.separator + Md5Util.MD5(data);
        }
        return path;
    }

    protected boolean resourceExists(String data) {
        String resourceMd5Name = getResourcePath(data);
        boolean exitst;
        if (isZip(data)) {
            resourceMd5Name = resourceMd5Name.substring(0, resourceMd5Name.lastIndexOf("."));
            exitst = FileUtil.isDirExists(resourceMd5Name);
        } else {
            exitst = FileUtil.isFileExists(resourceMd5Name);
        }

        return exitst;
    }

    private GiftEffectResourceMd5List.Data download(GiftEffectResourceMd5List.Data data) {
        // Any old copy is removed before the manager is asked to fetch the entry to the same path.
        deleteResource(data.filename);
        String resourceMd5Name = getResourcePath(data.filename);
        NikoResourceManager.getInstance().download(data, resourceMd5Name);
        return data;
    }

    private void deleteResource(String data) {
        String resourceMd5Name = getResourcePath(data);
        if (isZip(data)) {
            // For archives, the extracted folder is removed rather than the .zip path.
            resourceMd5Name = resourceMd5Name.substring(0, resourceMd5Name.lastIndexOf("."));
            FileUtil.delFolder(resourceMd5Name);
        } else {
            FileUtil.deleteFile(resourceMd5Name);
        }
    }

}
