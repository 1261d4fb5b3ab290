/*
 * Runs the anchor's setup screen before a broadcast. It reads room info from its arguments, lets
 * the anchor pick or upload a cover, type a title, choose a broadcast language and tick share
 * channels, then starts NikoBroadcastHelper when the start button is tapped. A cover upload goes
 * from pick or capture, to crop, to a presigned-URL upload, and the upload's URL without its query
 * becomes mCoverUrl. Ticked channels are queued in mShareList as 1 (Facebook) or 2 (Twitter).
 * doShare takes one per call, and onResume and the Twitter callbacks re-enter
 * shareAndStartLiveImpl until the queue is empty and startLiveImpl runs.
 */
package com.dallevex.niko.broadcast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.bean.request.RoomInfoReq;
import com.dallevex.niko.broadcast.bean.response.RoomInfoRsp;
import com.dallevex.niko.broadcast.livesetting.LiveConfigProperties;
import com.dallevex.niko.broadcast.livesetting.LiveSettingApi;
import com.dallevex.niko.comment.NikoHomeActivitiesGuideManager;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.common.utils.NikoDynamicConfigShareHelper;
import com.dallevex.niko.common.widget.CommonBottomDialog;
import com.dallevex.niko.livingroom.TwitterResultReceiver;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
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
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.FileUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Inflates its layout through BaseFragment's getContentViewLayoutID and sets it up in
 * initViewsAndEvents. isBindEventBusHere returns true, so the Twitter result event reaches onEvent
 * on the main thread.
 */
