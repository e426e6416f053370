// Stand-in for the Play Store's in-app update API, an app store that is not rebuilt here. It
// answers "no update available"; only a test sets updateAvailable. An update flow starts the
// store's page of the app for result.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class AppUpdateManager {
    public static boolean updateAvailable;

    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable ? 2 : 1));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
