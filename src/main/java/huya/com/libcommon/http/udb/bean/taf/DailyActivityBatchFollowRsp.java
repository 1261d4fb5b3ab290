/*
 * Carries two int counts, iFollowNum and iAddStar, as a JCE struct under tags 0 and 1. Both are
 * primitives, so writeTo always emits both tags. readFrom reads them as optional, passing the
 * current value as the default.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

@SuppressWarnings("all")
public final class DailyActivityBatchFollowRsp extends JceStruct implements Cloneable {

	public int iFollowNum = 0;

	public int iAddStar = 0;

	/**
	 * Keeps both counts at 0; the setter calls only re-assign the initializer values.
	 */
	public DailyActivityBatchFollowRsp() {
		setIFollowNum(this.iFollowNum);
		setIAddStar(this.iAddStar);
	}

	public DailyActivityBatchFollowRsp(int iFollowNum, int iAddStar) {
		setIFollowNum(iFollowNum);
		setIAddStar(iAddStar);
	}


	public int getIFollowNum() {
		return iFollowNum;
	}

	public void setIFollowNum(int iFollowNum) {
		this.iFollowNum = iFollowNum;
	}

	public int getIAddStar() {
		return iAddStar;
	}

	public void setIAddStar(int iAddStar) {
		this.iAddStar = iAddStar;
	}

	/**
	 * Equal only to another DailyActivityBatchFollowRsp with the same two counts. For example, (3,
	 * 30) equals (3, 30) but not (3, 0).
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DailyActivityBatchFollowRsp other = (DailyActivityBatchFollowRsp) o;
		return (JceUtil.equals(this.iFollowNum, other.iFollowNum)
				&& JceUtil.equals(this.iAddStar, other.iAddStar));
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
	 * No range check is applied, so zero or negative counts are encoded as given. readFrom must
	 * keep using the same tags 0 and 1.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iFollowNum, 0);
		_os.write(this.iAddStar, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.setIFollowNum(_is.read(this.iFollowNum, 0, false));
		this.setIAddStar(_is.read(this.iAddStar, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iFollowNum, "iFollowNum");
		_ds.display(this.iAddStar, "iAddStar");
	}

	public String className() { return "Show.DailyActivityBatchFollowRsp"; }
	public String fullClassName() { return "com.dallevex.oversea.nimo.server.model.wup.Show.DailyActivityBatchFollowRsp"; }

}
