/*
 * Wraps a request made of a UserId struct and a long anchor id for JCE encoding, with tId under
 * tag 0 and lAnchorId under tag 1. readFrom decodes tag 0 against a static UserId template shared
 * by all instances.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

@SuppressWarnings("all")
public final class DailyActivityBatchFollowReq extends JceStruct implements Cloneable {

	/**
	 * Starts null, and writeTo omits tag 0 for as long as it stays null.
	 */
	public UserId tId = null;

	public long lAnchorId = 0L;

	public DailyActivityBatchFollowReq() {
		setTId(this.tId);
		setLAnchorId(this.lAnchorId);
	}

	public DailyActivityBatchFollowReq(UserId tId, long lAnchorId) {
		setTId(tId);
		setLAnchorId(lAnchorId);
	}


	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public long getLAnchorId() {
		return lAnchorId;
	}

	public void setLAnchorId(long lAnchorId) {
		this.lAnchorId = lAnchorId;
	}

	/**
	 * Only an object of exactly this class can match, and both tId and lAnchorId must be equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DailyActivityBatchFollowReq other = (DailyActivityBatchFollowReq) o;
		return (JceUtil.equals(this.tId, other.tId)
				&& JceUtil.equals(this.lAnchorId, other.lAnchorId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Created on the first readFrom call and then reused by every instance as the template that
	 * tells the stream which struct type to decode at tag 0. It is never written to output.
	 */
	static UserId cache_tId;

	public void writeTo(JceOutputStream _os) {
		if (this.tId != null) {
			_os.write(this.tId, 0);
		}
		_os.write(this.lAnchorId, 1);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// lAnchorId is read as an optional tag, with its current value passed as the default.
		this.setLAnchorId(_is.read(this.lAnchorId, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lAnchorId, "lAnchorId");
	}

	public String className() { return "Show.DailyActivityBatchFollowReq"; }
	public String fullClassName() { return "com.dallevex.oversea.nimo.server.model.wup.Show.DailyActivityBatchFollowReq"; }

}
