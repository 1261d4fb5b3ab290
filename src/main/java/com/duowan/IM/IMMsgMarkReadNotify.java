/*
 * Carries two numbers, an id and the id of a latest message, and encodes them at tags 0 and 1 of
 * the JceStruct tagged form. Both are primitives with no null case, so writeTo emits both tags
 * every time. readFrom reads them back in the same order through the setters. equals compares both
 * numbers through JceUtil.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class IMMsgMarkReadNotify extends JceStruct implements Cloneable {

    /**
     * Both fields start at 0, and a default instance still writes both tags, each with the value
     * 0.
     */
    public IMMsgMarkReadNotify() {
        this.lId = 0;
        this.lLatestMsgId = 0;
    }

    public long lId;
    public long lLatestMsgId;

    /**
     * Example: new IMMsgMarkReadNotify(3, 40) encodes 3 at tag 0 and 40 at tag 1.
     */
    public IMMsgMarkReadNotify(long lId, long lLatestMsgId) {
        this.lId = lId;
        this.lLatestMsgId = lLatestMsgId;
    }

    public long getLId() {
        return this.lId;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public long getLLatestMsgId() {
        return this.lLatestMsgId;
    }

    public void setLLatestMsgId(long lLatestMsgId) {
        this.lLatestMsgId = lLatestMsgId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IMMsgMarkReadNotify iMMsgMarkReadNotify = (IMMsgMarkReadNotify) obj;
        return JceUtil.equals(this.lId, iMMsgMarkReadNotify.lId) && JceUtil.equals(this.lLatestMsgId, iMMsgMarkReadNotify.lLatestMsgId);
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
            // Both fields are primitives, so this shallow copy shares no state with the original.
            return (IMMsgMarkReadNotify) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // These tag numbers must match the ones used in readFrom, or the two ids would be swapped
        // or lost.
        jceOutputStream.write(this.lId, 0);
        jceOutputStream.write(this.lLatestMsgId, 1);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes in the field's current value and marks its tag optional.
        setLId(jceInputStream.read(this.lId, 0, false));
        setLLatestMsgId(jceInputStream.read(this.lLatestMsgId, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        // Prints each field under its own name, at the level given, in the same order as the tags.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.lLatestMsgId, "lLatestMsgId");
    }

    public String className() {
        return "Show.IMMsgMarkReadNotify";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.IMMsgMarkReadNotify";
    }
}
