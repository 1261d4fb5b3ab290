package com.dallevex.niko.broadcast.report;

/**
 * The role a user sends media in, as the stream reports name it.
 */
public enum UserLinkType {
    LINKER
}
