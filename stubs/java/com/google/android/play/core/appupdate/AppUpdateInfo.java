// Stand-in for the Play Store's in-app update API: what the store says of an update.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    /** 1: no update available; 2: an update is available. */
    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return availability == 2;
    }
}
