/*
 * Holds the two-column key that pairs a person with a role. Both setters trim their input and keep
 * null as null, so a stored id never has leading or trailing blanks.
 */
package com.peldevo.mng.dao.mng.single.model;

import java.io.Serializable;

public class MngPersonRoleKey implements Serializable {
    private String personId;

    private String roleId;

    private static final long serialVersionUID = 1L;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId == null ? null : personId.trim();
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId == null ? null : roleId.trim();
    }
}
