package huya.com.libcommon.monitor;

/**
 * Time of a follow call: success "0" (ok), "1" (timeout) or "2" (failed) with the server code.
 */
public class NikoFollowCollector {

    public void reportDeltaTime(long deltaTime, String codeSuccess, int retCode) {
        MetricReporter.report("api", "follow_time", deltaTime, "success", codeSuccess, "retcode", String.valueOf(retCode));
    }
}
