/*
 * Records an ad request's settings through a builder whose setters write straight into one AdSlot;
 * build() hands back that same object on every call.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Toutiao ad SDK (not served by any registry): what an ad request asks for.
 */
public class AdSlot {
    public String codeId;
    public boolean supportDeepLink;
    public int imageWidth;
    public int imageHeight;
    public int expressWidth;
    public int expressHeight;
    public int adCount = 1;
    public String userId;
    // 1 portrait, 2 landscape, 0 the SDK's default
    public int orientation;

    public static class Builder {
        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
