package com.pelvavik.sdk.mvp.Iface;

/**
 * Description: MVP中PP模式P
 */
public interface IBasePresenter {
}
