/*
 * Bundles one RelationItem and two RelationCount structs and converts them to and from the JCE
 * tagged binary format under tags 0, 1 and 2. writeTo writes each nested struct that is not null
 * under its tag, and readFrom decodes each tag as optional and stores it through the matching
 * setter. Each field has its own static prototype, created on the first decode and shared by all
 * instances, which tells the stream which struct type to build. equals compares all three fields,
 * and display prints them by name.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DiffRelation extends JceStruct  implements Cloneable {

    /**
     * Tag 0; null by default and then omitted from the encoding.
     */
    public RelationItem tRelation = null;
    /**
     * tCountUid and tCountAim share a type but are told apart only by their tags, 1 and 2, so
     * swapping the tags would silently swap the two counts.
     */
    public RelationCount tCountUid = null;
    public RelationCount tCountAim = null;

    public DiffRelation() {
        setTRelation(tRelation);
        setTCountUid(tCountUid);
        setTCountAim(tCountAim);
    }

    public DiffRelation(RelationItem tRelation, RelationCount tCountUid, RelationCount tCountAim) {
        setTRelation(tRelation);
        setTCountUid(tCountUid);
        setTCountAim(tCountAim);
    }

    public RelationItem getTRelation() {
        return tRelation;
    }

    public void setTRelation(RelationItem tRelation) {
        this.tRelation = tRelation;
    }

    public RelationCount getTCountUid() {
        return tCountUid;
    }

    public void setTCountUid(RelationCount tCountUid) {
        this.tCountUid = tCountUid;
    }

    public RelationCount getTCountAim() {
        return tCountAim;
    }

    public void setTCountAim(RelationCount tCountAim) {
        this.tCountAim = tCountAim;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiffRelation other = (DiffRelation) o;

        return
                JceUtil.equals(tRelation, other.tRelation) &&
                        JceUtil.equals(tCountUid, other.tCountUid) &&
                        JceUtil.equals(tCountAim, other.tCountAim);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only non-null structs are written; the tag order here matches the read order in
        // readFrom.
        if (null != tRelation) {
            _os.write(tRelation, 0);
        }
        if (null != tCountUid) {
            _os.write(tCountUid, 1);
        }
        if (null != tCountAim) {
            _os.write(tCountAim, 2);
        }
    }

    /**
     * Separate prototypes per field even where the type repeats; each is allocated once on first
     * decode and reused afterwards.
     */
    static RelationItem cache_tRelation;
    static RelationCount cache_tCountUid;
    static RelationCount cache_tCountAim;

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is created before its read so the stream has a RelationItem to take the
        // type from.
        if (null == cache_tRelation) {
            cache_tRelation = new RelationItem();
        }
        setTRelation((RelationItem) _is.read(cache_tRelation, 0, false));
        if (null == cache_tCountUid) {
            cache_tCountUid = new RelationCount();
        }
        // Tag 1 is decoded into tCountUid, matching the tag writeTo uses for it.
        setTCountUid((RelationCount) _is.read(cache_tCountUid, 1, false));
        if (null == cache_tCountAim) {
            cache_tCountAim = new RelationCount();
        }
        // Read as optional, so input that ends after tag 1 leaves tCountAim as whatever the stream
        // returns for an absent tag.
        setTCountAim((RelationCount) _is.read(cache_tCountAim, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tRelation, "tRelation");
        _ds.display(tCountUid, "tCountUid");
        _ds.display(tCountAim, "tCountAim");
    }

    public String className() {
        return "Show.DiffRelation";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.DiffRelation";
    }
}
