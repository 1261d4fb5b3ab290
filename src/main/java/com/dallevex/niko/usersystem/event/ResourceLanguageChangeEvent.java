package com.dallevex.niko.usersystem.event;

import huya.com.libcommon.eventbus.entity.EventCenter;

/**
 * The content language changed (code CODE_CHANGED, data true when content must be reloaded).
 */
public class ResourceLanguageChangeEvent extends EventCenter<Boolean> {
    public static final int CODE_CHANGED = 4000;

    public ResourceLanguageChangeEvent(boolean changed) {
        super(CODE_CHANGED, changed);
    }
}
