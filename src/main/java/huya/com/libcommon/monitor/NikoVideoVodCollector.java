package huya.com.libcommon.monitor;

/**
 * Collector of video-on-demand playback quality; the monitor manager holds it, nothing reports through it.
 */
public class NikoVideoVodCollector {
}
