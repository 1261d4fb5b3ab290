package huya.com.libcommon.eventbus.entity;

/**
 * Asks the living room to switch or resume its stream line; code and line are set by the poster.
 */
public class LineChangeEvent extends EventCenter<Integer> {

    public LineChangeEvent() {
        super(0);
    }
}
