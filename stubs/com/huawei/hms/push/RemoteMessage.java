package com.huawei.hms.push;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for HMS push's RemoteMessage: a message's data (a JSON object text), its id, collapse key
 * and optional notification part, as the HMS push service hands it over.
 */
public class RemoteMessage {

    /** The notification part of a message. */
    public static class Notification {
        private final String title;
        private final String body;
        private final Uri imageUrl;
        private final String channelId;
        private final String clickAction;

        public Notification(String title, String body, Uri imageUrl, String channelId, String clickAction) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
            this.channelId = channelId;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getClickAction() {
            return clickAction;
        }
    }

    private final String data;
    private final String messageId;
    private final String collapseKey;
    private final Notification notification;

    public RemoteMessage(String data, String messageId, String collapseKey, Notification notification) {
        this.data = data;
        this.messageId = messageId;
        this.collapseKey = collapseKey;
        this.notification = notification;
    }

    /** The data as sent: a JSON object text. */
    public String getData() {
        return data;
    }

    /** The data's top-level keys and their values as text; empty when the data isn't a JSON object. */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(data == null ? "{}" : data);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public Notification getNotification() {
        return notification;
    }
}
