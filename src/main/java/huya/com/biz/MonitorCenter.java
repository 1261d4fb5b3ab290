package huya.com.biz;

import com.duowan.ark.framework.service.AbsXService;

import huya.com.biz.api.IMonitorCenter;
import huya.com.libcommon.monitor.NikoMonitorManager;

/**
 * Starts the quality monitor (its SDK and collectors) when the service starts.
 */
public class MonitorCenter extends AbsXService implements IMonitorCenter {

    @Override
    public void onStart(AbsXService... dependencies) {
        super.onStart(dependencies);
        NikoMonitorManager.getInstance();
    }
}
