// Stand-in for Play Core's Task (com.google.android.play:core), because the Play Store that
// answers in-app update requests cannot run here: a task that already has its result; a success
// listener is called with it on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<ResultT> {

    private final ResultT result;

    /** Stand-in only: a task completed with this result. */
    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
