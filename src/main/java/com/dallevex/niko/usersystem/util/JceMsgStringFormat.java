package com.dallevex.niko.usersystem.util;

import huya.com.libcommon.http.exception.MsgContextException;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a system message template: each {name} in the body is replaced by the attribute of that
 * name. A template naming an attribute the message lacks cannot be shown by this version.
 */
public class JceMsgStringFormat {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

    public static String jceMsgFormat(String body, Map<String, String> attributes) {
        if (body == null) {
            throw new MsgContextException("empty message");
        }
        Matcher matcher = PLACEHOLDER.matcher(body);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = attributes == null ? null : attributes.get(matcher.group(1));
            if (value == null) {
                throw new MsgContextException("unknown field " + matcher.group(1));
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
