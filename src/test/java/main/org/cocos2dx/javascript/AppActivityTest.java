/*
 * Robolectric tests that start AppActivity and check the banner its TemplateAdViewModel shows:
 * where it sits, what it shows, and what re-initialising, an explicit request, a failed load and
 * closing the activity do to it. Each test begins from the state that start() leaves. The SDK
 * answers loads by posting to the main looper, so every step that starts a load is followed by
 * idle() before its result is checked.
 */
package main.org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ajian.hyy.R;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import main.org.cocos2dx.javascript.ad.ui.template.TemplateAdViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * This is the activity's own view model, read from its package-private field, so the tests
     * drive the same instance the activity created.
     */
    private TemplateAdViewModel model;
    private ViewGroup container;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup() only runs the lifecycle; this runs the load result posted to the main looper, so
        // the first banner exists before any test looks at it.
        idle();
        activity = controller.get();
        model = activity.templateAdViewModel;
        // The container the first banner goes into. After a re-init the tests expect it to be
        // emptied and hidden, not reused.
        container = activity.findViewById(R.id.template_container);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where the stub template delivers its
        // load result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String adText(ViewGroup container) {
        // This assumes the first child is the TextView the stub ad adds; on an empty container
        // getChildAt gives null and the call throws.
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsTemplateFourBottomCentred() {
        // The gravity is set on the container's parent, so the banner is that view and its params
        // are read as FrameLayout params.
        View banner = (View) container.getParent();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals("YOUR_TEMPLATE_AD_ID_2", adText(container));
        assertNotNull(model.getAd().getValue());
    }

    @Test
    public void reInitClearsPreviousBannerAndShowsTemplateOne() {
        MMTemplateAd first = model.getAd().getValue();
        model.doInit(activity, false);
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newly added banner is taken as the last child of the content view, and its own
        // template container is looked up inside it.
        ViewGroup fresh = content.getChildAt(content.getChildCount() - 1)
                .findViewById(R.id.template_container);
        assertNotSame(container, fresh);
        assertEquals(View.VISIBLE, fresh.getVisibility());
        assertEquals("YOUR_TEMPLATE_AD_ID_1", adText(fresh));
        assertNotSame(first, model.getAd().getValue());
        // Destroy must hide the fresh container as well, not only the one from start-up.
        model.Destroy();
        assertEquals(View.GONE, fresh.getVisibility());
    }

    @Test
    public void requestAdLoadsIntoGivenContainerWithChosenPadding() {
        FrameLayout given = new FrameLayout(activity);
        // Padding is non-zero on every side, so the zero checks below show that requestAd cleared
        // each side.
        given.setPadding(7, 8, 9, 10);
        model.setContainer(given);
        model.setAdSize(2);
        model.requestAd();
        idle();
        assertEquals("YOUR_TEMPLATE_AD_ID_2", adText(given));
        assertEquals(0, given.getPaddingLeft());
        assertEquals(0, given.getPaddingTop());
        assertEquals(0, given.getPaddingRight());
        assertEquals(0, given.getPaddingBottom());
    }

    @Test
    public void templateWithoutIdReportsLoadError() {
        MMTemplateAd shown = model.getAd().getValue();
        // This load is expected to fail, and the checks below show that a failed load keeps the
        // banner and the ad already shown.
        model.initAdTemplate(1);
        idle();
        assertNotNull(model.getAdError().getValue().errorMessage);
        assertSame(shown, model.getAd().getValue());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void closingActivityClearsBannerAndDestroysAd() {
        View adView = container.getChildAt(0);
        // This drives the activity through onDestroy, which calls the view model's Destroy; the ad
        // view captured earlier must end up with no parent.
        controller.pause().stop().destroy();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertNull(adView.getParent());
        model.Destroy();
    }
}
