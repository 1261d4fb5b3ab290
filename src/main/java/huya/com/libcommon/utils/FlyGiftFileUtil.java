package huya.com.libcommon.utils;

import android.content.Context;

import com.duowan.ark.util.KLog;

import java.io.File;

import huya.com.image.util.OkHttpUtil;
import huya.com.libcommon.http.udb.bean.taf.SendHeartRes;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The local files of the "fly heart" pictures: files/flygift/<md5 of the picture URL>. A picture
 * not yet on disk is fetched in the background, for the next time.
 */
public class FlyGiftFileUtil {
    private static final String TAG = "FlyGiftFileUtil";

    public static String getFlyGiftFilePath(Context context, SendHeartRes res) {
        final String url = res.sUrl;
        final File file = new File(new File(context.getFilesDir(), "flygift"), Md5Util.MD5(url));
        if (!file.exists() && CommonUtil.isHttp(url)) {
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try (Response response = OkHttpUtil.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            FileUtil.writeFileSdcard(response.body().byteStream(), file.getPath());
                        }
                    } catch (Exception e) {
                        KLog.warn(TAG, "fly gift picture not fetched: " + e);
                    }
                }
            });
        }
        return file.getPath();
    }
}
