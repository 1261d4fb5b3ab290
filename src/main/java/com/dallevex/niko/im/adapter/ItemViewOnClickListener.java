package com.dallevex.niko.im.adapter;

public interface ItemViewOnClickListener {
}
