/*
 * Pairs a parentId with an Integer count. The setter trims parentId and keeps null as null, and
 * count is stored as given.
 */
package com.peldevo.mng.dao.mng.multi.model;

import java.io.Serializable;

public class MngMMenu implements Serializable {
    private String parentId;

    private Integer count;

    private static final long serialVersionUID = 1L;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId == null ? null : parentId.trim();
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
