// Stand-in for Play Core's OnSuccessListener (com.google.android.play:core), because the Play
// Store that answers in-app update requests cannot run here.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
