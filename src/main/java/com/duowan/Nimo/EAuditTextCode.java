package com.duowan.Nimo;

/** Result codes of the text audit a chat message goes through; {@link #value()} is the code on the wire. */
public final class EAuditTextCode {
    public static final int _kAuditTextPass = 0;
    public static final int _kAuditTextBan = 1;
    public static final int _kAuditTextIllWord = 2;

    public static final EAuditTextCode kAuditTextPass = new EAuditTextCode(_kAuditTextPass, "kAuditTextPass");
    public static final EAuditTextCode kAuditTextBan = new EAuditTextCode(_kAuditTextBan, "kAuditTextBan");
    public static final EAuditTextCode kAuditTextIllWord = new EAuditTextCode(_kAuditTextIllWord, "kAuditTextIllWord");

    private final int __value;
    private final String __T;

    private EAuditTextCode(int value, String s) {
        __value = value;
        __T = s;
    }

    public int value() {
        return __value;
    }

    @Override
    public String toString() {
        return __T;
    }
}
