/*
 * Builds filter conditions on the role table: include or exclude by id, match name and code
 * patterns, match an exact code, and match the delete state. Each method adds one condition
 * through addCriterion and returns the same Criteria for chaining.
 */
package com.peldevo.mng.dao.mng.single.model;

import com.peldevo.core.dao.FlyExample;

import java.util.List;

public class MngRoleExample extends FlyExample<MngRoleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends FlyExample.GeneratedCriteria {

        public Criteria andIdNotEqualTo(String value) {
            addCriterion("id <>", value, "id");
            return this;
        }

        /**
         * An empty or null list is passed to addCriterion unchecked.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        /**
         * Like andNameLike, this adds no wildcard, so the value must carry any wildcard it needs.
         */
        public Criteria andCodeLike(String value) {
            addCriterion("code like", value, "code");
            return this;
        }

        public Criteria andDeleteStateEqualTo(Short value) {
            addCriterion("delete_state =", value, "deleteState");
            return this;
        }
    }
}
