package com.soltazo.sdklibrary;

/**
 * sdk授权登录模式
 */
public class AuthType {
    /**
     * 使用手机授权模式
     */
    public static final int AUTH_WITH_MOBILE = 0x01;

    /**
     * 使用QRCode二维码扫描授权
     */
    public static final int AUTH_WITH_QRCODE = 0x02;
    /**
     * 使用用户的openId直接使用SDK的模式
     */
    public static final int AUTH_OPENID = 0x03;

}
