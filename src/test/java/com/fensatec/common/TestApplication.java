/*
 * Runs the app's own onCreate first, then installs a WorkManager built from a default
 * Configuration. Code that asks for WorkManager during a test then finds one.
 */
package com.fensatec.common;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * Robolectric uses this in place of the app's Application (same package, "Test" prefix). It does
 * not create the manifest's content providers, so this does what WorkManager's initializer
 * provider (declared in the manifest) does on a device: a WorkManager for this application, on an
 * in-memory database.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Configuration configuration = new Configuration.Builder().build();
        // After setDelegate, WorkManager.getInstance returns this instance. Its executor wraps the
        // configuration's own task executor.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }
}
