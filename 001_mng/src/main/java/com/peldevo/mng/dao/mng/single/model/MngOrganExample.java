/*
 * Conditions for MngOrgan queries; every method adds one condition to the same and-group and
 * returns this, so calls chain.
 */
package com.peldevo.mng.dao.mng.single.model;

import com.peldevo.core.dao.FlyExample;

import java.util.List;

public class MngOrganExample extends FlyExample<MngOrganExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends FlyExample.GeneratedCriteria {

        /**
         * A null value is refused with "Value for id cannot be null"; andIdIn takes a list of ids
         * instead.
         */
        public Criteria andIdEqualTo(String value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        /**
         * The only way here to match root rows, since andParentIdEqualTo(null) throws before any
         * query runs.
         */
        public Criteria andParentIdIsNull() {
            addCriterion("parent_id is null");
            return this;
        }

        public Criteria andParentIdEqualTo(String value) {
            addCriterion("parent_id =", value, "parentId");
            return this;
        }

        public Criteria andParentIdIn(List<String> values) {
            addCriterion("parent_id in", values, "parentId");
            return this;
        }

        /**
         * Wildcards are up to the caller: "%branch%" matches names containing branch, while
         * "branch" alone matches only that exact name.
         */
        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andDeleteStateEqualTo(Short value) {
            addCriterion("delete_state =", value, "deleteState");
            return this;
        }
    }
}
