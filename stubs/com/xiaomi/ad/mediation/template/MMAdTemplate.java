// Stand-in for the Xiaomi ad mediation SDK: loads one local template ad per tag id, with no network,
// and answers on the main thread.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final String tagId;
    private Handler handler;

    public MMAdTemplate(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        handler.post(() -> {
            // An empty tag id is the only failure this stub produces, unlike the real SDK, which
            // also fails loads on network errors or no fill.
            if (tagId.isEmpty()) {
                MMAdError error = new MMAdError(-1);
                error.errorMessage = "empty tag id";
                listener.onTemplateAdLoadError(error);
            } else {
                listener.onTemplateAdLoaded(Collections.singletonList(
                        new MMTemplateAd(tagId, config.getTemplateContainer())));
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
