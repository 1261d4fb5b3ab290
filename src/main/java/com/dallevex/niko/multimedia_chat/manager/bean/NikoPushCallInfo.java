package com.dallevex.niko.multimedia_chat.manager.bean;

public class NikoPushCallInfo {
}
