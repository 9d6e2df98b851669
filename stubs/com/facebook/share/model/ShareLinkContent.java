/*
 * The Builder's URL and title are copied into fixed fields; build() accepts either as null.
 */
package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's ShareLinkContent: a link to share, with an optional title. */
public final class ShareLinkContent {
    private final Uri contentUrl;
    private final String contentTitle;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        contentTitle = builder.contentTitle;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String contentTitle;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
