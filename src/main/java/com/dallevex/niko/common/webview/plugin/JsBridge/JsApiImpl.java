/*
 * Connects a web page to native features: each @JsApi method pairs a URI with named parameters,
 * and the page drives sharing, login, wallet, Google Play billing, logging and analytics through
 * them. Results go back by building a string of the form callback(argument) and passing it to
 * WebPage.callJavaScript. The activity and page are held weakly. Login and phone-binding callbacks
 * are stored when requested and fired later, when the event bus delivers the matching event to the
 * @Subscribe handlers. The constructor registers on the event bus, and onDestroy must be called to
 * unregister and to dispose every pending Rx subscription.
 */
package com.dallevex.niko.common.webview.plugin.JsBridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.apkfuns.logutils.LogUtils;
import com.appsflyer.AppsFlyerLib;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.CommentMgr2;
import com.dallevex.niko.comment.event.FiveStarCommentEvent;
import com.dallevex.niko.common.bean.H5UserInfo;
import com.dallevex.niko.common.utils.Activity2019ShareBitmapBuilder;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.webview.event.NikoLivingRoomFansWebEvent;
import com.dallevex.niko.common.webview.plugin.JsBridge.annotation.JsApi;
import com.dallevex.niko.common.webview.plugin.JsBridge.annotation.JsApiParam;
import com.dallevex.niko.common.webview.plugin.JsBridge.annotation.JsApiVersion;
import com.dallevex.niko.common.webview.plugin.WebPage;
import com.dallevex.niko.common.widget.NikoDataCardDialog;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.libpayment.purchase.PayService;
import com.dallevex.niko.libpayment.utils.PaymentUtils;
import com.dallevex.niko.livingroom.event.LivingFollowStatusEvent;
import com.dallevex.niko.livingroom.event.LivingShareJsBridgeEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.livingroom.utils.WatchLivingTimeStatisticHelper;
import com.dallevex.niko.payment.balance.BalanceUpdater;
import com.dallevex.niko.payment.charge.ui.activity.UserAccountActivity;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.activity.BindPhoneActivity;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoPayEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.datastats.NikoWebEvent;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.BindPhoneResultEvent;
import huya.com.libcommon.eventbus.bean.LoginStateEvent;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.PayonnerBindStateUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.report.uploadLog.logautoanalyze.AutoAnalyzeLogReport;
import huya.com.report.uploadLog.logautoanalyze.function.UploadLogTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * An instance serves one activity and one page. Its in-flight work is held in the disposable
 * fields, and the constructor and onDestroy sit near the end of the class.
 */
public class JsApiImpl {

    private static String TAG = "JsApiImpl";

    /**
     * Held weakly, so get() returns null once the activity is collected. onDestroy also replaces
     * the reference itself with null.
     */
    private WeakReference<Activity> webBrowserActivity;
    private WeakReference<WebPage> webPage;
    /**
     * The JS function name given to appLogin. It stays set after use, so each later login event
     * calls it again until another appLogin call overwrites it.
     */
    private String loginCallback;
    /**
     * The JS function name given to appBindPhone, used the same way as loginCallback but fired by
     * BindPhoneResultEvent.
     */
    private String bindPhoneCallback;
    /**
     * Holds the share-flow subscriptions so that onDestroy cancels them together. Under RxJava,
     * anything added after dispose() is disposed at once.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Each billing request kind keeps at most one live subscription. A new call disposes the
     * previous one, so the earlier page callback for that kind never fires.
     */
    private Disposable mGooglePayQueryProductDetailDisposable;
    private Disposable mGooglePayToPurchaseDisposable;
    private Disposable mGooglePayConsumeDisposable;
    public static final int JS_API_VERSION = 1;

    @JsApi("yomelive://huya.yome.com/five_star")
    @JsApiVersion(JS_API_VERSION)
    public void fiveStar(@JsApiParam("content") String content,
                         @JsApiParam("from") String from) {
        // When checkState() returns true the request is dropped. Otherwise the content and source
        // are posted as a FiveStarCommentEvent for bus subscribers to handle.
        if (CommentMgr2.getInstance().checkState()) {
            return;
        }
        EventBusManager.post(new FiveStarCommentEvent(content, from));
    }

    @JsApi("yomelive://huya.yome.com/share")
    @JsApiVersion(JS_API_VERSION)
    public void share(
            @JsApiParam("platform") String platfrom,
            @JsApiParam("roomid") String roomId,
            @JsApiParam("userid") String userId
    ) {
        LivingShareJsBridgeEvent event = new LivingShareJsBridgeEvent();
        event.platfrom = platfrom;
        // Long.parseLong throws NumberFormatException for a null, empty or non-numeric id, so no
        // event is posted in that case. For example, roomid "1024" becomes 1024L.
        event.roomId = Long.parseLong(roomId);
        event.udbUserId = Long.parseLong(userId);
        EventBusManager.post(event);
    }

    /**
     * 激励用户关注主播
     */
    @JsApi("yomelive://huya.yome.com/share_excitation")
    @JsApiVersion(JS_API_VERSION)
    public void share(
            @JsApiParam("anchorid") String anchorId,
            @JsApiParam("isfollow") String isfollow
    ) {
        // An overload of share that is told apart by its URI and parameter count. Boolean.valueOf
        // yields true only for "true" in any letter case, and false for anything else including
        // null. A non-numeric anchorid throws before the event is posted.
        EventBusManager.post(new LivingFollowStatusEvent(Boolean.valueOf(isfollow), Long.parseLong(anchorId)));
    }

