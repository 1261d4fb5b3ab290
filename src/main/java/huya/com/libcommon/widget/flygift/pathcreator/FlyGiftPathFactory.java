/*
 * Hands each caller a new CustomPathCreator, which stays package-private behind this entry point.
 */
package huya.com.libcommon.widget.flygift.pathcreator;

public final class FlyGiftPathFactory {

    public static AbsFlyGiftPathCreator getPathCreator(AbsFlyGiftPathCreator.Config config) {
        return new CustomPathCreator(config);
    }
}
