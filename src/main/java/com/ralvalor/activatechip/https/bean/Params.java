/*
 * Adds a random value string to the inherited card id, forming the parameter object that
 * GetActivateParamBean carries.
 */
package com.ralvalor.activatechip.https.bean;

/**
 * 获取激活参数的请求参数：芯片卡号与芯片产生的随机数
 */
public class Params extends BaseParams {

    private String randomParam;

    public String getRandomParam() {
        return randomParam;
    }

    public void setRandomParam(String randomParam) {
        this.randomParam = randomParam;
    }
}
