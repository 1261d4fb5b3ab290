/*
 * Maps a gift resource name to its location on disk and checks, deletes or seeds those locations.
 * The name is hashed with MD5: archive names (.zip or .rar) map to <md5>.zip in the animation
 * folder and, once extracted, live in a folder at that path without the suffix, while other names
 * map to <md5> in the image folder.
 */
package com.dallevex.niko.livingroom.manager.gift;

import android.content.res.AssetManager;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.common.utils.Constant;
import com.dallevex.niko.livingroom.bean.GiftAnimationEffectPath;

import huya.com.libcommon.utils.FileUtil;
import huya.com.libcommon.utils.Md5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GiftResourceUtil {

    /**
     * 获取默认资源的相关文件访问地址
     * @return GiftAnimationEffectPath
     */
    public static GiftAnimationEffectPath getDefaultGiftAnimationEffectPath() {
        return getGiftAnimationEffectPath("gift_effect_default2.zip");
    }

    /**
     * 拷贝默认资源文件
     */
    public static void copyDefaultAnimationFile() {
        // Skipped when the extracted default folder already exists; otherwise the bundled asset is
        // written to its archive path, unpacked next to it and the archive removed, leaving only
        // the folder.
        if (!isResourceExist("gift_effect_default2.zip")) {
            try {
                AssetManager assetManager = NiMoApplication.getContext().getAssets();
                InputStream is = assetManager.open("gift_effect_default2.zip");
                String path = getResourcePath("gift_effect_default2.zip");
                if (FileUtil.writeFileSdcard(is, path)) {
                    FileUtil.unZipFile(path);
                    FileUtil.deleteFile(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据资源名获取资源下各文件的访问地址
     * @param pFilename 文件名
     * @return GiftAnimationEffectPath
     */
    public static GiftAnimationEffectPath getGiftAnimationEffectPath(String pFilename) {
        GiftAnimationEffectPath resultPath = new GiftAnimationEffectPath();
        String zipPath = GiftResourceUtil.getResourcePath(pFilename);
        // Strips the suffix to reach the extracted folder, so it expects an archive name; for
        // gift_effect_default2.zip the results are <animation folder>/<md5>/images and <animation
        // folder>/<md5>/data.json.
        zipPath = zipPath.substring(0, zipPath.lastIndexOf("."));
        resultPath.imagesFolder = zipPath + File.separator + "images";
        resultPath.json = zipPath + File.separator + "data.json";
        return resultPath;
    }

    /**
     * 获取资源存放绝对路径
     * @param pResourceName 资源名
     * @return 路径
     */
    public static String getResourcePath(String pResourceName) {
        if (isZipFile(pResourceName)) {
            // A .rar name is also saved with a .zip suffix, since only the MD5 of the full name
            // goes into the path.
            return Constant.ANIMATION_FOLDER_PATH + File.separator + Md5Util.MD5(pResourceName) + ".zip";
        }
        return Constant.IMAGE_FOLDER_PATH + File.separator + Md5Util.MD5(pResourceName);
    }

    /**
     * 检查压缩文件
     * @param pResourceName 资源名称
     * @return 是否压缩文件
     */
    public static boolean isZipFile(String pResourceName) {
        return pResourceName.endsWith(".zip") || pResourceName.endsWith(".rar");
    }

    public static void deleteResource(String pResourceName) {
        String path = getResourcePath(pResourceName);
        if (isZipFile(pResourceName)) {
            // For archives the extracted folder is removed rather than the archive path.
            FileUtil.delFolder(path.substring(0, path.lastIndexOf(".")));
        } else {
            FileUtil.deleteFile(path);
        }
    }

    public static boolean isResourceExist(String pResourceName) {
        String path = getResourcePath(pResourceName);
        if (isZipFile(pResourceName)) {
            return FileUtil.isDirExists(path.substring(0, path.lastIndexOf(".")));
        } else {
            return FileUtil.isFileExists(path);
        }
    }

}
