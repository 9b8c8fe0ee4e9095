package com.peldevo.mng.service.sys;

import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.single.model.MngLog;
import com.peldevo.mng.vo.MngLoginVo;

/**
 * 日志服务接口
 * 
 */
public interface MngLogService {
	/**
	 * 查询日志列表
	 * 
	 * @param level 日志级别
	 * @param name 日志名称
	 * @param page 页号
	 * @param rows 行数
	 * @param sort 排序字段
	 * @param order 排序方向
	 * @return 数据结果集
	 */
	FlyPageResult<MngLog> pagination(Short level, String name, Integer page, Integer rows, String sort, String order);
	
	/**
	 * 记录日志
	 * 
	 * @param level 日志级别
	 * @param name 日志名称
	 * @param content 日志内容
	 * @param loginVo 登录后的VO
	 */
	void log(Short level, String name, String content, MngLoginVo loginVo);
}
