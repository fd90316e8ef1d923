// Stand-in for the qlhd channel SDK's answer codes.
package com.game.sdk.domain;

public interface IInterface {
    int LOgIN_SUCCESS = 1;
    int LOGIN_CACEL = 2;
    int PAY_SUCCESS = 3;
    int PAY_FAIL = 4;
    int PAY_CANCEL = 5;
}
