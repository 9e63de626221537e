/*
 * Turns Retrofit failures into the app's own exception types. When the server sent a response,
 * handleError maps its HTTP status: known error statuses have their JSON body parsed into
 * RespErrorBean, 502 gets a fixed code, and others get a default exception. With no response,
 * handleRetrofitError inspects the underlying cause, searching I/O failures for certificate date
 * errors and mapping a BusinessException from the secure channel to business codes. The singleton
 * holds only the injected Gson and keeps no per-request state.
 */
package com.ralvalor.scservie_data.net.v2;

import com.google.gson.Gson;
import com.ralvalor.safeauth.exception.BusinessException;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.entity.RespErrorBean;
import com.ralvalor.scservie_data.error.v2.OkNetException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class ErrorHandlerImp implements ErrorHandler {

    private Gson gson;

    @Inject
    public ErrorHandlerImp(Gson gson) {
        this.gson = gson;
    }


    @Override
    public Throwable handleError(RetrofitError cause) {
            // A response means the server answered and its status decides the exception; a null
            // response is handled from the error's cause instead.
            if (cause != null && cause.getResponse() != null) {

                Response response = cause.getResponse();
                OkNetException netException = null;
                try {
                    InputStreamReader reader;
                    int status = response.getStatus();
                    switch (status){
                        case 400:
                        case 401:
                        case 403:
                        case 404:
                        case 409:
                        case 412:
                        case 415:
                        case 500:
                                // A missing or unparsable body throws inside this try, for example
                                // a null error bean on an empty body, and the catch blocks turn it
                                // into an I/O net exception.
                                reader = new InputStreamReader(response.getBody().in(), "UTF-8");
                                RespErrorBean error = gson.fromJson(reader, RespErrorBean.class);
                                // Keeps the HTTP status alongside the server's own error fields
                                // before building the exception.
                                error.setStatueCode(response.getStatus());
                                LogUtil.getUtils().e(error.toString());
                                netException = OkNetException.buildException(error);
                                break;
                        case 502:
                                netException = new OkNetException(502);
                                // 502 skips body parsing and always reports code 36865 with a
                                // fixed cannot-connect message.
                                netException.setOkCode("36865");
                                netException.setOkMessage("无法连接到服务器");
                                break;

                        default:
                            // Any status not listed, such as 503, gets the generic default
                            // exception.
                            netException = OkNetException.buildDefaultException();
                            break;
                    }

                } catch (IOException e) {
                    netException = OkNetException.buildIONetException(e.getMessage());
                } catch (Exception e) {
                    netException = OkNetException.buildIONetException(e.getMessage());
                }

                return netException;
            }

        return handleRetrofitError(cause);
    }

    private Throwable handleRetrofitError(RetrofitError cause){
        if(cause != null && cause.getCause() != null){
            // Only I/O causes are searched for certificate date errors. If none is found, the
            // cause's message becomes an I/O net exception.
            if(cause.getCause() instanceof  IOException){
                /*证书有效性效验*/
                int checkCertCode = checkCertificateException(cause.getCause());
                if(checkCertCode != -1){
                    OkBusinessException exception = businessCertException(checkCertCode);
                    if(exception != null)
                        return exception;
                }

                return OkNetException.buildIONetException(cause.getCause().getMessage());
            }else if(cause.getCause() instanceof BusinessException){
                    BusinessException businessException = (BusinessException) cause.getCause();
                    // Only server code get_accessticket with error code 3 maps to the
                    // device-not-in-asset-database code. Any other BusinessException becomes
                    // conn_soc_fail_code with both codes appended; for example, server code X and
                    // error code 5 give a message ending in "X-code: 5".
                    if("get_accessticket".equals(businessException.getServerCode())
                        && "3".equals(businessException.getErrorCode())){
                        //此时设备并未录入资产库
                        return OkBusinessException.buildException("dev_info_not_in_basedb_code",
                                "设备信息未录入资产库");
                    }

                        return OkBusinessException.buildException("conn_soc_fail_code","与接入层建立通道失败: " + businessException.getServerCode()
                                + "-code: "+ businessException.getErrorCode());
            }
        }

        // Reached when the error is null, has no cause, or its cause is neither an I/O nor a
        // BusinessException.
        return OkNetException.buildDefaultException();
    }

    /**
     * 校验证书有效性
     * @return  -1 证书有效  1 证书日期未生效 2 证书日期已失效
     */
    private  int checkCertificateException(Throwable t){
        // Walks the cause chain downwards and returns at the first certificate date exception, so
        // a CertificateExpiredException nested two levels deep still yields 2.
        if(t != null){
            do{
                if(t instanceof CertificateNotYetValidException){
                    return 1;
                }else if (t instanceof CertificateExpiredException){
                    return 2;
                }

                t = t.getCause();
            }while(t != null);
        }


        return -1;
    }

    private OkBusinessException businessCertException(int code){
        OkBusinessException exception = null;
        // Codes other than 1 and 2 leave the result null, and the caller then falls back to the
        // I/O net exception.
        switch (code){
            case 1:
                exception = OkBusinessException.buildException("CertificateNotYetValidException_code",
                        "证书未生效，可能是设备本地时间设置错误，导致本地时间早于证书的有效期开始时间");
                break;

            case 2:
                exception = OkBusinessException.buildException("CertificateExpiredException_code",
                        "证书已失效，可能是设备本地时间设置错误，导致本地时间晚于证书的有效期结束时间\n");

        }

        return exception;
    }


}
