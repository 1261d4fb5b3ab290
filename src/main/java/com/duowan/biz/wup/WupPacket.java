package com.duowan.biz.wup;

import com.duowan.ark.data.exception.DataException;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The WUP (version 3) wire form: a 4-byte big-endian length (including itself) and a JCE request
 * packet {1 iVersion, 2 cPacketType, 3 iMessageType, 4 iRequestId, 5 sServantName, 6 sFuncName,
 * 7 sBuffer, 8 iTimeout, 9 context, 10 status}. sBuffer is a JCE map (tag 0) from a parameter name
 * to the JCE bytes of that parameter (written at tag 0). A request carries its struct as "tReq";
 * an answer carries the return code as "" (an int, below 0 on failure) and its struct as "tRsp".
 */
public class WupPacket {
    public static final String KEY_REQ = "tReq";
    public static final String KEY_RSP = "tRsp";
    public static final String KEY_CODE = "";
    private static final short VERSION = 3;
    private static final int TIMEOUT = 15000;
    private static final AtomicInteger sRequestId = new AtomicInteger();

    public static byte[] encodeRequest(String servant, String func, JceStruct req) {
        Map<String, byte[]> data = new HashMap<>();
        data.put(KEY_REQ, field(req));
        return encode(servant, func, data);
    }

    public static byte[] encodeResponse(String servant, String func, int code, JceStruct rsp) {
        Map<String, byte[]> data = new HashMap<>();
        data.put(KEY_CODE, field(code));
        if (rsp != null) {
            data.put(KEY_RSP, field(rsp));
        }
        return encode(servant, func, data);
    }

    /** The servant, func and parameters of a packet: {servant, func, Map<String, byte[]>}. */
    public static Object[] decode(byte[] packet) throws DataException {
        try {
            int length = ByteBuffer.wrap(packet, 0, 4).getInt();
            if (length != packet.length) {
                throw new DataException("bad WUP length " + length + " of " + packet.length);
            }
            JceInputStream in = new JceInputStream(packet, 4);
            String servant = in.readString(5, true);
            String func = in.readString(6, true);
            byte[] buffer = in.read(new byte[0], 7, true);
            Map<String, byte[]> proto = new HashMap<>();
            proto.put("", new byte[0]);
            Map<String, byte[]> data = new JceInputStream(buffer).read(proto, 0, true);
            return new Object[]{servant, func, data};
        } catch (RuntimeException e) {
            throw new DataException("bad WUP packet", e);
        }
    }

    /** Decodes an answer into a struct of rspProto's class; a return code below 0 is an error. */
    @SuppressWarnings("unchecked")
    public static <Rsp extends JceStruct> Rsp decodeResponse(byte[] packet, Rsp rspProto) throws DataException {
        Map<String, byte[]> data = (Map<String, byte[]>) decode(packet)[2];
        try {
            byte[] code = data.get(KEY_CODE);
            int ret = code == null ? 0 : new JceInputStream(code).read(0, 0, true);
            if (ret < 0) {
                throw new DataException("WUP return code " + ret);
            }
            byte[] rsp = data.get(KEY_RSP);
            if (rsp == null) {
                throw new DataException("WUP answer without " + KEY_RSP);
            }
            return (Rsp) new JceInputStream(rsp).read(rspProto, 0, true);
        } catch (RuntimeException e) {
            throw new DataException("bad WUP answer", e);
        }
    }

    private static byte[] field(Object value) {
        JceOutputStream out = new JceOutputStream();
        out.write(value, 0);
        return out.toByteArray();
    }

    private static byte[] encode(String servant, String func, Map<String, byte[]> data) {
        JceOutputStream buffer = new JceOutputStream();
        buffer.write(data, 0);
        JceOutputStream out = new JceOutputStream();
        out.write(VERSION, 1);
        out.write((byte) 0, 2);
        out.write(0, 3);
        out.write(sRequestId.incrementAndGet(), 4);
        out.write(servant, 5);
        out.write(func, 6);
        out.write(buffer.toByteArray(), 7);
        out.write(TIMEOUT, 8);
        out.write(new HashMap<String, String>(), 9);
        out.write(new HashMap<String, String>(), 10);
        byte[] body = out.toByteArray();
        return ByteBuffer.allocate(body.length + 4).putInt(body.length + 4).put(body).array();
    }
}
