/*
 * Robolectric tests check that the app's generated R constants point at the intended resources:
 * the launcher label, icon and theme, the purchase-flow strings, and the layouts for the purchase
 * progress dialog and the web page. A final sweep checks that every constant in both R index
 * classes resolves. All tests read through one application context and its Resources, and each
 * test stands alone.
 */
package com.ixrerel.dimensionRift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void launcherIdentity() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        // loadLabel resolves labelRes through the package manager, so this checks the shown text
        // and not just the id.
        assertEquals("dimensionRift", info.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void purchaseTexts() {
        assertEquals("Payment cancelled.", res.getString(R.string.IDS_SAPPS_POP_PAYMENT_CANCELLED));
        assertEquals("Payment successful.", res.getString(R.string.dlg_msg_payment_success));
        assertEquals("A new version of Samsung In-App Purchase is available. Update?",
                res.getString(R.string.IDS_SAPPS_POP_A_NEW_VERSION_OF_SAMSUNG_IN_APP_PURCHASE_IS_AVAILABLE_UPDATE_Q));
    }

    @Test
    public void purchaseProgressDialog() {
        // Inflating through a wrapper themed with Theme_Empty lets theme attributes used by the
        // layout and drawables resolve.
        Context themed = new ContextThemeWrapper(context, R.style.Theme_Empty);
        View dialog = LayoutInflater.from(themed).inflate(R.layout.progress_dialog, null);
        ViewGroup body = dialog.findViewById(R.id.body);
        TextView message = body.findViewById(R.id.message);
        // Both sides are float pixel sizes after dimension conversion, hence the small tolerance.
        assertEquals(res.getDimension(R.dimen.page_loading_textview_textsize), message.getTextSize(), 0.01f);

        // Reads progressDrawable straight from the style resource; index 0 matches the one-element
        // attribute array, and the default 0 makes a missing attribute fail.
        TypedArray bar = themed.obtainStyledAttributes(R.style.IapProgressBar,
                new int[] {android.R.attr.progressDrawable});
        assertEquals(R.drawable.progressbar_middle, bar.getResourceId(0, 0));
        // Recycling comes only after getResourceId, since the array must not be read once
        // returned.
        bar.recycle();
        for (int drawable : new int[] {R.drawable.dialog_full_holo_light, R.drawable.progressbar_middle,
                R.drawable.tw_widget_progressbar_effect_holo_light, R.drawable.tw_widget_progressbar_holo_light}) {
            // Passing the themed theme lets drawables that reference theme attributes inflate.
            assertNotNull(res.getDrawable(drawable, themed.getTheme()));
        }
    }

    @Test
    public void purchaseWebPage() {
        View page = LayoutInflater.from(context).inflate(R.layout.act_webview, null);
        assertTrue(page.findViewById(R.id.webview) instanceof WebView);
    }

    @Test
    public void everyConstantResolvesToItsResource() throws IllegalAccessException {
        for (Class<?> index : new Class<?>[] {R.class, com.unity3d.ads.R.class}) {
            // getClasses yields the nested type classes such as string or layout, whose simple
            // names match resource type names.
            for (Class<?> type : index.getClasses()) {
                for (Field field : type.getFields()) {
                    // Constants are static, so no receiver is needed.
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    // Entry names may hold dots that R fields write as underscores, so an entry
                    // named Theme.Empty matches field Theme_Empty.
                    assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }
}
