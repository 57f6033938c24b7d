/*
 * Renders three custom views with Robolectric's native graphics, so drawing produces real pixels.
 * Each view is added at 300 by 300 px to a FrameLayout in a started activity and laid out by
 * idling the main looper. It is then drawn into an ARGB bitmap and checked by counting or
 * comparing pixels. Animations are advanced by moving the main looper's clock. BrowserView is
 * checked only for its child WebView and that WebView's settings.
 */
package com.renrelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.renrelor.bean.SesameModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private <T extends View> T attach(T view) {
        root.addView(view, new FrameLayout.LayoutParams(300, 300));
        // Idling runs the layout pass; the width check fails early if the view was not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, view.getWidth());
        return view;
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Reads a size-by-size square with its top-left corner at (from, from), using size as the row
     * stride.
     */
    private static int[] pixels(Bitmap bitmap, int from, int size) {
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, from, from, size, size);
        return pixels;
    }

    private static int[] centre(Bitmap bitmap) {
        // A 130 px square starting at 85, centred in the 300 px view since 85 + 130 + 85 = 300.
        return pixels(bitmap, 85, 130);
    }

    private static int count(int[] pixels, int colour) {
        int n = 0;
        for (int pixel : pixels) {
            // Colours must match exactly, alpha included; colour 0 is fully transparent.
            if (pixel == colour) {
                n++;
            }
        }
        return n;
    }

    private IntegralView integral(int min, int total, boolean animation) {
        IntegralView view = attach(new IntegralView(activity));
        view.setDataModel(new SesameModel(min, total, "good"), animation);
        return view;
    }

    @Test
    public void integralViewDrawsRingArcAndScoreRunningFromMinimumToTotal() {
        Bitmap still = draw(integral(350, 950, false));
        assertEquals(Color.WHITE, still.getPixel(150, 255));
        // More than 100 of the 16900 centre pixels must be drawn, that is, not fully transparent.
        assertTrue(130 * 130 - count(centre(still), 0) > 100);

        IntegralView animated = integral(350, 950, true);
        Bitmap start = draw(animated);
        // With animation, the point 105 px below the centre starts at alpha 125, and the centre
        // starts identical to a view whose total equals its minimum.
        assertEquals(125, Color.alpha(start.getPixel(150, 255)));
        assertTrue(Arrays.equals(centre(draw(integral(350, 350, false))), centre(start)));
        // After 4.5 s of looper time the animation is expected to have ended, with the same pixels
        // as the unanimated view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        Bitmap end = draw(animated);
        assertEquals(Color.WHITE, end.getPixel(150, 255));
        assertTrue(Arrays.equals(centre(still), centre(end)));
        assertFalse(Arrays.equals(centre(start), centre(end)));
    }

    @Test
    public void waveDrawsTwoMovingBands() {
        Wave wave = attach(new Wave(activity, null));
        int[] before = pixels(draw(wave), 0, 300);
        // Each band colour must cover more than 10000 of the 90000 pixels, and 400 ms of looper
        // time must change the picture.
        assertTrue(count(before, Color.parseColor("#1a8fff")) > 10000);
        assertTrue(count(before, Color.WHITE) > 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(Arrays.equals(before, pixels(draw(wave), 0, 300)));
    }

    @Test
    public void browserViewHoldsWebViewWithItsSettings() {
        BrowserView browser = attach(new BrowserView(activity));
        assertEquals(1, browser.getChildCount());
        assertEquals(browser.getWebView(), browser.getChildAt(0));
        assertTrue(browser.getWebView().getKeepScreenOn());
        WebSettings settings = browser.getWebView().getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.supportZoom());
        assertTrue(settings.getBuiltInZoomControls());
        assertTrue(settings.getUseWideViewPort());
        assertEquals(WebSettings.LayoutAlgorithm.NARROW_COLUMNS, settings.getLayoutAlgorithm());
        assertEquals(View.SCROLLBARS_INSIDE_OVERLAY, browser.getWebView().getScrollBarStyle());
    }
}
