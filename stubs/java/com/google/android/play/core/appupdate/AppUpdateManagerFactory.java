// Stand-in for the Play Store's in-app update API, which only talks to the Play Store app.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
