/*
 * Loading starts in the constructor: load runs on the IO scheduler, and the listener receives the
 * folders on the main thread, or an empty list if load throws. load queries MediaStore for each
 * image's path and album name, sorted by DATE_ADDED descending. It adds every image to the first
 * folder and to the folder for its album, creating album folders in first-seen order.
 */
package com.dallevex.niko.im.imagepicker;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures (newest first) off the main thread: all pictures as the first
 * folder, then one folder per album.
 */
public class ImageDataSource {

    public ImageDataSource(Fragment fragment, String path, OnImagesLoadedListener listener) {
        Single.fromCallable(() -> load(fragment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onImagesLoaded, throwable -> listener.onImagesLoaded(new ArrayList<>()));
    }

    private static List<ImageFolder> load(Fragment fragment) {
        List<ImageFolder> folders = new ArrayList<>();
        ImageFolder all = new ImageFolder("");
        folders.add(all);
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, and only the all folder is returned.
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem(cursor.getString(0));
                all.images.add(item);
                String album = cursor.getString(1);
                ImageFolder folder = null;
                for (ImageFolder f : folders) {
                    // The all folder is skipped so an image is never added to it twice, whatever
                    // album name matches it. A null album is treated as "".
                    if (f != all && f.name.equals(album == null ? "" : album)) {
                        folder = f;
                    }
                }
                if (folder == null) {
                    folder = new ImageFolder(album == null ? "" : album);
                    folders.add(folder);
                }
                folder.images.add(item);
            }
        }
        return folders;
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
