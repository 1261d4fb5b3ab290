/*
 * Holds the journal entries decoded from a gold coin details response; the getter widens the
 * element type to DetailsBean so list display code can read every entry through that interface.
 */
package com.dallevex.niko.payment.charge.data.bean;

import com.dallevex.niko.payment.balance.data.bean.DetailsBean;

import java.io.Serializable;
import java.util.List;

public class GoldCoinDetailsDataBean implements Serializable {
    private static final long serialVersionUID = -7355868381540609798L;
    private List<ChargeGoldCoinDetailsBean> journalList;

    public List<? extends DetailsBean> getJournalList() {
        return journalList;
    }

    public void setJournalList(List<ChargeGoldCoinDetailsBean> journalList) {
        this.journalList = journalList;
    }
}
