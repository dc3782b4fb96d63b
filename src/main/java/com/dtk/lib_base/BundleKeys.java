package com.dtk.lib_base;

/**
 * Bundle 与 Intent 中的键
 */
public class BundleKeys {

    /**
     * 传递的数据对象(Serializable)
     */
    public static final String KEY_BEAN = "key_bean";
}
