/*
 * Process-wide holder for two dependency-injection components, one per binder version. Both stay
 * null until their setters are called, and getInstance creates the single holder lazily using
 * double-checked locking.
 */
package com.ralvalor.scservice;

import com.ralvalor.scservice.di.component.v2.IApplicationComponent;

/**
 * 模块代理类，持有v1、v2两个版本的component
 */
public class CKMSModule {
    private static CKMSModule instance;
    private IApplicationComponent componentV2 = null;
    private com.ralvalor.scservice.di.component.v1.IApplicationComponent componentV1 = null;

    public IApplicationComponent getComponentV2() {
        return componentV2;
    }

    public void setComponentV2(IApplicationComponent componentV2) {
        this.componentV2 = componentV2;
    }

    public com.ralvalor.scservice.di.component.v1.IApplicationComponent getComponentV1() {
        return componentV1;
    }

    public void setComponentV1(com.ralvalor.scservice.di.component.v1.IApplicationComponent componentV1) {
        this.componentV1 = componentV1;
    }

    private CKMSModule() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer one from each building an instance.
     */
    public static CKMSModule getInstance() {
        if (null == instance) {
            synchronized (CKMSModule.class) {
                if (null == instance) {
                    instance = new CKMSModule();
                }
            }
        }
        return instance;
    }


}
