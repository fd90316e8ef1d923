/*
 * Default serialisers return an empty string and an empty map; subclasses override both.
 */
package com.talrator.sdk.bean;

import java.util.TreeMap;

public class BaseBean {

    public String toJson(){
        return "";
    }

    public TreeMap<String,String> toTreeMap(){
        return new TreeMap<>();
    }

}
