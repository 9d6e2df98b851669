package com.soltazo.sdklibrary;

import android.content.Context;

import com.soltazo.sdklibrary.down.DownTask;
import com.soltazo.sdklibrary.down.keep.Callback;
import com.soltazo.sdklibrary.kernel.dataModel.BaseAdInfo;
import com.soltazo.sdklibrary.kernel.dataModel.BaseSongInfo;
import com.soltazo.sdklibrary.kernel.network.SceneBase;
import com.soltazo.sdklibrary.player2.PlayCallBack;

import java.util.ArrayList;

/**
 * 调用SDK时需要获取SDK调用实例
 * 调用getmInstance()方法获取
 */
public interface SDKCallBack {

    /**
     * 初始化通用接口
     *
     * @param loginType 登入方式
     *                  sdk对外提供三种授权方式:
     *                  AUTH_WITH_MOBILE = 1;
     *                  AUTH_WITH_QRCODE = 2;
     *                  AUTH_OPENID = 3;
     */
    void init(Context context, String deviceId, String appId, String appKey, int loginType, ArrayList<String> scopes);

    /**
     * 退出SDK，登出并释放资源
     */
    void exitJOOXSDK();

    /**
     * 发起授权
     */
    void auth();

    /**
     * 取消sdk监听
     *
     * @param sdkListener sdk状态监听
     */
    void unregisterListener(SDKListener sdkListener);

    /**
     * 登出，清除用户数据
     */
    void logout();

    /**
     * sdk提供几类错误码/错误回调供上层参考
     * 在AuthState/NetworkState/PlayErrState/PlayerState中
     *
     * @param sdkListener sdk状态监听
     */
    void registerListener(SDKListener sdkListener);

    /**
     * 获取AudioAd音频广告，然后使用接口playAd播放
     *
     * @param callBack 回调callback
     */
    void getAudioAd(SceneBase.OnSceneBack callBack);

    /**
     * 播放音频广告
     *
     * @param baseAdInfo 广告信息实体类，一般由getAudioAd接口获得
     * @param back       回调接口
     */
    void playAd(BaseAdInfo baseAdInfo, PlayCallBack back);

    /**
     * 播放歌曲
     *
     * @param baseSongInfo 歌曲信息实体类
     * @param playCallBack playCallback 播放回调
     */
    void play(BaseSongInfo baseSongInfo, PlayCallBack playCallBack);

    /**
     * 暂停当前播放内容
     */
    void pausePlay();

    /**
     * 恢复播放
     */
    void resumePlay();

    /**
     * 停止当前播放
     */
    void stopPlay();

    /**
     * 拖动播放进度
     *
     * @param time 播放位置
     */
    void seekTo(long time);

    /**
     * 设置歌曲下载缓存文件夹
     *
     * @param downFilePath 下载歌曲路径
     */
    void setDownFileDir(String downFilePath);

    /**
     * 请求音频焦点开关
     */
    void setEnableRequestAudioFocus(boolean isEnabled);

    /**
     * 歌曲下载接口
     *
     * @param songId 歌曲id
     * @param type   歌曲类型
     */
    DownTask down(String songId, int type, Callback reportCallback);

    /**
     * 请求Joox数据
     *
     * @param method   请求方法
     * @param jsonData 请求参数
     * @param callback 请求回调
     */
    void doJooxRequest(String method, String jsonData, SceneBase.OnSceneBack callback);

}
