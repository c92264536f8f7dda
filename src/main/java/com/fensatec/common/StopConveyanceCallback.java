/*
 * Declares a one-method callback that carries a yes-or-no choice and the typed remarks.
 */
package com.fensatec.common;

/**
 * Answer of Application.stopConveyancePop: whether the user stops the conveyance, and the remarks
 * typed in the dialog.
 */
public interface StopConveyanceCallback {
    void buttonResponce(boolean userResponce, String remarks);
}
