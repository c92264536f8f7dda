// Stand-in for Play Core's AppUpdateInfo (com.google.android.play:core), because the Play Store
// that answers in-app update requests cannot run here: what AppUpdateManager answers.
package com.google.android.play.core.appupdate;

import java.util.Arrays;

public final class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;
    private final int[] allowedUpdateTypes;

    AppUpdateInfo(int updateAvailability, int installStatus, int[] allowedUpdateTypes) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.allowedUpdateTypes = allowedUpdateTypes.clone();
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return Arrays.stream(allowedUpdateTypes).anyMatch(t -> t == appUpdateType);
    }
}