public class NikoAnchorLiveSettingFragmentBackup extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_toggle_expand)
    ImageView btnToggleExpand;

    /**
     * Of the five share boxes, only Facebook and Twitter add to the share queue. A change on any
     * of them runs checkedChanged, which recomputes step 3.
     */
    @BindView(R.id.tv_ins)
    CheckBox cbInstagram;
    @BindView(R.id.tv_line)
    CheckBox cbLine;
    @BindView(R.id.tv_fb)
    CheckBox cbFacebook;
    @BindView(R.id.tv_tw)
    CheckBox cbTwitter;
    @BindView(R.id.tv_whats_app)
    CheckBox cbWhatsApp;

    @BindView(R.id.et_title)
    EditText editTitle;
    @BindView(R.id.live_setting_startlive)
    TextView startlive;

    @BindView(R.id.txt_selected_language)
    TextView txtSelectedLanguage;
    @BindView(R.id.language_list_container)
    View languageListContainer;
    @BindView(R.id.language_recycler_view)
    RecyclerView languageRecyclerView;

    /**
     * Progress marks. Step 1 follows whether a cover is set, step 2 whether the title is
     * non-empty, and step 3 whether Facebook or Twitter is checked.
     */
    @BindView(R.id.tv_step1)
    CheckBox cbStep1;
    @BindView(R.id.tv_step2)
    CheckBox cbStep2;
    @BindView(R.id.tv_step3)
    CheckBox cbStep3;

    @BindView(R.id.live_setting_profile)
    ImageView profileImg;
    @BindView(R.id.txt_upload)
    TextView txtUpload;

    /**
     * SHARE_CHANNEL names the preferences file and the next two are keys in it. saveShareChannel
     * stores 1 for checked and 2 for unchecked, and a missing key reads back as 0.
     */
    private static final String SHARE_CHANNEL = "share_channel";
    private static final String SHARE_CHANNEL_FB = "share_channel_fb1";
    private static final String SHARE_CHANNEL_TW = "share_channel_tw1";
    /**
     * Argument keys written by newInstance and read by queryRoomInfo and
     * updateStreamerLanguageData.
     */
    private static final String EXTRA_ROOM_INFO = "EXTRA_ROOM_INFO";
    private static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
    private static final String EXTRA_STREAMER_LANGUAGE = "EXTRA_STREAMER_LANGUAGE";

    private CommonBottomDialog mChooseImageDialog;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_PHOTO = 0;
    private static final int REQUEST_CODE_OPEN_CAMERA = 1;
    private static final int REQUEST_CODE_CROP_IMAGE = 2;
    private static final int PERMISSION_REQUEST_CAMERA = 100;
    private static final int PERMISSION_REQUEST_PHOTO = 200;
    /**
     * Capture target. The file is created on the first capture and reused after that. Its Uri is
     * what onActivityResult hands to cropImage.
     */
    private Uri cameraOutputUri;
    private File cameraOutputFile;
    /**
     * Crop target. cropImage gives it a new timestamped file on every crop.
     */
    private Uri cropOutputUri;
    private File cropOutputFile;
    /**
     * Set only when a Facebook share is launched. When the fragment resumes after the share
     * screen, onResume uses it to continue the share-then-start sequence.
     */
    private boolean mPendingStartLive = false;

    private Listener mListener;

    private NikoBroadcastHelper mNikoBroadcastHelper;

    /**
     * Pending share channels in the order they were checked: 1 is Facebook and 2 is Twitter.
     * checkedChanged adds and removes entries, and doShare removes them from the front.
     */
    private final List<Integer> mShareList = new ArrayList<>();
    private long mRoomId;

    /**
     * -1 means no language row is selected yet. Otherwise it is an index into
     * mWorldLangDetailList.
     */
    private int selectedLanguageIndex = -1;
    private List<NikoStreamerLanguageData.WorldLangDetailList> mWorldLangDetailList;
    private Adapter mLanguagesAdapter;
    private String mCountryCode;
    /**
     * Empty means no cover is known. queryRoomInfo or a successful upload fills it, and it is used
     * as the share image and as the cover passed to the broadcast helper.
     */
    private String mCoverUrl = "";

    /**
     * A null roomInfo or language data is left out of the arguments. queryRoomInfo then works with
     * an empty bean, and updateStreamerLanguageData hides the language list.
     */
    public static NikoAnchorLiveSettingFragmentBackup newInstance(long roomId, RoomInfoRsp.DataBean roomInfo, NikoStreamerLanguageData data) {
        NikoAnchorLiveSettingFragmentBackup fragment = new NikoAnchorLiveSettingFragmentBackup();
        Bundle args = new Bundle();
        if (roomInfo != null) args.putSerializable(EXTRA_ROOM_INFO, roomInfo);
        args.putLong(EXTRA_ROOM_ID, roomId);
        if (data != null) args.putSerializable(EXTRA_STREAMER_LANGUAGE, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Listener. Any other host makes this cast throw
        // ClassCastException.
        mListener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The helper exists only after the start button has been tapped, so it may still be null
        // here.
        if (null != mNikoBroadcastHelper) {
            mNikoBroadcastHelper.destroy();
        }

        mListener = null;
    }

    private void initView() {
        // Replaces the start button's text with the guide manager's tip when that tip is
        // non-empty; otherwise the layout's text stays.
        String startLiveTip = NikoHomeActivitiesGuideManager.getInstance().getStartLiveTip();
        if (startlive != null && !CommonUtil.isEmpty(startLiveTip)) {
            startlive.setText(startLiveTip);
        }
    }

    private void openCamera() {
        final Activity activity = getActivity();
        if (null == activity) {
            return;
        }

        // Without camera permission this call only requests it and returns, so the capture is not
        // launched in this call.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity, new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_CODE_OPEN_CAMERA);
            return;
        }

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The capture file is created once and then reused, so each new capture writes over
            // the previous one.
            if (cameraOutputFile == null) {
                cameraOutputFile = createImageFile();
            }
            if (cameraOutputFile != null) {
                // Above API 23 the file is shared through a FileProvider content Uri under the
                // authority package name plus ".fileProvider", with a read grant. On API 23 and
                // below a plain file Uri is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraOutputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", cameraOutputFile);
                } else {
                    cameraOutputUri = Uri.fromFile(cameraOutputFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);

                if (isIntentUsable(intent)) {
                    // Asks the host to close its camera before the external capture app is
                    // launched.
                    if (null != mListener) {
                        mListener.closeCamera();
                    }
                    startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA);
                }
            }
        }
    }

    /**
     * Returns true when at least one activity matches with MATCH_DEFAULT_ONLY. Every launch in
     * this class checks it first, so a missing handler app means nothing is started and no message
     * is shown.
     */
    public static boolean isIntentUsable(Intent intent) {
        List<ResolveInfo> list = CommonApplication.getContext().getPackageManager().
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }

    private void openPhoto() {
        if (!isAdded()) {
            return;
        }
        // Starts the system picker on the external image collection, filtered to JPEG. The chosen
        // Uri comes back in onActivityResult with REQUEST_CODE_OPEN_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");

        if (isIntentUsable(intent)) {
            startActivityForResult(intent, REQUEST_CODE_OPEN_PHOTO);
        }
    }

    /**
     * Builds a cache-directory file name from the current time to the second. The file itself is
     * not created here, and deleteOnExit marks it for removal when the VM exits.
     */
    private File createImageFile() {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File image = new File(FileUtil.getCacheDir(), imageFileName + ".png");
        image.deleteOnExit();
        return image;
    }

    private void showChooseImage() {
        List<String> itemList = new ArrayList<>();
        itemList.add(ResourceUtils.getString(R.string.photos));
        itemList.add(ResourceUtils.getString(R.string.camera));

        // The dialog is built on first use and reused, with the same two items each time.
        if (mChooseImageDialog == null) {
            mChooseImageDialog = new CommonBottomDialog(getActivity()).setTitle(ResourceUtils.getString(R.string.select_avatar))
                    .setItemList(itemList)
                    .setListener(new CommonBottomDialog.BottomDialogClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            mChooseImageDialog.dismiss();
                            // Position 0 is the photos item. Any other position, which can only be
                            // the camera item, opens the camera.
                            if (0 == position) {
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
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseImage();
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_AVATAR_CLICK);
            }
        });
        startlive.setOnClickListener(this);

        // The long-press country chooser is attached only when NikoEnv.isOfficial() is false.
        if (!NikoEnv.isOfficial()) {
            profileImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCountryList();
                    return true;
                }
            });
        }
        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == editTitle && hasFocus) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_INPUT_CLICK);
                }
            }
        });
    }

    /**
     * Shows a fixed list of two-letter country codes. A tap only stores the chosen code in
     * mCountryCode.
     */
    private void showCountryList() {
        final String[] countries = {"TW", "ID", "VN", "JP", "CN", "SA", "IQ", "KW", "TR", "QA", "AE"};
        new AlertDialog.Builder(getActivity())
                .setTitle("choose country")
                .setAdapter(new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return countries.length;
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
                        TextView tv = new TextView(getActivity());
                        tv.setTextSize(14);
                        tv.setText(countries[position]);
                        return tv;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCountryCode = countries[which];
                    }
                })
                .create().show();
    }

    /**
     * Meant to be called by the host with each touch event. When isShouldHideInput says the touch
     * fell outside the focused EditText, it clears focus and then hides the keyboard.
     */
    public void hideSoftInputIfNeeded(Activity activity, MotionEvent ev) {
        View v = activity.getCurrentFocus();

        if (isShouldHideInput(v, ev)) {

            if (v != null) {
                v.clearFocus();
            }

            SystemUI.hideSoftKeyBoard(activity);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its box. Example: an
     * EditText at left 100, top 200, 300 wide and 50 high has the box x 100–400, y 200–250. A
     * touch at x 50 returns true, and a touch at (150, 220) returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge, such as x equal to 100,
            // counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Only runs queryRoomInfo. The language list is set up at the end of queryRoomInfo's consumer.
     */
    private void setData() {
        queryRoomInfo();
    }

    /**
     * Selects the row whose lcid matches, and falls back to row 0 when none does and the list has
     * one. Expects mWorldLangDetailList to be non-null.
     */
    private void selectLanguageForLcid(int broadcastLanguageLcid) {
        for (int i = 0; i < mWorldLangDetailList.size(); i++) {
            if (mWorldLangDetailList.get(i).getLcid() == broadcastLanguageLcid) {
                selectLanguage(i);
                return;
            }
        }

        if (!mWorldLangDetailList.isEmpty()) {
            selectLanguage(0);
        }
    }

    /**
     * Does nothing when the row is already selected. Otherwise it moves the selection and rewrites
     * the label as the fixed prefix plus the language value in colour.
     */
    private void selectLanguage(int which) {
        if (selectedLanguageIndex == which) return;
        // Both the old and the new row are notified, so onBindViewHolder clears the previous
        // highlight and draws the new one.
        mLanguagesAdapter.notifyItemChanged(selectedLanguageIndex);
        selectedLanguageIndex = which;
        mLanguagesAdapter.notifyItemChanged(selectedLanguageIndex);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.content_setting_broadcast_contlanglog));

        // For a row whose value is "English" the appended text is " (English) ". The span covers
        // the whole piece, spaces and brackets included.
        String txtLanguage = String.format(" (%s) ", mWorldLangDetailList.get(selectedLanguageIndex).getValue());
        SpannableString spannableString = new SpannableString(txtLanguage);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff5364))
                , 0, txtLanguage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);

        txtSelectedLanguage.setText(ssb);

    }

    /**
     * The button's selected state doubles as the "list is expanded" flag, and both helpers below
     * keep it in step with the list's visibility.
     */
    @OnClick(R.id.btn_toggle_expand)
    void toggleLanguageList() {
        if (btnToggleExpand.isSelected()) {
            collapseLanguageList();
        } else {
            expandLanguageList();
        }
    }

    private void collapseLanguageList() {
        btnToggleExpand.setSelected(false);
        languageRecyclerView.setVisibility(View.GONE);
        btnToggleExpand.setImageResource(R.drawable.ic_expand);
    }

    private void expandLanguageList() {
        btnToggleExpand.setSelected(true);
        languageRecyclerView.setVisibility(View.VISIBLE);
        btnToggleExpand.setImageResource(R.drawable.ic_collapse);
    }

    /**
     * Shows the language list only when no broadcast language LCID is set (value 0 or below) and
     * the arguments hold non-null language data. In every other case the container is hidden.
     */
    private void updateStreamerLanguageData(int broadcastLanguageLcid) {
        if (broadcastLanguageLcid > 0) { // a broadcast language is already set, hide the language list
            languageListContainer.setVisibility(View.GONE);
            return;
        }

        Bundle args = getArguments();
        if (args != null && args.containsKey(EXTRA_STREAMER_LANGUAGE)) {
            NikoStreamerLanguageData languageData = (NikoStreamerLanguageData) args.getSerializable(EXTRA_STREAMER_LANGUAGE);
            if (languageData == null) {
                languageListContainer.setVisibility(View.GONE);
                return;
            }
            languageListContainer.setVisibility(View.VISIBLE);
            mWorldLangDetailList = languageData.getWorldLangDetailList();
            // A new Adapter is created each time this runs. selectLanguage relies on
            // mLanguagesAdapter, so it must be set before selectLanguageForLcid below.
            languageRecyclerView.setAdapter(mLanguagesAdapter = new Adapter());
            languageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

            collapseLanguageList();
            // Preselects the row whose lcid matches the app's language id. If none matches,
            // selectLanguageForLcid falls back to row 0.
            selectLanguageForLcid((int)LanguageUtil.getAppLanguageId2Long());
        } else {
            languageListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * No network call happens here. Observable.just emits the bean from the arguments, or an empty
     * bean, synchronously when subscribed, so the views update on the calling thread before this
     * method returns.
     */
    private void queryRoomInfo() {
        RoomInfoRsp.DataBean roomInfo = null;
        Bundle args = getArguments();
        if (null != args) {
            if (args.containsKey(EXTRA_ROOM_INFO)) {
                roomInfo = (RoomInfoRsp.DataBean) args.getSerializable(EXTRA_ROOM_INFO);
            }

            if (args.containsKey(EXTRA_ROOM_ID)) {
                mRoomId = args.getLong(EXTRA_ROOM_ID);
            }
        }
        addDisposable(Observable.just(null == roomInfo ? new RoomInfoRsp.DataBean() : roomInfo)
                .subscribe(new Consumer<RoomInfoRsp.DataBean>() {
                    @Override
                    public void accept(RoomInfoRsp.DataBean bean) throws Exception {
                        if (null != bean) {
                            // Room settings are written only for a bean with a positive id, so the
                            // empty fallback bean skips them.
                            if (bean.getId() > 0) {
                                LiveConfigProperties.setRoomId(bean.getId() + "");
                                LiveConfigProperties.setAnnouncementTxt(TextUtils.isEmpty(bean.getAnchorAnnouncement()) ? "" : bean.getAnchorAnnouncement());
                                // Takes the room's language into LiveConfigProperties only when no
                                // broadcast language is already set, so an existing choice is
                                // kept.
                                if (UserRegionLanguageMgr.getBroacastLanguageLCID() <= 0) {
                                    LiveConfigProperties.setRoomLcidData(bean.getLcidText(), bean.getLcid());
                                }
                            }
                            // Uses the current open screenshot first and the last one when that is
                            // empty. With neither, the default cover is shown and step 1 is
                            // cleared.
                            String url = bean.getOpenScreenshot();
                            if (TextUtils.isEmpty(url)) {
                                url = bean.getLastOpenScreenshot();
                            }
                            if (!TextUtils.isEmpty(url)) {
                                mCoverUrl = url;
                                ImageLoadManager.getInstance().with(getActivity()).url(url, RequestConfig.UrlSize.SMALL).
                                        scale(1).
                                        placeHolder(R.drawable.ic_live_cover_default).
                                        into(profileImg);
                                txtUpload.setVisibility(View.VISIBLE);
                                cbStep1.setChecked(true);
                            } else {
                                ImageLoadManager.getInstance().with(getActivity()).
                                        res(R.drawable.ic_live_cover_default).
                                        scale(1).
                                        into(profileImg);
                                txtUpload.setVisibility(View.VISIBLE);
                                cbStep1.setChecked(false);
                            }
                        }

                        // Runs for every bean, including the empty fallback, so the language
                        // section is always set up after the room data.
                        updateStreamerLanguageData((int) UserRegionLanguageMgr.getBroacastLanguageLCID());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogManager.e("NikoAnchorLiveSettingFragment", "getRoomInfo onError: %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * The anchor id is set on the request only when user info is present; otherwise the request
     * goes out without it.
     */
    private Observable<RoomInfoRsp> getRoomInfoRspObservable() {
        LogManager.i("AnchorSettingFragment", "liveRoomInfo %d", UserMgr.getInstance().getUserUdbId());
        RoomInfoReq req = new RoomInfoReq();
        if (UserMgr.getInstance().getUserInfo() != null) {
            req.setAnchorId(UserMgr.getInstance().getUserUdbId());
        }
        return LiveSettingApi.liveRoomInfo(req);
    }

    private void saveShareChannel(String channel, int state) {
        // The per-channel state is stored as an int in the SHARE_CHANNEL preferences file.
        // initShareBtnState reads it back through getLastShareChannel.
        SharedPreferenceManager.WriteIntPreferences(SHARE_CHANNEL, channel, state);
    }

    private int getLastShareChannel(String channel) {
        return SharedPreferenceManager.ReadIntPreferences(SHARE_CHANNEL, channel, 0);
    }


    /**
     * Only the start button is handled. The helper is created only when it is null, so later taps
     * do not call start again while it exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_setting_startlive:
                if (null == mNikoBroadcastHelper) {
                    mNikoBroadcastHelper = new NikoBroadcastHelper((AppCompatActivity) getActivity(), mRoomId, 0);
                    mNikoBroadcastHelper.start(mCoverUrl, editTitle.getText().toString(), mListener.getPreviewWidth(), mListener.getPreviewHeight(), mListener.isBeautyEnable(),
                            mListener.getMemFree(), mListener.getMemTotal(), new NikoBroadcastHelper.OnBroadCastListener() {
                                @Override
                                public void startLive(String title, String content, long roomId, String region, int liveStatus, String chatUrl, int limitCount, int fps, int md5Switch, int minLiveTime) {
                                    mListener.startLive(title, content, roomId, region, liveStatus, chatUrl, limitCount, fps, md5Switch, minLiveTime);
                                }

                                @Override
                                public void onUserAccountBanned() {
                                    mListener.onUserAccountBanned();
                                }

                                @Override
                                public void showAnchorFrozonDialog() {
                                    mListener.showAnchorFrozonDialog();
                                }

                                @Override
                                public boolean onPreStartLive() {
                                    return mListener.onPreStartLive();
                                }

                                @Override
                                public boolean isAdded() {
                                    return NikoAnchorLiveSettingFragmentBackup.this.isAdded();
                                }


                                @Override
                                public void clearRoomThemeEdit() {

                                }

                                // Writes the value and lcid of the row currently selected. Nothing
                                // is written when the list is null or empty.
                                @Override
                                public void doSetRoomLcidData() {
                                    if (mWorldLangDetailList != null && !mWorldLangDetailList.isEmpty()) {
                                        NikoStreamerLanguageData.WorldLangDetailList langDetailList = mWorldLangDetailList.get(selectedLanguageIndex);
                                        LiveConfigProperties.setRoomLcidData(langDetailList.getValue(), langDetailList.getLcid());
                                    }
                                }

                                @Override
                                public boolean doShare() {
                                    // Lets the helper run the share queue through the same doShare
                                    // that onResume and the Twitter callbacks use.
                                    return NikoAnchorLiveSettingFragmentBackup.this.doShare();
                                }

                                @Override
                                public String getLiveSettingForEvent() {
                                    return null;
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the sequence only when a Facebook share set the flag before this fragment was
        // paused.
        if (mPendingStartLive) {
            shareAndStartLiveImpl();
        }
    }

    /**
     * Shares to the next queued channel if there is one. When the queue is empty it calls the
     * helper's startLiveImpl. It returns early when the fragment is not added.
     */
    private void shareAndStartLiveImpl() {
        if (!isAdded()) {
            return;
        }

        // The flag is cleared before doShare, so a later Facebook share can set it again for its
        // own return.
        mPendingStartLive = false;
        if (doShare()) {
            return;
        }

        if (null != mNikoBroadcastHelper) {
            mNikoBroadcastHelper.startLiveImpl();
        }
    }

    /**
     * Returns true when a share was launched, and the sequence then waits for onResume or a
     * Twitter callback. Returns false once the queue is empty.
     */
    private boolean doShare() {
        while (!mShareList.isEmpty()) {
            // Each entry is removed from the front. Any value other than 1 or 2 is dropped and the
            // loop goes on to the next entry.
            int shareChannel = mShareList.remove(0);
            switch (shareChannel) {
                case 1:
                    LoadingDialog.show(getActivity());
                    mPendingStartLive = true;
                    shareFacebook();
                    return true;
                case 2:
                    // The Twitter branch does not set mPendingStartLive. It relies on its listener
                    // callbacks to call shareAndStartLiveImpl.
                    LoadingDialog.show(getActivity());
                    shareTwitter();
                    return true;
            }
        }

        return false;
    }

    /**
     * The three callbacks only record the share outcome (success, failed or cancel) with the
     * tracker. They do not continue the start sequence.
     */
    void shareFacebook() {
        Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK,"platform", "facebook", "result", "success");
            }
        };
        Runnable onFailed = new Runnable() {
            @Override
            public void run() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK,"platform", "facebook", "result", "failed");
            }
        };
        Runnable onCancel = new Runnable() {
            @Override
            public void run() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK,"platform", "facebook", "result", "cancel");
            }
        };

        // Builds the share title from the user's nickname, a fixed phrase and the typed title.
        // getUserInfo() is dereferenced without a null check here.
        String title = UserMgr.getInstance().getUserInfo().nickName + " on YomeLive " + editTitle.getText().toString();
        String subTitle = ResourceUtils.getString(R.string.share_custom_words);
        String coverUrl = mCoverUrl;
        // The room id is appended straight to the configured base URL. With room id 123 the link
        // ends in "123".
        String url = NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + mRoomId;

        // Picks the image in order: the cover URL, then the user's avatar URL, then a fixed
        // placeholder image URL.
        if (TextUtils.isEmpty(coverUrl)) {
            if (TextUtils.isEmpty(UserMgr.getInstance().getUserInfo().avatarUrl)) {
                ShareUtil.shareToFacebook(getActivity(), url, title, "https://static.example/place_holder_recommend.png", subTitle, onSuccess, onCancel, onFailed);
            } else {
                ShareUtil.shareToFacebook(getActivity(), url, title, UserMgr.getInstance().getUserInfo().avatarUrl, subTitle, onSuccess, onCancel, onFailed);
            }
        } else {
            ShareUtil.shareToFacebook(getActivity(), url, title, coverUrl, subTitle, onSuccess, onCancel, onFailed);
        }
    }

    void shareTwitter() {
        String title = UserMgr.getInstance().getUserInfo().nickName + " on YomeLive " + editTitle.getText().toString();
        final String coverUrl = this.mCoverUrl;
        String url = NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + mRoomId;
        // The host performs the Twitter share. Both onFailed and onTwitterShareUI continue with
        // the next queued channel or the start, and the result event arrives separately in
        // onEvent.
        mListener.shareToTwitter(title, coverUrl, url, new TwitterShareListener() {
            @Override
            public void onFailed() {
                LogManager.i("Twitter", "onFailed");
                shareAndStartLiveImpl();
            }

            @Override
            public void onTwitterShareUI() {
                LogManager.i("Twitter", "onTwitterShareUI");
                shareAndStartLiveImpl();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogManager.i("Twitter", "onActivityResult");
                ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @OnCheckedChanged(value = {R.id.tv_fb, R.id.tv_tw, R.id.tv_line, R.id.tv_whats_app, R.id.tv_ins})
    void checkedChanged(CompoundButton button, boolean checked) {
        // Step 3 is recomputed first, so it reflects whichever box changed, including the three
        // that do not touch the queue.
        cbStep3.setChecked(cbFacebook.isChecked() || cbTwitter.isChecked());
        switch (button.getId()) {
            case R.id.tv_fb:
                if (checked) {
                    mShareList.add(1);
                    saveShareChannel(SHARE_CHANNEL_FB, 1);
                } else {
                    // The Integer cast picks List.remove(Object), which removes the first entry
                    // equal to 1. Without it, remove(int) would remove the element at index 1.
                    mShareList.remove((Integer) 1);
                    // Stores 2 so that initShareBtnState later reads an explicit unchecked state,
                    // not 0.
                    saveShareChannel(SHARE_CHANNEL_FB, 2);
                }
                break;
            case R.id.tv_tw:
                if (checked) {
                    mShareList.add(2);
                    saveShareChannel(SHARE_CHANNEL_TW, 1);
                } else {
                    mShareList.remove((Integer) 2);
                    saveShareChannel(SHARE_CHANNEL_TW, 2);
                }
                break;
        }
    }

    private void cropImage(Uri uri) {
        // The crop result goes to a new timestamped cache file, which onActivityResult reads back
        // through cropOutputUri.getPath().
        cropOutputFile = new File(FileUtil.getCacheDir(), "avatar" + System.currentTimeMillis() + ".jpg");
        cropOutputUri = Uri.fromFile(cropOutputFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 设置URI可读
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks the crop activity for a square 1:1 crop scaled to 720 by 720, written to
        // cropOutputUri as JPEG and not returned in the result data.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 720);
        intent.putExtra("scale", true);

        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // An exception thrown while starting the crop activity is caught and only printed, so the
        // flow stops without a message.
        if (isIntentUsable(intent)) {
            try {
                startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a toast and records a tracker event for the Twitter share outcome. Both depend only on
     * event.ok.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwitterResultReceiver.TwitterResultEvent event) {
        ToastUtil.showShort(event.ok ? R.string.share_success : R.string.share_fail);
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SHARE_CLICK,"platform", "twitter", "result", event.ok ? "success" : "failed");
    }

    /**
     * Checks the file size, shows the file locally, gets a presigned URL, compresses and uploads
     * the file, then keeps the URL without its query as mCoverUrl.
     */
    private void updateAvatar(final String path) {
        // accepted size: 1000 bytes to 5000000 bytes
        File file = new File(path);
        long fileSize = file.length();
        // Both bounds are inclusive. An 800-byte file or one of 5,000,001 bytes gets the size
        // toast and nothing is uploaded.
        if (fileSize > 5000000 || fileSize < 1000) {
            ToastUtil.showShort(getResources().getString(R.string.niko_photo_exceeds_size_limit_tips));
            return;
        }
        // The local file is shown at once, before the upload finishes. If the upload fails the
        // preview stays while mCoverUrl keeps its old value.
        ImageLoadManager.getInstance().with(getActivity()).file(path).scale(1).into(profileImg);

        LoadingDialog.show(getActivity());
        // The key puts the user's UDB id under "anchor/…/screenshot/" and ends with the current
        // milliseconds, an underscore and the id again.
        String objectKey = "anchor/" + UserMgr.getInstance().getUserUdbId() + "/screenshot/" + System.currentTimeMillis() + "_" + UserMgr.getInstance().getUserUdbId();
        S3PreSignedRequest s3PreSignedRequest = new S3PreSignedRequest();
        s3PreSignedRequest.setObjectKey(objectKey);
        // The request body is the request's string form, encrypted with AESUtil using the key that
        // CommonUtil.getKey returns for its key type.
        String request = AESUtil.encode(CommonUtil.getKey(s3PreSignedRequest.getKeyType()), s3PreSignedRequest.toString());
        addDisposable(RetrofitManager.getInstance().
                get(PersonalInfoService.class).getS3PreSignedUrlForAvatar(request, s3PreSignedRequest.getKeyType()).
                flatMap(new Function<S3PresignedBean, Observable<String>>() {
                    @Override
                    public Observable<String> apply(S3PresignedBean bean) throws Exception {
                        // ImageUtil.compress runs on the same path before a RequestBody is built
                        // from that file.
                        ImageUtil.compress(path, Bitmap.CompressFormat.JPEG, 150,
                                80, 720, 720);
                        String url = bean.getData().getUrl();
                        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                                okhttp3.MediaType.parse("application/octet-stream"),
                                new File(path));
                        return RetrofitManager.getInstance().get(PersonalInfoService.class).uploadImage(url, requestBody).map(
                                new HttpResultFunc<Response<ResponseBody>>()).map(new Function<Response<ResponseBody>, String>() {
                            @Override
                            public String apply(@io.reactivex.annotations.NonNull Response<ResponseBody> response) throws Exception {
                                // Anything other than HTTP 200, or a null response, becomes
                                // ServerException(100), which reaches the error consumer below.
                                if (response == null || response.code() != 200) {
                                    throw new ServerException(100);
                                }
                                // Keeps the part before '?'. For "a/b.jpg?x=1" the result is
                                // "a/b.jpg". With no '?', or '?' at index 0, the result is "".
                                int indexOf = url.indexOf('?');
                                return indexOf > 0 ? url.substring(0, indexOf) : "";
                            }
                        });
                    }
                }).compose(RxThreadComposeUtil.applySchedulers()).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        // On success the loading dialog is hidden, mCoverUrl is replaced and step
                        // 1 is checked.
                        LoadingDialog.hide();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled pick or capture, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_OPEN_PHOTO && data != null && data.getData() != null) {
                cropImage(data.getData());
            } else if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                if (cameraOutputUri != null && cameraOutputFile != null) {
                    // The captured file goes through correctImage before it is handed to the crop
                    // step.
                    huya.com.image.util.ImageUtil.correctImage(CommonApplication.getContext(), cameraOutputFile.getPath());
                    cropImage(cameraOutputUri);
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                if (cropOutputUri == null) {
                    return;
                }

                // Reads the path of the file Uri that cropImage wrote to. updateAvatar then
                // applies the size limits to that file.
                String filePath = cropOutputUri.getPath();
                updateAvatar(filePath);
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_anchor_live_settings;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * initListener runs before setData, so the views have their listeners before the room data
     * fills them. Resets the definition state to 0 each time the views are set up.
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
        initListener();
        LiveConfigProperties.setDefinitionState(0);
        setData();
        // The stored share choices are applied after the listeners exist. Any checkbox whose state
        // changes here also goes through checkedChanged, which updates mShareList and the
        // preferences.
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
                // Step 2 is checked exactly while the title is non-empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    cbStep2.setChecked(true);
                } else {
                    cbStep2.setChecked(false);
                }
            }
        });
    }

    /**
     * A stored 1 or 2 decides each box directly. With 0 (no stored choice) the default is checked
     * only when the local login's regOrigin is 8 for Facebook or 9 for Twitter.
     */
    private void initShareBtnState() {
        if (getLastShareChannel(SHARE_CHANNEL_FB) == 0) {
            if (null != UserMgr.getInstance().getLocalLoginData()) {
                if (UserMgr.getInstance().getLocalLoginData().regOrigin == 8) {
                    cbFacebook.setChecked(true);
                } else {
                    cbFacebook.setChecked(false);
                }
            } else {
                cbFacebook.setChecked(false);
            }
        } else if (getLastShareChannel(SHARE_CHANNEL_FB) == 1) {
            cbFacebook.setChecked(true);
        } else {
            cbFacebook.setChecked(false);
        }

        if (getLastShareChannel(SHARE_CHANNEL_TW) == 0) {
            if (null != UserMgr.getInstance().getLocalLoginData()) {
                if (UserMgr.getInstance().getLocalLoginData().regOrigin == 9) {
                    cbTwitter.setChecked(true);
                } else {
                    cbTwitter.setChecked(false);
                }
            } else {
                cbTwitter.setChecked(false);
            }
        } else if (getLastShareChannel(SHARE_CHANNEL_TW) == 1) {
            cbTwitter.setChecked(true);
        } else {
            cbTwitter.setChecked(false);
        }
    }

    @OnClick(R.id.btn_switch_camera)
    void switchCamera() {
        // Asks the host to switch cameras when a listener is attached; the tracker event is
        // recorded in either case.
        if (null != mListener) {
            mListener.switchCamera();
        }
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_CAMERA_CLICK);
    }

    @Override
    protected void onNetworkConnected(int connectType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * Rows come from mWorldLangDetailList. The row equal to selectedLanguageIndex is drawn
     * selected, in both its text and its radio image.
     */
    class Adapter extends RecyclerView.Adapter<VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_anchor_live_language_list, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            NikoStreamerLanguageData.WorldLangDetailList languageName = mWorldLangDetailList.get(position);
            holder.language.setText(languageName.getValue());
            holder.language.setSelected(position == selectedLanguageIndex);
            holder.radio.setSelected(position == selectedLanguageIndex);
        }

        @Override
        public int getItemCount() {
            // Returns 0 until updateStreamerLanguageData has loaded a list.
            return null != mWorldLangDetailList ? mWorldLangDetailList.size() : 0;
        }
    }

    /**
     * Holds a row's text and radio views. A tap on the row selects that row through
     * selectLanguage.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView language;
        ImageView radio;

        VH(View itemView) {
            super(itemView);
            language = itemView.findViewById(R.id.txt_title);
            radio = itemView.findViewById(R.id.radio);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current adapter position is used, so the tapped row is the one
                    // selected even after rows have been rebound.
                    int index = getAdapterPosition();
                    selectLanguage(index);
                }
            });
        }
    }

    /**
     * Contract the host activity must implement. It gives camera control, preview size, the beauty
     * flag and memory figures for NikoBroadcastHelper, receives the start and account-state
     * callbacks, and performs the Twitter share.
     */
    public interface Listener {
        boolean onPreStartLive();

        void switchCamera();

        void closeCamera();

        void startLive(String title, String coverUrl, long roomId, String chatUrl, int liveStatus,
                       String streamUrl, int width, int height, int fps, int minLiveTime);

        void showAnchorFrozonDialog();

        void onUserAccountBanned();

        void shareToTwitter(String title, String coverUrl, String url, TwitterShareListener listener);

        int getPreviewWidth();

        int getPreviewHeight();

        boolean isBeautyEnable();

        int getMemFree();

        int getMemTotal();
    }

    /**
     * Callbacks the host gives back from a Twitter share. The first two continue the start
     * sequence, and onActivityResult is passed on to ThirdLoginUtil.
     */
    interface TwitterShareListener {
        void onFailed();

        void onTwitterShareUI();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
