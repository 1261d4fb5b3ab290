package huya.com.libcommon.http.download;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file (a byte range of it) as a stream.
 */
public interface DownloadService {

    @Streaming
    @GET
    Call<ResponseBody> downloadAsync(@Header("Range") String range, @Url String url);
}
