/*
 * A single instance maps service interfaces to implementation classes and to created objects.
 * Every lookup runs through the synchronized obtain, which creates, starts and records the
 * service. mStarting acts as a stack of services whose onStart is still running. init() clears
 * mImpls, so registrations made before it are lost.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.IHTTPDModule;
import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registry of the app's services by interface. register() binds an interface to an
 * implementation class, made with its no-arg constructor when first needed. getService() returns the
 * started service, starting it on first use; startService() starts it ahead of use. With
 * dependency analysis open, it records (and logs) which services each one asks for while
 * starting, and a service that needs itself while starting (a cycle) fails.
 */
public class ServiceCenter {
    private static final String TAG = "ServiceCenter";
    private static final ServiceCenter sInstance = new ServiceCenter();

    private final Map<Class<?>, Class<?>> mImpls = new HashMap<>();
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    /**
     * Filled when obtain finishes for any class, including ones that are not AbsXService.
     */
    private final Set<Class<?>> mStarted = new HashSet<>();
    private final List<Class<?>> mStarting = new ArrayList<>();
    private final Map<Class<?>, Set<Class<?>>> mDependencies = new HashMap<>();
    private boolean mAnalyze;

    public static ServiceCenter instance() {
        return sInstance;
    }

    /** Stops the started services and forgets every registration but the framework's own. */
    public synchronized void init() {
        for (Class<?> started : mStarted) {
            Object service = mServices.get(started);
            if (service instanceof AbsXService) {
                ((AbsXService) service).onStop();
            }
        }
        mStarted.clear();
        mImpls.clear();
        mServices.clear();
        mStarting.clear();
        mDependencies.clear();
        // Puts the HTTPD binding back after the clear. An app registration made later with put
        // replaces it.
        mImpls.put(IHTTPDModule.class, HTTPDModule.class);
    }

    public synchronized void openDependencyAnalyze() {
        mAnalyze = true;
    }

    public static void registerServices(IServiceRegister register) {
        register.register(sInstance);
    }

    public synchronized <T> void register(Class<T> service, Class<? extends T> impl) {
        mImpls.put(service, impl);
    }

    public static <T> T getService(Class<T> service) {
        return sInstance.obtain(service);
    }

    /**
     * Runs the same obtain as getService, so either call creates and starts the service on first
     * use.
     */
    public static <T> T startService(Class<T> service) {
        return sInstance.obtain(service);
    }

    private synchronized <T> T obtain(Class<T> service) {
        // Example: while A's onStart calls getService(B), mStarting is [A], so B joins A's
        // dependency set. The LinkedHashSet keeps the order in which services were first asked for
        // and ignores repeats.
        if (mAnalyze && !mStarting.isEmpty()) {
            Class<?> parent = mStarting.get(mStarting.size() - 1);
            Set<Class<?>> deps = mDependencies.get(parent);
            if (deps == null) {
                deps = new LinkedHashSet<>();
                mDependencies.put(parent, deps);
            }
            deps.add(service);
        }
        Object instance = mServices.get(service);
        if (mStarted.contains(service)) {
            return service.cast(instance);
        }
        // Reached when a service is asked for again while its own onStart is still running,
        // directly or through other services. Without analysis, the object that has not finished
        // starting is returned.
        if (mStarting.contains(service)) {
            String msg = "service dependency cycle: " + mStarting + " -> " + service.getName();
            KLog.error(TAG, msg);
            if (mAnalyze) {
                throw new IllegalStateException(msg);
            }
            return service.cast(instance);
        }
        if (instance == null) {
            Class<?> impl = mImpls.get(service);
            if (impl == null) {
                throw new IllegalStateException("no service registered for " + service.getName());
            }
            try {
                // newInstance needs an accessible no-arg constructor; exceptions thrown by the
                // constructor itself pass through unwrapped.
                instance = impl.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + impl.getName(), e);
            }
            mServices.put(service, instance);
        }
        if (instance instanceof AbsXService) {
            // The push and the finally pop bracket onStart. If onStart throws, the object stays in
            // mServices but not in mStarted, and the next lookup calls onStart on the same object
            // again.
            mStarting.add(service);
            try {
                ((AbsXService) instance).onStart();
            } finally {
                mStarting.remove(service);
            }
            KLog.info(TAG, "started %s%s", service.getSimpleName(),
                    mDependencies.containsKey(service) ? ", depends on " + mDependencies.get(service) : "");
        }
        mStarted.add(service);
        return service.cast(instance);
    }
}
