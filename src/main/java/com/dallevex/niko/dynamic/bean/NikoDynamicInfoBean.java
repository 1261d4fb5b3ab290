package com.dallevex.niko.dynamic.bean;

import com.duowan.Show.ImageInfo;
import com.duowan.Show.LocationPos;
import com.duowan.Show.VideoInfo;

import java.util.ArrayList;

/**
 * A moment the user is about to post: text, pictures or a video, tags, topics and place.
 */
public class NikoDynamicInfoBean {
    public long userId;
    public String title;
    public String content;
    public int type;
    public VideoInfo videoInfo;
    public ArrayList<ImageInfo> imageInfos;
    public ArrayList<String> tags;
    public ArrayList<String> topics;
    public LocationPos location;
    public boolean isSyncPhoto;
}