    @JsApi("yomelive://huya.yome.com/set_share_box")
    @JsApiVersion(JS_API_VERSION)
    public void appShowShareBox(
            @JsApiParam("title") String title,
            @JsApiParam("content") String content,
            @JsApiParam("link") String link,
            @JsApiParam("image") String image
    ) {

        // If the page has already been collected, the share box request is ignored without reply.
        WebPage page = webPage.get();
        if (page == null) {
            return;
        }
        // Nulls are turned into empty strings here, so onShareMessage always receives four
        // non-null strings.
        title =title==null?"":title;
        content=content==null?"":content;
        link =link==null?"":link;
        image=image==null?"":image;
        page.onShareMessage(title, content, link, image);
    }

    @JsApi("yomelive://huya.yome.com/wallet")
    @JsApiVersion(JS_API_VERSION)
    public void appWallet() {
        // Opens the account screen only for a logged-in user. Otherwise the call returns without
        // any reply to the page.
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        Intent intent = new Intent(webBrowserActivity.get(), UserAccountActivity.class);
        webBrowserActivity.get().startActivity(intent);
    }

    @JsApi("yomelive://huya.yome.com/login")
    @JsApiVersion(JS_API_VERSION)
    public void appLogin(@JsApiParam("callback") String callback) {
        // If the user is already logged in, nothing happens and the callback is neither stored nor
        // called. The reply comes only through onLoginEvent once login completes.
        if (UserMgr.getInstance().isLogged()) {
            return;
        }
        loginCallback = callback;
        Intent intent = new Intent(webBrowserActivity.get(), LoginActivity.class);
        webBrowserActivity.get().startActivity(intent);
    }

    @JsApi("yomelive://huya.yome.com/bindPhone")
    @JsApiVersion(JS_API_VERSION)
    public void appBindPhone(@JsApiParam("callback") String callback) {
        // Binding a phone needs a logged-in user. Without one, the call only logs and the stored
        // callback stays unchanged.
        if (!UserMgr.getInstance().isLogged()) {
            LogUtils.e("not login");
            KLog.error(TAG, "not login");
            return;
        }
        bindPhoneCallback = callback;
        Intent intent = new Intent(webBrowserActivity.get(), BindPhoneActivity.class);
        webBrowserActivity.get().startActivity(intent);
    }

    @JsApi("yomelive://huya.yome.com/get_liveroom_info")
    @JsApiVersion(JS_API_VERSION)
    public void appGetLivingInfo(@JsApiParam("callback") String callback) {
        // The callback runs at once with a JSON object literal as its argument, for example
        // cb({"anchorId":7,"roomId":9,"countryCode":"..."}). An empty callback name skips the
        // reply entirely.
        if (!TextUtils.isEmpty(callback)) {
            webPage.get().callJavaScript(callback + "(" + getLivingRoomInfo() + ")");
        }
    }

    @JsApi("yomelive://huya.yome.com/get_user_info")
    @JsApiVersion(JS_API_VERSION)
    public void appGetUserInfo(@JsApiParam("callback") String callback) {
        // Unlike appGetLivingInfo, the argument here is a quoted JSON string, so the page receives
        // for example cb("{\"appId\":\"YOME\",...}") and must parse it itself.
        if (!TextUtils.isEmpty(callback)) {
            webPage.get().callJavaScript(callback + "(" + getH5UserInfo() + ")");
        }
    }

    @JsApi("yomelive://huya.yome.com/close_window")
    @JsApiVersion(JS_API_VERSION)
    public void closeWindow() {
        webBrowserActivity.get().finish();
    }

    @JsApi("yomelive://huya.yome.com/window_back")
    @JsApiVersion(JS_API_VERSION)
    public void windowBackPress() {
        // Delegates to the activity's own back handling instead of finishing it outright.
        webBrowserActivity.get().onBackPressed();
    }

    @JsApi("yomelive://huya.yome.com/payonner_bind_complete")
    @JsApiVersion(JS_API_VERSION)
    public void yonnerBindComplete() {
        if (UserMgr.getInstance().isLogged()) {
            // Records the bind state value 1 for the current udb user id. A logged-out call only
            // writes an error to the log.
            PayonnerBindStateUtil.setPayonnerBindState(UserMgr.getInstance().getUserUdbId(), 1);
        } else {
            KLog.error("user is not login");
        }
    }

