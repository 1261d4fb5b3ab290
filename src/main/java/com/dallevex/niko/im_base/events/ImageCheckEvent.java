package com.dallevex.niko.im_base.events;

import com.dallevex.niko.im.imagepicker.ImageItem;

/**
 * A picture was picked to be sent in the live room IM.
 */
public class ImageCheckEvent {
    public final ImageItem mImageItem;

    public ImageCheckEvent(ImageItem imageItem) {
        mImageItem = imageItem;
    }
}
