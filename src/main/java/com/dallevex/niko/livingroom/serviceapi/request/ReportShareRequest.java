/*
 * Request struct for fetching share-report information, holding a user id and a room id that go to
 * and from a Jce stream at tags 0 and 1. A static cached UserId serves as the template object when
 * the user field is read. Equality compares both fields.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取分享举报信息接口的参数
 *
 */
public final class ReportShareRequest extends JceStruct implements Cloneable {

	/**
	 * Created lazily on the first readFrom and shared by all instances; it is passed as the
	 * prototype for decoding tag 0.
	 */
	static UserId cache_user;
	public ReportShareRequest() {
		// Runs the setters with the field defaults, so a new request starts with a null user and
		// room id 0.
		setUser(this.user);
		setLRoomId(this.lRoomId);
	}

	public ReportShareRequest(UserId user, long lRoomId) {
		setUser(user);
		setLRoomId(lRoomId);
	}

	/**
	 * 用户的id
	 */
	public UserId user = null;
	public UserId getUser() {
		return user;
	}
	public void setUser(UserId user) {
		this.user = user;
	}

	/**
	 * 房间的id
	 */
	public long lRoomId = 0L;
	public long getLRoomId() {
		return lRoomId;
	}
	public void setLRoomId(long lRoomId) {
		this.lRoomId = lRoomId;
	}


	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ReportShareRequest that = (ReportShareRequest) o;
		// Two requests are equal only when both the user and the room id match, after an exact
		// class check.
		return  JceUtil.equals(this.user, that.user)
				&& JceUtil.equals(this.lRoomId, that.lRoomId);
	}

	public int hashCode() {
		try{
			throw new Exception("Need define key first!");
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try{
			o = super.clone();
		} catch(CloneNotSupportedException e) {}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A null user is left out of the stream, leaving only tag 1; readFrom in turn treats tag 0
		// as optional.
		if (null != this.user) {
			_os.write(this.user, 0);
		}
		_os.write(this.lRoomId, 1);
	}

	public void readFrom(JceInputStream _is) {
		if(null == cache_user) {
			cache_user = new UserId();
		}
		setUser ((UserId) _is.read(cache_user, 0, false));
		// The current room id is passed as the default, and the tag is not required.
		setLRoomId ( _is.read(this.lRoomId, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.lRoomId, "lRoomId");
	}


	/**
	 * Fixed type name strings for this struct, not derived from its Java package.
	 */
	public String className() {
		return "Nimo.ReportShareRequest";
	}

	public String fullClassName() {
		return "com.duowan.Nimo.ReportShareRequest";
	}

}
