// Stand-in for the analytics SDK's PageViewEvent (com.altetra.cxensesdk.model.PageViewEvent), which can't
// be had here: a plain stand-in. A page view of a site, built with PageViewEvent.Builder.
package com.altetra.cxensesdk.model;

import java.util.ArrayList;
import java.util.List;

public final class PageViewEvent extends Event {
    final String siteId;
    final String location;
    final String referrer;
    final String contentId;
    final List<CustomParameter> customParameters;

    private PageViewEvent(Builder builder) {
        this.siteId = builder.siteId;
        this.location = builder.location;
        this.referrer = builder.referrer;
        this.contentId = builder.contentId;
        this.customParameters = new ArrayList<>(builder.customParameters);
    }

    public static final class Builder {
        private final String siteId;
        private String location;
        private String referrer;
        private String contentId;
        private final List<CustomParameter> customParameters = new ArrayList<>();

        public Builder(String siteId) {
            this.siteId = siteId;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder referrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder contentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder addCustomParameters(List<CustomParameter> parameters) {
            customParameters.addAll(parameters);
            return this;
        }

        public PageViewEvent build() {
            return new PageViewEvent(this);
        }
    }
}
