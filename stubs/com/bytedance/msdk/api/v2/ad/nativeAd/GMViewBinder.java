/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    final int layoutId;
    int titleId;
    int descriptionTextId;
    int sourceId;
    int mainImageId;
    int mediaViewId;
    int callToActionId;
    int logoLayoutId;
    int iconImageId;

    private GMViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final GMViewBinder mBinder;

        public Builder(int layoutId) {
            mBinder = new GMViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            mBinder.titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            mBinder.descriptionTextId = id;
            return this;
        }

        public Builder sourceId(int id) {
            mBinder.sourceId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mBinder.mainImageId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            mBinder.mediaViewId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mBinder.callToActionId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            mBinder.logoLayoutId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            mBinder.iconImageId = id;
            return this;
        }

        public GMViewBinder build() {
            return mBinder;
        }
    }
}
