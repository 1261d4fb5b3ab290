/*
 * Carries a change in a room's online users as a JCE struct: the room id under tag 0, the total
 * online count under tag 1 and a list of per-user entries under tag 2. writeTo leaves out tag 2
 * when the list is null, and readFrom reads all three tags as optional. Decoding the list depends
 * on the static cache_vUserList template, which is created on the first readFrom and shared by
 * every instance. equals and hashCode both cover all three fields.
 */
package com.dallevex.niko.common.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dallevex.niko.taf.RoomListUserInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class RoomOnlineUsersChgNotice extends JceStruct implements Cloneable{

	public long lRoomId = 0;		//房间ID
	public int iUserNum = 0;	//房间总在线人数
	public ArrayList<RoomListUserInfo> vUserList = null;

	public RoomOnlineUsersChgNotice() {
		setLRoomId(this.lRoomId);
		setIUserNum(this.iUserNum);
		setVUserList(this.vUserList);
	}

	public RoomOnlineUsersChgNotice(long lRoomId, int iUserNum, ArrayList<RoomListUserInfo> vUserList) {
		super ();
		setLRoomId(lRoomId);
		setIUserNum(iUserNum);
		setVUserList(vUserList);
	}

	public long getLRoomId() {
		return lRoomId;
	}

	public void setLRoomId(long lRoomId){
		this.lRoomId = lRoomId;
	}

	public int getIUserNum() {
		return iUserNum;
	}

	public void setIUserNum(int iUserNum){
		this.iUserNum = iUserNum;
	}

	public ArrayList<RoomListUserInfo> getVUserList() {
		return vUserList;
	}

	public void setVUserList(ArrayList<RoomListUserInfo> vUserList){
		this.vUserList = vUserList;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) 
			return true; 
		if (null == o || getClass() != o.getClass()) 
			return false; 
		RoomOnlineUsersChgNotice _that = (RoomOnlineUsersChgNotice)o;
		return JceUtil.equals(lRoomId, _that.lRoomId)
		&& JceUtil.equals(iUserNum, _that.iUserNum)
		&& JceUtil.equals(vUserList, _that.vUserList);
	}
	@Override
	public int hashCode() {
		// Each field is hashed through JceUtil and the results are combined with Arrays.hashCode,
		// so instances that equals treats as equal get the same hash.
		return Arrays.hashCode(new int[] {JceUtil.hashCode(lRoomId),
		JceUtil.hashCode(iUserNum),
		JceUtil.hashCode(vUserList)});
	}
	@Override
	public Object clone() 
	{
		Object o = null;
		try
		{
			o = super.clone();
		} 
		catch (CloneNotSupportedException ex) 
		{
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(lRoomId, 0);
		_os.write(iUserNum, 1);
		if (null != vUserList) {
			_os.write(vUserList, 2);
		}
	}
	/**
	 * Holds one empty RoomListUserInfo so the input stream knows which element type to decode for
	 * tag 2; it is a template, not room data.
	 */
	static ArrayList<RoomListUserInfo> cache_vUserList;
	@Override
	public void readFrom(JceInputStream _is) {
		setLRoomId(_is.read(lRoomId, 0, false));
		setIUserNum(_is.read(iUserNum, 1, false));
		if (cache_vUserList == null) {
			cache_vUserList = new  ArrayList<RoomListUserInfo>();
			RoomListUserInfo _item = new RoomListUserInfo();
			cache_vUserList.add(_item);
			
		}
		// The cached template only supplies the element type; the list returned by the stream is
		// what gets stored.
		setVUserList((ArrayList<RoomListUserInfo>)_is.read(cache_vUserList, 2, false));
	}
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lRoomId, "lRoomId");
		_ds.display(iUserNum, "iUserNum");
		_ds.display(vUserList, "vUserList");
	}
}
