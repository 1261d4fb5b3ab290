/*
 * JCE struct for the lottery summary response: status, remaining times, a list of winners and a
 * share count under tags 0 to 3. readFrom reads each int with its current value as default and not
 * required, and reads the list against a static prototype list holding one empty
 * ActShareLotteryWinner, which tells the stream what element type to build. equals compares all
 * four fields through JceUtil, hashCode always returns 0, and clone copies shallowly, so a clone
 * shares the winner list.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 抽奖汇总 rsp
 */
public final class ActShareLotterySummaryRsp extends JceStruct implements Cloneable
{
	@SuppressWarnings("unused")
	public int iStatus = 0;

	@SuppressWarnings("unused")
	public int iRestTimes = 0;

	@SuppressWarnings("unused")
	public ArrayList<ActShareLotteryWinner> vActShareLotteryWinner = null;

	@SuppressWarnings("unused")
	public int iShareCount = 0;

	/**
	 * Just re-applies the field initializers through the setters: zeros and a null winner list.
	 */
	public ActShareLotterySummaryRsp()
	{
		setIStatus(this.iStatus);
		setIRestTimes(this.iRestTimes);
		setVActShareLotteryWinner(this.vActShareLotteryWinner);
		setIShareCount(this.iShareCount);
	}

	public ActShareLotterySummaryRsp(int iStatus, int iRestTimes, ArrayList<ActShareLotteryWinner> vActShareLotteryWinner, int iShareCount)
	{
		setIStatus(iStatus);
		setIRestTimes(iRestTimes);
		setVActShareLotteryWinner(vActShareLotteryWinner);
		setIShareCount(iShareCount);
	}

	public int getIStatus()
	{
		return this.iStatus;
	}

	public void setIStatus(int iStatus)
	{
		this.iStatus = iStatus;
	}

	public int getIRestTimes()
	{
		return this.iRestTimes;
	}

	public void setIRestTimes(int iRestTimes)
	{
		this.iRestTimes = iRestTimes;
	}

	public ArrayList<ActShareLotteryWinner> getVActShareLotteryWinner()
	{
		return this.vActShareLotteryWinner;
	}

	public void setVActShareLotteryWinner(ArrayList<ActShareLotteryWinner> vActShareLotteryWinner)
	{
		this.vActShareLotteryWinner = vActShareLotteryWinner;
	}

	public int getIShareCount()
	{
		return this.iShareCount;
	}

	public void setIShareCount(int iShareCount)
	{
		this.iShareCount = iShareCount;
	}

	@SuppressWarnings("all")
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		ActShareLotterySummaryRsp other = (ActShareLotterySummaryRsp) o;
		return (((JceUtil.equals(this.iStatus, other.iStatus))
				&& (JceUtil.equals(this.iRestTimes, other.iRestTimes))
				&& (JceUtil.equals(this.vActShareLotteryWinner, other.vActShareLotteryWinner))
				&& (JceUtil.equals(this.iShareCount, other.iShareCount)) ));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.iStatus, 0);
		_os.write(this.iRestTimes, 1);
		// A null list is left out of the output instead of being written, so tag 2 is absent for
		// readers.
		if (null != this.vActShareLotteryWinner)
		{
			_os.write(this.vActShareLotteryWinner, 2);
		}
		_os.write(this.iShareCount, 3);
	}

	/**
	 * Shared by all instances and created on the first readFrom; its single element serves only as
	 * a template for decoding list entries, not as data.
	 */
	static ArrayList<ActShareLotteryWinner> cache_vActShareLotteryWinner;

	public void readFrom(JceInputStream _is)
	{
		setIStatus(_is.read(this.iStatus, 0, false));
		setIRestTimes(_is.read(this.iRestTimes, 1, false));
		if (cache_vActShareLotteryWinner == null)
		{
			cache_vActShareLotteryWinner = new ArrayList<>();
			ActShareLotteryWinner prototype = new ActShareLotteryWinner();
			cache_vActShareLotteryWinner.add(prototype);

		}
		// The stream's read returns Object, hence the cast; the field is replaced by whatever the
		// stream produced for tag 2.
		setVActShareLotteryWinner((ArrayList<ActShareLotteryWinner>) _is.read(cache_vActShareLotteryWinner, 2, false));

		setIShareCount(_is.read(this.iShareCount, 3, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iStatus, "iStatus");
		_ds.display(this.iRestTimes, "iRestTimes");
		_ds.display(this.vActShareLotteryWinner, "vActShareLotteryWinner");
		_ds.display(this.iShareCount, "iShareCount");
	}

	public String className()
	{
		return "Show.ActShareLotterySummaryRsp";
	}

	public String fullClassName()
	{
		// Returns this class's own qualified name, while className keeps the Show prefix.
		return "com.dallevex.niko.taf.ActShareLotterySummaryRsp";
	}
}
