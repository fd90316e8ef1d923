// Stand-in for the quick channel SDK's signed-in user.
package com.quicksdk.entity;

public class Account {
    public final String uid, userName, token;

    public Account(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }
}
