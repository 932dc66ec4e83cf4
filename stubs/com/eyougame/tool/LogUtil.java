/* Stand-in for the Eyou SDK (com.eyougame.*), a vendor SDK that no registry here serves: only what this module calls. */
package com.eyougame.tool;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("EyouSDK", msg);
    }
}
