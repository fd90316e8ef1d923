// Stand-in for the sj49u channel SDK's init listener.
package com.sijiu7.common;

public interface SjyxInitListener {
    void onInitSuccess();

    void onInitFailed();
}
