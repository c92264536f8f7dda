// Stand-in for ebanx's swipe button listener (com.ebanx:swipe-button), because that library is not
// served here.
package com.ebanx.swipebtn;

public interface OnStateChangeListener {

    void onStateChange(boolean active);
}
