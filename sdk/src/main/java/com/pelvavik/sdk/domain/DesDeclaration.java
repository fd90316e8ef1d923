/*
 * Declares four accessors implemented in native code, returning raw byte and char arrays.
 */
package com.pelvavik.sdk.domain;

public class DesDeclaration {

    public native byte[] getKeyValue();

    public native byte[] getIv();

    public native char[] getK();

    public native char[] getAESKEY();
}
