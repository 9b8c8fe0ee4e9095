/*
 * Builds filter conditions on the person table for a query-by-example call. A caller gets a
 * Criteria from the inherited base and chains and-methods on it. Each method records one condition
 * through addCriterion and returns the same Criteria, so the conditions combine with AND in the
 * order they are called. Each call passes three things: the SQL column with its operator, the
 * value, and the matching Java property name.
 */
package com.peldevo.mng.dao.mng.single.model;

import com.peldevo.core.dao.FlyExample;

import java.util.List;

public class MngPersonExample extends FlyExample<MngPersonExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        // Returns a new Criteria on every call, so criteria from separate calls never share
        // conditions.
        return new Criteria();
    }

    public static class Criteria extends FlyExample.GeneratedCriteria {

        public Criteria andIdNotEqualTo(String value) {
            addCriterion("id <>", value, "id");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andOrgIdEqualTo(String value) {
            addCriterion("org_id =", value, "orgId");
            return this;
        }

        public Criteria andLoginNameEqualTo(String value) {
            addCriterion("login_name =", value, "loginName");
            return this;
        }

        /**
         * The value goes into the like condition as given and this method adds no wildcard, so a
         * caller that wants a partial match must put the wildcards in the value itself.
         */
        public Criteria andLoginNameLike(String value) {
            addCriterion("login_name like", value, "loginName");
            return this;
        }

        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andMobileEqualTo(String value) {
            addCriterion("mobile =", value, "mobile");
            return this;
        }

        public Criteria andMobileLike(String value) {
            addCriterion("mobile like", value, "mobile");
            return this;
        }

        public Criteria andEmailEqualTo(String value) {
            addCriterion("email =", value, "email");
            return this;
        }

        public Criteria andEmailLike(String value) {
            addCriterion("email like", value, "email");
            return this;
        }

        public Criteria andAddressLike(String value) {
            addCriterion("address like", value, "address");
            return this;
        }

        /**
         * lockState and deleteState are Short flags compared by equality, and the value is handed
         * to addCriterion without a null check.
         */
        public Criteria andLockStateEqualTo(Short value) {
            addCriterion("lock_state =", value, "lockState");
            return this;
        }

        public Criteria andDeleteStateEqualTo(Short value) {
            addCriterion("delete_state =", value, "deleteState");
            return this;
        }
    }
}
