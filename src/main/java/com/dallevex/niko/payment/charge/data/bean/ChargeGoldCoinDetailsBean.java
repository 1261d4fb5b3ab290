/*
 * Gson-mapped entry of a gold coin journal that turns raw server fields into display text through
 * DetailsBean. getDealTime reparses the UTC timestamp into local time, getAmount signs debit or
 * credit by change type, and isExpend marks consume and transfer_d rows. getDescription maps the
 * change type, keywords in the raw description and the info title type onto localized strings. For
 * gem transfers it calls getOtherUserId to pull the counterpart uid out of the description,
 * skipping the current user's own id.
 */
package com.dallevex.niko.payment.charge.data.bean;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.google.gson.annotations.SerializedName;
import com.dallevex.niko.R;
import com.dallevex.niko.payment.balance.data.bean.DetailsBean;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 充值后的金币历史
 */

public class ChargeGoldCoinDetailsBean implements DetailsBean, Serializable {

    private static final long serialVersionUID = -3197155553141462521L;
    //用户uid
    private String uid;

    private String accountType;
    //   变更类型，如 charge、consume、transfer_a、transfer_d、fallback
    private String changeType;
    //    流水id
    private String dealId;
    //    交易创建的utc时间，时间格式为：yyyyMMddHHmmss
    private String dealTime;
    //    金币收入
    private long debit;
    //    金币支出
    private long credit;
    /**
     * Gson fills this field from the JSON key spelled useableBalance.
     */
    @SerializedName("useableBalance")
    private String usableBalance;

    private long amount;

    //    变更描述
    private String description;

