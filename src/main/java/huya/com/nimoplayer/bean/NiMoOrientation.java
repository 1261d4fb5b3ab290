/*
 * Holds only the OrientationType enum: Normal, Auto and Force.
 */
package huya.com.nimoplayer.bean;

public class NiMoOrientation {

    public enum OrientationType {
        Normal,
        Auto,
        Force;
    }
}
