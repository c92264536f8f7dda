// Stand-in for Play Core's InstallStateUpdatedListener (com.google.android.play:core), because
// the Play Store that answers in-app update requests cannot run here.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
