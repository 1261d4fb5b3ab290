package com.dallevex.niko.multimedia_chat.activity;

public class NikoInviteDialogActivity {
}
