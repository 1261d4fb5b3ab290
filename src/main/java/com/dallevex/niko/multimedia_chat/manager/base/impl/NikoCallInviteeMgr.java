package com.dallevex.niko.multimedia_chat.manager.base.impl;

public class NikoCallInviteeMgr {
}
