/*
 * Holds the query conditions a mapper reads: a list of criteria, each an and-group of Criterion
 * conditions, plus an order-by text and a page. Subclasses supply createCriteriaInternal, and
 * their Criteria add conditions through addCriterion, each Criterion keeping an SQL fragment and
 * its bound value. Criterion tells its kind (no value, single value or list) by the runtime type
 * of that value.
 */
package com.peldevo.core.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the generated Example classes: ored criteria, order by and page. The mapper SQL
 * joins the criteria of oredCriteria with "or" and the criterions of one criteria with "and".
 */
public abstract class FlyExample<C extends FlyExample.GeneratedCriteria> {
	protected String orderByClause;

	protected List<C> oredCriteria = new ArrayList<C>();

	protected PageParam pageParam;

	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}

	public String getOrderByClause() {
		return orderByClause;
	}

	public List<C> getOredCriteria() {
		return oredCriteria;
	}

	public PageParam getPageParam() {
		return pageParam;
	}

	public void setPageParam(PageParam pageParam) {
		this.pageParam = pageParam;
	}

	/**
	 * Only a call made while the list is empty registers the new criteria. A later call returns a
	 * criteria that is not in oredCriteria, so its conditions reach the query only if the caller
	 * adds it to getOredCriteria() itself.
	 */
	public C createCriteria() {
		C criteria = createCriteriaInternal();
		if (oredCriteria.size() == 0) {
			oredCriteria.add(criteria);
		}
		return criteria;
	}

	protected abstract C createCriteriaInternal();

	public abstract static class GeneratedCriteria {
		protected List<Criterion> criteria = new ArrayList<Criterion>();

		public boolean isValid() {
			return criteria.size() > 0;
		}

		public List<Criterion> getCriteria() {
			return criteria;
		}

		protected void addCriterion(String condition) {
			criteria.add(new Criterion(condition, null));
		}

		/**
		 * Rejects a null value with a message naming property; for example, andNameLike(null)
		 * gives "Value for name cannot be null". A List value, even an empty one, is accepted.
		 */
		protected void addCriterion(String condition, Object value, String property) {
			if (value == null) {
				throw new RuntimeException("Value for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value));
		}
	}

	public static class Criterion {
		private final String condition;

		private final Object value;

		protected Criterion(String condition, Object value) {
			this.condition = condition;
			this.value = value;
		}

		public String getCondition() {
			return condition;
		}

		public Object getValue() {
			return value;
		}

		/**
		 * Only the one-argument addCriterion stores null, because the three-argument form throws
		 * on it. For each Criterion exactly one of these three checks is true.
		 */
		public boolean isNoValue() {
			return value == null;
		}

		public boolean isSingleValue() {
			return value != null && !(value instanceof List<?>);
		}

		public boolean isListValue() {
			return value instanceof List<?>;
		}
	}
}
