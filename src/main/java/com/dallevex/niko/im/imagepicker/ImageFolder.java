package com.dallevex.niko.im.imagepicker;

import java.util.ArrayList;

/**
 * The pictures of one gallery folder.
 */
public class ImageFolder {
    public final String name;
    public final ArrayList<ImageItem> images = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
