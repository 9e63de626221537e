/*
 * Reply that carries a return code and, when at least one key is given, wraps the SM2 public and
 * private keys together as the result.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

public class GenSM2KeyPairResponse extends BaseResponse{

    public GenSM2KeyPairResponse() {

    }

    public GenSM2KeyPairResponse(int retCode, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey) {
        this.ret_code = retCode;
        // Result stays null only when both keys are null; a single present key still yields a pair
        // object whose other field is null.
        if (pubkey == null && prikey == null){
            this.result = null;
        }else {
            Sm2KeyPair sm2KeyPair = new Sm2KeyPair();
            sm2KeyPair.pubkey = pubkey;
            sm2KeyPair.prikey = prikey;
            this.result = sm2KeyPair;
        }
    }

    private class Sm2KeyPair{
        private XDJA_SM2_PUBKEY pubkey;

        private XDJA_SM2_PRIKEY prikey;
    }

}
