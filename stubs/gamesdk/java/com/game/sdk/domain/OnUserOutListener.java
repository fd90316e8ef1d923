// Stand-in for the qlhd channel SDK's listener of the user signing out.
package com.game.sdk.domain;

public interface OnUserOutListener {
    void waitingUserOut();
}
