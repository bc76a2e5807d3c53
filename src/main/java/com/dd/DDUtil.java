/*
 * Reports whether the running APK is debuggable, read from the application's flags.
 */
package com.dd;

import android.content.pm.ApplicationInfo;

public class DDUtil {

    public static boolean IsAPKDebugVersion() {
        return (DDApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
