package com.soltazo.sdklibrary;

/**
 * 授权状态常量
 */
public class AuthState {

    /**
     * "初始化"状态,在初始化及登出后为该状态
     */
    public static int INITED = 0;
    /**
     * "正在授权过程中"状态
     */
    public static int RUNNING = 1;
    /**
     * "授权中断, 当前授权被取消"状态
     */
    public static int CANCELLED = 2;
    /**
     * "授权失败"状态
     */
    public static int FAILED = 3;
    /**
     * "授权成功"状态
     */
    public static int SUCCESS = 4;

}
