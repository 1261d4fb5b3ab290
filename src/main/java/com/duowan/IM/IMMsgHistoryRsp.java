/*
 * Carries a response made of a list of message sessions, a sync key and a boolean flag, and turns
 * it into and out of the JceStruct tagged form. writeTo puts the list at tag 0, the key at tag 1
 * and the flag at tag 2, and leaves out the list or the key when it is null. readFrom reads the
 * same three tags back, in the same order, through the setters. A static one-element list, built
 * on the first read, is shared by all instances as the template for tag 0. equals compares all
 * three fields through JceUtil.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IMMsgHistoryRsp extends JceStruct implements Cloneable {

    /**
     * Built once by readFrom and then reused by every read from any instance. Because of this it
     * is shared state, not per-object data.
     */
    static ArrayList<IMMsgSession> cache_vMsgSession = null;

    /**
     * The list starts null, so writeTo leaves out tag 0. The key starts empty and bOver starts
     * true, so tags 1 and 2 are written.
     */
    public IMMsgHistoryRsp() {
        this.vMsgSession = null;
        this.sSyncKey = "";
        this.bOver = true;
    }

    public ArrayList<IMMsgSession> vMsgSession;
    public String sSyncKey;
    public boolean bOver;

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * response and in its encoding.
     */
    public IMMsgHistoryRsp(ArrayList<IMMsgSession> vMsgSession, String sSyncKey, boolean bOver) {
        this.vMsgSession = vMsgSession;
        this.sSyncKey = sSyncKey;
        this.bOver = bOver;
    }

    public ArrayList<IMMsgSession> getVMsgSession() {
        return this.vMsgSession;
    }

    public void setVMsgSession(ArrayList<IMMsgSession> vMsgSession) {
        this.vMsgSession = vMsgSession;
    }

    public String getSSyncKey() {
        return this.sSyncKey;
    }

    public void setSSyncKey(String sSyncKey) {
        this.sSyncKey = sSyncKey;
    }

    public boolean getBOver() {
        return this.bOver;
    }

    public void setBOver(boolean bOver) {
        this.bOver = bOver;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IMMsgHistoryRsp iMMsgHistoryRsp = (IMMsgHistoryRsp) obj;
        return JceUtil.equals(this.vMsgSession, iMMsgHistoryRsp.vMsgSession) && JceUtil.equals(this.sSyncKey, iMMsgHistoryRsp.sSyncKey) && JceUtil.equals(this.bOver, iMMsgHistoryRsp.bOver);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The copy is shallow: the clone and the original share one vMsgSession list.
            return (IMMsgHistoryRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<IMMsgSession> sessions = this.vMsgSession;
        if (sessions != null) {
            // Each element is an IMMsgSession, which the stream writes as a nested struct at this
            // tag.
            jceOutputStream.write(sessions, 0);
        }
        String syncKey = this.sSyncKey;
        if (syncKey != null) {
            jceOutputStream.write(syncKey, 1);
        }
        // A boolean has no null case, so tag 2 is in every encoding. For example, a default
        // response writes tag 1 as "" and tag 2 as true.
        jceOutputStream.write(this.bOver, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The single IMMsgSession added here gives the template list its element type. The list is
        // built only once and then kept for every later read.
        if (cache_vMsgSession == null) {
            cache_vMsgSession = new ArrayList<>();
            cache_vMsgSession.add(new IMMsgSession());
        }
        // The raw ArrayList cast is unchecked. The list the stream returns replaces vMsgSession
        // through the setter.
        setVMsgSession((ArrayList) jceInputStream.read(cache_vMsgSession, 0, false));
        setSSyncKey(jceInputStream.readString(1, false));
        // The current bOver is passed in together with tag 2, and the tag is marked optional.
        setBOver(jceInputStream.read(this.bOver, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vMsgSession, "vMsgSession");
        jceDisplayer.display(this.sSyncKey, "sSyncKey");
        jceDisplayer.display(this.bOver, "bOver");
    }

    public String className() {
        return "Show.IMMsgHistoryRsp";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.IMMsgHistoryRsp";
    }
}
