package huya.com.libcommon.http.udb.bean;

/**
 * The third-party account a user signs in with.
 */
public enum OpenType {
    FB, GG, TW
}
