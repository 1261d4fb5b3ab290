/*
 * Carries a cross-room id and a list of PkRoomScore entries as a JCE struct on tags 0 and 1.
 * writeTo writes the id and writes the list only when it is present. readFrom reads the id, then
 * passes a shared static one-element list to the stream's read call for tag 1 and stores whatever
 * list comes back.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 分数变化
 */
public final class NoticePkScoreChange extends JceStruct implements Cloneable {

    public long lCrossRoomId = 0;
    public ArrayList<PkRoomScore> vUserScores = null;

    /**
     * Both defaults are written back unchanged, which leaves vUserScores null until a caller or
     * readFrom sets it.
     */
    public NoticePkScoreChange() {
        setLCrossRoomId(lCrossRoomId);
        setVUserScores(vUserScores);
    }

    public NoticePkScoreChange(long lCrossRoomId, ArrayList<PkRoomScore> vUserScores) {
        setLCrossRoomId(lCrossRoomId);
        setVUserScores(vUserScores);
    }

    public long getLCrossRoomId() {
        return this.lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    public ArrayList<PkRoomScore> getVUserScores() {
        return this.vUserScores;
    }

    public void setVUserScores(ArrayList<PkRoomScore> vUserScores) {
        this.vUserScores = vUserScores;
    }

    /**
     * The room ids and the two lists are compared through JceUtil.equals. A null list and a
     * non-null list give JceUtil.equals different values to compare.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        NoticePkScoreChange t = (NoticePkScoreChange) o;
        return (JceUtil.equals(this.lCrossRoomId, t.lCrossRoomId)
                && JceUtil.equals(this.vUserScores, t.vUserScores));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The shallow copy shares the ArrayList reference, so adding a score to the clone's list also
     * changes the original's list.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lCrossRoomId, 0);
        // Only a null list is skipped. An empty but non-null list is still written under tag 1.
        if (null != this.vUserScores) {
            _os.write(this.vUserScores, 1);
        }
    }

    /**
     * Declared volatile, this static list is created lazily by readFrom and shared by every
     * instance.
     */
    static volatile ArrayList<PkRoomScore> cache_vUserScores;

    public void readFrom(JceInputStream _is) {
        setLCrossRoomId((_is.read(this.lCrossRoomId, 0, false)));
        if (null == cache_vUserScores) {
            // The list is filled in a local variable before it is assigned to the volatile field.
            // Another thread that reads the field therefore sees the list with its one PkRoomScore
            // already added.
            ArrayList<PkRoomScore> tmp_vUserScores = new ArrayList<PkRoomScore>();
            PkRoomScore score = new PkRoomScore();
            tmp_vUserScores.add(score);
            cache_vUserScores = tmp_vUserScores;
        }
        setVUserScores((ArrayList<PkRoomScore>) _is.read(cache_vUserScores, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lCrossRoomId, "lCrossRoomId");
        _ds.display(this.vUserScores, "vUserScores");
    }

    public String className() {
        return "Show.NoticePkScoreChange";
    }
}
