package com.dallevex.niko.im.view;

public interface IImCommunityView<T> {
}
