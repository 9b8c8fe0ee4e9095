/*
 * Builds filter conditions on the person-role link table by person id, by role id or by a list of
 * role ids. Each method records one condition through addCriterion and returns the same Criteria,
 * so the calls chain into an AND of conditions.
 */
package com.peldevo.mng.dao.mng.single.model;

import com.peldevo.core.dao.FlyExample;

import java.util.List;

public class MngPersonRoleExample extends FlyExample<MngPersonRoleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends FlyExample.GeneratedCriteria {

        public Criteria andPersonIdEqualTo(String value) {
            addCriterion("person_id =", value, "personId");
            return this;
        }

        public Criteria andRoleIdEqualTo(String value) {
            addCriterion("role_id =", value, "roleId");
            return this;
        }

        public Criteria andRoleIdIn(List<String> values) {
            addCriterion("role_id in", values, "roleId");
            return this;
        }
    }
}
