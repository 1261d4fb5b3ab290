/*
 * Shows a loading overlay whose tip text marks one phrase, underlined and in a fixed color, as a
 * tap target that calls the operate listener from ProgressParam. setParams builds that text, wires
 * the click and then subscribes to the multi-line stream, bound to this view's lifecycle. On each
 * line emission the tip's visibility is worked out again from the current loading state and line.
 * The tip shows only on a load that is not the first, on a line other than the 240P definition.
 */
package com.dallevex.niko.livingroom.widget.status;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.niko.R;
import com.dallevex.niko.homepage.data.bean.LoadingBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.widget.status.StatusSimple.OnOperateListener;
import com.dallevex.niko.livingroom.widget.status.base.StatusBase;
import com.dallevex.niko.livingroom.widget.status.base.StatusParamBase;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import huya.com.libcommon.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class StatusProgress extends FrameLayout implements StatusBase {

    private TextView mloadingTextView;

    public StatusProgress(@NonNull Context context) {
        super(context);
        initAlertProgress(context);
    }

    public StatusProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAlertProgress(context);
    }

    public StatusProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlertProgress(context);
    }


    @Override
    public TypeDef getAlertType() {
        return TypeDef.Progress;
    }

    @Override
    public void setParams(StatusParamBase p) {
        // A missing text view or a null param returns before the text is built, a click is wired
        // or the subscription starts.
        mloadingTextView = (TextView) findViewById(R.id.living_loading_text);
        if (mloadingTextView == null || p == null) {
            return;
        }
        // Any other StatusParamBase type counts as no param here, which leaves no operate
        // listener.
        ProgressParam progressParam = p instanceof ProgressParam ? (ProgressParam) p : null;
        String originLoading = ResourceUtils.getString(R.string.stuck_click_here);
        // Wraps the click-here phrase in underline and font tags, then replaces that phrase inside
        // the longer loading sentence. If the sentence does not contain the phrase, replace
        // changes nothing and the tip shows as plain text.
        String special = String.format("<u><font color='#00e6ff'>%s</font></u>", originLoading);
        String formatString = ResourceUtils.getString(R.string.stuck_loading_continue).replace(originLoading,
                special);
        // Html.fromHtml turns the tags into spans, so only the wrapped phrase appears styled.
        Spanned loadingText = Html.fromHtml(formatString);
        mloadingTextView.setText(loadingText);
        View loadingView = findViewById(R.id.living_loading_container);
        OnOperateListener operateListener = progressParam == null ? null : progressParam.mOperate;
        // With no listener the container is made non-clickable. With a listener, the handler goes
        // on the text view, not on the container.
        if (operateListener == null) {
            loadingView.setOnClickListener(null);
            loadingView.setClickable(false);
        } else {
            mloadingTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateListener.onOperate();
                }
            });
        }
        addListener();

    }

    private void addListener() {
        // Each setParams call that gets this far adds another subscription; bindView ends them
        // when the view detaches.
        LivingRoomManager.getInstance().getMultiLine().compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The emitted value s is not used. Both values are read from the managers'
                        // current state, so an emission only triggers the recheck.
                        boolean isNotFirst = LivingRoomManager.getInstance().getLoading().getPropertiesValue().isNotFirst();
                        String line = LivingRoomManager.getInstance().getMultiLine().getPropertiesValue();
                        // Matches against the localized 240P label. For example, a load that is
                        // not the first on the 240P line gives GONE, the same load on another line
                        // gives VISIBLE, and a first load gives GONE on any line.
                        boolean is240Line = line.equals(getResources().getString(R.string.living_definition_240P));
                        if (isNotFirst){
                            if (is240Line){
                                mloadingTextView.setVisibility(GONE);
                            }else {
                                mloadingTextView.setVisibility(VISIBLE);
                            }
                        }else {
                            mloadingTextView.setVisibility(GONE);
                        }
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initAlertProgress(@NonNull Context context) {
        // Starts INVISIBLE and non-clickable until the host shows the alert.
        LayoutInflater.from(context).inflate(R.layout.living_alert_progressbar,this, true);
        setVisibility(INVISIBLE);
        setClickable(false);
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void refreshView(final Object param) {
    }

    /**
     * Carries the operate listener that setParams reads. The one-argument constructor leaves
     * mTipsRes at 0.
     */
    public static class ProgressParam implements StatusParamBase {

        public int mTipsRes;
        public OnOperateListener mOperate;

        public ProgressParam(int tipsRes, OnOperateListener operate) {
            mTipsRes = tipsRes;
            mOperate = operate;
        }

        public ProgressParam(OnOperateListener operate) {
            mOperate = operate;
        }
    }
}
