/* Stand-in for the Eyou SDK (com.eyougame.*), a vendor SDK that no registry here serves: only what this module calls. */
package com.eyougame.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A plain placeholder splash: one solid colour over the whole activity, gone after a moment. */
public class SplashView {
    public static void show(Activity activity) {
        final View splash = new View(activity);
        splash.setBackgroundColor(Color.rgb(32, 64, 128));
        activity.addContentView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
        }, 2000);
    }
}
