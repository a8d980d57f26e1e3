package org.syvaria;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's R and Robolectric set-up: every R package the code imports gets the app's ids. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void rPackagesShareIdsOnSdk35() {
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals(org.syvaria.studentapp.R.string.app_name, msgapp.zuicoollibrary.R.string.app_name);
        assertEquals(org.syvaria.studentapp.R.string.app_name, com.syvaria.tasklibrary.R.string.app_name);
    }
}
