/*
 * Integer codes for the outcome of a play request: 0 means success, -1 an unknown player error,
 * and each positive value names one failure cause; SDKInstance.play reports LIMIT_ERROR and
 * LOGIN_EXPIRED itself.
 */
package com.soltazo.sdklibrary;

/**
 * 播放错误码
 */
public class PlayErrState {
    public static final int SUCCESS = 0; //播放成功
    public static final int PLAYER_UNKNOW_ERROR = -1; //未知播放错误
    public static final int LIMIT_ERROR = 2; //播放受限
    public static final int PLAYER_SUPPORT_ERROR = 3; //播放器不支持格式
    public static final int NO_RESOURCE_URL_IN_SERVER = 4; //播放资源地址为空
    public static final int NO_AUTHORITY_TO_PLAY = 5; //没有权限,无法播放该歌曲
    public static final int TOKEN_SCOPE_LIMITED = 6; //token scope受限
    public static final int UPDATE_SONG_INFO_ERROR = 1; //更新歌曲信息失败

    public static final int LOGIN_EXPIRED = 7; //登录过期，请重新登录
}
