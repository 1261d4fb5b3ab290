/*
 * A namespace holding the orientation modes as a nested enum; no behaviour is attached here.
 */
package huya.com.nimoplayer.utils;

public class NiMoOrientation {
    public enum OrientationType{
            Normal,         //按照UI默认不反转
            Auto,          //自动旋转
            Force          //强制控制
    }
}
