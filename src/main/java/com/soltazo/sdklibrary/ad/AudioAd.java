/*
 * Builds signed ad requests and checks signed responses with one shared scheme. signHead builds a
 * headless request, serializes it to JSON, and adds a random 8-character nonce, the current Unix
 * time in seconds and APP_KEY. It stores SignUtils.getTIASign of that text in a second request's
 * head. isVerifiedResponse repeats the same additions on a response body, using the head's nonce
 * and timestamp, and compares the result with the head's signature. Both sides must therefore
 * build the JSON text the same way.
 */
package com.soltazo.sdklibrary.ad;

import android.text.TextUtils;

import com.soltazo.sdklibrary.b.g;
import com.tencent.mars.xlog.Log;

import org.json.JSONObject;

/**
 * 广告请求的签名与响应校验
 */

public class AudioAd{

    private static String TAG = "AudioAd";

    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    public static final String APP_ID = "APP_ID_PLACEHOLDER";


    /**
     * Returns null when g.a(openId) is true. Otherwise it always returns requestHead, even when a
     * step throws; in that case any head fields set before the failure stay set and the rest stay
     * null.
     */
    public static AdRequest signHead(String openId){
        if(g.a(openId)){
            return null;
        }else{
            AdRequest adRequest = getAdRequestWithoutHead(openId);

            // The second request gets the same basic_info and targeting objects, not copies, plus
            // its own empty Head created by the constructor.
            AdRequest requestHead = new AdRequest();
            try {
                requestHead.setBasic_info(adRequest.getBasic_info());
                requestHead.setOpenId(adRequest.getOpenId());
                requestHead.setTargeting(adRequest.getTargeting());
                u.m.e.e gson = new u.m.e.e();
                gson.i = false;
                // The signed text comes from the headless request, so the nonce, timestamp and
                // signature placed later in requestHead never feed their own signature.
                String adRequestJson = gson.a().j(adRequest);
                JSONObject json = new JSONObject(adRequestJson);
                String nonce = SignUtils.getRandomString(8);
                // The time is in whole seconds: 1700000000123 ms becomes "1700000000".
                String timestamp =  String.valueOf(System.currentTimeMillis() / 1000);
                json.put("nonce", nonce);
                json.put("timestamp", timestamp);
                // The key is part of the signed text only; requestHead carries the nonce and
                // timestamp but never the key.
                json.put("key", APP_KEY);
                requestHead.getHead().setNonce(nonce);
                requestHead.getHead().setTimestamp(timestamp);
                requestHead.getHead().setSignature(SignUtils.getTIASign(json.toString()));
                Log.d(TAG,"[adinfo] signature is " + requestHead.getHead().getSignature());
                // The second serializer only produces the string for the log line below.
                gson = new u.m.e.e();//for JSON_printer
                gson.i = false;
                String jsonString = gson.a().j(requestHead);
                Log.d(TAG,"[adinfo] result jsonString is " + jsonString);
            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG, "getRequestSign Exception =" + e.getMessage());
            }

            return requestHead;
        }
    }

    /**
     * Produces a request with app id, open id and fixed targeting; its head fields stay null.
     */
    public static AdRequest getAdRequestWithoutHead(String openId){
        AdRequest adRequest = new AdRequest();
        adRequest.getBasic_info().setApp_id(AudioAd.APP_ID);
        adRequest.setOpenId(openId);
        adRequest.getTargeting().setCountry("id");
        adRequest.getTargeting().setLang("en");
        return adRequest;
    }

    /**
     * Returns false when head or response is null, or when parsing or signing throws.
     */
    public static boolean isVerifiedResponse(AdRequest.Head head, String response){
        boolean result = false;
        if(head != null && response != null){
            try{
                // The response must be JSON object text; nonce, timestamp and key overwrite any
                // keys of the same name that it already has.
                JSONObject json = new JSONObject(response);
                json.put("nonce", head.getNonce());
                json.put("timestamp", head.getTimestamp());
                json.put("key", APP_KEY);
                // TextUtils.equals also returns true when both strings are null.
                result = TextUtils.equals(SignUtils.getTIASign(json.toString()), head.getSignature());
            }catch (Exception e){
                Log.e(TAG, e.toString());
            }
        }

        return result;
    }
}