    @JsApi("yomelive://huya.yome.com/share_user_activity")
    @JsApiVersion(JS_API_VERSION)
    public void callActivityInviteCodeShare(@JsApiParam("nickname") String nickName,
                                            @JsApiParam("amount") String amount,
                                            @JsApiParam("code") String code,
                                            @JsApiParam("start") String start,
                                            @JsApiParam("end") String end,
                                            @JsApiParam("platform") String platform) {
        // Draws an invite bitmap from the given fields and turns it into a pair of image URIs. It
        // then shares to the platform named by platform; for "fb", the image is first uploaded to
        // a presigned URL. A loading dialog covers the whole flow and is hidden on every ending
        // path.
        KLog.info(TAG,"nickname:%s,amount:%s,code:%s,start:%s,end:%s,platform:%s",nickName,amount,code,start,end,platform);

        Context context = webBrowserActivity.get();
        // The dialog shown here is hidden by each branch below. On the "fb" path it is hidden only
        // when the upload finishes or fails.
        LoadingDialog.show(context);

        // The chain is kept in the composite, so onDestroy cancels it if the screen goes away
        // mid-flow.
        mCompositeDisposable.add(new Activity2019ShareBitmapBuilder(context)
                .setUserName(nickName)
                .setMoney(amount)
                .setInviteCode(code)
                .setDate(start, end)
                .build()
                .flatMap(new Function<Bitmap, ObservableSource<Uri[]>>() {
                    @Override
                    public ObservableSource<Uri[]> apply(Bitmap bitmap) throws Exception {
                        return ImageUtil.getImageUri(bitmap);
                    }
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<Uri[]>() {
                    @Override
                    public void accept(Uri[] uris) throws Exception {
                        KLog.info(TAG, LogManager.objectToString(uris));
                        Uri uri;
                        // Above API 23 (M) the first URI is used and otherwise the second: API 24
                        // picks uris[0], while API 23 picks uris[1]. The "fb" and "tw" branches
                        // ignore this choice and always take uris[1].
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            uri = uris[0];
                        } else {
                            uri = uris[1];
                        }

                        String content;
                        // Fills the localized template with the nickname, then appends the invite
                        // code between dollar signs and a fixed link. For example, code "AB12"
                        // adds " $AB12$  " followed by the link.
                        content = String.format(context.getString(R.string.activity_2019_share_content), nickName) + " $" + code + "$  " + "https://invite.example/share";
                        // A null platform throws here. RxJava routes an exception thrown in the
                        // success consumer to the error consumer below, which logs it and hides
                        // the dialog.
                        if (platform.equals("fb")) {
                            //fb分享需要是http或https的URL
                            Uri finalUri = uris[1];
                            // The object key is unique per user and moment, for example
                            // "share/42/<current millis>.png" for udb id 42.
                            String objectKey = "share" + "/" + UserMgr.getInstance().getUserUdbId() + "/" + System.currentTimeMillis() + ".png";
                            S3PreSignedRequest s3PreSignedRequest = new S3PreSignedRequest();
                            s3PreSignedRequest.setObjectKey(objectKey);
                            // The request is encrypted with the key that matches its key type, and
                            // the same key type is passed alongside the encrypted data.
                            String requestData = AESUtil.encode(CommonUtil.getKey(s3PreSignedRequest.getKeyType()), s3PreSignedRequest.toString());

                            mCompositeDisposable.add(RetrofitManager.getInstance().get(PersonalInfoService.class)
                                    .getS3PreSignedUrlForAvatar(requestData, s3PreSignedRequest.getKeyType())
                                    .flatMap(new Function<S3PresignedBean, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(final S3PresignedBean s3PresignedBean) throws Exception {
                                            // The presigned URL from the first call is the upload
                                            // target. The image file at finalUri's path is sent as
                                            // the raw octet-stream body.
                                            final String url = s3PresignedBean.getData().getUrl();
                                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(finalUri.getPath()));
                                            return RetrofitManager.getInstance().get(PersonalInfoService.class)
                                                    .uploadImage(url, requestBody)
                                                    .map(new HttpResultFunc<Response<ResponseBody>>())
                                                    .map(new Function<Response<ResponseBody>, String>() {
                                                        @Override
                                                        public String apply(@NonNull Response<ResponseBody> response) throws Exception {
                                                            // Any reply other than HTTP 200 throws
                                                            // ServerException(100). That ends in the error
                                                            // consumer, which hides the dialog without sharing.
                                                            if (response == null || response.code() != HttpURLConnection.HTTP_OK) {
                                                                throw new ServerException(100);
                                                            }
                                                            int index = url.indexOf('?');
                                                            String shareUrl = "";
                                                            if (index > 0) {
                                                                shareUrl = url.substring(0, index);
                                                            }

                                                            return shareUrl;
                                                        }
                                                    });
                                        }
                                    })
                                    .compose(RxThreadComposeUtil.applySchedulers())
                                    .subscribe(new Consumer<String>() {
                                                   @Override
                                                   public void accept(String shareUrl) throws Exception {
                                                       // The dialog is hidden only after the share call, so
                                                       // it stays visible for the whole upload.
                                                       ShareUtil.shareToFacebook((Activity) context, shareUrl, content);
                                                       LoadingDialog.hide();
                                                   }
                                               },
                                            new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    LogUtils.e(throwable);
                                                    LoadingDialog.hide();
                                                }
                                            }));
                        } else if (platform.equals("tw")) {
                            Uri twitterUri = uris[1];
                            // The Twitter share always uses the second URI, whatever the SDK
                            // level, and passes an empty string, false and null for its remaining
                            // options.
                            ShareUtil.shareToTwitter((Activity) context, content, twitterUri, "", false, null);
                        } else if (platform.equals("wa")) {
                            ShareUtil.shareToWhatsApp((Activity) context, content, uri, "");
                        } else if (platform.equals("ins")) {
                            ShareUtil.shareToIns((Activity) context, content, uri, "");
                        }
                        // Every platform except "fb" hides the dialog here, in step with its share
                        // call. An unrecognised platform string shares nothing and only hides the
                        // dialog.
                        if (!platform.equals("fb")) {
                            LoadingDialog.hide();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Reached when building the bitmap or creating the URIs fails, so no share
                        // happens.
                        LogUtils.i(e);
                        LoadingDialog.hide();
                    }
                }));
    }

    @JsApi("yomelive://huya.yome.com/get_googleplay_data")
    @JsApiVersion(JS_API_VERSION)
    public void callGooglePayProductDetail(@JsApiParam("callback") String callback,
                                           @JsApiParam("skusList") String skusList,
                                           @JsApiParam("type") String type) {
        // Queries product details for a comma-separated SKU list and always answers the callback
        // with a GooglePayEntity. Success carries code 0 and the details; failure carries only an
        // error code.
        KLog.info(TAG, "callback:%s,skusList:%s,type:%s,uid:%s", callback, skusList, type,String.valueOf(UserMgr.getInstance().getUserUdbId()));

        // A newer query replaces an older pending one, so only the latest request reaches its
        // callback.
        if (mGooglePayQueryProductDetailDisposable != null && !mGooglePayQueryProductDetailDisposable.isDisposed()) {
            mGooglePayQueryProductDetailDisposable.dispose();
        }

        // Gson turns this into {"data":{"code":...,"entity":[...]},"deviceId":"...","mid":"..."},
        // using the public field names as they are.
        final GooglePayEntity<SkuDetailsPOJO> entity = new GooglePayEntity<>();
        entity.deviceId = PaymentUtils.getUniqueId();
        entity.mid = CommonUtil.getAndroidId(CommonApplication.getContext());
        entity.data = new GooglePayEntity.Data<>();
        // "sku_a,sku_b" becomes ["sku_a","sku_b"]. A null skusList throws here, before any query
        // starts, and no callback is made.
        final List<String> list = Arrays.asList(skusList.split(","));
        // PayManager is initialised with the current activity before each billing request. The
        // purchase and consume methods below do the same.
        PayManager.getInstance().init(webBrowserActivity.get());
        mGooglePayQueryProductDetailDisposable = PayManager.getInstance().queryProductDetails(type, list)
                .compose(RxThreadComposeUtil.<List<SkuDetails>>applySchedulers())
                .subscribe(new Consumer<List<SkuDetails>>() {
                    @Override
                    public void accept(List<SkuDetails> skuDetailsList) throws Exception {
                        entity.data.code = 0;
                        entity.data.entity = new ArrayList<>();
                        // Each SkuDetails is copied into a plain POJO so that Gson serialises
                        // simple fields instead of the library object.
                        for (SkuDetails details : skuDetailsList) {
                            entity.data.entity.add(new SkuDetailsPOJO(details));
                        }
                        webPage.get().callJavaScript(callback + "(" + GsonUtil.toJson(entity) + ")");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);

                        // Billing failures pass on their own response code. Any other error is
                        // reported as code 6.
                        if (throwable instanceof PayService.GooglePayResponseException) {
                            entity.data.code = ((PayService.GooglePayResponseException) throwable).getResponseCode();
                        } else {
                            entity.data.code = 6;
                        }
                        webPage.get().callJavaScript(callback + "(" + GsonUtil.toJson(entity) + ")");

                    }
                });
    }

    @JsApi("yomelive://huya.yome.com/link_googleplay")
    @JsApiVersion(JS_API_VERSION)
    public void callGooglePayToPurchase(@JsApiParam("callback") String callback,
                                        @JsApiParam("productId") String productId,
                                        @JsApiParam("orderId") String orderId,
                                        @JsApiParam("type") String type) {
        // Starts the purchase flow for one product and order, then answers the callback with the
        // resulting purchases or an error code. It follows the same entity shape and code rules as
        // callGooglePayProductDetail.
        KLog.info(TAG,"callback:%s,productId:%s,orderid:%s,type:%s,uid:%s",callback,productId,orderId,type,String.valueOf(UserMgr.getInstance().getUserUdbId()));

        if (mGooglePayToPurchaseDisposable != null && !mGooglePayToPurchaseDisposable.isDisposed()) {
            mGooglePayToPurchaseDisposable.dispose();
        }

        final GooglePayEntity<PurchasePOJO> entity = new GooglePayEntity<>();
        entity.deviceId = PaymentUtils.getUniqueId();
        entity.mid = CommonUtil.getAndroidId(CommonApplication.getContext());
        entity.data = new GooglePayEntity.Data<>();

        PayManager.getInstance().init(webBrowserActivity.get());
        // No scheduler transformer is applied here, unlike the product query, so both consumers
        // run on whatever thread startPayFlow emits on.
        mGooglePayToPurchaseDisposable = PayManager.getInstance().startPayFlow(productId, orderId, type)
                .subscribe(new Consumer<List<Purchase>>() {
                    @Override
                    public void accept(List<Purchase> purchases) throws Exception {
                        entity.data.code = 0;
                        entity.data.entity = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            entity.data.entity.add(new PurchasePOJO(purchase));
                        }
                        webPage.get().callJavaScript(callback + "(" + GsonUtil.toJson(entity) + ")");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);

                        if (throwable instanceof PayService.GooglePayResponseException) {
                            entity.data.code = ((PayService.GooglePayResponseException) throwable).getResponseCode();
                        } else {
                            entity.data.code = 6;
                        }
                        webPage.get().callJavaScript(callback + "(" + GsonUtil.toJson(entity) + ")");
                    }
                });

    }

    @JsApi("yomelive://huya.yome.com/link_get_googleplay_result")
    @JsApiVersion(JS_API_VERSION)
    public void callGooglePayPurchaseResult(@JsApiParam("callback") String callback,
                                            @JsApiParam("purchaseToken") String purchaseToken) {
        // Consumes a purchase by token. On success the entity list holds one PurchaseTokenPOJO
        // wrapping the token returned by consumeasync.
        KLog.info(TAG, "callback:%s,purchaseToken:%s,uid:%s", callback, purchaseToken,String.valueOf(UserMgr.getInstance().getUserUdbId()));

        if (mGooglePayConsumeDisposable != null && !mGooglePayConsumeDisposable.isDisposed()) {
            mGooglePayConsumeDisposable.dispose();
        }

        final GooglePayEntity<PurchaseTokenPOJO> entity = new GooglePayEntity<>();
        entity.deviceId = PaymentUtils.getUniqueId();
        entity.mid = CommonUtil.getAndroidId(CommonApplication.getContext());
        entity.data = new GooglePayEntity.Data<>();

        PayManager.getInstance().init(webBrowserActivity.get());
        // Like the purchase flow, no scheduler transformer is applied, so the consumers run on the
        // thread where consumeasync emits.
        mGooglePayConsumeDisposable = PayManager.getInstance().consumeasync(purchaseToken)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String token) throws Exception {
                        entity.data.code = 0;
                        entity.data.entity = new ArrayList<>();
                        entity.data.entity.add(new PurchaseTokenPOJO(token));
                        webPage.get().callJavaScript(callback + "(" + GsonUtil.toJson(entity) + ")");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        KLog.error(TAG, throwable);

                        if (throwable instanceof PayService.GooglePayResponseException) {
                            entity.data.code = ((PayService.GooglePayResponseException) throwable).getResponseCode();
                        } else {
                            entity.data.code = 6;
                        }
                        webPage.get().callJavaScript(callback + "(" + GsonUtil.toJson(entity) + ")");

                    }
                });
    }

    @JsApi("yomelive://huya.yome.com/recharge_success")
    @JsApiVersion(JS_API_VERSION)
    public void callUpdateBalance(@JsApiParam("balance") String balance) {

        // The page reports a decimal balance, which is cut down to a whole number: "12.9" becomes
        // 12. A null or non-numeric value is logged and the notification skipped.
        try {
            Double balanceDouble = Double.parseDouble(balance);
            KLog.info(TAG, "balance:" + balanceDouble);
            PayManager.getInstance().notifyDiamondChange(balanceDouble.longValue());
        } catch (Exception e) {
            KLog.error(TAG, e);
        }

        // Runs whatever the parse result was, so a fresh balance fetch follows even when the
        // reported value was unusable.
        BalanceUpdater.getInstance().updateBalanceNow();
    }

    @JsApi("yomelive://huya.yome.com/get_watch_time")
    @JsApiVersion(JS_API_VERSION)
    public void callLastSevenDayWatchTime(@JsApiParam("callback") String callback) {

        // The helper's result is inserted into the call unquoted, so the page receives it as a
        // JavaScript expression.
        WatchLivingTimeStatisticHelper watchLivingTimeStatisticHelper = new WatchLivingTimeStatisticHelper();
        webPage.get().callJavaScript(callback + "(" + watchLivingTimeStatisticHelper.getLastSevenDayTime() + ")");
    }

    @JsApi("yomelive://huya.yome.com/reported_data")
    @JsApiVersion(JS_API_VERSION)
    public void callWebStatistic(@JsApiParam("data") String jsonString) {

        // Every reported event is forwarded to the tracker first. The block below only adds a
        // second, derived event in one narrow case.
        NikoWebEvent nikoWebEvent = GsonUtil.fromJson(jsonString, NikoWebEvent.class);
        KLog.info(TAG, nikoWebEvent.toString());

        NikoTrackerManager.getInstance().onEvent(nikoWebEvent.getEvent(), nikoWebEvent.getParm());

        //h5上报支付点击数据
        if (nikoWebEvent.getEvent().equalsIgnoreCase("wallet_topup_amount_paynow")) {
            Activity activity = webBrowserActivity.get();
            if (!(activity instanceof WebBrowserActivity)) {
                return;
            }

            WebBrowserActivity bActivity = (WebBrowserActivity) activity;
            String url = bActivity.getUrl();
            String from = bActivity.getFrom();
            if (!url.equalsIgnoreCase(NikoEnv.walletUrl())) {
                return;
            }

            if (TextUtils.isEmpty(from) || !(from.equalsIgnoreCase("giftpanel") || from.equalsIgnoreCase("giftsend"))) {
                return;
            }

            // For example, from "giftsend" with result "ok" sends
            // EVENT_LIVINGROOM_ROOM_CHARGE_CLICK with {from=giftsend, result=ok}.
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("from", from);

            if (nikoWebEvent.getParm() != null) {
                String result = nikoWebEvent.getParm().get("result");
                if (!TextUtils.isEmpty(result)) {
                    paraMap.put("result", result);
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_CHARGE_CLICK, paraMap);
                }
            }
        }

    }

    @JsApi("yomelive://huya.yome.com/app_log")
    @JsApiVersion(JS_API_VERSION)
    public void callAppLog(@JsApiParam("tag") String tag,
                           @JsApiParam("detail") String detail) {

        // Writes page-supplied text to the app log under a tag that the page chooses.
        KLog.info(tag, detail);
    }

    @JsApi("yomelive://huya.yome.com/join_group")
    @JsApiVersion(JS_API_VERSION)
    public void callJoinGroup(@JsApiParam("appName") String appName,
                              @JsApiParam("groupId") String groupId,
                              @JsApiParam("callback") String callback) {

        // The callback receives true only when groupId is non-empty and not the literal
        // "undefined", buildIntent returns an intent, and at least one activity resolves it.
        // Otherwise it receives false, as in cb(false).
        boolean success = false;
        if (!CommonUtil.isEmpty(groupId) && !"undefined".equals(groupId)) {
            Intent intent = buildIntent(appName, groupId);
            // Checking queryIntentActivities first means startActivity is only called for an
            // intent that some installed app can handle.
            if (intent != null && (webBrowserActivity.get() != null && webBrowserActivity.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0)) {
                success = true;
                webBrowserActivity.get().startActivity(intent);
            }
        }

        // The reply is skipped when no callback name is given or the page has been collected.
        if (!TextUtils.isEmpty(callback) && webPage.get() != null) {
            webPage.get().callJavaScript(callback + "(" + success + ")");
        }

    }

    @JsApi("yomelive://huya.yome.com/info_card")
    @JsApiVersion(JS_API_VERSION)
    public void callUserDataCard(@JsApiParam("uid") String uidStr) {

        if (TextUtils.isEmpty(uidStr)) {
            return;
        }

        // A non-numeric uid leaves the value at 0. For example, "abc" logs a stack trace and shows
        // no card, and so do zero and negative ids.
        long uid = 0;
        try {
            uid = Long.parseLong(uidStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uid > 0) {

            if (webBrowserActivity.get() == null) {
                return;
            }

            Activity activity = webBrowserActivity.get();
            // The data card is a dialog fragment, so it is shown only when the host is a
            // FragmentActivity.
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                NikoDataCardDialog.newInstance(uid, "web", false)
                        .show(fragmentActivity.getSupportFragmentManager(), null);
            }
        }
    }

    @JsApi("yomelive://huya.yome.com/post_log")
    @JsApiVersion(JS_API_VERSION)
    public void callUploadLog(@JsApiParam("title") String title,
                              @JsApiParam("desc") String desc) {

        KLog.info("callUploadLog");
        // Sends a log feedback report with the page's title and description. Progress is logged
        // only once finishedSize reaches totalSize, and nothing is reported back to the page.
        AutoAnalyzeLogReport.sendFeedback(title, desc, "log", null, new UploadLogTask.IProgressListener() {
            @Override
            public void progress(long finishedSize, long totalSize) {
                if (finishedSize >= totalSize) {
                    KLog.info(TAG, "finishedSize: " + finishedSize + "  totalSize: " + totalSize);
                }
            }
            @Override
            public void fail() {
                KLog.info(TAG, "fail");
            }
        });
    }

    @JsApi("yomelive://huya.yome.com/gift_call")
    @JsApiVersion(JS_API_VERSION)
    public void callFansGift() {
        // Posts a bare event for bus subscribers, with no parameters and no reply to the page.
        EventBusManager.post(new NikoLivingRoomFansWebEvent());
    }
    @JsApi("yomelive://huya.yome.com/pay_information")
    @JsApiVersion(JS_API_VERSION)
    public static void payInformation(@JsApiParam("data") String jsonString) {
        // Static, so it uses no instance state. It copies the purchase fields from the page's JSON
        // into the map for the af_purchase event, with each key named after its field.
        KLog.info("pay_information" ,jsonString);
        NikoPayEvent nikoPayEvent = GsonUtil.fromJson(jsonString,NikoPayEvent.class);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type",nikoPayEvent.af_content_type);
        eventValue.put("af_content_id", nikoPayEvent.af_content_id);
        eventValue.put("af_content", nikoPayEvent.af_content);
        eventValue.put("af_price", nikoPayEvent.af_price);
        eventValue.put("af_quantity", nikoPayEvent.af_quantity);
        eventValue.put("af_currency",nikoPayEvent.af_currency);
        eventValue.put("af_revenue", nikoPayEvent.af_revenue);
        eventValue.put("af_order_id", nikoPayEvent.af_order_id);
        AppsFlyerLib.getInstance().trackEvent(CommonApplication.getContext(), "af_purchase", eventValue);
    }


    /**
     * 构建打开三方APP的intent
     *
     * @param appName 需要打开的app id 暂时只有
     *                whatapp
     *                facebook
     *                line
     * @param groupId 三方app的 groupInfo
     */
    Intent buildIntent(String appName, String groupId) {
        // A switch on a null String throws NullPointerException, so null is mapped to "" and falls
        // into the default branch.
        if (appName == null) {
            appName = "";
        }
        String appPackage = null;
        Uri uri = null;
        // A groupId that CommonUtil.isHttp accepts is used as the URI directly and takes priority
        // over the app-specific links below.
        if (CommonUtil.isHttp(groupId)) {
            uri = Uri.parse(groupId);
        }
        switch (appName) {
            // Each known app name sets a target package and builds that app's join URL from a
            // non-URL groupId. For example, "line" with "abc" appends abc to the line link and
            // pins the intent to the line package.
            case "whatapp": {
                appPackage = "com.whatsapp";
                if (uri == null && !CommonUtil.isEmpty(groupId)) {
                    uri = Uri.parse("https://chat.whatsapp.com/invite/" + groupId);
                }
            }
            break;
            case "facebook": {
                appPackage = "com.facebook.orca";
                if (uri == null && !CommonUtil.isEmpty(groupId)) {
                    uri = Uri.parse("https://www.messenger.com/mme_redirect/join/?group_hash=" + groupId);
                }
            }
            break;
            case "line": {
                appPackage = "jp.naver.line.android";
                if (uri == null && !CommonUtil.isEmpty(groupId)) {
                    uri = Uri.parse("http://line.me/ti/g/" + groupId);
                }
            }
            break;
            default: {

            }
        }

        // For a known app the intent is pinned to its package. If groupId was empty, the URI stays
        // null and the intent carries no data.
        if (!CommonUtil.isEmpty(appPackage)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(appPackage);
            return intent;
        }

        // An unknown app name yields an unpinned view intent only when groupId was already an http
        // URL; otherwise there is no intent and the join fails.
        if (uri != null) {
            return new Intent(Intent.ACTION_VIEW, uri);
        } else {
            return null;
        }
    }

    @Subscribe
    public void onLoginEvent(LoginStateEvent event) {
        // The event type alone is not trusted: the stored callback fires only when the user is
        // logged in at the time the event arrives.
        if (UserMgr.getInstance().isLogged()) {
            callbackJsForLogin();
        }
    }

    @Subscribe
    public void onBindPhoneEvent(BindPhoneResultEvent event) {
        // Also requires a logged-in user, since getH5UserInfo fills user fields only in that case.
        if (UserMgr.getInstance().isLogged()) {
            callbackJsForBindPhone();
        }
    }

    private void callbackJsForLogin() {
        // Sends the same quoted user-info string as appGetUserInfo to the function saved by
        // appLogin.
        if (!TextUtils.isEmpty(loginCallback)) {
            webPage.get().callJavaScript(loginCallback + "(" + getH5UserInfo() + ")");
        }
    }

    private void callbackJsForBindPhone() {
        // Sends the same quoted user-info string as appGetUserInfo to the function saved by
        // appBindPhone.
        if (!TextUtils.isEmpty(bindPhoneCallback)) {
            webPage.get().callJavaScript(bindPhoneCallback + "(" + getH5UserInfo() + ")");
        }
    }

    // 获取直播间信息
    public String getLivingRoomInfo() {
        // Builds a JSON object from the room manager, for example
        // {"anchorId":7,"roomId":9,"countryCode":"..."}. anchorName and avatarUrl are added only
        // when the room bean is present. A JSON error is logged, and the fields added so far are
        // still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("anchorId", LivingRoomManager.getInstance().getAnchorId());
            object.put("roomId", LivingRoomManager.getInstance().getRoomId());
            object.put("countryCode", LivingRoomManager.getInstance().getAnchorCountryCode());
            RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue();
            if (roomBean != null) {
                object.put("anchorName", roomBean.getAnchorName());
                object.put("avatarUrl", roomBean.getAnchorAvatarUrl());
            }
        } catch (JSONException e) {
            KLog.error("jsApi-> getLivingRoomInfo: " + e);
        }
        return object.toString();
    }

    // 获取用户信息
    public String getH5UserInfo() {
        // Describes the app, device and user for the page. The language uses the app setting's
        // LCID when one is set and falls back to the region manager's language id otherwise.
        boolean isLogged = UserMgr.getInstance().isLogged();
        H5UserInfo h5UserInfo = new H5UserInfo();
        h5UserInfo.setAppVersion(CommonViewUtil.getScreenMasterVersionName());
        h5UserInfo.setJsApiVersion(JS_API_VERSION);
        h5UserInfo.setAppId("YOME");
        h5UserInfo.setVersion("1.0");

        if (TextUtils.isEmpty(LanguageUtil.getAppSettingLanguageLCID())) {
            h5UserInfo.setLang(UserRegionLanguageMgr.getAppLanguageId());
        } else {
            h5UserInfo.setLang(LanguageUtil.getAppSettingLanguageLCID());
        }

        h5UserInfo.setClang(UserRegionLanguageMgr.getFinalLan());
        h5UserInfo.setCountry(UserRegionLanguageMgr.getRegionCode());//国家编码
        h5UserInfo.setDevicesId(CommonUtil.getAndroidId(CommonApplication.getContext()));//androidId
        // Logged-out users get fixed placeholders, -1 for both ids and empty strings or 0
        // elsewhere, so the page sees every field either way.
        if (isLogged) {
            h5UserInfo.setBizToken(UserMgr.getInstance().getUserInfo().bizToken);
            h5UserInfo.setUid(UserMgr.getInstance().getUserInfo().userId);
            h5UserInfo.setUdbUserId(UserMgr.getInstance().getUserUdbId());
            h5UserInfo.setNickName(UserMgr.getInstance().getUserInfo().nickName);
            h5UserInfo.setAvatarUrl(UserMgr.getInstance().getUserInfo().avatarUrl);
            h5UserInfo.setBirthday(UserMgr.getInstance().getUserInfo().birthday);
            h5UserInfo.setSex(UserMgr.getInstance().getUserInfo().sex);
            h5UserInfo.setMobileMask(UserMgr.getInstance().getUserInfo().mobileMask);
        } else {
            h5UserInfo.setBizToken("");
            h5UserInfo.setUid(-1);
            h5UserInfo.setUdbUserId(-1);
            h5UserInfo.setNickName("");
            h5UserInfo.setAvatarUrl("");
            h5UserInfo.setBirthday(0);
            h5UserInfo.setSex(0);
            h5UserInfo.setMobileMask("");
        }

        String newData = "";
        try {
            String data = GsonUtil.getInstance().toJson(h5UserInfo);
            // The JSON is quoted so it reaches JavaScript as a string literal: {"a":1} becomes
            // "{\"a\":1}".
            newData = JSONObject.quote(data);
            // the JSON carries the biz token, so it is not logged
            KLog.info(TAG, "getH5UserInfo, logged: " + isLogged);
            return newData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a serialisation failure the result is "", so callers then produce cb() with no
        // argument.
        return "";
    }

    /**
     * Registers on the event bus at construction. onDestroy must be called to unregister, or the
     * bus keeps this instance and keeps delivering login events to it.
     */
    public JsApiImpl(Activity activity, WebPage page) {
        webBrowserActivity = new WeakReference<>(activity);
        webPage = new WeakReference<>(page);
        EventBusManager.register(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * After this call the instance should not be reused. The references are null, and new share
     * flows added to the disposed composite are cancelled at once.
     */
    public void onDestroy() {
        webBrowserActivity = null;
        webPage = null;
        EventBusManager.unregister(this);

        if (mGooglePayQueryProductDetailDisposable != null && !mGooglePayQueryProductDetailDisposable.isDisposed()) {
            mGooglePayQueryProductDetailDisposable.dispose();
        }

        if (mGooglePayToPurchaseDisposable != null && !mGooglePayToPurchaseDisposable.isDisposed()) {
            mGooglePayToPurchaseDisposable.dispose();
        }

        if (mGooglePayConsumeDisposable != null && !mGooglePayConsumeDisposable.isDisposed()) {
            mGooglePayConsumeDisposable.dispose();
        }
        mCompositeDisposable.dispose();
    }


    /**
     * The reply envelope for the billing APIs. It is built once per request and filled in by
     * whichever consumer runs.
     */
    private static class GooglePayEntity<T> implements Serializable {
        public Data<T> data;
        public String deviceId;
        public String mid;

        @Override
        public String toString() {
            return "GooglePayEntity{" +
                    "data=" + data +
                    ", deviceId='" + deviceId + '\'' +
                    ", mid='" + mid + '\'' +
                    '}';
        }

        /**
         * code is 0 on success; otherwise it holds the billing response code or 6. entity is set
         * only on success.
         */
        public static class Data<T> implements Serializable {
            public int code;
            public List<T> entity;

            @Override
            public String toString() {
                return "Data{" +
                        "code=" + code +
                        ", entity=" + entity +
                        '}';
            }
        }


    }

    /**
     * A flat copy of the fields read from SkuDetails, shaped for Gson output to the page.
     */
    private static class SkuDetailsPOJO implements Serializable {
        public String description;
        public String freeTrialPeriod;
        public String introductoryPrice;
        public String introductoryPriceAmountMicros;
        public String introductoryPriceCycles;
        public String introductoryPricePeriod;
        public String price;
        public long priceAmountMicros;
        public String priceCurrencyCode;
        public String sku;
        public String subscriptionPeriod;
        public String title;
        public String type;

        @Override
        public String toString() {
            return "SkuDetailsPOJO{" +
                    "description='" + description + '\'' +
                    ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                    ", introductoryPrice='" + introductoryPrice + '\'' +
                    ", introductoryPriceAmountMicros='" + introductoryPriceAmountMicros + '\'' +
                    ", introductoryPriceCycles='" + introductoryPriceCycles + '\'' +
                    ", introductoryPricePeriod='" + introductoryPricePeriod + '\'' +
                    ", price='" + price + '\'' +
                    ", priceAmountMicros=" + priceAmountMicros +
                    ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                    ", sku='" + sku + '\'' +
                    ", subscriptionPeriod='" + subscriptionPeriod + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }

        /**
         * Copies each getter into the field of the same name. Only introductoryPriceAmountMicros
         * is kept as text, while priceAmountMicros stays a long.
         */
        public SkuDetailsPOJO(SkuDetails details) {
            this.description = details.getDescription();
            this.freeTrialPeriod = details.getFreeTrialPeriod();
            this.introductoryPrice = details.getIntroductoryPrice();
            this.introductoryPriceAmountMicros = details.getIntroductoryPriceAmountMicros();
            this.introductoryPriceCycles = details.getIntroductoryPriceCycles();
            this.introductoryPricePeriod = details.getIntroductoryPricePeriod();
            this.price = details.getPrice();
            this.priceAmountMicros = details.getPriceAmountMicros();
            this.priceCurrencyCode = details.getPriceCurrencyCode();
            this.sku = details.getSku();
            this.subscriptionPeriod = details.getSubscriptionPeriod();
            this.title = details.getTitle();
            this.type = details.getType();
        }
    }

    /**
     * A flat copy of a Purchase for Gson output. developerPayload is not read from a getter but
     * from the original JSON.
     */
    private static class PurchasePOJO implements Serializable {
        public String developerPayload;
        public boolean isAutoRenewing;
        public String orderId;
        public String originalJson;
        public String packageName;
        public long purchaseTime;
        public String purchaseToken;
        public String signature;
        public String sku;

        public PurchasePOJO(Purchase purchase) {
            this.orderId = purchase.getOrderId();
            this.originalJson = purchase.getOriginalJson();
            this.packageName = purchase.getPackageName();
            this.purchaseTime = purchase.getPurchaseTime();
            this.purchaseToken = purchase.getPurchaseToken();
            this.signature = purchase.getSignature();
            this.sku = purchase.getSku();
            this.isAutoRenewing = purchase.isAutoRenewing();

            // optString returns "" when the key is absent. If the JSON cannot be parsed,
            // developerPayload stays null after the stack trace is printed.
            try {
                JSONObject object = new JSONObject(purchase.getOriginalJson());
                this.developerPayload = object.optString("developerPayload");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets every field except developerPayload, which stays null for objects built this way.
         */
        public PurchasePOJO(String orderId, String originalJson, String packageName, long purchaseTime, String purchaseToken, String signature, String sku, boolean isAutoRenewing) {
            this.orderId = orderId;
            this.originalJson = originalJson;
            this.packageName = packageName;
            this.purchaseTime = purchaseTime;
            this.purchaseToken = purchaseToken;
            this.signature = signature;
            this.sku = sku;
            this.isAutoRenewing = isAutoRenewing;
        }
    }

    /**
     * Wraps the single token returned by a consume call so that the reply keeps the same list
     * shape as the other billing APIs.
     */
    private static class PurchaseTokenPOJO implements Serializable {
        public String token;

        public PurchaseTokenPOJO(String token) {
            this.token = token;
        }
    }


}
