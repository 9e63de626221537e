/*
 * Reports the current card ID and chip type in a Bundle. It overrides isVerifyToken to skip the
 * token check, but LedUseCase's chip check still applies. Error and timeout results carry only a
 * return code.
 */
package com.ralvalor.aarled.domain.usecase;

import android.os.Bundle;
import android.util.Pair;

import com.ralvalor.aarled.domain.repository.LedChipRepository;
import com.ralvalor.led.bean.CardInfo;

import rx.Observable;
import rx.functions.Func1;

public class GetCardInfoUseCase extends LedUseCase<Bundle> {

    @Override
    protected boolean isVerifyToken() {
        return false;
    }

    @Override
    public Observable<Bundle> exeUseCase() {
        // The map runs only when subscribed, so the repository is read on whatever scheduler
        // UseCase chooses.
        return Observable.just(0)
                .map(new Func1<Integer, Bundle>() {
                    @Override
                    public Bundle call(Integer integer) {
                        Pair<String, Integer> cardInfoPair =
                                LedChipRepository.getInstance().getCurrentCardInfo();

                        // On success the Bundle holds ret 0 and the CardInfo parcelable under the
                        // key "CardInfo".
                        CardInfo cardInfo = new CardInfo();
                        cardInfo.cardId = cardInfoPair.first;
                        cardInfo.chipType = cardInfoPair.second;

                        Bundle bundle = new Bundle();
                        bundle.putInt("ret", 0);
                        bundle.putParcelable("CardInfo", cardInfo);

                        return bundle;
                    }
                });
    }

    @Override
    protected LedHandleReturn<Bundle> getHandleReturn() {
        return new LedHandleReturn<Bundle>() {
            @Override
            public Bundle handle(int retCode, String retMsg) {
                // Error and timeout Bundles carry only ret, for example -10009 when the chip check
                // fails, so callers should read ret before reading CardInfo.
                Bundle bundle = new Bundle();
                bundle.putInt("ret", retCode);
                return bundle;
            }
        };
    }
}
