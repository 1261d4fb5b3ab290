package com.dallevex.niko.livingroom.utils;

import com.duowan.Nimo.CodeLine;
import com.duowan.Nimo.GetPullInfoRsp;

import java.text.DecimalFormat;
import java.util.List;

public class LivingUtils {
    /**
     * The stream lines the pull info offers, or null when it has none.
     */
    public static List<CodeLine> getCodeLines(GetPullInfoRsp rsp) {
        return rsp == null ? null : rsp.vCodeLines;
    }

    /**
     * The lucky pool's diamonds with thousands separators, e.g. 1234567 gives "1,234,567".
     */
    public static String getLuckGiftDiamondCountFormat(long count) {
        return new DecimalFormat("#,###").format(count);
    }
}
