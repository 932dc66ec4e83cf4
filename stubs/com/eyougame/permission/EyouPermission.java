/* Stand-in for the Eyou SDK (com.eyougame.*), a vendor SDK that no registry here serves: only what this module calls. */
package com.eyougame.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.eyougame.gp.listener.OnPermissionListener;

public class EyouPermission {
    public static EyouPermission init() {
        return new EyouPermission();
    }

    /** onSuccess when every permission the manifest asks for is granted, else onFail. */
    public void showPermissionDialog(Activity activity, OnPermissionListener listener) {
        String[] permissions;
        try {
            permissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            listener.onFail();
            return;
        }
        for (String permission : permissions == null ? new String[0] : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                listener.onFail();
                return;
            }
        }
        listener.onSuccess();
    }
}
