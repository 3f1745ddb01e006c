/* Working replacement for the aggregator framework's exit listener. */
package com.uniu.sdk.platform;

public interface UniuExitListener {
    /** The channel has no exit dialog of its own: the game shows its own prompt. */
    void onGameExit();
}
