/*
 * Lists, in one register call, each service interface of the app and the implementation class
 * ServiceCenter is given for it. Making a new service available through ServiceCenter means adding
 * one more interface and class pair to this method.
 */
package com.dallevex.niko;

import com.duowan.ark.framework.service.IServiceRegister;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.biz.api.IFunctionTranspotModule;
import com.duowan.biz.api.ILiveLaunchModule;
import com.duowan.biz.wup.FunctionTranspotModule;
import com.duowan.biz.wup.LiveLaunchModule;
import com.dallevex.niko.im_base.ImComponent;
import com.dallevex.niko.im_base.RelationModule;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.login.LoginComponent;
import com.dallevex.niko.login.api.ILoginComponent;

import huya.com.biz.MonitorCenter;
import huya.com.biz.api.IMonitorCenter;
import huya.com.report.uploadLog.IUploadLogModel;
import huya.com.report.uploadLog.UploadLogModel;
import huya.niko.opsimpl.DynamicConfigModule;
import niko.dynamicconfig.api.IDynamicConfigModule;

/**
 * Every service the app starts or looks up through ServiceCenter, with its implementation.
 */
public class NikoServiceRegister implements IServiceRegister {

    @Override
    public void register(ServiceCenter center) {
        // There are eight pairs, each of an interface and an implementation class. A class is
        // passed, not an instance, and each interface appears only once in this list.
        center.register(ILiveLaunchModule.class, LiveLaunchModule.class);
        center.register(IFunctionTranspotModule.class, FunctionTranspotModule.class);
        center.register(IUploadLogModel.class, UploadLogModel.class);
        center.register(IMonitorCenter.class, MonitorCenter.class);
        center.register(IDynamicConfigModule.class, DynamicConfigModule.class);
        center.register(ILoginComponent.class, LoginComponent.class);
        center.register(IImComponent.class, ImComponent.class);
        center.register(IRelation.class, RelationModule.class);
    }
}
