/*
 * Runs the broadcaster's pre-live settings screen, which holds the cover image, title, stream
 * language, share channels and the start button. Pressing start runs a chain of steps: the
 * agreement and login checks, a room-info request, a start-live request that carries location and
 * the chosen language, optional Facebook and Twitter shares, and then a push-URL request whose
 * result goes to the host through Listener.startLive. Fields such as mShareList,
 * mPendingStartLive, mStartingLive, mRoomId and mStartLiveInfo carry state between these
 * asynchronous steps and onResume. Each network stage reports its elapsed time and an outcome
 * status to the monitor collectors and to tracker events. A cover goes through photo pick or
 * camera capture, then the system crop, then an upload to a presigned URL.
 */
package com.dallevex.niko.broadcast.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.duowan.Nimo.StreamInfo;
import com.duowan.Show.GetPushUrlReq;
import com.duowan.Show.GetPushUrlRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.broadcast.bean.LivingOptions;
import com.dallevex.niko.broadcast.bean.LivingParams;
import com.dallevex.niko.broadcast.bean.RespCodeEnum;
import com.dallevex.niko.broadcast.bean.request.LiveSettingReq;
import com.dallevex.niko.broadcast.bean.request.RoomInfoReq;
import com.dallevex.niko.broadcast.bean.response.LiveSettingRsp;
import com.dallevex.niko.broadcast.bean.response.RoomInfoRsp;
import com.dallevex.niko.broadcast.exception.UserException;
import com.dallevex.niko.broadcast.livesetting.LiveConfigProperties;
import com.dallevex.niko.broadcast.livesetting.LiveSettingApi;
import com.dallevex.niko.broadcast.util.ThrowbleTipsToast;
import com.dallevex.niko.comment.NikoHomeActivitiesGuideManager;
import com.dallevex.niko.common.location.NikoLocation;
import com.dallevex.niko.common.location.NikoLocationHelper;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.common.utils.NikoDynamicConfigShareHelper;
import com.dallevex.niko.common.utils.UrlUtil;
import com.dallevex.niko.common.widget.CommonBottomDialog;
import com.dallevex.niko.common.widget.NikoAgreementDialog;
import com.dallevex.niko.livingroom.TwitterResultReceiver;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.bean.NikoStreamerLanguageData;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.FileUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoGetLivingRoomInfoCollector;
import huya.com.libcommon.monitor.NikoGetPushUrlCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.monitor.NikoQualityBeginLiveCollector;
import huya.com.libcommon.monitor.NikoStartLiveCollector;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.BitmapUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.utils.VersionUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Live setting fragment
 * 主播开播设置界面
 */
