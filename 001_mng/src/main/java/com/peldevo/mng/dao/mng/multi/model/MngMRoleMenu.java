/*
 * Serializable class with no fields beyond its serialization version id.
 */
package com.peldevo.mng.dao.mng.multi.model;

import java.io.Serializable;

public class MngMRoleMenu implements Serializable {
    private static final long serialVersionUID = 1L;
}
