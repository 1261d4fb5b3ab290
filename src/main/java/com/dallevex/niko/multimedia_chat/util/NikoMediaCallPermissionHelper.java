package com.dallevex.niko.multimedia_chat.util;

public class NikoMediaCallPermissionHelper {
}
