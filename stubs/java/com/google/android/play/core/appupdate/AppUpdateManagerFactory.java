// Stand-in for Play Core's AppUpdateManagerFactory (com.google.android.play:core), because the
// Play Store that answers in-app update requests cannot run here. It also holds what the stand-in
// "Play Store" answers, which only a test changes (setAvailableUpdate).
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {

    static AppUpdateInfo answer = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE,
            InstallStatus.UNKNOWN, new int[0]);

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }

    /**
     * Stand-in only (for tests): what getAppUpdateInfo answers from now on, e.g.
     * (UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN, AppUpdateType.FLEXIBLE);
     * (UPDATE_NOT_AVAILABLE, UNKNOWN) restores the default.
     */
    public static void setAvailableUpdate(int updateAvailability, int installStatus, int... allowedUpdateTypes) {
        answer = new AppUpdateInfo(updateAvailability, installStatus, allowedUpdateTypes);
    }
}
