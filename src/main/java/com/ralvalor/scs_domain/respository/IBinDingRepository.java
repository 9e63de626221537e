/*
 * Declares the data-layer contract for phone-number binding: binding, changing and deleting a
 * number, sending verification codes and fetching identify data, each returned as an RxJava 1
 * Observable. Every method takes one header pair, and all but getIdentifyDataRepository also take
 * a loosely typed parameter map.
 */
package com.ralvalor.scs_domain.respository;

import android.util.Pair;

import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.module.PhoneResponse;

import java.util.HashMap;

import rx.Observable;

public interface IBinDingRepository {
    Observable<PhoneResponse> binDingPhoneNumRepository_multi(HashMap<String, Object> params, Pair<String, String> header);

    Observable<PhoneResponse> changePhoneNumRepository_multi(HashMap<String, Object> params, Pair<String, String> header);

    Observable<PhoneResponse> sendChangePhoneNumCodeRepository_multi(HashMap<String, Object> params, Pair<String, String> header);

    Observable<Object> deletePhoneNumRepository(HashMap<String, Object> params, Pair<String, String> header);

    Observable<PhoneResponse> sendYanZhengMaRepository_multi(HashMap<String, Object> params, Pair<String, String> header);

    Observable<GetIdentifyDataResponse> getIdentifyDataRepository(Pair<String, String> header);
}
