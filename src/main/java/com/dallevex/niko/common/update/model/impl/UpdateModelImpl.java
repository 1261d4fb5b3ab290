/*
 * Fetches update information by encrypting the request, calling the update service through
 * Retrofit and reshaping the reply into a fresh UpdateBean. On a 200 reply with data, the map step
 * joins the upgrade description, then records the version fields and the should_update and hasShow
 * flags in the update_file preferences, so later screens can decide whether to prompt. Any error
 * in the chain is swapped for a 200 bean rebuilt from those stored preferences, so the subscriber
 * gets the last cached update info instead of a failure. The stream ends when the activity is
 * destroyed.
 */
package com.dallevex.niko.common.update.model.impl;

import com.dallevex.niko.common.update.model.IUpdateModel;
import com.dallevex.niko.common.update.serviceapi.api.UpdateAppService;
import com.dallevex.niko.common.update.serviceapi.request.UpdateAppRequest;
import com.dallevex.niko.common.update.serviceapi.response.UpdateAppDataBean;
import com.dallevex.niko.common.update.serviceapi.response.UpdateBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public class UpdateModelImpl implements IUpdateModel {

	@Override
	public void getUpdateInfo(RxActivityLifeManager manager, UpdateAppRequest request, DefaultObservableSubscriber<UpdateBean> defaultObservableSubscriber) {
		// The request's string form is AES-encoded with the key picked by its key type; the same
		// key type is also passed as the second argument of the service call.
		String jsonParamEncryption = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
		RetrofitManager.getInstance().get(UpdateAppService.class)
			.getUpdateInfo(jsonParamEncryption,request.getKeyType())
			.compose(manager.bindUntilEvent(ActivityEvent.DESTROY))
			.map(new Function<UpdateBean, UpdateBean>() {
				@Override
				public UpdateBean apply(UpdateBean bean) throws Exception {
					// A new bean is built rather than passing the server's one on; only the code
					// and, for 200 replies, the data are copied.
					UpdateBean updateBean = new UpdateBean();
					int code = bean.getCode();
					updateBean.setCode(code);
					// Any code other than 200 yields a bean holding just that code, with no data,
					// and leaves the preferences untouched.
					if (code == 200) {
						UpdateAppDataBean updateAppDataBean = bean.getData();
						if (null != updateAppDataBean) {
							List<String> upgradeDesc = updateAppDataBean.getUpgradeDesc();
							// Joins the description entries with commas and no trailing comma:
							// ["Fix", "Speed"] becomes "Fix,Speed"; a null list gives an empty
							// string. The error path splits this stored string back on commas.
							StringBuilder stringBuilder = new StringBuilder();
							if (null != upgradeDesc) {
								for (int i = 0; i < upgradeDesc.size(); i++) {
									stringBuilder.append(upgradeDesc.get(i));
									if (i != upgradeDesc.size() - 1) {
										stringBuilder.append(",");
									}
								}
							}
							updateBean.setData(updateAppDataBean);

							// Version code stored by an earlier call, 0 if none has been stored
							// yet; compared with the server version below.
							int currentVersion = SharedPreferenceManager.ReadIntPreferences("update_file", "current_version_code", 0);

							boolean isFirst = CommonUtil.getFirstStartTime() > 0;
							// Operation code 3 always sets should_update to true and stores every
							// field, whatever version is already stored.
							if (updateAppDataBean.getOperationCode() == 3) {
								SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", true);
								SharedPreferenceManager.WriteIntPreferences("update_file", "operateCode", updateAppDataBean.getOperationCode());
								SharedPreferenceManager.WriteStringPreferences("update_file", "protocol_url", updateAppDataBean.getProtocolUrl());
								SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", updateAppDataBean.getHomePageUrl());
								SharedPreferenceManager.WriteStringPreferences("update_file", "current_version_name", updateAppDataBean.getVersionName());
								SharedPreferenceManager.WriteIntPreferences("update_file", "current_version_code", updateAppDataBean.getVersionCode());
								SharedPreferenceManager.WriteStringPreferences("update_file", "update_content", stringBuilder.toString());
								SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", updateAppDataBean.getMarketPackageName());
								SharedPreferenceManager.WriteStringPreferences("update_file", "remark", updateAppDataBean.getRemark());
							} else {
								// hasShow reads as true when it has never been written.
								boolean hasShow = SharedPreferenceManager.ReadBooleanPreferences("update_file", "hasShow", true);
								if (updateAppDataBean.getVersionCode() != currentVersion) {
									// The prompt is held back only when no first-start time is
									// recorded (value not above 0) and no version has been stored
									// yet: hasShow and should_update become false and the dialog
									// time is saved. Every other version change sets both to true.
									if (!(isFirst || currentVersion != 0)) {
										CommonUtil.saveLastUpdateDialogTime();
										SharedPreferenceManager.WriteBooleanPreferences("update_file", "hasShow", false);
										SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", false);
									} else {
										SharedPreferenceManager.WriteBooleanPreferences("update_file", "hasShow", true);
										SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", true);
									}
									SharedPreferenceManager.WriteIntPreferences("update_file", "operateCode", updateAppDataBean.getOperationCode());
									SharedPreferenceManager.WriteStringPreferences("update_file", "protocol_url", updateAppDataBean.getProtocolUrl());
									SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", updateAppDataBean.getHomePageUrl());
									SharedPreferenceManager.WriteStringPreferences("update_file", "current_version_name", updateAppDataBean.getVersionName());
									SharedPreferenceManager.WriteIntPreferences("update_file", "current_version_code", updateAppDataBean.getVersionCode());
									SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", updateAppDataBean.getMarketPackageName());
									SharedPreferenceManager.WriteStringPreferences("update_file", "update_content", stringBuilder.toString());
									SharedPreferenceManager.WriteStringPreferences("update_file", "remark", updateAppDataBean.getRemark());

								} else {
									// Same version as stored: should_update becomes the inverse of
									// hasShow, then hasShow is set to true, so a held-back prompt
									// is released exactly once. Example: a first call with version
									// 5 and nothing stored writes hasShow false; the next call
									// with version 5 writes should_update true; a third writes
									// should_update false.
									SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", !hasShow);
									SharedPreferenceManager.WriteBooleanPreferences("update_file", "hasShow", true);
								}
							}
						} else {
							// A 200 reply without data leaves the bean's data null and writes no
							// preferences.
							updateBean.setData(null);
						}
					}
					return updateBean;
				}
			}).onErrorReturn(new Function<Throwable, UpdateBean>() {
			// Runs for any error raised before this point and emits a success-shaped bean, so
			// those errors never reach the subscriber's error path.
			@Override
			public UpdateBean apply(Throwable throwable) throws Exception {
				UpdateBean updateBean = new UpdateBean();
				// The code is forced to 200 so consumers handle the cached values like a normal
				// reply.
				updateBean.setCode(200);
				int operate_code = SharedPreferenceManager.ReadIntPreferences("update_file", "operateCode", -1);
				String protocol_url = SharedPreferenceManager.ReadStringPreferences("update_file", "protocol_url", "");
				String home_url = SharedPreferenceManager.ReadStringPreferences("update_file", "home_url", "");
				String version_name = SharedPreferenceManager.ReadStringPreferences("update_file", "current_version_name", "");
				int version_code = SharedPreferenceManager.ReadIntPreferences("update_file", "current_version_code", 0);
				String update_content = SharedPreferenceManager.ReadStringPreferences("update_file", "update_content", "");
				String marketPackageName = SharedPreferenceManager.ReadStringPreferences("update_file", "home_url", "");
				String remark = SharedPreferenceManager.ReadStringPreferences("update_file", "remark", "");

				// should_update is reset from the stored operation code alone: true only for 3,
				// false otherwise, including the default -1 when nothing was stored.
				if (operate_code == 3)
					SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", true);
				else
					SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", false);
				UpdateAppDataBean updateAppDataBean = null;
				// Data is rebuilt only when a version name and a positive version code were
				// stored; otherwise the bean has code 200 and null data. An empty stored
				// description becomes a null list rather than a list holding one empty string.
				if (!CommonUtil.isEmpty(version_name) && version_code > 0) {
					updateAppDataBean = new UpdateAppDataBean();
					updateAppDataBean.setOperationCode(operate_code);
					updateAppDataBean.setMarketPackageName(marketPackageName);
					updateAppDataBean.setVersionName(version_name);
					updateAppDataBean.setVersionCode(version_code);
					updateAppDataBean.setProtocolUrl(protocol_url);
					updateAppDataBean.setHomePageUrl(home_url);
					updateAppDataBean.setUpgradeDesc(
							CommonUtil.isEmpty(update_content) ? null : Arrays.asList(update_content.split(",")));
					updateAppDataBean.setRemark(remark);
				}
				updateBean.setData(updateAppDataBean);
				return updateBean;
			}
		})
			.compose(RxThreadComposeUtil.applySchedulers())
			.subscribe(defaultObservableSubscriber);
	}
}
