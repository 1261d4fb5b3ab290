/*
 * Holds one lottery winner record (a numeric user id, a nickname and a nested
 * ActShareLotteryPrize) and converts it to and from JCE tagged fields. writeTo and readFrom must
 * agree on tags 0, 1 and 2, which map to lUid, sNickName and tActShareLotteryPrize. readFrom
 * decodes the nested prize through a static prototype shared by all instances. equals compares the
 * three fields through JceUtil, and display prints them through JceDisplayer.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 抽奖中奖者信息
public final class ActShareLotteryWinner extends JceStruct implements Cloneable {
    public long lUid = 0;
    public String sNickName = "";
    public ActShareLotteryPrize tActShareLotteryPrize = null;

    /**
     * Runs each field initializer back through its setter, so a fresh instance holds 0, an empty
     * nickname and a null prize.
     */
    public ActShareLotteryWinner() {
        setLUid(this.lUid);
        setSNickName(this.sNickName);
        setTActShareLotteryPrize(this.tActShareLotteryPrize);
    }

    /**
     * No check is made on the arguments; a null nickname or prize is accepted and only decides
     * whether writeTo emits tag 1 or 2.
     */
    public ActShareLotteryWinner(long uid, String nickName, ActShareLotteryPrize actShareLotteryPrize) {
        setLUid(uid);
        setSNickName(nickName);
        setTActShareLotteryPrize(actShareLotteryPrize);
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long uid) {
        this.lUid = uid;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String nickName) {
        this.sNickName = nickName;
    }

    public ActShareLotteryPrize getTActShareLotteryPrize() {
        return this.tActShareLotteryPrize;
    }

    public void setTActShareLotteryPrize(ActShareLotteryPrize actShareLotteryPrize) {
        this.tActShareLotteryPrize = actShareLotteryPrize;
    }

    /**
     * True only when lUid, sNickName and tActShareLotteryPrize all match under JceUtil.equals; the
     * ternary turns any single mismatch into false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActShareLotteryWinner actShareLotteryWinner = (ActShareLotteryWinner) obj;
        return (!JceUtil.equals(this.lUid, actShareLotteryWinner.lUid)) || (!JceUtil.equals(this.sNickName, actShareLotteryWinner.sNickName)) || (!JceUtil.equals(this.tActShareLotteryPrize, actShareLotteryWinner.tActShareLotteryPrize)) ? false : true;
    }

    /**
     * Every call prints a stack trace and returns 0, so equal objects share a hash, as do all
     * other instances.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null instead of throwing if super.clone reports CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // lUid is a primitive, so it is always written; the two reference fields below are skipped
        // when null, leaving their tags out of the stream.
        jceOutputStream.write(this.lUid, 0);
        if (this.sNickName != null) {
            jceOutputStream.write(this.sNickName, 1);
        }
        if (this.tActShareLotteryPrize != null) {
            jceOutputStream.write(this.tActShareLotteryPrize, 2);
        }
    }

    // Prototype instance the input stream uses to decode the nested struct
    static ActShareLotteryPrize cache_tActShareLotteryPrize;

    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read with the same numbering and order that writeTo uses; the false argument
        // marks each one as optional.
        setLUid(jceInputStream.read(this.lUid, 0, false));
        setSNickName(jceInputStream.readString(1, false));
        // The prototype is created on the first decode and then reused by every later call on any
        // instance.
        if (cache_tActShareLotteryPrize == null) {
            cache_tActShareLotteryPrize = new ActShareLotteryPrize();
        }
        setTActShareLotteryPrize((ActShareLotteryPrize) jceInputStream.read(cache_tActShareLotteryPrize, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        // Appends each field with its name at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.tActShareLotteryPrize, "tActShareLotteryPrize");
    }

    public String className() {
        return "Show.ActShareLotteryWinner";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo." + "server.model.wup.Show.ActShareLotteryWinner";
    }
}
