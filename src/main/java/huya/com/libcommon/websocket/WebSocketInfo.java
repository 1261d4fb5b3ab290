package huya.com.libcommon.websocket;

import okio.ByteString;

/**
 * One event of a web socket: opened, closed, or a text / binary message.
 */
public class WebSocketInfo {
    public static final int STATUS_OPENED = 1;
    public static final int STATUS_CLOSED = 2;
    public static final int STATUS_ON_TEXT = 4;
    public static final int STATUS_ON_BYTES = 5;

    public final int status;
    public final String text;
    public final ByteString byteString;

    WebSocketInfo(int status, String text, ByteString byteString) {
        this.status = status;
        this.text = text;
        this.byteString = byteString;
    }
}
