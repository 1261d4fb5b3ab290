/*
 * Notice carrying a room id, a boolean flag and a long income amount, encoded with JCE tags 0, 1
 * and 2. All three fields are primitives, so writeTo always writes every tag. readFrom uses each
 * current value as the fallback for a missing tag, so decoding into a pre-filled object preserves
 * whatever the stream omits.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RoomInfoUpdateNotice extends JceStruct implements Cloneable {

	public long lRoomId = 0;
	
	public long getLRoomId() {
		return this.lRoomId;
	}
	
	public void setLRoomId(long lRoomId) {
		this.lRoomId = lRoomId;
	}
	
	/**
	 * Stored at tag 1, separately from lAccumulateIncome at tag 2. The code does not tie one to
	 * the other, so both are written even when the flag is false.
	 */
	public boolean bAccumulateIncome = false;
	
	public boolean getBAccumulateIncome() {
		return this.bAccumulateIncome;
	}
	
	public void setBAccumulateIncome(boolean bAccumulateIncome) {
		this.bAccumulateIncome = bAccumulateIncome;
	}
	
	public long lAccumulateIncome = 0;
	
	public long getLAccumulateIncome() {
		return this.lAccumulateIncome;
	}
	
	public void setLAccumulateIncome(long lAccumulateIncome) {
		this.lAccumulateIncome = lAccumulateIncome;
	}
	
	public RoomInfoUpdateNotice() {
		this.setLRoomId(this.lRoomId);
		this.setBAccumulateIncome(this.bAccumulateIncome);
		this.setLAccumulateIncome(this.lAccumulateIncome);
	}

	public RoomInfoUpdateNotice(long lRoomId, boolean bAccumulateIncome, long lAccumulateIncome) {
		this.setLRoomId(lRoomId);
		this.setBAccumulateIncome(bAccumulateIncome);
		this.setLAccumulateIncome(lAccumulateIncome);
	}
	
	/**
	 * Checks for the exact class first, then compares the three fields in tag order through
	 * JceUtil.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (null == obj || getClass() != obj.getClass()) return false;
		RoomInfoUpdateNotice other = (RoomInfoUpdateNotice) obj;
		return
			(JceUtil.equals(this.lRoomId, other.lRoomId)) &&
			(JceUtil.equals(this.bAccumulateIncome, other.bAccumulateIncome)) &&
			(JceUtil.equals(this.lAccumulateIncome, other.lAccumulateIncome));
	}
	
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;		
	}
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}
	
	/**
	 * None of the fields can be null, so every encoded notice has exactly tags 0, 1 and 2. For
	 * example, new RoomInfoUpdateNotice() writes 0L, false and 0L.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lRoomId, 0);
		_os.write(this.bAccumulateIncome, 1);
		_os.write(this.lAccumulateIncome, 2);
	}

	/**
	 * Reading a stream that lacks tag 2 leaves lAccumulateIncome at whatever value it held before
	 * the call.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setLRoomId(_is.read(this.lRoomId, 0, false));
		this.setBAccumulateIncome(_is.read(this.bAccumulateIncome, 1, false));
		this.setLAccumulateIncome(_is.read(this.lAccumulateIncome, 2, false));
	}

	/**
	 * Appends the three fields by name to the builder at indentation _level, in tag order.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lRoomId, "lRoomId");
		_ds.display(this.bAccumulateIncome, "bAccumulateIncome");
		_ds.display(this.lAccumulateIncome, "lAccumulateIncome");
	}
}
