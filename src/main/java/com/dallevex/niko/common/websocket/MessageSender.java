/*
 * Every request becomes a WebSocketCommand made of a command code and a body, serialized and
 * handed to the WebSocketFactory connection for mUrl. Login, logout and heartbeat send the
 * serialized TubeId alone. Subscribe and unsubscribe send a Topic holding the same TubeId and a
 * topic string. Each subscribe and its unsubscribe build the topic with the same helper, so the
 * unsubscribe names exactly what the subscribe named. The only state is the URL and identity given
 * at construction.
 */
package com.dallevex.niko.common.websocket;

import com.duowan.Nimo.TubeId;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.websocket.WebSocketFactory;
import okio.ByteString;

/**
 * Writes the push socket's requests for one identity: login, logout, heartbeat, and subscribing
 * to a room's, a language's, a country's or a country-and-language's messages. Each returns
 * false when the socket did not take the frame (not connected), so the caller can retry.
 */
public class MessageSender {
    private static final String TAG = "MessageSender";
    private final String mUrl;
    private final TubeId mUserId;

    public MessageSender(String url, TubeId userId) {
        mUrl = url;
        mUserId = userId;
    }

    public boolean login() {
        return send(WebSocketCommand.CMD_LOGIN_REQ, mUserId.toByteArray());
    }

    public boolean logout() {
        return send(WebSocketCommand.CMD_LOGOUT_REQ, mUserId.toByteArray());
    }

    public boolean heartbeat() {
        return send(WebSocketCommand.CMD_HEARTBEAT_REQ, mUserId.toByteArray());
    }

    public boolean subRoomMessage(long roomId) {
        return topic(true, roomTopic(roomId));
    }

    public boolean unSubRoomMessage(long roomId) {
        return topic(false, roomTopic(roomId));
    }

    public boolean subLangMessage(String languageId) {
        return topic(true, langTopic(languageId));
    }

    public boolean unSubLangMessage(String languageId) {
        return topic(false, langTopic(languageId));
    }

    public boolean subCountryMessage(String country) {
        return topic(true, countryTopic(country));
    }

    public boolean unSubCountryMessage(String country) {
        return topic(false, countryTopic(country));
    }

    public boolean subCountryAndLanguageMessage(String country, String languageId) {
        return topic(true, countryLangTopic(country, languageId));
    }

    public boolean unSubCountryAndLanguageMessage(String country, String languageId) {
        return topic(false, countryLangTopic(country, languageId));
    }

    /**
     * Each helper prefixes its kind and a colon, so roomTopic(42) gives "room:42".
     */
    static String roomTopic(long roomId) {
        return "room:" + roomId;
    }

    static String langTopic(String languageId) {
        return "lang:" + languageId;
    }

    static String countryTopic(String country) {
        return "country:" + country;
    }

    static String countryLangTopic(String country, String languageId) {
        // Country and language are joined by an underscore, so ("XX", "5") gives
        // "country_lang:XX_5". A null part appears as the text "null".
        return "country_lang:" + country + "_" + languageId;
    }

    private boolean topic(boolean subscribe, String topic) {
        WebSocketCommand.Topic body = new WebSocketCommand.Topic();
        body.tId = mUserId;
        body.sTopic = topic;
        // The subscribe flag only chooses the command code, and the body is the same either way.
        return send(subscribe ? WebSocketCommand.CMD_SUBSCRIBE_REQ : WebSocketCommand.CMD_UNSUBSCRIBE_REQ, body.toByteArray());
    }

    private boolean send(int cmd, byte[] body) {
        // The whole command is wrapped in an okio ByteString and passed to the shared
        // WebSocketFactory by URL. Its boolean becomes this method's result.
        boolean sent = WebSocketFactory.getInstance().send(mUrl, ByteString.of(new WebSocketCommand(cmd, body).toByteArray()));
        if (!sent) {
            // A refused frame is only logged with its command code and is not queued.
            KLog.info(TAG, "command %d not sent", cmd);
        }
        return sent;
    }
}
