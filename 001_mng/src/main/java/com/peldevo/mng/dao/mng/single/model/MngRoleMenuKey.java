/*
 * Holds the two-column key that pairs a role with a menu. Both setters trim their input and keep
 * null as null, and the class is Serializable with a fixed serialVersionUID.
 */
package com.peldevo.mng.dao.mng.single.model;

import java.io.Serializable;

public class MngRoleMenuKey implements Serializable {
    private String roleId;

    private String menuId;

    private static final long serialVersionUID = 1L;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId == null ? null : roleId.trim();
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId == null ? null : menuId.trim();
    }
}
