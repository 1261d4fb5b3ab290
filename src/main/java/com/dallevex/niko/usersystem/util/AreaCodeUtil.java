/*
 * Helpers for phone country calling codes, built on two tables. One is the bundled
 * country_area.json asset, parsed with Gson into AreaCode. The other is the CountryCodes
 * string-array resource, whose entries are split on a comma into calling code and country code.
 * getAreaCode picks the user's code through a chain: a value saved in "preference_setting", then
 * the SIM country, then a device location lookup, then the system locale, re-reading the saved
 * value at each step. Other methods map the app language to a code, load the JSON table, look a
 * code up by country, add dialing prefixes and split a raw number.
 */
package com.dallevex.niko.usersystem.util;

import android.content.Context;
import android.location.Address;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.AreaCode;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.FileUtil;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.IOException;
import java.io.InputStream;

public class AreaCodeUtil {
    private static final String TAG = AreaCodeUtil.class.getName();
    /**
     * Language id "1028" maps to "886", "1033" maps to "1", and any other id, null included, maps
     * to "62".
     */
    public static String getAreaCodeByLocalLangugage() {
        String language = UserRegionLanguageMgr.getAppLanguageId();
        if ("1028".equals(language))
            return "886";
        else if ("1033".equals(language))
            return "1";
        else {
            return "62";
        }
    }
    public interface OnLoadListener{
        void onSuccess(AreaCode areaCode);
        void onError(String errMsg);
    }

    public interface OnGetCountryCodeListener{
        void onSuccess(String areaCode,String countryCode);
    }
    /**
     * No scheduler is set, so the asset is read on the subscribing thread. An IOException is
     * rethrown wrapped, and Observable.create turns it into onError. The listener therefore gets
     * onError with the wrapper's message, and a Gson parse failure takes the same path.
     */
    public static void loadAreaCode(OnLoadListener listener){
        Observable.create((ObservableOnSubscribe<AreaCode>) emitter -> {
            Gson gson = GsonUtil.getInstance();
            InputStream in;
            try {
                in = CommonApplication.getContext().getAssets().open("country_area.json");
                String countryJson = FileUtil.readFile(in);
                emitter.onNext(gson.fromJson(countryJson, AreaCode.class));
                emitter.onComplete();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }).subscribe(areaCode -> listener.onSuccess(areaCode), e -> listener.onError(e.getMessage()));
    }

    /**
     * A cold Single, so the asset is read and parsed again on every subscription. An IOException
     * goes to onError directly, and other exceptions thrown by subscribe also end as onError.
     */
    public static Single<AreaCode> loadAreaCode() {
        return Single.create(new SingleOnSubscribe<AreaCode>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<AreaCode> emitter) throws Exception {
                Gson gson = GsonUtil.getInstance();
                InputStream in;
                try {
                    in = CommonApplication.getContext().getAssets().open("country_area.json");
                    String countryJson = FileUtil.readFile(in);
                    emitter.onSuccess(gson.fromJson(countryJson, AreaCode.class));
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits exactly one code and then completes. The code comes from the first JSON entry whose
     * countryCode equals countryCode exactly, case included. "62" is emitted when no entry
     * matches, when countryCode is null, or when reading or parsing throws.
     */
    public static Observable<String> getPhoneAreaCodeByCountryCode(String countryCode) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                boolean ok = false;
                try {
                    Gson gson = GsonUtil.getInstance();
                    InputStream in = CommonApplication.getContext().getAssets().open("country_area.json");
                    String countryJson = FileUtil.readFile(in);
                    AreaCode areaCode = gson.fromJson(countryJson, AreaCode.class);
                    for (AreaCode.Data data: areaCode.data) {
                        if (!TextUtils.isEmpty(data.countryCode) && data.countryCode.equals(countryCode)) {
                            ok = true;
                            emitter.onNext(data.code);
                            break;
                        }
                    }
                    if (!ok) {
                        emitter.onNext("62");
                    }
                } catch (Exception e) {
                    KLog.error(TAG, e);
                    emitter.onNext("62");
                } finally {
                    emitter.onComplete();
                }

            }
        });

    }

    /**
     * Adds international dialing zeros: "86" becomes "086", and any other code gets "00", so "1"
     * becomes "001".
     */
    public static String getFinalAreaCode(String areaCode){
        if("86".equals(areaCode)) {
            return "0" + areaCode;
        }else{
            return "00" + areaCode;
        }
    }

    /**
     * Throws RuntimeException when either argument is null. A saved, non-empty choice is returned
     * with its saved country code and no lookup runs. Otherwise the result may arrive
     * asynchronously if the location step is reached.
     */
    public static void getAreaCode(Context context, OnGetCountryCodeListener listener){
        if(context==null || listener==null){
            throw new RuntimeException("The context or listener is null!");
        }
        //如果已经存过值为不可变化的
        if(!CommonUtil.isEmpty(getAreaCodeFromPreference())){
            listener.onSuccess(getAreaCodeFromPreference(),getCountryCodeFromPreference());
            return;
        }
        getAreaCodeFromTelephony(context,listener);
    }

