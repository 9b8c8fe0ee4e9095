/*
 * Serializable bean pairing a string key with an integer value.
 */
package com.peldevo.mng.dao.mng.single.model;

import java.io.Serializable;

public class MngKeyValue implements Serializable {
    public static final String REF_TABLE_ALIAS_keyValue="a";
    private String mngKey;

    private Integer mngValue;

    private static final long serialVersionUID = 1L;

    public String getMngKey() {
        return mngKey;
    }

    public void setMngKey(String mngKey) {
        // Keys are stored trimmed, so lookups by the trimmed form match; null passes through
        // unchanged.
        this.mngKey = mngKey == null ? null : mngKey.trim();
    }

    public Integer getMngValue() {
        return mngValue;
    }

    public void setMngValue(Integer mngValue) {
        this.mngValue = mngValue;
    }
}
