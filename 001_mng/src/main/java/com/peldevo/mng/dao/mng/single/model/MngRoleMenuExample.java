/*
 * Builds filter conditions on the role-menu link table by one role id or by lists of role ids and
 * menu ids. Each method adds one condition through addCriterion and returns the same Criteria, so
 * the calls chain into an AND of conditions.
 */
package com.peldevo.mng.dao.mng.single.model;

import com.peldevo.core.dao.FlyExample;

import java.util.List;

public class MngRoleMenuExample extends FlyExample<MngRoleMenuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends FlyExample.GeneratedCriteria {

        public Criteria andRoleIdEqualTo(String value) {
            addCriterion("role_id =", value, "roleId");
            return this;
        }

        public Criteria andRoleIdIn(List<String> values) {
            addCriterion("role_id in", values, "roleId");
            return this;
        }

        public Criteria andMenuIdIn(List<String> values) {
            addCriterion("menu_id in", values, "menuId");
            return this;
        }
    }
}
