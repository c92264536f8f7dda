/*
 * Declares a one-method callback that receives a single boolean button choice.
 */
package com.fensatec.common;

/**
 * Answer of the Application dialogs: true for the positive button (yes, OK, logout, camera),
 * false for the other one.
 */
public interface logoutCallback {
    void buttonResponce(boolean response);
}
