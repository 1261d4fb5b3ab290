/*
 * Asks an SNTP server for the time once and posts how far the device clock is from it.
 * checkNtpTime moves the work off the calling thread and calls requestOffset. requestOffset sends
 * a 48-byte client packet and waits for the reply in the same buffer. readTimestamp turns the
 * server's transmit time into Unix milliseconds, and the offset is posted as a sticky event. Any
 * exception, including a receive timeout, is only logged.
 */
package huya.com.libcommon.manager;

import com.duowan.ark.ServerHost;
import com.duowan.ark.util.KLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.NtpTimeUpdateEvent;
import huya.com.libcommon.utils.ThreadUtils;

/**
 * Asks the time server (SNTP) for the time once; on an answer it posts the device clock's offset
 * in a sticky NtpTimeUpdateEvent so screens can check the device clock. Without an answer
 * nothing is posted.
 */
public class NtpTimeManger {
    private static final String TAG = "NtpTimeManger";
    static final String NTP_HOST = "ntp.app.example";
    private static final int NTP_PORT = 123;
    /**
     * Seconds between the NTP epoch (1900) and the Unix epoch (1970); readTimestamp subtracts this
     * so the result is comparable with System.currentTimeMillis.
     */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    public static void checkNtpTime() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // A 5000 ms receive timeout means a silent server throws here, so the catch
                    // runs and no event is posted.
                    EventBusManager.postSticky(new NtpTimeUpdateEvent(requestOffset(ServerHost.host(NTP_HOST), 5000)));
                } catch (Exception e) {
                    KLog.warn(TAG, "ntp failed: " + e);
                }
            }
        });
    }


    static long requestOffset(String host, int timeoutMs) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buf = new byte[48];
            buf[0] = 0x1b; // version 3, client mode
            long sent = System.currentTimeMillis();
            socket.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(host), NTP_PORT));
            // The reply reuses buf, so after receive bytes 40..47 hold the server's transmit
            // timestamp rather than the zeros that were sent.
            DatagramPacket reply = new DatagramPacket(buf, buf.length);
            socket.receive(reply);
            long received = System.currentTimeMillis();
            long serverTransmit = readTimestamp(buf, 40);
            // The server time is pushed forward by half the round trip, then device time is
            // subtracted. Example: sent 1000, received 1200, serverTransmit 5000 gives 5000 + 100
            // - 1200 = 3900, so the device clock is 3900 ms behind.
            return serverTransmit + (received - sent) / 2 - received;
        }
    }

    private static long readTimestamp(byte[] buf, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buf[offset + i] & 0xff);
            fraction = (fraction << 8) | (buf[offset + 4 + i] & 0xff);
        }
        // The fraction is a 32-bit binary fraction of a second, scaled to milliseconds by ×1000 /
        // 2^32. For example, 0x80000000 becomes 500 ms; the product stays below 2^42, so the long
        // cannot overflow.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }
}
