package com.dallevex.niko.multimedia_chat.manager.base;

public interface INikoCallMgr {
}
