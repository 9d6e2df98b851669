/*
 * Integer result codes for network requests: values below 1000 match standard HTTP status codes,
 * while 10000 and above mark SDK-side failures such as unparseable data, an error reply or no
 * reply at all.
 */
package com.soltazo.sdklibrary;

public class NetworkState {
    public static final int SUCCESS = 200;                /*请求成功*/
    public static final int MAILFORMED_REQUEST = 400;     /*请求格式错误*/
    public static final int UNAUTHORIZED_ERROR = 401;     /*未授权*/
    public static final int ERROR_PARAM = 403;            /*参数错误*/
    public static final int TOO_MANY_REQUEST = 429;       /*请求太过频繁*/
    public static final int INTERNAL_SERVER_ERROR = 500;  /*服务器错误*/
    public static final int SERVICE_UNAVAIL = 503;        /*服务不可用*/
    public static final int JSON_PARSE_ERROR = 10000;                      /*数据解析发生错误*/
    public static final int ERROR_RESPONSE = 10001;                        /*接口请求错误*/
    public static final int NO_RESPONSE = 10002;                           /*无回复数据*/

}
