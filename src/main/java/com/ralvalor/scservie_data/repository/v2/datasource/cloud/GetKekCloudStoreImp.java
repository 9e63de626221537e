/*
 * Fetches and uploads a Signature through two separate API factories. Methods with a Soc suffix go
 * through SocApiFactory, and the rest go through ApiFactory. The reactive methods getKekfromServer
 * and upLoadKek wrap their synchronous counterparts in Observable.defer. Nothing runs until
 * subscription, and it runs again on each new subscription.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class GetKekCloudStoreImp implements IGetKekCloudStore {
    private ApiFactory apiFactory;
    /**
     * Second source used only by getKekfromServerSyncSoc and upLoadKekSyncSoc.
     */
    private SocApiFactory socApiFactory;

    @Inject
    public GetKekCloudStoreImp(ApiFactory apiFactory,SocApiFactory socApiFactory) {
        this.apiFactory = apiFactory;
        this.socApiFactory = socApiFactory;
    }

    @Override
    public Observable<Signature> getKekfromServer(final String sId) {
        // Runs the request on subscription, on the subscribing thread; failures reach onError.
        return Observable.defer(new Func0<Observable<Signature>>() {
            @Override
            public Observable<Signature> call() {
                // Observable.just evaluates getKekfromServer2 inside call(), so the network
                // request happens here and not when the Observable is built.
                return Observable.just(getKekfromServer2(sId));
            }
        });
    }

    @Override
    public Signature getKekfromServer2(String sId) {
        // Blocking fetch: the Signature returned by the REST API goes back to the caller as is.
        return apiFactory.getKekRestApi(sId).getKekFromServe();
    }

    @Override
    public Signature getKekfromServerSyncSoc(String id) {
        // Same kind of call as getKekfromServer2, but the REST API comes from SocApiFactory.
        return socApiFactory.getKekRestApi(id).getKekFromServe();
    }


    @Override
    public Observable<Boolean> upLoadKek(final String id, final Signature signature) {
        // The upload also runs on subscription; the stream emits only true.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(upLoadKek2(id,signature));
            }
        }).flatMap(new Func1<Object, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(Object o) {
                return Observable.just(true);
            }
        });
    }


    @Override
    public Boolean upLoadKek2(String id, Signature signature) {
        // The value returned by upLoadeKek is not read. The method returns true whenever this call
        // finishes without throwing.
        apiFactory.getUpLoadKekRestApi(id).upLoadeKek(signature);
        return true;
    }

    @Override
    public Boolean upLoadKekSyncSoc(String id, Signature signature) {
        // Same shape as upLoadKek2, but the upload goes through SocApiFactory. It returns true
        // once the call returns.
        socApiFactory.getUpLoadKekRestApi(id).upLoadeKek(signature);
        return true;
    }
}
