/*
 * Uploads one feedback's logs. execute moves to a background thread, where LogHelper packs the
 * logs between the begin and end times into a zip, and upload posts it as a multipart form with
 * the feedback id. A wrapping request body counts bytes as OkHttp writes them and passes each
 * running total to the listener. fail() reports a missing or oversized zip, a non-2xx reply or an
 * I/O error. The listener is read at each callback, so with none registered, progress and failures
 * go unreported.
 */
package huya.com.report.uploadLog.logautoanalyze.function;

import com.duowan.ark.util.KLog;

import java.io.File;
import java.io.IOException;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.ThreadUtils;
import huya.com.report.uploadLog.LogHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Zips the logs of a time window (plus an extra file) and uploads them for a feedback, reporting
 * the bytes sent; a zip larger than maxFileSize (when given) or a failed upload ends in fail().
 */
public class UploadLogTask {
    private static final String TAG = "UploadLogTask";
    /**
     * RetrofitManager.serverUrl maps this before use, so requests go to whatever address it
     * returns.
     */
    static final String UPLOAD_URL = "https://logupload.app.example/upload";

    public interface IProgressListener {
        void progress(long finishedSize, long totalSize);

        void fail();
    }

    private final String mFbId;
    private final long mBeginTime;
    private final long mEndTime;
    private final long mMaxFileSize;
    private final String mLogPath;
    private IProgressListener mListener;

    public UploadLogTask(String fbId, long beginTime, long endTime, long maxFileSize, String logPath) {
        mFbId = fbId;
        mBeginTime = beginTime;
        mEndTime = endTime;
        mMaxFileSize = maxFileSize;
        mLogPath = logPath;
    }

    public void regProgressListener(IProgressListener listener) {
        mListener = listener;
    }

    public void execute() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                File zip = LogHelper.getLogByTime(false, mFbId, mBeginTime, mEndTime, mLogPath);
                // maxFileSize 0 or below means no limit. A 3,000,000-byte zip with maxFileSize
                // 2,000,000 fails here, and nothing is sent.
                if (zip == null || (mMaxFileSize > 0 && zip.length() > mMaxFileSize)) {
                    KLog.error(TAG, "no log zip within " + mMaxFileSize + " bytes");
                    fail();
                    return;
                }
                upload(zip);
            }
        });
    }

    private void upload(File zip) {
        // contentLength returns this size up front, so the progress total matches the length of
        // the part.
        final long total = zip.length();
        final RequestBody file = RequestBody.create(MediaType.parse("application/zip"), zip);
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return file.contentType();
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The ForwardingSink sees each chunk on its way down and adds it to the running
                // count. The flush afterwards pushes the bytes still held in this extra buffer,
                // without it the file's tail would never be written.
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    private long mSent;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        mSent += byteCount;
                        if (mListener != null) {
                            mListener.progress(mSent, total);
                        }
                    }
                });
                file.writeTo(counted);
                counted.flush();
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fbId", mFbId == null ? "" : mFbId)
                .addFormDataPart("file", zip.getName(), counting)
                .build();
        Request request = new Request.Builder().url(RetrofitManager.serverUrl(UPLOAD_URL)).post(body).build();
        // try-with-resources closes the response. A successful reply ends the task with no
        // listener call.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                KLog.error(TAG, "upload failed: HTTP " + response.code());
                fail();
            }
        } catch (IOException e) {
            KLog.error(TAG, "upload failed: " + e);
            fail();
        }
    }

    private void fail() {
        if (mListener != null) {
            mListener.fail();
        }
    }
}
