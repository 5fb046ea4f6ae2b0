package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Toutiao ad SDK (not served by any registry): a loaded express ad. It renders
 * to a view of the slot's express size; shown, the view sits in a dialog: a click on it reports
 * the click, dismissing the dialog the close.
 */
public class TTNativeExpressAd {
    // 4: a download ad
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public final Context context;
    public final AdSlot slot;
    public ExpressAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    public View view;
    public Dialog dialog;

    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view);

        void onRenderFail(String message, int code);

        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        // Always a download ad here, whatever the slot; the SDK reports the type of the ad it
        // served.
        return INTERACTION_TYPE_DOWNLOAD;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * A slot without an express size can't be rendered.
     */
    public void render() {
        if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
            listener.onRenderFail("no express size", 107);
            return;
        }
        // The view is only a text label with the code id, and render calls back at once, unlike
        // the SDK, which renders the served creative.
        TextView text = new TextView(context);
        text.setId(android.R.id.button1);
        text.setText("Ad " + slot.codeId);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view = text;
        listener.onRenderSuccess(view);
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams(slot.expressWidth, slot.expressHeight));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdDismiss();
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
