package com.peldevo.mng.service.sys;

import com.peldevo.core.web.FlyPageResult;

/**
 * 组织结构列表服务接口
 * 
 */
public interface MngOrganListService {
	/**
	 * 查询组织列表<br>
	 * <b>注：</b>返回结果集为 FlyPageResult&lt;Object&gt;
	 * 
	 * @param name 组织名称
	 * @param page 页号
	 * @param rows 行数
	 * @param sort 排序字段
	 * @param order 排序方向
	 * @return 数据结果集
	 */
	FlyPageResult<Object> pagination(String name, Integer page, Integer rows, String sort, String order);
}
