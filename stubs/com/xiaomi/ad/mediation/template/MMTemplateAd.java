// Stand-in for the Xiaomi ad mediation SDK: a template ad shown as its tag id on a solid colour.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final String tagId;
    private final ViewGroup container;
    private TextView adView;

    MMTemplateAd(String tagId, ViewGroup container) {
        this.tagId = tagId;
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        adView = new TextView(container.getContext());
        adView.setText(tagId);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        container.addView(adView);
        // Only onAdShow is called here, at once; the stub never reports clicks or dismissals,
        // unlike the SDK, which reports them as they happen.
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(adView);
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdRenderFailed();
    }
}
