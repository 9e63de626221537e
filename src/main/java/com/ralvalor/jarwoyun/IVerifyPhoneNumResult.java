/*
 * Plain callback that receives the verification result inside this process.
 */
package com.ralvalor.jarwoyun;

public interface IVerifyPhoneNumResult {

    void callback(int ret, String key, String phoneNum);
}
