// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private final float width, height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        view = TTAdSdk.placeholder(context);
        width = slot.getExpressViewAcceptedWidth();
        height = slot.getExpressViewAcceptedHeight();
        // In this stub a tap plays the dislike callback as if the user chose to close the ad and
        // never calls onAdClicked, unlike the Pangle SDK, where a tap counts as an ad click.
        view.setOnClickListener(v -> TTAdSdk.post(() -> {
            if (destroyed || dislike == null) return;
            dislike.onShow();
            dislike.onSelected(0, "not interested", false);
        }));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb) { dislike = cb; }

    public void setSlideIntervalTime(int intervalMs) {}

    public void render() {
        TTAdSdk.post(() -> {
            if (destroyed || listener == null) return;
            listener.onRenderSuccess(view, width > 0 ? width : view.getWidth(), height > 0 ? height : view.getHeight());
            if (view.isAttachedToWindow()) {
                shown();
                return;
            }
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    shown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });
        });
    }

    private void shown() {
        TTAdSdk.post(() -> {
            if (!destroyed && listener != null) listener.onAdShow(view, 1);
        });
    }

    public void destroy() { destroyed = true; }
}
