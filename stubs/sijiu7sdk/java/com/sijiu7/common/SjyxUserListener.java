// Stand-in for the sj49u channel SDK's listener of the user's sign-in state.
package com.sijiu7.common;

import com.sijiu7.user.LoginInfo;

public interface SjyxUserListener {
    void onUserLogout();

    void onUserLogin(LoginInfo loginInfo);
}