    private static void getAreaCodeFromTelephony(Context context, OnGetCountryCodeListener listener){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // A null SIM country goes straight to the location lookup, as does a SIM country with no
        // CountryCodes entry.
        if (telephonyManager == null || telephonyManager.getSimCountryIso() == null) {
            getAreaCodeFromLocation(context,listener);
        }
        else {
            String countryCode = telephonyManager.getSimCountryIso().toUpperCase();
            String areaCode = parseAreaCodeFromCountryCode(context,countryCode);
            // The saved value is read again here and in each later step. A choice saved while the
            // asynchronous location lookup runs therefore still wins over the detected code.
            if(!CommonUtil.isEmpty(getAreaCodeFromPreference())){
                listener.onSuccess(getAreaCodeFromPreference(),getCountryCodeFromPreference());
            }else if(!TextUtils.isEmpty(areaCode)){
                listener.onSuccess(areaCode,countryCode);
            }else{
                getAreaCodeFromLocation(context,listener);
            }
        }
    }

    private static void getAreaCodeFromLocation(Context context, OnGetCountryCodeListener listener) {
        new AreaCodeLocationListener(context, new AreaCodeLocationListener.OnLocationListener() {
            @Override
            public void onSuccess(Address address) {
                // Both the Address country code and its mapped area code must be non-empty;
                // otherwise the system locale decides.
                String countryCode = address.getCountryCode();
                String areaCode = parseAreaCodeFromCountryCode(context,countryCode);
                if(!CommonUtil.isEmpty(getAreaCodeFromPreference())){
                    listener.onSuccess(getAreaCodeFromPreference(),getCountryCodeFromPreference());
                }else if(!CommonUtil.isEmpty(countryCode) && !CommonUtil.isEmpty(areaCode)){
                    listener.onSuccess(areaCode,address.getCountryCode());
                }else{
                    getAreaCodeFromSystem(context,listener);
                }
            }

            @Override
            public void onFailed() {
                getAreaCodeFromSystem(context,listener);
            }
        });
    }

    /**
     * This is the last fallback, so it always calls onSuccess, even when the locale country has no
     * entry and areaCode is null.
     */
    private static void getAreaCodeFromSystem(Context context,OnGetCountryCodeListener listener){
        String countryCode = LanguageUtil.getSystemCountry();
        String areaCode = parseAreaCodeFromCountryCode(context,countryCode);
        if(!CommonUtil.isEmpty(getAreaCodeFromPreference())){
            listener.onSuccess(getAreaCodeFromPreference(),getCountryCodeFromPreference());
        }else{
            listener.onSuccess(areaCode,countryCode);
        }
    }

    /**
     * Scans CountryCodes in order, comparing each trimmed second field with the trimmed
     * countryCode, case included, and returns the first field untrimmed. For example, an entry
     * "X,YY" matches countryCode " YY" and returns "X". Returns null for a null countryCode or
     * when no entry matches.
     */
    private static String parseAreaCodeFromCountryCode(Context context,String countryCode){
        if (countryCode == null) {
            return null;
        }
        String []codes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < codes.length; i++) {
            String [] code = codes[i].split(",");
            if(code[1].trim().equals(countryCode.trim())){
                return code[0];
            }
        }
        return null;
    }


    private static String getAreaCodeFromPreference(){
        return SharedPreferenceManager.ReadStringPreferences("preference_setting", "choose_area_code", "");
    }
    private static String getCountryCodeFromPreference() {
        return SharedPreferenceManager.ReadStringPreferences("preference_setting", "choose_country_code", "");
    }

    /**
     * Strips every leading zero, then tries prefixes of up to four digits, longest first, until
     * isUsableAreaCode accepts one, and puts a space after it. For "0062812345" the number becomes
     * "62812345", and "6281", "628" and "62" are tried in turn. If "62" is the first accepted, the
     * result is "+62 812345". With no accepted prefix it returns "+" followed by the stripped
     * number, with no space.
     */
    public static String getFormatNumber(String originNum){
        while(!CommonUtil.isEmpty(originNum) && originNum.startsWith("0")){
            originNum = originNum.substring(1,originNum.length());
        }
        if(!CommonUtil.isEmpty(originNum)) {
            for (int i = Math.min(4, originNum.length()); i > 0; i--) {
                if(isUsableAreaCode(originNum.substring(0,i))){
                    return "+"+ originNum.substring(0,i) + " " +originNum.substring(i);
                }
            }
        }
        return "+"+ originNum;
    }

    /**
     * True only when some CountryCodes entry's first field equals the trimmed areaCode exactly. It
     * uses the application context, so callers need no Context.
     */
    public static boolean isUsableAreaCode(String areaCode){
        if(CommonUtil.isEmpty(areaCode)){
            return false;
        }
        String []codes = NiMoApplication.getContext().getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < codes.length; i++) {
            String [] code = codes[i].split(",");
            if(code[0].equals(areaCode.trim())){
                return true;
            }
        }
        return false;
    }
}
