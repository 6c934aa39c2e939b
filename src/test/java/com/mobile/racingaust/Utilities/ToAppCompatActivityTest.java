/*
 * Checks that ToAppCompatActivity.Open throws a RuntimeException for a context whose package name
 * differs from the app's.
 */
package com.mobile.racingaust.Utilities;

import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToAppCompatActivityTest {

    @Test
    public void openRefusesAnotherPackage() {
        Context other = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                // Returning itself keeps the fake package name in effect even if Open asks for the
                // application context.
                return this;
            }

            @Override
            public String getPackageName() {
                return "com.mobile.racingaust2";
            }
        };
        assertThrows(RuntimeException.class, () -> ToAppCompatActivity.Open(other));
    }
}
