/*
 * Shows a permission dialog and then opens the game activity. Navigation is hidden, and both
 * success and failure of the EyouPermission dialog lead to startGameActivity. That method finds
 * com.ky.game.MainGameActivity by name, copies this activity's intent extras onto the new intent,
 * fades between the two screens and finishes this one.
 */
package com.fenrelia.eyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.eyougame.gp.listener.OnPermissionListener;
import com.eyougame.permission.EyouPermission;

public class PermissionActivity extends Activity {
    private static final String TAG = "PermissionActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar while the dialog is showing.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        EyouPermission.init().showPermissionDialog(this, new OnPermissionListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                startGameActivity();
            }

            @Override
            public void onFail() {
                Log.i(TAG, "onFail: ");
                // A denied permission still opens the game; only the log line differs.
                startGameActivity();
            }
        });
    }

    private void startGameActivity() {
        // Posted to the UI thread, so the start and the transition run there whichever thread
        // calls the listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Found by name at run time; if the class is absent the exception is only
                    // printed and this activity stays open.
                    Intent intent = new Intent(PermissionActivity.this, Class.forName("com.ky.game.MainGameActivity"));
                    Bundle bundle = getIntent().getExtras();
                    if (null != bundle) {
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Finishing removes this activity, so pressing back in the game does not
                    // return to the permission screen.
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
