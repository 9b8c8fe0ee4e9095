/*
 * Carries one page of query rows with the page number and size used and the total count, so the
 * caller can count pages. For example, total 25 and pageSize 10 give three pages, the last holding
 * 5 rows.
 */
package com.peldevo.core.web;

import java.util.List;

/**
 * One page of rows with the total count of matching rows.
 */
public class FlyPageResult<T> {
	private Integer pageNumber;
	private Integer pageSize;
	private Integer total;
	private List<T> rows;

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}
}
