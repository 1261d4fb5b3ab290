/*
 * Ban status codes 0, 1 and 2 for a ban-info query response.
 */
package com.duowan.extension;

public class QueryBanInfoRspEx {
    public final static int STATUS_NONE = 0;
    public final static int STATUS_BANING = 1;
    public final static int STATUS_DEBAN = 2;
}