    /**
     * Read only by getDescription, and only for its title type, to detect entries made by the
     * system.
     */
    private ChargeInfoBean info;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    @Override
    public String getDealTime() {
        SimpleDateFormat sdf;
        SimpleDateFormat sdf2;
        Date date;
        // dealTime is parsed in UTC and printed in the device's default zone, so a stored time
        // part of 120000 shows as 20:00 on a UTC+8 device; if parsing fails the current time is
        // shown instead.
        sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
        try {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdf.parse(dealTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        sdf2.setTimeZone(TimeZone.getDefault());
        return sdf2.format(date.getTime());
    }

    @Override
    public String getSourceDealTime() {
        return dealTime;
    }

    @Override
    public String getAmount() {
        // charge, transfer_a and fallback show "+debit", consume and transfer_d show "-credit";
        // for example a consume row with credit 50 shows "-50". Any other type shows debit with no
        // sign.
        if ("charge".equals(changeType)) {
            return "+" + debit;
        } else if ("consume".equals(changeType)) {
            return "-" + credit;
        } else if ("transfer_a".equals(changeType)) {
            return "+" + debit;
        } else if ("transfer_d".equals(changeType)) {
            return "-" + credit;
        } else if ("fallback".equals(changeType)) {
            return "+" + debit;
        }
        return debit + "";
    }

    @Override
    public String getUnit() {
        return ResourceUtils.getString(R.string.commission_gems_text);
    }

    @Override
    public boolean isExpend() {
        // "consume" and "transfer_d" are reported as expenses here.
        return "consume".equals(changeType) || "transfer_d".equals(changeType);
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public long getDebit() {
        return debit;
    }

    public void setDebit(long debit) {
        this.debit = debit;
    }

    public long getCredit() {
        return credit;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    @Override
    public String getSourceDescription() {
        return description;
    }

    @Override
    public String getDescription() {
        if (description == null) {
            // A null description is replaced by an empty string in the field itself, so the
            // contains checks below cannot fail and getSourceDescription also returns ""
            // afterwards.
            description = "";
        }
        // Fallback rows always show the same localized text, whatever the description says.
        if ("fallback".equals(changeType)) {
            return ResourceUtils.getString(R.string.niko_commission_fallback);
        }
        if ("charge".equals(changeType)) {
            // The match ignores case, but getGiftDesc replaces only the exact word "Gift": "Send
            // Gift 5" becomes "Send <localized gift> 5", while a lowercase "gift" is left as it
            // is.
            if (description.toLowerCase().contains("gift")) {
                return getGiftDesc(description);
            }
            if (description.toLowerCase().contains("system")) {
                return ResourceUtils.getString(R.string.system_reward);
            }
        } else if ("consume".equals(changeType)) {
            // These two keywords are matched case-sensitively, unlike the lowercased system,
            // activity and commission transform checks.
            if (description.contains("Gem2Money")) {
                return ResourceUtils.getString(R.string.niko_gem_2_money);
            }
            if (description.contains("Gem2Diamond")) {
                return ResourceUtils.getString(R.string.gold_coin_exchange_diamonds);
            }
            if (description.toLowerCase().contains("system")) {
                return ResourceUtils.getString(R.string.commission_type_recycle);
            }
            if (description.toLowerCase().contains("activity")) {
                return ResourceUtils.getString(R.string.niko_activity_reward);
            }
            if (description.toLowerCase().contains("commission transform")) {
                return ResourceUtils.getString(R.string.niko_commission_transform);
            }
            // A consume row that matched no keyword is logged and labelled as a withdrawal, so
            // consume rows never reach the checks after this if-chain.
            LogUtils.e("changeType:" + changeType + "   desc:" + description);
            return ResourceUtils.getString(R.string.withdrawal);
        } else if ("transfer_a".equals(changeType)) {
            if (description.contains("GemTransfer")) {
                // The counterpart uid, possibly empty, is formatted into the incoming-transfer
                // template; transfer_d below uses the outgoing one.
                String otherUid = getOtherUserId(description);
                return String.format(ResourceUtils.getString(R.string.niko_gold_coin_detail_item_type_in), otherUid);
            }
            if (description.toLowerCase().contains("system")) {
                return ResourceUtils.getString(R.string.system_reward);
            }
            if (description.toLowerCase().contains("activity")) {
                return ResourceUtils.getString(R.string.niko_activity_consume);
            }
            if (description.contains("Salary")) {
                return ResourceUtils.getString(R.string.niko_salary);
            }
        } else if ("transfer_d".equals(changeType)) {
            if (description.contains("GemTransfer")) {
                String otherUid = getOtherUserId(description);
                return String.format(ResourceUtils.getString(R.string.niko_gold_coin_detail_item_type_out), otherUid);
            }
        }

//        对于系统操作情况
        if (info != null && "system".equals(info.getTitleType())) {
            if ("charge".equals(changeType)) {
                LogUtils.e("changeType:" + changeType + "   desc:" + description);
                return ResourceUtils.getString(R.string.system_reward);
            } else if ("consume".equals(changeType)) {
                return ResourceUtils.getString(R.string.system_deduction);
            }
        }

        // A charge row with no other label is shown as a gift; every remaining type shows its raw
        // description.
        if ("charge".equals(changeType)) {
            return ResourceUtils.getString(R.string.gift);
        }
        return description;
    }

    //    将描述中的 "Gift" 替换为本地化的礼物文案
    private String getGiftDesc(String description) {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return description.replace("Gift", ResourceUtils.getString(R.string.gift));
    }

    //    获取 赠送 或接收的 的用户
    private String getOtherUserId(String description) {
        try {
            //    对手
            int indexfrom = description.indexOf("from");
            int indexto = description.indexOf("to");
            if (indexfrom < 0) {
                return "";
            }
            // When "to" is missing or comes before "from", either this check or a substring bounds
            // exception caught below yields "".
            if (indexto < indexfrom - 4) {
                return "";
            }

            String otherUid = description.substring(indexfrom + 4, indexto).trim();//取 from 与 to 之间的 uid

            //去除自己
            if (!TextUtils.isEmpty(otherUid) && otherUid.equals(String.valueOf(UserMgr.getInstance().getUserId()))) {
                //    对手
                int otherindexfrom = description.indexOf("to", indexto);
                int otherindexto = description.length();
                if (otherindexfrom < 0) {
                    return "";
                }
                if (otherindexto < otherindexfrom - 2) {
                    return "";
                }

                // The search for "to" starts at indexto itself and so finds the same "to"; the uid
                // is read from two characters past it to the end of the text.
                String otherUid1 = description.substring(otherindexfrom + 2, otherindexto).trim();//取 to 之后的 uid
                if (!TextUtils.isEmpty(otherUid1)) {
                    return otherUid1;
                }
                return "";
            }
            return otherUid;
        } catch (Exception e) {
            // Any error is logged to both loggers and the method falls through to return an empty
            // uid.
            LogUtils.e(e);
            KLog.debug(TAG, e);
        }
        return "";
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public ChargeInfoBean getInfo() {
        return info;
    }

    public void setInfo(ChargeInfoBean info) {
        this.info = info;
    }

    private static String TAG = "ChargeGoldCoinDetailsBean";

}
