/*
 * Checks that the launcher starts MainGameActivity with the launch Intent's extras and then
 * finishes itself, whether or not the INTERNET permission has been granted.
 */
package com.fenrelia.eyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.ky.game.MainGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void launchOpensTheGameWithItsExtrasWhetherPermissionIsRefusedOrGranted() {
        // The first pass runs before any grant and the second after INTERNET is granted. The grant
        // is made on the shared application, so it holds for the second launcher.
        for (boolean granted : new boolean[] {false, true}) {
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
            }
            PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class,
                    new Intent().putExtra("server", "s1")).setup().get();
            // Robolectric records the Intent passed to startActivity, so the test can inspect
            // where the launcher went.
            Intent game = shadowOf(launcher).getNextStartedActivity();
            assertEquals(MainGameActivity.class.getName(), game.getComponent().getClassName());
            assertEquals("s1", game.getStringExtra("server"));
            assertTrue(launcher.isFinishing());
        }
    }
}
