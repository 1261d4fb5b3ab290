package huya.com.libcommon.monitor;

/**
 * Collector of gift sending quality; the monitor manager holds it, nothing reports through it.
 */
public class NikoSendGiftCollector {
}
