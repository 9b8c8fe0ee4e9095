/*
 * Its Criteria adds no condition methods, so no conditions are added through this class, and
 * isValid returns false while a criteria is empty.
 */
package com.peldevo.mng.dao.mng.single.model;

import com.peldevo.core.dao.FlyExample;

public class MngKeyValueExample extends FlyExample<MngKeyValueExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends FlyExample.GeneratedCriteria {
    }
}
