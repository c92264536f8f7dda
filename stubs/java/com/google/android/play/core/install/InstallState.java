// Stand-in for Play Core's InstallState (com.google.android.play:core), because the Play Store
// that answers in-app update requests cannot run here.
package com.google.android.play.core.install;

public final class InstallState {

    private final int installStatus;

    /** Stand-in only. */
    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
