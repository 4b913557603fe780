/*
 * Checks that BatchDetailActivity, started without extras, puts its title in the common title
 * bar's text view and finishes when the back icon is clicked.
 */
package com.syravel.weex;

import android.widget.TextView;

import com.syravel.weex.ui.activity.BatchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BatchDetailActivityTest {

    @Test
    public void showsItsTitleInTheCommonTitleBarAndBackCloses() {
        BatchDetailActivity activity = Robolectric.setupActivity(BatchDetailActivity.class);

        assertEquals("批次详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
