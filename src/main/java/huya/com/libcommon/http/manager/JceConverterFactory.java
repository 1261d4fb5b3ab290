/*
 * A Retrofit converter factory for bodies whose type is a JceStruct class. Requests on methods
 * with @UdbParam are wrapped in a WUP packet; other requests are serialized as plain JCE. WUP
 * answers are unpacked, their return code is checked, and the payload is read into a new instance
 * of the declared struct. Plain answers are read directly and checked through a public "header"
 * field found by reflection. The annotations are looked up once, when Retrofit asks for a
 * converter, and the converters then reuse them for every call of that method.
 */
package huya.com.libcommon.http.manager;

import com.duowan.biz.wup.WupPacket;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

import huya.com.libcommon.http.base.annotation.IndexParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.exception.UdbException;
import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JCE bodies. A method with @UdbParam is a WUP call: its struct goes in a WUP packet to
 * serverName.functionName and the answer's return code must be 0 (else TafException). Other
 * struct bodies (the account calls) go as plain JCE; an answer whose "header" carries a non-zero
 * code fails with UdbException. Both errors carry the method's @IndexParam name.
 */
final class JceConverterFactory extends Converter.Factory {
    /**
     * The same media type is used for both WUP and plain JCE request bodies.
     */
    static final MediaType JCE_TYPE = MediaType.parse("application/multipart-formdata");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isJce(type)) {
            // Returning null tells Retrofit to try the next registered factory, so non-JCE types
            // fall through to Gson.
            return null;
        }
        final UdbParam wup = find(methodAnnotations, UdbParam.class);
        return new Converter<JceStruct, RequestBody>() {
            @Override
            public RequestBody convert(JceStruct value) {
                byte[] bytes;
                if (wup != null) {
                    // The servant and function names come from the method's @UdbParam; serverName
                    // falls back to its annotation default when omitted.
                    bytes = WupPacket.encodeRequest(wup.serverName(), wup.functionName(), value);
                } else {
                    JceOutputStream out = new JceOutputStream();
                    // Without @UdbParam, the struct is sent as its bare JCE bytes with no packet
                    // around it.
                    value.writeTo(out);
                    bytes = out.toByteArray();
                }
                return RequestBody.create(JCE_TYPE, bytes);
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isJce(type)) {
            return null;
        }
        final UdbParam wup = find(annotations, UdbParam.class);
        IndexParam index = find(annotations, IndexParam.class);
        // A method without @IndexParam reports an empty name in its errors.
        final String indexName = index == null ? "" : index.indexName();
        return new Converter<ResponseBody, JceStruct>() {
            @Override
            public JceStruct convert(ResponseBody body) throws java.io.IOException {
                byte[] bytes = body.bytes();
                // The declared type must be a concrete class with an accessible no-argument
                // constructor; otherwise newStruct throws IllegalStateException.
                JceStruct rsp = newStruct((Class<?>) type);
                if (wup != null) {
                    Map<String, byte[]> data = decodeWup(bytes);
                    byte[] code = data.get(WupPacket.KEY_CODE);
                    // An answer with no code entry counts as success. When present, the code is
                    // read as a required int at tag 0.
                    int ret = code == null ? 0 : new JceInputStream(code).read(0, 0, true);
                    if (ret != 0) {
                        throw new TafException(ret, wup.serverName() + "." + wup.functionName() + " returned " + ret, indexName);
                    }
                    byte[] payload = data.get(WupPacket.KEY_RSP);
                    if (payload != null) {
                        // The payload is read at tag 0 into a fresh struct. If there is no
                        // payload, the caller gets the struct with its default values.
                        rsp = new JceInputStream(payload).read(rsp, 0, true);
                    }
                    return rsp;
                }
                // The plain path reads the whole body into the struct with no packet around it.
                rsp.readFrom(new JceInputStream(bytes));
                ResponseHeader header = headerOf(rsp);
                // Only a ResponseHeader with a non-zero iCode fails; structs without such a header
                // always pass.
                if (header != null && header.iCode != 0) {
                    throw new UdbException(header.iCode, header.sMessage, indexName);
                }
                return rsp;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> decodeWup(byte[] bytes) throws java.io.IOException {
        try {
            // Element 2 of the decoded packet must be the map of named byte arrays. A wrong shape,
            // including a ClassCastException from this cast, is rewrapped as an IOException so the
            // call fails as an I/O error.
            return (Map<String, byte[]>) WupPacket.decode(bytes)[2];
        } catch (Exception e) {
            throw new java.io.IOException("bad WUP answer", e);
        }
    }

    private static ResponseHeader headerOf(JceStruct rsp) {
        try {
            // getField finds only public fields, including inherited ones; a private "header" is
            // not seen.
            Field field = rsp.getClass().getField("header");
            Object header = field.get(rsp);
            // A "header" field of another type counts as no header, so the answer is accepted.
            return header instanceof ResponseHeader ? (ResponseHeader) header : null;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    private static JceStruct newStruct(Class<?> clazz) {
        try {
            return (JceStruct) clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz, e);
        }
    }

    private static boolean isJce(Type type) {
        // Parameterized or wildcard types are not a Class, so they are never handled here.
        return type instanceof Class && JceStruct.class.isAssignableFrom((Class<?>) type);
    }

    private static <A extends Annotation> A find(Annotation[] annotations, Class<A> clazz) {
        // The first matching annotation wins; the order of the rest does not matter.
        for (Annotation annotation : annotations) {
            if (clazz.isInstance(annotation)) {
                return clazz.cast(annotation);
            }
        }
        return null;
    }
}
