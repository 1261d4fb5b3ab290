/*
 * Makes the WUP call one blocking HTTP POST: the request struct is encoded into a WUP packet,
 * posted with servant and function repeated in headers, and the reply body is decoded into
 * rspProto. Every failure, HTTP or I/O, reaches the caller as a DataException naming servant.func.
 */
package com.duowan.biz.wup;

import com.duowan.ark.ServerHost;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.http.HttpClient;
import com.duowan.biz.api.IFunctionTranspotModule;
import com.duowan.taf.jce.JceStruct;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends WUP packets over HTTP POST to the WUP host (or the niko.server.host address) through the
 * framework's HttpClient.
 */
public class FunctionTranspotModule extends AbsXService implements IFunctionTranspotModule {
    static final String WUP_URL = "https://wup.service.example";
    private static final MediaType WUP_TYPE = MediaType.parse("application/multipart-formdata");

    @Override
    public <Rsp extends JceStruct> Rsp call(String servant, String func, JceStruct req, Rsp rspProto) throws DataException {
        Request request = new Request.Builder()
                .url(ServerHost.url(WUP_URL))
                .header("Request-Type", "wup")
                .header("serverName", servant)
                .header("functionName", func)
                .post(RequestBody.create(WUP_TYPE, WupPacket.encodeRequest(servant, func, req)))
                .build();
        // execute() blocks the calling thread until the reply arrives, and try-with-resources
        // closes the response on every path.
        try (Response response = HttpClient.get().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // Covers a non-2xx status or a missing body, e.g. "Svc.fn: HTTP 500"; this
                // DataException is not an IOException, so the catch below lets it through.
                throw new DataException(servant + "." + func + ": HTTP " + response.code());
            }
            return WupPacket.decodeResponse(body.bytes(), rspProto);
        } catch (IOException e) {
            throw new DataException(servant + "." + func + ": " + e.getMessage(), e);
        }
    }
}
