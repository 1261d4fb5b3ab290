package com.duowan.ark.framework.service;

/**
 * Declares the app's services: register(center) calls center.register for every interface.
 */
public interface IServiceRegister {
    void register(ServiceCenter center);
}
