package huya.com.libcommon.http.manager;

import okhttp3.Call;

/**
 * A call factory that wraps the manager's own factory (the app puts its signal client here).
 */
public interface CallFactoryDelegate extends Call.Factory {

    void delegate(Call.Factory factory);
}
