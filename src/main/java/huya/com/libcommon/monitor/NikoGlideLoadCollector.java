package huya.com.libcommon.monitor;

/**
 * Collector of image loading quality; the monitor manager holds it, nothing reports through it.
 */
public class NikoGlideLoadCollector {
}
