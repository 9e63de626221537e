/*
 * Integer constants for application review status, 0 to 3, and certificate source, 1 self-applied
 * or 2 fetched from the server.
 */
package com.ralvalor.mcvhsm_view.domain;

public class AppContentRepository {

    public static final int apply_status_no_submit = 0;//未提交
    public static final int apply_status_not_approved = 1;//未通过
    public static final int apply_status_approved = 2;//已通过
    public static final int apply_status_reject = 3;//已拒绝

    public static final int cert_type_self_apply = 1;//自行申请证书
    public static final int cert_type_from_server = 2;//服务端获取证书
}
