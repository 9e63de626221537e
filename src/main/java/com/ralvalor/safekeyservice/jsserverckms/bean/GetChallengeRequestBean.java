/*
 * Request payload holding a single public token field of type TokenBean.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

public class GetChallengeRequestBean {
    public TokenBean token;

}
