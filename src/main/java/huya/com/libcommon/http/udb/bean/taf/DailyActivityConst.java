/*
 * Bundles seventeen int settings as one JCE struct, encoded under consecutive tags 0 through 16 in
 * declaration order. Every field is a primitive, so writeTo always emits all seventeen tags, and
 * readFrom decodes each one as optional through its setter, using the field's current value as the
 * default. The fields fall into groups sharing a prefix (Follow, JoinMc, Cross, Pk), plus
 * iSpendAddStar and iLevelMax. No code in the class relates one field to another. equals compares
 * all seventeen values, and display prints them by name.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

@SuppressWarnings("all")
public final class DailyActivityConst extends JceStruct implements Cloneable {

	/**
	 * Tag 0. Like every other field here, it defaults to 0 and is stored exactly as set, with no
	 * lower or upper bound.
	 */
	public int iSpendAddStar = 0;

	public int iFollowAddStar = 0;

	/**
	 * Tag 2. Nothing in this class checks iFollowCount against this value, so a count above the
	 * max is stored and encoded unchanged. For example, iFollowCount 7 with iFollowCountMax 5 is
	 * kept as is.
	 */
	public int iFollowCountMax = 0;

	public int iFollowCount = 0;

	public int iJoinMcAddStar = 0;

	/**
	 * Tag 5. This class carries it as a raw int with no unit conversion, as it does
	 * iCrossTimeLimit.
	 */
	public int iJoinMcTimeLimit = 0;

	/**
	 * Tag 6, the only JoinMc field with no counterpart in the Cross group.
	 */
	public int iJoinMcUserLimit = 0;

	public int iJoinMcCountMax = 0;

	public int iJoinMcCount = 0;

	/**
	 * Tags 9 to 12 hold the Cross group, in the same AddStar, TimeLimit, CountMax, Count order as
	 * the JoinMc group, minus its UserLimit.
	 */
	public int iCrossAddStar = 0;

	public int iCrossTimeLimit = 0;

	public int iCrossCountMax = 0;

	public int iCrossCount = 0;

	/**
	 * Tags 13 to 15 hold the Pk group: AddStar, CountMax, Count.
	 */
	public int iPkAddStar = 0;

	public int iPkCountMax = 0;

	public int iPkCount = 0;

	/**
	 * Tag 16, the highest tag in use. A new field would need tag 17 or above to stay distinct from
	 * the existing tags.
	 */
	public int iLevelMax = 0;

	/**
	 * Passes each initializer value back through its setter, so a new instance holds zero in all
	 * seventeen fields.
	 */
	public DailyActivityConst() {
		setISpendAddStar(this.iSpendAddStar);
		setIFollowAddStar(this.iFollowAddStar);
		setIFollowCountMax(this.iFollowCountMax);
		setIFollowCount(this.iFollowCount);
		setIJoinMcAddStar(this.iJoinMcAddStar);
		setIJoinMcTimeLimit(this.iJoinMcTimeLimit);
		setIJoinMcUserLimit(this.iJoinMcUserLimit);
		setIJoinMcCountMax(this.iJoinMcCountMax);
		setIJoinMcCount(this.iJoinMcCount);
		setICrossAddStar(this.iCrossAddStar);
		setICrossTimeLimit(this.iCrossTimeLimit);
		setICrossCountMax(this.iCrossCountMax);
		setICrossCount(this.iCrossCount);
		setIPkAddStar(this.iPkAddStar);
		setIPkCountMax(this.iPkCountMax);
		setIPkCount(this.iPkCount);
		setILevelMax(this.iLevelMax);
	}

	/**
	 * Arguments follow tag order 0 to 16. Since all are ints, swapping two of them still compiles,
	 * so callers must match positions exactly; for example, the fourth argument is iFollowCount,
	 * not a max.
	 */
	public DailyActivityConst(int iSpendAddStar, int iFollowAddStar, int iFollowCountMax, int iFollowCount, int iJoinMcAddStar, int iJoinMcTimeLimit, int iJoinMcUserLimit, int iJoinMcCountMax, int iJoinMcCount, int iCrossAddStar, int iCrossTimeLimit, int iCrossCountMax, int iCrossCount, int iPkAddStar, int iPkCountMax, int iPkCount, int iLevelMax) {
		setISpendAddStar(iSpendAddStar);
		setIFollowAddStar(iFollowAddStar);
		setIFollowCountMax(iFollowCountMax);
		setIFollowCount(iFollowCount);
		setIJoinMcAddStar(iJoinMcAddStar);
		setIJoinMcTimeLimit(iJoinMcTimeLimit);
		setIJoinMcUserLimit(iJoinMcUserLimit);
		setIJoinMcCountMax(iJoinMcCountMax);
		setIJoinMcCount(iJoinMcCount);
		setICrossAddStar(iCrossAddStar);
		setICrossTimeLimit(iCrossTimeLimit);
		setICrossCountMax(iCrossCountMax);
		setICrossCount(iCrossCount);
		setIPkAddStar(iPkAddStar);
		setIPkCountMax(iPkCountMax);
		setIPkCount(iPkCount);
		setILevelMax(iLevelMax);
	}


	public int getISpendAddStar() {
		return iSpendAddStar;
	}

	public void setISpendAddStar(int iSpendAddStar) {
		this.iSpendAddStar = iSpendAddStar;
	}

	public int getIFollowAddStar() {
		return iFollowAddStar;
	}

	public void setIFollowAddStar(int iFollowAddStar) {
		this.iFollowAddStar = iFollowAddStar;
	}

	public int getIFollowCountMax() {
		return iFollowCountMax;
	}

	public void setIFollowCountMax(int iFollowCountMax) {
		this.iFollowCountMax = iFollowCountMax;
	}

	public int getIFollowCount() {
		return iFollowCount;
	}

	public void setIFollowCount(int iFollowCount) {
		this.iFollowCount = iFollowCount;
	}

	public int getIJoinMcAddStar() {
		return iJoinMcAddStar;
	}

	public void setIJoinMcAddStar(int iJoinMcAddStar) {
		this.iJoinMcAddStar = iJoinMcAddStar;
	}

	public int getIJoinMcTimeLimit() {
		return iJoinMcTimeLimit;
	}

	public void setIJoinMcTimeLimit(int iJoinMcTimeLimit) {
		this.iJoinMcTimeLimit = iJoinMcTimeLimit;
	}

	public int getIJoinMcUserLimit() {
		return iJoinMcUserLimit;
	}

	public void setIJoinMcUserLimit(int iJoinMcUserLimit) {
		this.iJoinMcUserLimit = iJoinMcUserLimit;
	}

	public int getIJoinMcCountMax() {
		return iJoinMcCountMax;
	}

	public void setIJoinMcCountMax(int iJoinMcCountMax) {
		this.iJoinMcCountMax = iJoinMcCountMax;
	}

	public int getIJoinMcCount() {
		return iJoinMcCount;
	}

	public void setIJoinMcCount(int iJoinMcCount) {
		this.iJoinMcCount = iJoinMcCount;
	}

	public int getICrossAddStar() {
		return iCrossAddStar;
	}

	public void setICrossAddStar(int iCrossAddStar) {
		this.iCrossAddStar = iCrossAddStar;
	}

	public int getICrossTimeLimit() {
		return iCrossTimeLimit;
	}

	public void setICrossTimeLimit(int iCrossTimeLimit) {
		this.iCrossTimeLimit = iCrossTimeLimit;
	}

	public int getICrossCountMax() {
		return iCrossCountMax;
	}

	public void setICrossCountMax(int iCrossCountMax) {
		this.iCrossCountMax = iCrossCountMax;
	}

	public int getICrossCount() {
		return iCrossCount;
	}

	public void setICrossCount(int iCrossCount) {
		this.iCrossCount = iCrossCount;
	}

	public int getIPkAddStar() {
		return iPkAddStar;
	}

	public void setIPkAddStar(int iPkAddStar) {
		this.iPkAddStar = iPkAddStar;
	}

	public int getIPkCountMax() {
		return iPkCountMax;
	}

	public void setIPkCountMax(int iPkCountMax) {
		this.iPkCountMax = iPkCountMax;
	}

	public int getIPkCount() {
		return iPkCount;
	}

	public void setIPkCount(int iPkCount) {
		this.iPkCount = iPkCount;
	}

	public int getILevelMax() {
		return iLevelMax;
	}

	public void setILevelMax(int iLevelMax) {
		this.iLevelMax = iLevelMax;
	}

	/**
	 * Requires the exact same class and all seventeen fields equal. The && chain stops at the
	 * first mismatch, so two instances that differ only in iLevelMax run through all seventeen
	 * checks.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DailyActivityConst other = (DailyActivityConst) o;
		return (JceUtil.equals(this.iSpendAddStar, other.iSpendAddStar)
				&& JceUtil.equals(this.iFollowAddStar, other.iFollowAddStar)
				&& JceUtil.equals(this.iFollowCountMax, other.iFollowCountMax)
				&& JceUtil.equals(this.iFollowCount, other.iFollowCount)
				&& JceUtil.equals(this.iJoinMcAddStar, other.iJoinMcAddStar)
				&& JceUtil.equals(this.iJoinMcTimeLimit, other.iJoinMcTimeLimit)
				&& JceUtil.equals(this.iJoinMcUserLimit, other.iJoinMcUserLimit)
				&& JceUtil.equals(this.iJoinMcCountMax, other.iJoinMcCountMax)
				&& JceUtil.equals(this.iJoinMcCount, other.iJoinMcCount)
				&& JceUtil.equals(this.iCrossAddStar, other.iCrossAddStar)
				&& JceUtil.equals(this.iCrossTimeLimit, other.iCrossTimeLimit)
				&& JceUtil.equals(this.iCrossCountMax, other.iCrossCountMax)
				&& JceUtil.equals(this.iCrossCount, other.iCrossCount)
				&& JceUtil.equals(this.iPkAddStar, other.iPkAddStar)
				&& JceUtil.equals(this.iPkCountMax, other.iPkCountMax)
				&& JceUtil.equals(this.iPkCount, other.iPkCount)
				&& JceUtil.equals(this.iLevelMax, other.iLevelMax));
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
	 * Tag numbers here must mirror readFrom one for one. For example, iLevelMax 5 is written under
	 * tag 16 and read back from tag 16 into the same field.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iSpendAddStar, 0);
		_os.write(this.iFollowAddStar, 1);
		_os.write(this.iFollowCountMax, 2);
		_os.write(this.iFollowCount, 3);
		_os.write(this.iJoinMcAddStar, 4);
		_os.write(this.iJoinMcTimeLimit, 5);
		_os.write(this.iJoinMcUserLimit, 6);
		_os.write(this.iJoinMcCountMax, 7);
		_os.write(this.iJoinMcCount, 8);
		_os.write(this.iCrossAddStar, 9);
		_os.write(this.iCrossTimeLimit, 10);
		_os.write(this.iCrossCountMax, 11);
		_os.write(this.iCrossCount, 12);
		_os.write(this.iPkAddStar, 13);
		_os.write(this.iPkCountMax, 14);
		_os.write(this.iPkCount, 15);
		_os.write(this.iLevelMax, 16);
	}

	/**
	 * Each tag is optional, so a buffer that only carries tags 0 to 15 leaves iLevelMax at the
	 * value passed as default. That is 0 for a fresh instance, or whatever a reused object held
	 * before.
	 */
	public void readFrom(JceInputStream _is) {
		this.setISpendAddStar(_is.read(this.iSpendAddStar, 0, false));
		this.setIFollowAddStar(_is.read(this.iFollowAddStar, 1, false));
		this.setIFollowCountMax(_is.read(this.iFollowCountMax, 2, false));
		this.setIFollowCount(_is.read(this.iFollowCount, 3, false));
		this.setIJoinMcAddStar(_is.read(this.iJoinMcAddStar, 4, false));
		this.setIJoinMcTimeLimit(_is.read(this.iJoinMcTimeLimit, 5, false));
		this.setIJoinMcUserLimit(_is.read(this.iJoinMcUserLimit, 6, false));
		this.setIJoinMcCountMax(_is.read(this.iJoinMcCountMax, 7, false));
		this.setIJoinMcCount(_is.read(this.iJoinMcCount, 8, false));
		this.setICrossAddStar(_is.read(this.iCrossAddStar, 9, false));
		this.setICrossTimeLimit(_is.read(this.iCrossTimeLimit, 10, false));
		this.setICrossCountMax(_is.read(this.iCrossCountMax, 11, false));
		this.setICrossCount(_is.read(this.iCrossCount, 12, false));
		this.setIPkAddStar(_is.read(this.iPkAddStar, 13, false));
		this.setIPkCountMax(_is.read(this.iPkCountMax, 14, false));
		this.setIPkCount(_is.read(this.iPkCount, 15, false));
		this.setILevelMax(_is.read(this.iLevelMax, 16, false));
	}

	/**
	 * Prints the seventeen fields in tag order, each labelled with its field name, at nesting
	 * level _level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iSpendAddStar, "iSpendAddStar");
		_ds.display(this.iFollowAddStar, "iFollowAddStar");
		_ds.display(this.iFollowCountMax, "iFollowCountMax");
		_ds.display(this.iFollowCount, "iFollowCount");
		_ds.display(this.iJoinMcAddStar, "iJoinMcAddStar");
		_ds.display(this.iJoinMcTimeLimit, "iJoinMcTimeLimit");
		_ds.display(this.iJoinMcUserLimit, "iJoinMcUserLimit");
		_ds.display(this.iJoinMcCountMax, "iJoinMcCountMax");
		_ds.display(this.iJoinMcCount, "iJoinMcCount");
		_ds.display(this.iCrossAddStar, "iCrossAddStar");
		_ds.display(this.iCrossTimeLimit, "iCrossTimeLimit");
		_ds.display(this.iCrossCountMax, "iCrossCountMax");
		_ds.display(this.iCrossCount, "iCrossCount");
		_ds.display(this.iPkAddStar, "iPkAddStar");
		_ds.display(this.iPkCountMax, "iPkCountMax");
		_ds.display(this.iPkCount, "iPkCount");
		_ds.display(this.iLevelMax, "iLevelMax");
	}

	/**
	 * Fixed type names, returned regardless of instance state.
	 */
	public String className() { return "Show.DailyActivityConst"; }
	public String fullClassName() { return "com.dallevex.oversea.nimo.server.model.wup.Show.DailyActivityConst"; }

}
