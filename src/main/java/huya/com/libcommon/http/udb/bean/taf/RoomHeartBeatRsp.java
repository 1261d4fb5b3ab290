/*
 * Heartbeat reply holding a return code at JCE tag 0 and a string payload sJson at tag 1. writeTo,
 * readFrom, equals and display all cover exactly these two fields, in the same order.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RoomHeartBeatRsp extends JceStruct implements Cloneable {
	
	public int iRet = 0;
	public int getIRet() {
		return this.iRet;
	}
	public void setIRet(int iRet) {
		this.iRet = iRet;
	}

	public String sJson = "";
	public String getSJson() {
		return this.sJson;
	}
	public void setSJson(String sJson) {
		this.sJson = sJson;
	}
	
	/**
	 * Keeps the defaults of iRet 0 and sJson empty, so a new instance writes both tags.
	 */
	public RoomHeartBeatRsp() {
		this.setIRet(this.iRet);
		this.setSJson(this.sJson);
	}

	public RoomHeartBeatRsp(int iRet, String sJson) {
		this.setIRet(iRet);
		this.setSJson(sJson);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (null == obj || getClass() != obj.getClass()) return false;
		RoomHeartBeatRsp other = (RoomHeartBeatRsp) obj;

		return
			(JceUtil.equals(this.iRet, other.iRet)) &&
            (JceUtil.equals(this.sJson, other.sJson));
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
	 * iRet is written unconditionally, while sJson is skipped when null, which leaves tag 1
	 * absent.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iRet, 0);
		if (null != this.sJson) {
			_os.write(this.sJson, 1);
		}
	}

	/**
	 * A missing tag 0 keeps the current iRet, since that value is the fallback passed to read.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setIRet(_is.read(this.iRet, 0, false));
		this.setSJson(_is.readString(1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iRet, "iRet");
		_ds.display(this.sJson, "sJson");
	}

	public String className() {
		return "Show.RoomHeartBeatRsp";
	}

	public String fullClassName() {
		return "huya.com.libcommon.http.udb.bean.taf.RoomHeartBeatRsp";
	}
}
