// Stand-in for the sj49u channel SDK's sign-in listener.
package com.sijiu7.user;

public interface SjyxLoginListener {
    void onLoginSuccess(LoginInfo info);

    void onLoginFailed(String message);

    void onLoginCanceled();
}
