/*
 * Checks that NikoServiceRegister hands its ServiceCenter an implementation for each of eight
 * service interfaces. It passes in a ServiceCenter subclass that only records each registration in
 * a map. The loop then requires every listed interface to have an entry, and requires that entry
 * to implement it.
 */
package com.dallevex.niko;

import android.app.Application;

import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.biz.api.IFunctionTranspotModule;
import com.duowan.biz.api.ILiveLaunchModule;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.login.api.ILoginComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import huya.com.biz.api.IMonitorCenter;
import huya.com.report.uploadLog.IUploadLogModel;
import niko.dynamicconfig.api.IDynamicConfigModule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every service the Application's start asks ServiceCenter for is registered by the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NikoServiceRegisterTest {

    @Test
    public void everyServiceTheStartAsksForIsRegistered() {
        // Keyed by service interface. A second registration of the same interface overwrites the
        // first, so only the last implementation is checked.
        final Map<Class<?>, Class<?>> registered = new HashMap<>();
        // The override does not call super, so no registration reaches the real ServiceCenter.
        // Registrations made through any other ServiceCenter method are not recorded.
        new NikoServiceRegister().register(new ServiceCenter() {
            @Override
            public synchronized <T> void register(Class<T> service, Class<? extends T> impl) {
                registered.put(service, impl);
            }
        });
        // These are the interfaces the assertions cover; a new service the start asks for has to
        // be added here to be checked.
        Class<?>[] asked = {ILiveLaunchModule.class, IFunctionTranspotModule.class, IUploadLogModel.class,
                IImComponent.class, IMonitorCenter.class, ILoginComponent.class, IDynamicConfigModule.class, IRelation.class};
        for (Class<?> service : asked) {
            // The interface's simple name is the failure message, so a missing registration names
            // it. This assert also guards the next line, because isAssignableFrom throws
            // NullPointerException when given null.
            assertNotNull(service.getSimpleName(), registered.get(service));
            // Catches an implementation registered under an interface it does not implement.
            assertTrue(service.isAssignableFrom(registered.get(service)));
        }
    }
}
