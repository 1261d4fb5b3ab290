package com.duowan.monitor.core;

import com.duowan.monitor.jce.UserId;

/** Tells the monitor which user the metrics it sends belong to. */
public interface UserInfoProvider {
    UserId getUserId();
}
