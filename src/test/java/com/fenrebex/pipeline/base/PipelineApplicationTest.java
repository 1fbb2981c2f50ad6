/*
 * Robolectric test of PipelineApplication's start-up environment check: it passes with the test
 * application's default flags, and fails once FLAG_DEBUGGABLE is added to the application info and
 * checkSecurity is called again.
 */
package com.fenrebex.pipeline.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's environment check at start: a release build passes it, a debuggable one doesn't. */
@RunWith(RobolectricTestRunner.class)
public class PipelineApplicationTest {

    @Test
    public void aDebuggableBuildFailsTheEnvironmentCheck() {
        PipelineApplication app = (PipelineApplication) RuntimeEnvironment.getApplication();
        assertTrue(PipelineApplication.isSecurityPassed());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.checkSecurity();
        assertFalse(PipelineApplication.isSecurityPassed());
    }
}
