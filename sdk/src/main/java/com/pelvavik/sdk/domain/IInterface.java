/*
 * Result codes passed to YTSDKCallBack, aliased to the Constants.PAY values so SDK codes need no
 * translation.
 */
package com.pelvavik.sdk.domain;

import com.pelvavik.sdk.util.Constants;

/**
 * Description: YTSDKCallBack 的结果码
 */
public interface IInterface {
    int PAY_SUCCESS = Constants.PAY.PAY_SUCESS;
    int PAY_FAIL = Constants.PAY.PAY_ERROR;
    int PAY_CANCEL = Constants.PAY.PAY_CANCEL;
}
