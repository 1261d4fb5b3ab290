/*
 * Heartbeat request pairing a UserId with a room id, encoded in JCE with sUser at tag 0 and
 * lRoomId at tag 1. writeTo skips the user when it is null. readFrom reads both tags as optional
 * and borrows a static UserId, shared by every instance, for decoding tag 0.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RoomHeartBeatReq extends JceStruct implements Cloneable {
	
	/**
	 * Created lazily on the first readFrom and then reused by all instances; it is only passed to
	 * the stream, never exposed through a getter.
	 */
	static UserId cache_sUser;
	
	public UserId sUser = null;
	public UserId getSUser() {
		return this.sUser;
	}
	public void setSUser(UserId sUser) {
		this.sUser = sUser;
	}
	
	public long lRoomId = 0;
	public long getLRoomId() {
		return this.lRoomId;
	}
	public void setLRoomId(long lRoomId) {
		this.lRoomId = lRoomId;
	}
	
	public RoomHeartBeatReq() {
		this.setSUser(this.sUser);
		this.setLRoomId(this.lRoomId);
	}

	public RoomHeartBeatReq(UserId sUser, long lRoomId) {
		this.setSUser(sUser);
		this.setLRoomId(lRoomId);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (null == obj || getClass() != obj.getClass()) return false;
		RoomHeartBeatReq other = (RoomHeartBeatReq) obj;

		return
			(JceUtil.equals(this.sUser, other.sUser)) &&
            (JceUtil.equals(this.lRoomId, other.lRoomId));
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

	/**
	 * The copy is shallow, so afterwards both objects refer to the same UserId instance.
	 */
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
	 * With sUser null only tag 1 is written, so a default instance encodes just lRoomId 0.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.sUser) {
			_os.write(this.sUser, 0);
		}
        _os.write(this.lRoomId, 1);

	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_sUser == null) {
			cache_sUser = new UserId();
		}
		this.setSUser((UserId) _is.read(cache_sUser, 0, false));
        this.setLRoomId(_is.read(this.lRoomId, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sUser, "sUser");
        _ds.display(this.lRoomId, "lRoomId");
	}

	public String className() {
		return "Show.RoomHeartBeatReq";
	}

	public String fullClassName() {
		return "huya.com.libcommon.http.udb.bean.taf.RoomHeartBeatReq";
	}
}
