package com.dallevex.niko.multimedia_chat.api;

public interface NikoCallApi {
}