public class NikoAnchorLiveSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes given to startActivityForResult; onActivityResult branches on them. A photo
     * pick and a camera capture both lead into a crop, and a finished crop leads to the upload.
     */
    private static final int REQUEST_CODE_OPEN_PHOTO = 0;
    private static final int REQUEST_CODE_OPEN_CAMERA = 1;
    private static final int REQUEST_CODE_CROP_IMAGE = 2;
    private static final int PERMISSION_REQUEST_CAMERA = 100;
    private static final int PERMISSION_REQUEST_PHOTO = 200;

    /**
     * Argument keys written by newInstance. The room and language keys are present only when
     * non-null values were passed, so the readers test containsKey first.
     */
    private static final String EXTRA_ROOM_INFO = "EXTRA_ROOM_INFO";
    private static final String EXTRA_STREAMER_LANGUAGE = "EXTRA_STREAMER_LANGUAGE";
    private static final String EXTRA_STREAMER_LIVE_TYPE = "EXTRA_STREAMER_LIVE_TYPE";

    /**
     * Preference file name and the two keys that remember the last Facebook and Twitter checkbox
     * state: 0 means never saved, 1 means checked and 2 means unchecked (see checkedChanged and
     * initShareBtnState).
     */
    private static final String SHARE_CHANNEL = "share_channel";
    private static final String SHARE_CHANNEL_FB = "share_channel_fb1";
    private static final String SHARE_CHANNEL_TW = "share_channel_tw1";

    /**
     * Host callbacks, taken from the attaching context in onAttach or set through setListener.
     * onDetach clears the reference.
     */
    public interface Listener {
        /**
         * Asked first when start is pressed. Returning false stops the flow and tracks a go-live
         * click with the result "permission".
         */
        boolean onPreStartLive();

        int getPreviewWidth();

        int getPreviewHeight();

        int getMemFree();

        int getMemTotal();

        boolean isBeautyEnable();

        /**
         * Receives the push-URL response fields. url is the response's stream code, extInfo is its
         * token, and roomId is mRoomId from the start-live response.
         */
        void startLive(String url, String extInfo, long roomId, String channelId, int streamKey, String forwardUrl, int width, int height, int fps, int videoBitrate);

        void switchCamera();

        /**
         * Called from openCamera just before the capture app is launched.
         */
        void closeCamera();

        void showAnchorFrozonDialog();

        void onUserAccountBanned();

        /**
         * Starts a Twitter share with the composed title, the current cover URL (which may be
         * empty) and the room share link. The listener passed in continues the start chain.
         */
        void shareToTwitter(String defaultShareContent, String coverUrl, String url, TwitterShareListener twitterShareListener);
    }

    /**
     * Looked up only when the attaching context is not a Listener, because onAttach uses else-if.
     * It is told once the start-live request returns code 200, before any sharing happens.
     */
    public interface AnchorLiveListener {
        void startLive();
    }

    /**
     * Callbacks from the Twitter share. Both onTwitterShareUI and onFailed re-enter
     * shareAndStartLiveImpl, so the next channel or the push-URL step runs whatever the share
     * outcome.
     */
    interface TwitterShareListener {
        void onTwitterShareUI();

        void onFailed();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @BindView(R.id.live_setting_profile)
    ImageView profileImg;
    @BindView(R.id.et_title)
    EditText editTitle;
    @BindView(R.id.live_setting_startlive)
    TextView startlive;
    @BindView(R.id.btn_switch_camera)
    ImageView mBtnSwitchCamera;

    @BindView(R.id.root_container)
    ConstraintLayout mRootContainer;


    @BindView(R.id.txt_upload)
    TextView txtUpload;//未上传截图字样
    /**
     * The three step boxes are set by code: the cover upload sets step 1, the title watcher sets
     * step 2, and the Facebook/Twitter boxes set step 3. getLiveSettingForEvent turns them into a
     * tracking tag.
     */
    @BindView(R.id.tv_step1)
    CheckBox cbStep1;//已上传截图
    @BindView(R.id.tv_step2)
    CheckBox cbStep2;//已填写主题
    @BindView(R.id.tv_step3)
    CheckBox cbStep3;//已分享链接

    /**
     * Only the Facebook and Twitter boxes change mShareList and step 3. The Line, WhatsApp and
     * Instagram boxes also reach checkedChanged but fall into its default branch.
     */
    @BindView(R.id.tv_fb)
    CheckBox cbFacebook;
    @BindView(R.id.tv_tw)
    CheckBox cbTwitter;
    @BindView(R.id.tv_line)
    CheckBox cbLine;
    @BindView(R.id.tv_whats_app)
    CheckBox cbWhatsApp;
    @BindView(R.id.tv_ins)
    CheckBox cbInstagram;

    /**
     * Language picker views. They are shown only when no broadcast language is set yet and
     * language data was passed in the arguments.
     */
    @BindView(R.id.language_list_container)
    View languageListContainer;
    @BindView(R.id.btn_toggle_expand)
    ImageView btnToggleExpand;
    @BindView(R.id.language_recycler_view)
    RecyclerView languageRecyclerView;
    @BindView(R.id.txt_selected_language)
    TextView txtSelectedLanguage;

    private Listener mListener;
    private AnchorLiveListener mAnchorLiveListener;

    /**
     * Room id from the latest start-live response, set in shareAndStartLive. Until the first
     * successful response it stays 0, and that is the value the room-info error reports carry.
     */
    private long mRoomId;

    /**
     * The capture target file is created once and reused for later captures. The crop target gets
     * a fresh timestamped file on each crop.
     */
    private Uri cameraOutputUri;
    private File cameraOutputFile;
    private Uri cropOutputUri;
    private File cropOutputFile;
    /**
     * Built on the first cover tap and reused after that.
     */
    private CommonBottomDialog mChooseImageDialog;
    /**
     * Channels queued for sharing: 1 for Facebook and 2 for Twitter. checkedChanged adds and
     * removes them, and shareAndStartLiveImpl drains them, so after a start attempt the list is
     * empty even if the boxes stay checked.
     */
    private final List<Integer> mShareList = new ArrayList<>();
    /**
     * True while a Facebook share is open. onResume sees it and continues the chain, and onClick
     * ignores start taps while it is set.
     */
    private boolean mPendingStartLive = false;

    private String mCountryCode;
    /**
     * 0 is tracked as "live" and any other value as "voicelive". A value of 1 also hides the
     * camera switch button.
     */
    private int mLiveType;//直播室类型
    /**
     * Set just before the start-live request is sent and used for that request's elapsed-time
     * reports.
     */
    private long mStartLiveTime;//开播时间（用于计算开播耗时和数据上报)
    /**
     * Time of the start press, taken in getLiveStreamState. The collectors subtract it to get the
     * room-info latency. It is reset to 0 when a stage ends in error or when the push URL arrives.
     */
    private long mTimeOnBtnClick;

    public static NikoAnchorLiveSettingFragment newInstance(RoomInfoRsp.DataBean roomInfo, NikoStreamerLanguageData languageData) {
        // Defaults the live type to 0, which is tracked as "live".
        return newInstance(roomInfo, languageData, 0);
    }

    /**
     * Null room info or null language data is left out of the arguments. queryRoomInfo then falls
     * back to an empty bean, and the language list stays hidden.
     */
    public static NikoAnchorLiveSettingFragment newInstance(RoomInfoRsp.DataBean roomInfo, NikoStreamerLanguageData languageData, int liveType) {
        NikoAnchorLiveSettingFragment fragment = new NikoAnchorLiveSettingFragment();
        Bundle arguments = new Bundle();
        if (roomInfo != null) {
            arguments.putSerializable(EXTRA_ROOM_INFO, roomInfo);
        }
        if (languageData != null) {
            arguments.putSerializable(EXTRA_STREAMER_LANGUAGE, languageData);
        }
        arguments.putInt(EXTRA_STREAMER_LIVE_TYPE, liveType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            // Only the live type is read here; getInt returns 0 when the key is missing. The other
            // arguments are read later, when the view data is filled in.
            mLiveType = getArguments().getInt(EXTRA_STREAMER_LIVE_TYPE);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_anchor_live_settings;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initListener();
        // The definition state is reset to 0 each time the view is built, before the room data and
        // share choices are applied.
        LiveConfigProperties.setDefinitionState(0);
        // Fills the cover and the language picker from the arguments, synchronously.
        setData();

        // Restores each share box from preferences; see initShareBtnState for the 0/1/2 states.
        initShareBtnState();

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Step 2 mirrors whether the title is non-empty after every edit, so clearing the
                // title unticks it.
                if (!TextUtils.isEmpty(s.toString())) {
                    cbStep2.setChecked(true);
                } else {
                    cbStep2.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }


    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A context that implements both interfaces is kept only as a Listener because of the
        // else-if. A host that is not the context can still supply a Listener through setListener.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else if (context instanceof AnchorLiveListener) {
            mAnchorLiveListener = (AnchorLiveListener) context;
        }

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Async callbacks that finish after detach then skip the host calls that are guarded by
        // null checks.
        mListener = null;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void initView() {
        // A promotional tip from the guide manager, when it is present, replaces the start
        // button's label.
        final String tip = NikoHomeActivitiesGuideManager.getInstance().getStartLiveTip();
        if (startlive != null && !CommonUtil.isEmpty(tip)) {
            startlive.setText(tip);
        }
        // Live type 1 hides the camera switch button; every other type shows it.
        mBtnSwitchCamera.setVisibility(mLiveType == 1 ? View.GONE : View.VISIBLE);
    }

    private void openCamera() {
        // Without camera permission, this method only requests the permission and returns, so this
        // call does not start a capture. With permission, it points the capture app at a cache
        // file and releases the host preview camera. onActivityResult then reads cameraOutputFile
        // and cameraOutputUri.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_OPEN_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can handle the capture action, and then nothing
        // happens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The file is named once and reused as the output target for every later capture.
            if (cameraOutputFile == null) {
                cameraOutputFile = createImageFile();
            }
            if (cameraOutputFile != null) {
                // Above SDK 23 the file is shared through a FileProvider content URI with the
                // package name plus ".fileProvider" as the authority. At 23 and below a plain file
                // URI is used.
                if (Build.VERSION.SDK_INT > 23) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraOutputUri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".fileProvider", cameraOutputFile);
                } else {
                    cameraOutputUri = Uri.fromFile(cameraOutputFile);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                // isIntentUsable checks again with MATCH_DEFAULT_ONLY before the capture app is
                // launched.
                if (isIntentUsable(intent)) {
                    if (mListener != null) {
                        mListener.closeCamera();
                    }
                    startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA);
                }
            }
        }
    }

    /**
     * To check whether an action in an activity can be handled by any target activity
     *
     * @param intent intent includes anction information
     * @return return true if activity found, otherwise false
     */
    public static boolean isIntentUsable(Intent intent) {
        PackageManager packageManager = CommonApplication.getContext().getPackageManager();
        // MATCH_DEFAULT_ONLY limits the results to activities that can take an implicit launch. A
        // null or empty list gives false, and any match gives true.
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (activityList != null && activityList.size() > 0);
    }


    private void openPhoto() {
        // Opens the gallery picker for JPEG images. The chosen URI comes back in onActivityResult
        // and goes on to cropImage. Nothing happens when the fragment is detached or when no
        // picker exists.
        if (!isAdded()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        if (isIntentUsable(intent)) {
            startActivityForResult(intent, REQUEST_CODE_OPEN_PHOTO);
        }
    }

    /**
     * Create a file to save an image.
     *
     * @return the image file in the cache directory
     */
    private File createImageFile() {
        // The name is "JPEG_" plus a timestamp to the second plus "_", with a .png extension, in
        // the app cache directory. Only the File object is made here; nothing is written to disk.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File imageFile = new File(FileUtil.getCacheDir(), imageFileName + ".png");
        // deleteOnExit only registers the file for removal when the VM exits normally.
        imageFile.deleteOnExit();

        return imageFile;
    }

    private void showChooseImage() {
        // Index 0 is Photos and index 1 is Camera. onItemClick relies on this order.
        List<String> options = new ArrayList<>();
        options.add(ResourceUtils.getString(R.string.photos));
        options.add(ResourceUtils.getString(R.string.camera));

        if (mChooseImageDialog == null) {
            mChooseImageDialog = new CommonBottomDialog(getActivity())
                    .setTitle(ResourceUtils.getString(R.string.select_avatar))
                    .setItemList(options)
                    .setListener(new CommonBottomDialog.BottomDialogClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            mChooseImageDialog.dismiss();
                            // Any index other than 0 opens the camera.
                            if (index == 0) {
                                openPhoto();
                            } else {
                                openCamera();
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            mChooseImageDialog.dismiss();
                        }
                    });
        }
        mChooseImageDialog.show();
    }


    private void initListener() {
        // Sets up the cover tap (the image chooser plus tracking), the start button (handled by
        // onClick), a long press outside the official environment, title touch tracking, and
        // keyboard dismissal on taps outside the focused field.
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseImage();
                //点击上传封面
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_AVATAR_CLICK, "type", mLiveType == 0 ? "live" : "voicelive");
            }
        });

        startlive.setOnClickListener(this);

        // Only outside the official environment does a long press on the cover open the country
        // picker.
        if (!NikoEnv.isOfficial()) {
            profileImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCountryList();
                    return true;
                }
            });
        }

        // The listener returns false, so the EditText still receives the touch and takes focus
        // normally. Only ACTION_DOWN is tracked, which gives one event per gesture.
        editTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击标题输入框
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_INPUT_CLICK, "type", mLiveType == 0 ? "live" : "voicelive");
                }
                return false;
            }
        });

        // A touch that reaches the root hides the keyboard when it lands outside the focused
        // EditText. Returning false leaves the event to the rest of the view tree.
        mRootContainer.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    hideSoftInputIfNeeded(getActivity(), event);
                }
                return false;
            }
        });
    }

    private void showCountryList() {
        // Picks one of these fixed region codes into mCountryCode. getItem returns null and
        // getItemId returns 0, because the click handler indexes strings directly with which.
        final String[] strings = new String[]{"TW", "ID", "VN", "JP", "CN", "SA", "IQ", "KW", "TR", "QA", "AE"};
        new AlertDialog.Builder(getActivity()).setTitle("choose country").setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return strings.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(getActivity());
                textView.setTextSize(14);
                textView.setText(strings[position]);
                return textView;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCountryCode = strings[which];
            }
        }).create().show();
    }

    public void hideSoftInputIfNeeded(Activity activity, MotionEvent ev) {
        // Focus is cleared and the keyboard hidden only when isShouldHideInput reports that the
        // touch missed the focused EditText. A null or non-EditText focus leaves the keyboard
        // alone.
        final View v = activity.getCurrentFocus();
        if (isShouldHideInput(v, ev)) {
            if (v != null) {
                v.clearFocus();
            }
            SystemUI.hideSoftKeyBoard(activity);
        }
    }

    public boolean isShouldHideInput(View v, MotionEvent ev) {
        // The touch point is compared with the focused EditText's rectangle in window coordinates
        // using strict bounds, so a touch exactly on an edge counts as outside. For example, an
        // EditText at left 40 and top 200, 300 wide and 50 high, spans x 40..340 and y 200..250; a
        // touch at (100, 300) is below it, so the method returns true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        //如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    private void setData() {
        // The cover and language list come from the arguments through queryRoomInfo; no request is
        // made at this point.
        queryRoomInfo();
    }

    private void selectLanguageForLcid(int lcid) {
        // Linear scan for the entry whose lcid equals the given id; the first match wins. For
        // example, entries with lcids 5, 7 and 7 and an id of 7 select index 1.
        for (int i = 0; i < worldLangDetailList.size(); i++) {
            NikoStreamerLanguageData.WorldLangDetailList data = worldLangDetailList.get(i);
            if (data.getLcid() == lcid) {
                selectLanguage(i);
                return;
            }
        }
        // No entry matches the id, so index 0 is selected when the list has one.
        if (!worldLangDetailList.isEmpty()) {
            selectLanguage(0);
        }
    }

    /**
     * -1 until the first selection. Adapter compares each row position with this value to draw the
     * selected state, and startLiveRoom reads the entry at this index.
     */
    private int selectedLanguageIndex = -1;

    private void selectLanguage(int index) {
        // Re-selecting the current index does nothing. Otherwise the old row and the new row are
        // both notified so they rebind, and then the summary label is rebuilt.
        if (selectedLanguageIndex == index) return;

        mLanguagesAdapter.notifyItemChanged(selectedLanguageIndex);
        selectedLanguageIndex = index;
        mLanguagesAdapter.notifyItemChanged(selectedLanguageIndex);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String staticText = getString(R.string.content_setting_broadcast_contlanglog);
        builder.append(staticText);
        // The language name is wrapped as " (name) ". For a value of English this gives "
        // (English) ", which is appended after the fixed label text.
        String languageText = String.format(" (%s) ", worldLangDetailList.get(selectedLanguageIndex).getValue());
        SpannableString spannableString = new SpannableString(languageText);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_ff5364));
        // SPAN_INCLUSIVE_EXCLUSIVE over 0..length colours the whole parenthesised part, including
        // the surrounding spaces.
        spannableString.setSpan(span, 0, languageText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        txtSelectedLanguage.setText(builder);

    }

    @OnClick(R.id.btn_toggle_expand)
    void toggleLanguageList() {
        // The button's selected flag holds the expanded state, so each click switches between the
        // two methods below.
        if (btnToggleExpand.isSelected()) {
            collapseLanguageList();
        } else {
            expandLanguageList();
        }
    }

    private void collapseLanguageList() {
        // Collapsing hides only the recycler. The summary label with the chosen language stays
        // visible.
        btnToggleExpand.setSelected(false);
        languageRecyclerView.setVisibility(View.GONE);
        btnToggleExpand.setImageResource(R.drawable.ic_expand);
    }

    private void expandLanguageList() {
        btnToggleExpand.setSelected(true);
        languageRecyclerView.setVisibility(View.VISIBLE);
        btnToggleExpand.setImageResource(R.drawable.ic_collapse);
    }

    private void updateStreamerLanguageData(int broacastLCID) {
        // A positive broadcast language id means the language is already set, so the whole picker
        // is hidden. For an id of 0 or below, the list from the arguments is shown collapsed with
        // the app language preselected. Missing or null language data hides the picker.
        if (broacastLCID > 0) {
            languageListContainer.setVisibility(View.GONE);
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(EXTRA_STREAMER_LANGUAGE)) {
            NikoStreamerLanguageData languageData = (NikoStreamerLanguageData) bundle.getSerializable(EXTRA_STREAMER_LANGUAGE);
            if (languageData == null) {
                languageListContainer.setVisibility(View.GONE);
                return;
            }
            languageListContainer.setVisibility(View.VISIBLE);
            // The adapter reads this shared list directly, so it is assigned before the adapter is
            // attached.
            worldLangDetailList = languageData.getWorldLangDetailList();
            mLanguagesAdapter = new Adapter();
            languageRecyclerView.setAdapter(mLanguagesAdapter);
            languageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            collapseLanguageList();
            // Preselection runs after the adapter exists, because selectLanguage notifies it.
            selectLanguageForLcid((int) LanguageUtil.getAppLanguageId2Long());
        } else {
            languageListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Null until updateStreamerLanguageData fills it. startLiveRoom sends the selected entry only
     * when the list is non-null and non-empty.
     */
    private List<NikoStreamerLanguageData.WorldLangDetailList> worldLangDetailList;
    private Adapter mLanguagesAdapter;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results continue the image steps, so a cancelled pick, capture or crop does
        // nothing. A picked photo or a captured image goes to cropImage, and a finished crop goes
        // to updateAvatar and is then saved to the gallery.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_OPEN_PHOTO) {
                if (data != null && data.getData() != null) {
                    cropImage(data.getData());
                }
            } else if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                // Both the capture URI and the capture file must be set, which happens only in
                // openCamera.
                if (cameraOutputUri != null && cameraOutputFile != null) {
                    huya.com.image.util.ImageUtil.correctImage(CommonApplication.getContext(), cameraOutputFile.getPath());
                    cropImage(cameraOutputUri);
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                if (cropOutputUri != null) {
                    // The crop output is a file URI, so getPath gives the local file path that the
                    // upload reads.
                    updateAvatar(cropOutputUri.getPath());
                    BitmapUtil.saveImageToGallery(BitmapFactory.decodeFile(cropOutputUri.getPath()));
                }
            }
        }

    }

    private void queryRoomInfo() {
        // The room info comes from the arguments, or from an empty bean when absent, wrapped in
        // Observable.just. just emits synchronously on subscribe, so the UI updates below run
        // inside this call. A positive room id also stores the room id and announcement in
        // LiveConfigProperties, and stores the room's language too when no broadcast language is
        // set.
        Bundle bundle = getArguments();
        RoomInfoRsp.DataBean roomInfo;
        if (bundle != null && bundle.containsKey(EXTRA_ROOM_INFO)) {
            roomInfo = (RoomInfoRsp.DataBean) bundle.getSerializable(EXTRA_ROOM_INFO);
        } else {
            roomInfo = new RoomInfoRsp.DataBean();
        }
        addDisposable(Observable.just(roomInfo)
                .subscribe(new Consumer<RoomInfoRsp.DataBean>() {
                    @Override public void accept(@io.reactivex.annotations.NonNull RoomInfoRsp.DataBean data) throws Exception {
                        if (data != null) {
                            if (data.getId() > 0) {
                                LiveConfigProperties.setRoomId(data.getId() + "");
                                LiveConfigProperties.setAnnouncementTxt(TextUtils.isEmpty(data.getAnchorAnnouncement()) ? "" : data.getAnchorAnnouncement());
                                if (UserRegionLanguageMgr.getBroacastLanguageLCID() <= 0) {
                                    LiveConfigProperties.setRoomLcidData(data.getLcidText(), data.getLcid());
                                }
                            }

                            // The cover falls back from the open screenshot to the last one. If
                            // neither exists, the default image is shown and step 1 is unticked.
                            String openScreenshot = data.getOpenScreenshot();
                            if (TextUtils.isEmpty(openScreenshot)) {
                                openScreenshot = data.getLastOpenScreenshot();
                            }
                            if (!TextUtils.isEmpty(openScreenshot)) {
                                // An existing screenshot counts as an uploaded cover, so it is
                                // sent with the start-live request and used for shares.
                                mCoverUrl = openScreenshot;
                                ImageLoadManager.getInstance().with(getActivity())
                                        .url(openScreenshot, RequestConfig.UrlSize.SMALL)
                                        .scale(1)
                                        .placeHolder(R.drawable.ic_live_cover_default)
                                        .into(profileImg);
                                txtUpload.setVisibility(View.VISIBLE);
                                cbStep1.setChecked(true);
                            } else {
                                ImageLoadManager.getInstance().with(getActivity())
                                        .res(R.drawable.ic_live_cover_default)
                                        .scale(1)
                                        .into(profileImg);
                                txtUpload.setVisibility(View.VISIBLE);
                                cbStep1.setChecked(false);
                            }

                        }

                        // The language picker is set up after the cover, in the same callback.
                        updateStreamerLanguageData((int) UserRegionLanguageMgr.getBroacastLanguageLCID());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        LogManager.e("NikoAnchorLiveSettingFragment", "getRoomInfo onError: %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }));
    }

    //查询房间信息
    private Observable<RoomInfoRsp> getRoomInfoRspObservable() {
        LogManager.i("AnchorSettingFragment", "liveRoomInfo %d", UserMgr.getInstance().getUserUdbId());
        RoomInfoReq roomInfoReq = new RoomInfoReq();
        // The anchor id is set only when user info exists; otherwise the request is sent without
        // it.
        if (UserMgr.getInstance().getUserInfo() != null) {
            roomInfoReq.setAnchorId(UserMgr.getInstance().getUserUdbId());
        }
        return LiveSettingApi.liveRoomInfo(roomInfoReq);
    }

    private void runBroadcase() {
        // A pass-through step between onClick's agreement check and onNext's login check.
        KLog.info("LivingRoom-->runBroadcase");
        onNext();
    }



    /**
     * 保存最后一次分享状态
     */
    private void saveShareChannel(String share_channel, int state) {
        // Stores the state under the given key in the share-channel preference file.
        // checkedChanged writes 1 for checked and 2 for unchecked.
        SharedPreferenceManager.WriteIntPreferences(SHARE_CHANNEL,share_channel,state);
    }

    private int getLastShareChannel(String share_channel) {
        // 0 is the default for a key that was never written, and initShareBtnState treats it as no
        // saved choice.
        return SharedPreferenceManager.ReadIntPreferences(SHARE_CHANNEL, share_channel, 0);
    }

    @Override
    public void onClick(View v) {
        // Entry point for the start button. Taps are ignored while a Facebook share is pending or
        // the start request is in flight.
        if (v.getId() == R.id.live_setting_startlive) {
            if (mPendingStartLive || mStartingLive) {
                return;
            }
            if (mListener != null && !mListener.onPreStartLive()) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "permission", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                return;
            }
            //首次进入直播间判断协议并弹窗
            boolean isFirst = TextUtils.isEmpty(LiveConfigProperties.getRoomId());
            // The agreement is asked only once. Acceptance is persisted and the flow continues;
            // refusal only shows a tip, and a later tap shows the dialog again.
            if (isFirst && !LiveConfigProperties.getBroadcasaGreement()) {
                String agreementUrl = UrlUtil.getHostProtocolUrl();
                NikoAgreementDialog fragment = NikoAgreementDialog.newInstance(agreementUrl);
                fragment.setOnAgreementClickListener(new NikoAgreementDialog.OnAgreementClickListener() {
                    @Override
                    public void onAgree(boolean isAgree) {
                        // isAdded stops the flow from continuing if the fragment was removed while
                        // the dialog was open.
                        if (isAgree && isAdded()) {
                            LiveConfigProperties.setBroadcasaGreement(true);
                            runBroadcase();
                        } else {
                            ToastUtil.showShort(R.string.host_agreenment_tips);
                        }
                    }
                });
                // showAllowingStateLoss lets the dialog appear even after the host's state has
                // been saved.
                fragment.showAllowingStateLoss(getFragmentManager(), "NikoAgreementDialog");
            } else {//非首次直接开播
                runBroadcase();
            }
        }
    }

    /**
     * True from the start press until the start-live request finishes or an earlier step fails.
     * onClick uses it to drop repeated taps.
     */
    private boolean mStartingLive = false;

    private void onNext() {
        // A logged-out user is sent to login and the flow stops, so start must be pressed again
        // afterwards.
        if (!UserMgr.getInstance().isLogged()) {
            LoginActivity.launch(this, 0, new Bundle());
            return;
        }
            getLiveStreamState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues the chain after the Facebook share screen returns. shareAndStartLiveImpl
        // resets the flag, then runs the next queued channel or the push-URL step.
        if (mPendingStartLive) {
            shareAndStartLiveImpl();
        }
    }

    void shareFacebook() {
        // The three runnables only track success, failure or cancel. Continuing the start chain is
        // left to onResume through mPendingStartLive.
        Runnable success = new Runnable() {
            @Override
            public void run() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK, "platform", "facebook", "result", "success", "type", mLiveType == 0 ? "live" : "voicelive");
            }
        };
        Runnable err = new Runnable() {
            @Override
            public void run() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK, "platform", "facebook", "result", "failed", "type", mLiveType == 0 ? "live" : "voicelive");
            }
        };

        Runnable cancel = new Runnable() {
            @Override
            public void run() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK, "platform", "facebook", "result", "cancel", "type", mLiveType == 0 ? "live" : "voicelive");
            }
        };
        // The title is the user's nickname, a fixed app label and the current room title.
        String mainTitle = UserMgr.getInstance().getUserInfo().nickName + " on " + "YomeLive" + " " + editTitle.getText().toString();
        String customWords = ResourceUtils.getString(R.string.share_custom_words);
        String imageUrl = mCoverUrl;
        // roomId here holds the share link: the configured share base URL with mRoomId appended.
        String roomId = NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + mRoomId;
        // The image falls back from the uploaded cover, to the user's avatar, to a fixed
        // placeholder image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.isEmpty(UserMgr.getInstance().getUserInfo().avatarUrl)) {
                ShareUtil.shareToFacebook(getActivity(), roomId, mainTitle, "https://web-resource.example/place_holder_recommend.png", customWords, success, cancel, err);
            } else {
                ShareUtil.shareToFacebook(getActivity(), roomId, mainTitle, UserMgr.getInstance().getUserInfo().avatarUrl, customWords, success, cancel, err);
            }
        } else {
            ShareUtil.shareToFacebook(getActivity(), roomId, mainTitle, imageUrl, customWords, success, cancel, err);
        }
    }

    void shareTwitter() {
        // Uses the same title and link as the Facebook share, but passes the cover URL as it is,
        // even when it is empty.
        String mainTitle = UserMgr.getInstance().getUserInfo().nickName + " on " + "YomeLive" + " " + editTitle.getText().toString();
        String imageUrl = mCoverUrl;
        String roomId = NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + mRoomId;
        mListener.shareToTwitter(mainTitle, imageUrl, roomId, new TwitterShareListener() {
            @Override
            public void onTwitterShareUI() {
                LogManager.i("Twitter", "onTwitterShareUI");
                shareAndStartLiveImpl();
            }

            @Override
            public void onFailed() {
                LogManager.i("Twitter", "onFailed");
                shareAndStartLiveImpl();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogManager.i("Twitter", "onActivityResult");
                // Activity results from the Twitter flow are forwarded to ThirdLoginUtil.
                ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });

    }

    private void getLiveStreamState() {
        // First network stage. It resets the begin-live collector, records the press time, marks
        // the start as in progress and shows the loading dialog before requesting room info.
        if (!isAdded()) {
            return;
        }
        NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector().reset();

        mTimeOnBtnClick = System.currentTimeMillis();
        mStartingLive = true;
        LoadingDialog.show(getActivity());
        addDisposable(getRoomInfoRspObservable()
                .subscribe(new Consumer<RoomInfoRsp>() {
                    @Override
                    public void accept(RoomInfoRsp roomInfoRsp) throws Exception {

                        // The room id stays 0 when the response has no data, and that 0 is passed
                        // on to startLiveRoom.
                        long roomId = 0;
                        if (roomInfoRsp.getData() != null) {
                            roomId = roomInfoRsp.getData().getId();
                        }
                        // startLiveRoom is started before the reports below. The loading dialog
                        // stays up until it finishes.
                        startLiveRoom(roomId, false);
                        // Status "0" marks success, together with the response code. The collector
                        // also receives the elapsed time since the press.
                        NikoMonitorManager.getInstance().getNikoGetLivingRoomInfoCollector().reportGetLivingRoomInfo(
                                mTimeOnBtnClick,
                                roomId,
                                "0",
                                roomInfoRsp.getCode()
                        );


                        NikoQualityBeginLiveCollector instance = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();
                        instance.setRoomInfo(roomId, mLiveType);
                        instance.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "0");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        LoadingDialog.hide();
                        ThrowbleTipsToast.show(throwable);
                        NikoGetLivingRoomInfoCollector livingRoomInfoCollector = NikoMonitorManager.getInstance().getNikoGetLivingRoomInfoCollector();
                        NikoQualityBeginLiveCollector collector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();

                        // Failure statuses: "1" for a socket timeout with code "0", and "2"
                        // otherwise, with the exception's code or "-1". Each branch also sends the
                        // begin-live report.
                        if (throwable instanceof SocketTimeoutException) {
                            // The room id reported here is mRoomId, which is 0 until a start-live
                            // response has set it.
                            livingRoomInfoCollector.reportGetLivingRoomInfo(
                                    mTimeOnBtnClick
                                    , mRoomId
                                    , "1"
                                    , "0"
                            );

                            collector.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "1");
                            collector.report();
                        } else if (throwable instanceof RuntimeCodeException) {
                            RuntimeCodeException runtimeCodeException = (RuntimeCodeException) throwable;
                            livingRoomInfoCollector.reportGetLivingRoomInfo(
                                    mTimeOnBtnClick
                                    , mRoomId
                                    , "2"
                                    , String.valueOf(runtimeCodeException.code)
                            );
                            collector.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "2");
                            collector.report();
                        } else {
                            livingRoomInfoCollector.reportGetLivingRoomInfo(
                                    mTimeOnBtnClick
                                    , mRoomId
                                    , "2"
                                    , "-1"
                            );
                            collector.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "2");
                            collector.report();
                        }
                        // Clearing the flag lets the start button work again.
                        mTimeOnBtnClick = 0;
                        mStartingLive = false;


                    }
                }));

    }

    @OnCheckedChanged({R.id.tv_fb, R.id.tv_tw, R.id.tv_line, R.id.tv_whats_app, R.id.tv_ins})
    void checkedChanged(CompoundButton button, boolean checked) {
        // Step 3 follows whether Facebook or Twitter is checked. It is set before the queue
        // changes, for every one of the five boxes.
        cbStep3.setChecked(cbFacebook.isChecked() || cbTwitter.isChecked());
        switch (button.getId()) {
            case R.id.tv_fb:
                if (checked) {
                    // Checking adds the channel number and saves state 1. Checking a box twice
                    // without an uncheck in between would add the number twice.
                    mShareList.add(1);
                    saveShareChannel(SHARE_CHANNEL_FB, 1);
                } else {
                    // Integer.valueOf makes this remove(Object), which removes one occurrence of
                    // the channel; remove(1) would instead remove the element at index 1.
                    // Unchecking saves state 2.
                    mShareList.remove(Integer.valueOf(1));
                    saveShareChannel(SHARE_CHANNEL_FB, 2);
                }
                break;
            case R.id.tv_tw:
                if (checked) {
                    mShareList.add(2);
                    saveShareChannel(SHARE_CHANNEL_TW, 1);
                } else {
                    mShareList.remove(Integer.valueOf(2));
                    saveShareChannel(SHARE_CHANNEL_TW, 2);
                }
                break;
            default:
                break;
        }
    }

    private void startLiveRoom(final long roomId, boolean isForcePush) {

        // The picked language is saved to LiveConfigProperties before the request, but only when a
        // language list exists.
        if (worldLangDetailList != null && !worldLangDetailList.isEmpty()) {
            NikoStreamerLanguageData.WorldLangDetailList selectedLanguage = worldLangDetailList.get(selectedLanguageIndex);
            LiveConfigProperties.setRoomLcidData(selectedLanguage.getValue(), selectedLanguage.getLcid());
        }


        UserInfoBean nikoUserInfo = UserMgr.getInstance().getUserInfo();
        // Second stage. It waits for a location fix, then sends the start-live request with the
        // cover URL, coordinates, region and GPS country codes, title, room id, anchor and
        // language id.
        final long startLocationTime = System.currentTimeMillis();
        addDisposable(Observable.just(roomId)
                .zipWith(NikoLocationHelper.getLocation().onErrorReturnItem(new NikoLocation(0, 0)), new BiFunction<Long, NikoLocation, Pair<Long, NikoLocation>>() {
                    @Override
                    public Pair<Long, NikoLocation> apply(Long aLong, NikoLocation nikoLocation) throws Exception {
                        KLog.info("NikoLocationHelper","onErrorReturnItem");
                        return Pair.create(aLong, nikoLocation);
                    }
                }).flatMap(new Function<Pair<Long, NikoLocation>, Observable<LiveSettingRsp>>() {
                    @Override
                    public Observable<LiveSettingRsp> apply(Pair<Long, NikoLocation> pair) throws Exception {
                        long localRoomId = pair.first;
                        LiveSettingReq liveSettingReq = new LiveSettingReq();
                        liveSettingReq.lx = pair.second.longitude;
                        liveSettingReq.ly = pair.second.latitude;
                        liveSettingReq.url = mCoverUrl;
                        KLog.info("NikoLocationHelper", "NikoLocation=longitude=" + liveSettingReq.lx + "  latitude= " + liveSettingReq.ly);

                        // The location is reported with status "0" even when the 0,0 fallback was
                        // used.
                        NikoMonitorManager.getInstance().getNikoGetLocationCollector().reportGetLocation(startLocationTime
                                , localRoomId
                                , liveSettingReq.lx
                                , liveSettingReq.ly
                                , "0"
                                , 0
                        );
                        NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector().setGetLocation(System.currentTimeMillis() - startLocationTime, "0");
                        liveSettingReq.countryCode = UserRegionLanguageMgr.getRegionCode();
                        // A null GPS country code is sent as an empty string.
                        liveSettingReq.gpsCountryCode = pair.second.countryCode == null ? "" : pair.second.countryCode;
                        liveSettingReq.roomTheme = editTitle.getText().toString();
                        liveSettingReq.roomId = localRoomId;
                        if (nikoUserInfo != null) {
                            liveSettingReq.anchorId = nikoUserInfo.udbUserId;
                            liveSettingReq.anchorName = nikoUserInfo.nickName;
                        }
                        // A negative broadcast language id falls back to the app language id; 0
                        // and above are sent as they are. For example, -1 sends the app language
                        // id and 5 sends 5.
                        liveSettingReq.lcid = (UserRegionLanguageMgr.getBroacastLanguageLCID() < 0 ? LanguageUtil.getAppLanguageId2Long() : UserRegionLanguageMgr.getBroacastLanguageLCID());
                        KLog.info(NikoAnchorLiveSettingFragment.class.getSimpleName(), "countryCode=" + liveSettingReq.countryCode + "gpsCountryCode=" + liveSettingReq.gpsCountryCode + " liveSettingReq.lcid=" + liveSettingReq.lcid);
                        // Taken right before the request, so the start-live latency excludes the
                        // location lookup.
                        mStartLiveTime = System.currentTimeMillis();
                        return LiveSettingApi.startLive(liveSettingReq);
                    }
                }).subscribe(new Consumer<LiveSettingRsp>() {
                    @Override
                    public void accept(LiveSettingRsp liveSettingRsp) throws Exception {
                        // Every response ends the in-progress state and hides the loading dialog
                        // before the code is checked.
                        LoadingDialog.hide();
                        mStartingLive = false;
                        int code = liveSettingRsp.getCode();
                        LogManager.i("SettingFragment", "startLive %d", code);
                        // Code 10408 clears the title. Because it is not 200, it then still
                        // reaches the message toast below.
                        if (code == RespCodeEnum.CODE_10408.getCode()) {
                            editTitle.setText("");
                        }
                        // Code 10405 notifies the host and stops here; no toast or report follows.
                        if (code == RespCodeEnum.CODE_10405.getCode()) {
                            if (mListener != null) {
                                mListener.onUserAccountBanned();//封号了
                            }
                            return;
                        }
                        // Code 11057 shows the host's dialog. Any other non-200 code shows the
                        // message that RespCodeEnum maps to it.
                        if (code == RespCodeEnum.CODE_11057.getCode()) {
                            if (mListener != null) {
                                mListener.showAnchorFrozonDialog();
                            }
                        } else if (code != 200) {
                            ToastUtil.showMedium(RespCodeEnum.getMsgTxt(code));
                        } else {
                            if (mAnchorLiveListener != null) {
                                mAnchorLiveListener.startLive();
                            }
                            // Passes the response data to the share step. That step sets mRoomId
                            // before the reports below read it.
                            shareAndStartLive(liveSettingRsp.getData());

                            NikoStartLiveCollector startLiveCollector = NikoMonitorManager.getInstance().getNikoStartLiveCollector();
                            startLiveCollector.reportStartLiveInfo(
                                    mStartLiveTime,
                                    mRoomId,
                                    "0",
                                    200
                            );
                            NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector().setStartLive(
                                    System.currentTimeMillis() - mStartLiveTime, "0");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the location zip or from the start-live request. A
                        // UserException is only tracked; any other error also shows a toast.
                        // Reporting follows the same scheme as the room-info stage: "1" with code
                        // 0 on a timeout, and "2" with the exception code or -1 otherwise.
                        throwable.printStackTrace();
                        LoadingDialog.hide();
                        if (throwable instanceof UserException) {
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "golive_exception", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        } else {
                            ThrowbleTipsToast.show(throwable);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "network_anomaly", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        }
                        NikoStartLiveCollector startLiveCollector = NikoMonitorManager.getInstance().getNikoStartLiveCollector();
                        NikoQualityBeginLiveCollector collector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();

                        if (throwable instanceof SocketTimeoutException) {
                            startLiveCollector.reportStartLiveInfo(
                                    mStartLiveTime,
                                    mRoomId,
                                    "1",
                                    0
                            );

                            collector.setStartLive(System.currentTimeMillis() - mStartLiveTime, "1");
                            collector.report();
                        } else if (throwable instanceof RuntimeCodeException) {
                            RuntimeCodeException runtimeCodeException = (RuntimeCodeException) throwable;
                            startLiveCollector.reportStartLiveInfo(
                                    mStartLiveTime,
                                    mRoomId,
                                    "2",
                                    runtimeCodeException.code
                            );
                            collector.setStartLive(System.currentTimeMillis() - mStartLiveTime, "2");
                            collector.report();
                        } else {
                            startLiveCollector.reportStartLiveInfo(
                                    mStartLiveTime,
                                    mRoomId,
                                    "2",
                                    -1
                            );
                            collector.setStartLive(System.currentTimeMillis() - mStartLiveTime, "2");
                            collector.report();
                        }

                        mTimeOnBtnClick = 0;
                        mStartingLive = false;
                    }
                }));

    }

    /**
     * The start-live response, kept for startLiveImpl, which may run later, after the shares
     * return.
     */
    private LiveSettingRsp.StartLiveInfo mStartLiveInfo;

    private void shareAndStartLive(LiveSettingRsp.StartLiveInfo data) {
        // Stores the response's room id and data, then starts the share chain.
        mRoomId = data.getId();
        mStartLiveInfo = data;
        shareAndStartLiveImpl();
    }

    private void startLiveImpl() {
        // Final stage. The first-go-live marketing events fire only while the stored flag is still
        // true, and the flag is cleared first.
        if (!isAdded()) {
            return;
        }
        if (isFirstOpenLive()) {
            setIsFirstOpenLive(false);
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_MARKET_GO_LIVING);
            NikoTrackerManager.getInstance().onEventAppsFlyerLib(EventEnum.EVENT_MARKET_GO_LIVING, null);
        }
        LoadingDialog.show(getActivity());
        final long startTime = System.currentTimeMillis();
        // Requests a push URL for the stored room, with device, build, memory, preview size,
        // beauty switch and stream parameters.
        addDisposable(Observable.just(mStartLiveInfo)
                .flatMap(new Function<LiveSettingRsp.StartLiveInfo, ObservableSource<Pair<Long, GetPushUrlRsp>>>() {
                    @Override
                    public ObservableSource<Pair<Long, GetPushUrlRsp>> apply(LiveSettingRsp.StartLiveInfo startLiveInfo) throws Exception {
                        final long roomId = startLiveInfo.getId();
                        GetPushUrlReq getPushUrlReq = new GetPushUrlReq();
                        StreamInfo streamInfo = new StreamInfo();

                        getPushUrlReq.lRoomId = roomId;
                        getPushUrlReq.sUser = UdbUtil.createRequestUserId();
                        getPushUrlReq.bKickOther = false; // 开播前不删除原来的推流通道
                        getPushUrlReq.sDevice = Build.DEVICE;
                        getPushUrlReq.sModel = Build.MODEL;
                        getPushUrlReq.iAndroidSdk = Build.VERSION.SDK_INT;
                        getPushUrlReq.iDevice = 1;
                        getPushUrlReq.sVersion = String.valueOf(VersionUtil.getVersionCode(getContext()));
                        getPushUrlReq.iLiveType = mLiveType;
                        // Preview, memory and beauty values are sent only when a host is attached;
                        // otherwise those request fields keep their defaults.
                        if (mListener != null) {

                            //分辨率相关
                            getPushUrlReq.iPreviewWidth = mListener.getPreviewWidth();
                            getPushUrlReq.iPreviewHeight = mListener.getPreviewHeight();
                            getPushUrlReq.iSensetimeSwitch = mListener.isBeautyEnable() ? 1 : 0;
                            getPushUrlReq.iFreeMem = mListener.getMemFree();
                            // CPU usage is always sent as 0.
                            getPushUrlReq.iCpuUsage = 0;
                            getPushUrlReq.iMem = mListener.getMemTotal();
                        }

                        // Width, height, frame rate and bitrate come from LivingOptions' current
                        // parameters. The codecs are fixed to AAC audio and AVC video.
                        LivingParams livingParams = LivingOptions.getLivingParamsByDef();
                        streamInfo.setIWidth(livingParams.getVideoWidth());
                        streamInfo.setIHeight(livingParams.getVideoHeight());
                        streamInfo.setIFrameRate(livingParams.getVideoFrameRate());
                        streamInfo.setIBandWidth(livingParams.getVideoBitrate());
                        streamInfo.setSAudioCode("AAC");
                        streamInfo.setSVideoCode("AVC");
                        getPushUrlReq.setTStreamInfo(streamInfo);
                        // zipWith pairs the single push-URL response with the room id, so the
                        // subscriber receives both. RxThreadComposeUtil supplies the threading for
                        // the request.
                        return RetrofitManager.getInstance().get(LiveInterService.class).GetPushUrl(getPushUrlReq).compose(RxThreadComposeUtil.applySchedulers()).zipWith(Observable.just(roomId), new BiFunction<GetPushUrlRsp, Long, Pair<Long, GetPushUrlRsp>>() {
                            @Override
                            public Pair<Long, GetPushUrlRsp> apply(GetPushUrlRsp getPushUrlRsp, Long aLong) throws Exception {
                                return Pair.create(aLong, getPushUrlRsp);
                            }
                        });
                    }
                }).subscribe(new Consumer<Pair<Long, GetPushUrlRsp>>() {
                    @Override
                    public void accept(Pair<Long, GetPushUrlRsp> pair) throws Exception {
                        LoadingDialog.hide();
                        long roomId = pair.first;
                        GetPushUrlRsp rsp = pair.second;
                        // Storing the room id means onClick no longer treats the user as a
                        // first-timer, so the agreement dialog is skipped from then on.
                        LiveConfigProperties.setRoomId(String.valueOf(roomId));
                        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "success", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        // The success event carries the step tag from getLiveSettingForEvent, for
                        // example "12" when the cover and title are set but no share box is
                        // ticked.
                        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_GOLIVE_SUCCESS, "type", mLiveType == 0 ? "live" : "voicelive", "result", getLiveSettingForEvent());
                        // With no host attached, the push details are dropped: no monitor report
                        // is sent and the stream does not start.
                        if (mListener != null) {
                            NikoMonitorManager.getInstance().getNikoGetPushUrlCollector().reportGetPushUrlInfo(
                                    startTime,
                                    mRoomId,
                                    rsp.iVideoBitrate,
                                    "0",
                                    200
                            );
                            NikoQualityBeginLiveCollector collector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();
                            collector.setGetPushUrl(System.currentTimeMillis() - startTime, "0");
                            collector.report();


                            mTimeOnBtnClick = 0;

                            // Maps sStreamCode to url and sToken to extInfo, and narrows
                            // sStreamKey to int. mRoomId comes from the start-live response, not
                            // from the pair.
                            mListener.startLive(rsp.sStreamCode, rsp.sToken, mRoomId,
                                    rsp.getSChannelName(), (int) rsp.sStreamKey, rsp.sForwardUrl,
                                    rsp.iWidth, rsp.iHeight, rsp.iFps, rsp.iVideoBitrate);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        LoadingDialog.hide();
                        // Both branches show a toast. Tracking records "golive_exception" for a
                        // TafException and "network_anomaly" for anything else.
                        if (throwable instanceof TafException) {
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "golive_exception", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                            ThrowbleTipsToast.show(throwable);

                        } else {
                            ThrowbleTipsToast.show(throwable);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "network_anomaly", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        }
                        NikoGetPushUrlCollector getPushUrlCollector = NikoMonitorManager.getInstance().getNikoGetPushUrlCollector();
                        NikoQualityBeginLiveCollector collector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();

                        // Same status scheme as the earlier stages. mStartingLive is not touched
                        // here, because startLiveRoom already cleared it.
                        if (throwable instanceof SocketTimeoutException) {
                            getPushUrlCollector.reportGetPushUrlInfo(
                                    startTime,
                                    mRoomId,
                                    "1",
                                    0
                            );
                            collector.setGetPushUrl(System.currentTimeMillis() - startTime, "1");
                            collector.report();

                        } else if (throwable instanceof RuntimeCodeException) {
                            RuntimeCodeException runtimeCodeException = (RuntimeCodeException) throwable;
                            getPushUrlCollector.reportGetPushUrlInfo(
                                    startTime,
                                    mRoomId,
                                    "2",
                                    runtimeCodeException.code
                            );
                            collector.setGetPushUrl(System.currentTimeMillis() - startTime, "2");
                            collector.report();
                        } else {
                            // 其他类型异常上报
                            getPushUrlCollector.reportGetPushUrlInfo(
                                    startTime,
                                    mRoomId,
                                    "2",
                                    -1
                            );
                            collector.setGetPushUrl(System.currentTimeMillis() - startTime, "2");
                            collector.report();
                        }
                        mTimeOnBtnClick = 0;
                    }
                }));
    }

    private void shareAndStartLiveImpl() {
        // Drains mShareList one channel at a time. Facebook and Twitter each return early and
        // resume the drain later; unknown channel numbers are dropped and the loop continues. When
        // the list is empty, the push-URL step runs. For example, a queue of [1, 2] shares to
        // Facebook, then to Twitter on resume, and then calls startLiveImpl from the Twitter
        // callback.
        if (!isAdded()) {
            return;
        }
        boolean share = true;
        // Cleared first, so a resume without a new Facebook share does not re-enter this method.
        mPendingStartLive = false;
        while (!mShareList.isEmpty()) {
            share = true;
            int shareChannel = mShareList.remove(0);
            switch (shareChannel) {
                case 1: {
                    LoadingDialog.show(getActivity());
                    // The Facebook branch sets the pending flag so onResume continues after the
                    // share screen closes. The loading dialog stays shown until startLiveImpl's
                    // result hides it.
                    mPendingStartLive = true;
                    shareFacebook();
                    share = false;
                    break;
                }
                case 2: {
                    LoadingDialog.show(getActivity());
                    // The Twitter branch does not set the flag; its listener callbacks call back
                    // into this method instead.
                    shareTwitter();
                    share = false;
                    break;
                }
                default: {
                    break;
                }

            }
            if (!share) {
                return;
            }
        }

        startLiveImpl();
    }


    private void cropImage(Uri sourceUri) {

        // Each crop writes to a new timestamped JPEG in the cache directory, and onActivityResult
        // reads it through cropOutputUri.
        cropOutputFile = new File(FileUtil.getCacheDir(), "avatar" + System.currentTimeMillis() + ".jpg");
        cropOutputUri = Uri.fromFile(cropOutputFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // The crop frame is locked to 1:1 and the output is scaled to 720 by 720, upscaling
        // smaller images if needed.
        intent.putExtra("aspectX", 1); // 这两项为裁剪框的比例
        intent.putExtra("aspectY", 1); // X:Y=1:1
        intent.putExtra("outputX", 720); //这两项为裁剪后输出的图片的尺寸
        intent.putExtra("outputY", 720);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // With return-data false the bitmap is not put into the result intent; the image is read
        // from EXTRA_OUTPUT instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // If no app handles the crop action, nothing happens and the picked image is not used. A
        // launch exception is only printed.
        if (isIntentUsable(intent)) {
            try {
                startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwitterResultReceiver.TwitterResultEvent event) {
        // Delivered on the main thread for each Twitter share result. It only shows a toast and
        // tracks the result; the start chain continues through TwitterShareListener.
        ToastUtil.showShort(event.ok ? R.string.share_success : R.string.share_fail);
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK, "platform", "twitter", "result", event.ok ? "success" : "failed", "type", mLiveType == 0 ? "live" : "voicelive");
    }


    /**
     * The cover URL. Empty means there is no cover, and Facebook shares then fall back to the
     * avatar. It is sent as url in the start-live request.
     */
    private String mCoverUrl = "";

    /**
     * Update avatar.
     */
    private void updateAvatar(String path) {
        final String avatarPath = path;
        // Files over 5,000,000 bytes or under 1,000 bytes are rejected before anything else. A
        // missing file has length 0, so it is rejected too.
        long length = new File(avatarPath).length();
        if (length > 5000000 || length < 1000) {//大于5Mb或小于1kb
            ToastUtil.showShort(getResources().getString(R.string.niko_photo_exceeds_size_limit_tips));
            return;
        }
        // The local file is shown right away, but mCoverUrl changes only after the upload
        // succeeds.
        ImageLoadManager.getInstance().with(getActivity())
                .file(avatarPath)
                .scale(1)
                .into(profileImg);
        LoadingDialog.show(getActivity());

        // The object key combines the user id, a millisecond timestamp and the user id again, so
        // each upload gets a new key.
        String objectKey = "anchor/" + UserMgr.getInstance().getUserUdbId() + "/screenshot/" + System.currentTimeMillis() + "_" + UserMgr.getInstance().getUserUdbId();

        S3PreSignedRequest s3PreSignedRequest = new S3PreSignedRequest();
        s3PreSignedRequest.setObjectKey(objectKey);
        String key = CommonUtil.getKey(s3PreSignedRequest.getKeyType());

        // The presign request is AES-encoded with a key chosen by its key type, and it is sent
        // together with that type.
        String encrypt = AESUtil.encode(key, s3PreSignedRequest.toString());

        addDisposable(RetrofitManager.getInstance().get(PersonalInfoService.class)
                .getS3PreSignedUrlForAvatar(encrypt, s3PreSignedRequest.getKeyType())
                .flatMap(new Function<S3PresignedBean, Observable<String>>() {
                    @Override
                    public Observable<String> apply(S3PresignedBean s3PresignedBean) throws Exception {
                        // Compression runs before the request body is built from the same path, on
                        // the presign result's path through the stream.
                        ImageUtil.compress(avatarPath, Bitmap.CompressFormat.JPEG, 150, 80, 720, 720);

                        String url = s3PresignedBean.getData().getUrl();
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(avatarPath));
                        return RetrofitManager.getInstance().get(PersonalInfoService.class).uploadImage(url, requestBody)
                                .map(new HttpResultFunc<Response<ResponseBody>>())
                                .map(new Function<Response<ResponseBody>, String>() {
                                    @Override
                                    public String apply(@NonNull Response<ResponseBody> responseBodyResponse) throws Exception {
                                        String avatarUrl = "";
                                        if (responseBodyResponse != null && responseBodyResponse.code() == 200) {
                                            // The cover URL is the presigned URL cut at the first
                                            // '?', which drops its query. If there is no '?', or
                                            // if it is the first character, the URL stays empty.
                                            int end = url.indexOf('?');
                                            if (end > 0) {
                                                avatarUrl = url.substring(0, end);
                                            }
                                        } else {
                                            // A non-200 upload becomes an error and ends in the
                                            // failure toast, and the cover URL is left unchanged.
                                            throw new ServerException(100);
                                        }
                                        return avatarUrl;
                                    }
                                });
                    }
                }).compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        LoadingDialog.hide();
                        // Only a successful upload replaces mCoverUrl and ticks step 1.
                        mCoverUrl = url;

                        txtUpload.setVisibility(View.VISIBLE);
                        cbStep1.setChecked(true);

                        ToastUtil.showShort(getResources().getString(R.string.cover_upload_success));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.hide();
                        ToastUtil.showShort(getResources().getString(R.string.cover_upload_fail));
                    }
                }));
    }


    @OnClick(R.id.btn_switch_camera)
    void switchCamera() {
        // Forwards the click to the host if one is attached. The tap is tracked either way.
        if (mListener != null) {
            mListener.switchCamera();
        }
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_CAMERA_CLICK, "type", mLiveType == 0 ? "live" : "voicelive");
    }

    private void setIsFirstOpenLive(boolean isFirst) {
        // Uses the same preference file and key as isFirstOpenLive, and is written as false after
        // the first go-live.
        String sp_name = "FirstOpenLive";
        String key = "FirstOpenLive";
        SharedPreferenceManager.WriteBooleanPreferences(sp_name, key, isFirst);
    }

    private boolean isFirstOpenLive() {
        String sp_name = "FirstOpenLive";
        String key = "FirstOpenLive";
        // A value that was never written reads as true, so the first go-live counts as the first.
        return SharedPreferenceManager.ReadBooleanPreferences(sp_name, key, true);
    }

    /**
     * The rows mirror worldLangDetailList. A row is drawn selected when its position equals
     * selectedLanguageIndex, and selectLanguage keeps the two in step through notifyItemChanged.
     */
    class Adapter extends RecyclerView.Adapter<VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.niko_item_anchor_live_language_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {

            NikoStreamerLanguageData.WorldLangDetailList data = worldLangDetailList.get(position);
            holder.language.setText(data.getValue());

            holder.language.setSelected(position == selectedLanguageIndex);
            holder.radio.setSelected(position == selectedLanguageIndex);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return worldLangDetailList != null ? worldLangDetailList.size() : 0;
        }
    }

    /**
     * Row holder. A click selects the row's adapter position at the time of the click.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView language;
        ImageView radio;

        VH(@NonNull View itemView) {
            super(itemView);
            language = itemView.findViewById(R.id.txt_title);
            radio = itemView.findViewById(R.id.radio);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the index reflects the
                    // adapter's current layout rather than the position at bind time.
                    int index = getAdapterPosition();
                    selectLanguage(index);
                }
            });
        }
    }

    /**
     * 根据选择状态获取统计事件的tag
     */
    private String getLiveSettingForEvent() {
        // Builds the tag from the ticked steps in order: steps 1 and 3 give "13", and all three
        // give "123". The seven branches cover every combination with at least one tick, so "33"
        // is returned only when no step is ticked.
        if (cbStep1.isChecked() && cbStep2.isChecked() && cbStep3.isChecked()) {
            return "123";
        } else if (cbStep1.isChecked() && cbStep2.isChecked() && !cbStep3.isChecked()) {
            return "12";
        } else if (cbStep1.isChecked() && !cbStep2.isChecked() && cbStep3.isChecked()) {
            return "13";
        } else if (!cbStep1.isChecked() && cbStep2.isChecked() && cbStep3.isChecked()) {
            return "23";
        } else if (cbStep1.isChecked() && !cbStep2.isChecked() && !cbStep3.isChecked()) {
            return "1";
        } else if (!cbStep1.isChecked() && cbStep2.isChecked() && !cbStep3.isChecked()) {
            return "2";
        } else if (!cbStep1.isChecked() && !cbStep2.isChecked() && cbStep3.isChecked()) {
            return "3";
        } else {
            return "33";
        }
    }


    private void initShareBtnState() {
        //上次选择状态为打勾为空的时候，默认为facebook/Twitter登录，则自动打上勾，否则不打改勾
        if (getLastShareChannel(SHARE_CHANNEL_FB) == 0) {
            if (UserMgr.getInstance().getLocalLoginData() != null) {
                if(UserMgr.getInstance().getLocalLoginData().regOrigin == 8){
                    cbFacebook.setChecked(true);
                }else{
                    cbFacebook.setChecked(false);
                }
            }else{
                cbFacebook.setChecked(false);
            }

        } else if (getLastShareChannel(SHARE_CHANNEL_FB) == 1) {
            cbFacebook.setChecked(true);
        } else {
            cbFacebook.setChecked(false);
        }

        if (getLastShareChannel(SHARE_CHANNEL_TW) == 0) {
            if (UserMgr.getInstance().getLocalLoginData() != null) {
                if(UserMgr.getInstance().getLocalLoginData().regOrigin == 9){
                    cbTwitter.setChecked(true);
                }else{
                    cbTwitter.setChecked(false);
                }
            }else{
                cbTwitter.setChecked(false);
            }
        } else if (getLastShareChannel(SHARE_CHANNEL_TW) == 1) {
            cbTwitter.setChecked(true);
        } else {
            cbTwitter.setChecked(false);
        }
    }

}
