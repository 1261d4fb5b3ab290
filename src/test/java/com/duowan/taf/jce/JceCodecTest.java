/*
 * Checks the JCE codec through generated request beans. One test encodes a filled bean with
 * toByteArray, decodes it into a fresh bean through readFrom on a JceInputStream, and compares it
 * field by field and then byte for byte. Two tests build buffers by hand with JceOutputStream and
 * expect JceDecodeException: one for a missing required tag, one for a wrong wire type at a known
 * tag. The last test surrounds the known fields with unknown tags, inside a nested struct and
 * after it, and checks that the known values still decode. The tests share no state.
 */
package com.duowan.taf.jce;

import com.duowan.HUYA.UserId;
import com.duowan.IM.IMMsgSendReq;
import com.duowan.wup.AppThirdLoginReq;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import huya.com.libcommon.http.udb.util.DeviceInfo;
import huya.com.libcommon.http.udb.util.ProtoInfo;
import huya.com.libcommon.http.udb.util.RequestHeader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class JceCodecTest {

    /** A login request (nested structs, a list, a map, a long string) reads back as it was written. */
    @Test
    public void beanWithStructListAndMapRoundTrips() {
        AppThirdLoginReq req = new AppThirdLoginReq();
        req.header = new RequestHeader();
        req.header.appId = "niko";
        // 1L << 40 is 1,099,511,627,776, which is outside the int range, so this reads back only
        // if the full long value survives.
        req.header.seq = 1L << 40;
        req.header.timestamp = -5;
        req.protoInfo = new ProtoInfo();
        // 70000 is above the short maximum of 32767.
        req.protoInfo.encryptType = 70000;
        req.deviceInfo = new DeviceInfo();
        req.deviceInfo.deviceName = "phone";
        req.openId = "open-1";
        // -129 is one below the byte minimum of -128.
        req.openType = -129;
        // The empty string sits between two non-empty ones, so the list equality check also covers
        // an empty middle element.
        req.bizAppids = new ArrayList<>(Arrays.asList("a", "", "ccc"));
        req.needCookie = false;
        // 300 non-ASCII characters make the string longer than 255 characters, whatever its byte
        // count; it is compared whole after decoding.
        char[] token = new char[300];
        Arrays.fill(token, '\u00e9');
        req.accessToken = new String(token);
        req.thirdParams = new HashMap<>();
        req.thirdParams.put("lang", "zh");
        req.thirdParams.put("k", "");

        AppThirdLoginReq back = new AppThirdLoginReq();
        back.readFrom(new JceInputStream(req.toByteArray()));

        assertEquals("niko", back.header.appId);
        assertEquals(1L << 40, back.header.seq);
        assertEquals(-5, back.header.timestamp);
        assertEquals(70000, back.protoInfo.encryptType);
        assertEquals("phone", back.deviceInfo.deviceName);
        assertEquals("open-1", back.openId);
        assertEquals(-129, back.openType);
        assertEquals(req.bizAppids, back.bizAppids);
        assertFalse(back.needCookie);
        assertEquals(req.accessToken, back.accessToken);
        assertEquals(req.thirdParams, back.thirdParams);
        // Re-encoding the decoded bean must give the same bytes, so decoding dropped nothing that
        // encoding writes.
        assertArrayEquals(req.toByteArray(), back.toByteArray());
    }

    /** A buffer without the request's required header (tag 0) is the codec's error. */
    @Test
    public void missingRequiredTagIsDecodeError() {
        JceOutputStream os = new JceOutputStream();
        // Only tag 3 is written, so tag 0 (the header) is absent, and the error message must name
        // it.
        os.write("open-1", 3);
        try {
            new AppThirdLoginReq().readFrom(new JceInputStream(os.toByteArray()));
            fail("decoded a request without its header");
        } catch (JceDecodeException expected) {
            assertTrue(expected.getMessage().contains("tag: 0"));
        }
    }

    /** A wrong wire type for a known tag is the codec's error too, not a silent misread. */
    @Test
    public void typeMismatchIsDecodeError() {
        JceOutputStream os = new JceOutputStream();
        // Tag 1 is where IMMsgSendReq reads a long (lRcvrUid gets 99 at tag 1 in the last test),
        // so a string there must fail.
        os.write("not a number", 1);
        try {
            new IMMsgSendReq().readFrom(new JceInputStream(os.toByteArray()));
            fail("read a string as a long");
        } catch (JceDecodeException expected) {
            assertTrue(expected.getMessage().contains("type mismatch"));
        }
    }

    /**
     * Fields a newer sender adds (of every wire type, with one- and two-byte heads) are skipped:
     * inside a nested struct and after the last known tag, the known fields still read right.
     */
    @Test
    public void unknownTagsAreSkipped() {
        Map<String, UserId> map = new HashMap<>();
        map.put("x", new UserId());
        ArrayList<Object> list = new ArrayList<>();
        list.add(new UserId());
        list.add(7L);

        JceOutputStream os = new JceOutputStream();
        // This struct at tag 0 fills tUserId: tags 0 and 1 inside it are lUid and sGuid, and tags
        // 20 to 25 are unknown to it.
        os.writeHead(JceStruct.STRUCT_BEGIN, 0);
        os.write(42L, 0);
        os.write("guid", 1);
        os.write(map, 20);
        os.write(list, 21);
        os.write(new byte[]{1, 2, 3}, 22);
        // 400 NUL characters, a string longer than 255 characters.
        os.write(new String(new char[400]), 23);
        os.write(1.5d, 24);
        os.write(new int[]{1, 2}, 25);
        // The reader has to skip tags 20 to 25 to reach this end mark before it reads tag 1 of the
        // outer request.
        os.writeHead(JceStruct.STRUCT_END, 0);
        os.write(99L, 1);
        os.write(3, 2);
        os.write(new byte[]{9, 8}, 3);
        // Integer.MAX_VALUE + 1L is 2,147,483,648, one past the int maximum.
        os.write(Integer.MAX_VALUE + 1L, 4);
        os.write(new HashMap<String, String>(), 5);
        // Tags 6 and 200 come after every field the test asserts, so readFrom has to skip them up
        // to the end of the buffer.
        os.write("later field", 6);
        os.write(map, 200);

        IMMsgSendReq req = new IMMsgSendReq();
        req.readFrom(new JceInputStream(os.toByteArray()));

        assertEquals(42L, req.tUserId.lUid);
        assertEquals("guid", req.tUserId.sGuid);
        assertEquals(99L, req.lRcvrUid);
        assertEquals(3, req.iDataType);
        assertArrayEquals(new byte[]{9, 8}, req.vData);
        assertEquals(Integer.MAX_VALUE + 1L, req.lClientMsgId);
        // Calling isEmpty also shows that the empty map at tag 5 decoded to a non-null map.
        assertTrue(req.mMsgProperty.isEmpty());
    }
}
