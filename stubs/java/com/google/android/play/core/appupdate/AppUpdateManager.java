// Stand-in for Play Core's AppUpdateManager (com.google.android.play:core), because the Play Store
// that answers in-app update requests cannot run here. It answers what AppUpdateManagerFactory
// holds: "no update available" unless a test set an update there. A flexible update flow that is
// started "downloads" at once: the install status becomes DOWNLOADED and the registered listeners
// are told on the main thread. completeUpdate() "installs" it: no update is available any more.
// An immediate flow has nothing to show here.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManager {

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(AppUpdateManagerFactory.answer);
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** False if the info offers no update of that type. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE
                || !info.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        if (appUpdateType == AppUpdateType.FLEXIBLE) {
            AppUpdateManagerFactory.answer = new AppUpdateInfo(info.updateAvailability(), InstallStatus.DOWNLOADED,
                    new int[]{AppUpdateType.FLEXIBLE});
            InstallState downloaded = new InstallState(InstallStatus.DOWNLOADED);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                    listener.onStateUpdate(downloaded);
                }
            });
        }
        return true;
    }

    public Task<Void> completeUpdate() {
        AppUpdateManagerFactory.setAvailableUpdate(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
        return new Task<>(null);
    }
}
