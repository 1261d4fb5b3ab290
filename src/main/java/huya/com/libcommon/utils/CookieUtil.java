/*
 * Writes cookies into the WebView cookie store for the host of a given URL and then persists them.
 * When isLogin is set, it clears session cookies and adds two host-scoped cookies, one holding an
 * MD5 of the device's Android ID and one the version code. Otherwise it only enables cookie
 * acceptance before persisting.
 */
package huya.com.libcommon.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import huya.com.libcommon.CommonApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class CookieUtil {

    public void syncCookie(Context context, String url, boolean isLogin) {
        //加载cookie
        String host = null;
        try {
            // A malformed URL leaves host null, and the empty check below then skips all cookie
            // work.
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(host)) {
            // The sync manager is created here because the pre-21 branch below calls
            // CookieSyncManager.getInstance().
            CookieSyncManager.createInstance(context);
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);

            if (isLogin) {
                cm.removeSessionCookie();//移除旧的
                StringBuilder sbFc5 = new StringBuilder();
                // The leading dot in Domain lets the cookie apply to subdomains of the host as
                // well as the host itself.
                sbFc5.append("_fc5e812ef7dbab=").append(Md5Util.MD5(CommonUtil.getAndroidId(CommonApplication.getContext()))).append(";Domain=.").append(host).append(";Path=/");
                cm.setCookie(host, sbFc5.toString());

                //版本信息传递给h5
                StringBuilder sbVersion = new StringBuilder();
                sbVersion.append("_a78f726ef4=").append(CommonViewUtil.getScreenMasterVersionCode()).append(";Domain=.").append(host).append(";Path=/");
                String versionCookie = sbVersion.toString();
                cm.setCookie(host, versionCookie);
            }

            if (Build.VERSION.SDK_INT >= 21) {
                cm.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        }

    }
}
