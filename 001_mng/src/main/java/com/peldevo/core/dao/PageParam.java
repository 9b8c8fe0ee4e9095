package com.peldevo.core.dao;

/**
 * Page of a query; the mapper SQL turns it into LIMIT offset, pageSize.
 */
public class PageParam {
	private Integer pageNumber = 1;
	private Integer pageSize = 10;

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

	/**
	 * Page numbers start at 1, so page 3 of 10 rows gives offset 20. A null field throws on
	 * unboxing.
	 */
	public int getOffset() {
		return (pageNumber - 1) * pageSize;
	}
}
