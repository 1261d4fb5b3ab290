package huya.com.libcommon.http.manager;

import okhttp3.Call;

/**
 * Makes the delegate that every Retrofit call goes through.
 */
public interface CallFactoryDelegateGenerator {

    CallFactoryDelegate generate(Call.Factory factory);
}
