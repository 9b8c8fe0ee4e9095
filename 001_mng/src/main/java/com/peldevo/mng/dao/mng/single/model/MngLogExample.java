/*
 * Conditions for MngLog queries: each method appends one column condition and returns this, so
 * calls chain into one and-group.
 */
package com.peldevo.mng.dao.mng.single.model;

import com.peldevo.core.dao.FlyExample;

public class MngLogExample extends FlyExample<MngLogExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends FlyExample.GeneratedCriteria {

        public Criteria andDeleteStateEqualTo(Short value) {
            addCriterion("delete_state =", value, "deleteState");
            return this;
        }

        public Criteria andLogLevelEqualTo(Short value) {
            addCriterion("log_level =", value, "logLevel");
            return this;
        }

        /**
         * The value is bound as the whole like pattern, so wildcards are up to the caller:
         * "%error%" matches any name containing error.
         */
        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }
    }
}
