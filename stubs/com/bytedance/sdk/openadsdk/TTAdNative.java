package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Toutiao ad SDK (not served by any registry): loads ads for a slot with a code
 * id, and reports an error for one without (a blank code id is none).
 */
public class TTAdNative {
    public static final int ERROR_NO_CODE_ID = 40004;
    public final Context context;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (slot.codeId == null || slot.codeId.trim().isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "the slot has no code id");
            return;
        }
        // Both callbacks run at once on the calling thread, load then cached, in this stub; the
        // SDK fetches the ad over the network and calls back later.
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (slot.codeId == null || slot.codeId.trim().isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "the slot has no code id");
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context, slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }
}
