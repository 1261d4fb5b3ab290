package com.dallevex.niko.usersystem.model;

import androidx.annotation.Nullable;

import com.duowan.Show.CommitSignReq;
import com.dallevex.niko.usersystem.bean.NikoSignContractErrorBean;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;

import io.reactivex.Observable;

import java.util.List;

/**
 * The anchor contract of the logged user: its status, the contract page and the signing data.
 */
public interface NikoISignContractModel {

    enum SignStatus {
        /** not logged in, or no contract offered */
        NONE,
        /** invited to sign */
        INVITING,
        /** the data was approved; the contract waits for the electronic signature */
        ELEC_SIGNING,
        /** submitted, under review */
        VERIFYING,
        /** refused; the error bean tells which fields */
        REFUSED,
        SUCCESS
    }

    /** What the user may do about a contract. */
    class UserSignPermission {
        public boolean canSign;
        public boolean isAgency;
    }

    Observable<SignStatus> querySignStatus();

    Observable<String> querySignUrl();

    Observable<SignStatus> getSignStatusSubject();

    SignStatus getCurrentSignStatus();

    void clearInviteDialogFlag();

    void clearPassDialogFlag();

    void postElectronicSignEvent(String result);

    boolean isShowInviteDialog();

    boolean isShowPassDialog();

    @Nullable
    String getContractUrl();

    @Nullable
    NikoSignContractErrorBean getErrorBean();

    CommitSignReq getUpdateSignData();

    Observable<String> getUpdateSignCountryName();

    UserSignPermission getUserSignPermission();

    void signSuccess();

    Observable<TafNoReturnRsp> commitSignData(boolean singleCreator, String realName, boolean sex,
                                              String IDCard, String email, String countryCode,
                                              String phoneCode, String phoneNum, String facebook,
                                              String tweeter, String instagram, String youtube,
                                              String payoneer, String agencyCode, String address,
                                              List<String> picIds, List<String> picHasIds);

    Observable<String> uploadImage(String filePath);
}
