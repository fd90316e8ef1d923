// Stand-in for the quick channel SDK's notifier: how its init, login, switch, logout, pay and exit answer.
package com.quicksdk;

public interface Notifier<T> {
    void onSuccess(T result);

    void onCancel();

    void onFailed(String message);
}
