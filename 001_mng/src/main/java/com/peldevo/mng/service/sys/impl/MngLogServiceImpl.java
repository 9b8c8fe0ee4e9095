/*
 * Stores and lists operation log records through the log mapper. pagination normalizes the paging
 * and sort input and builds a criteria object that keeps only rows in the normal delete state,
 * adding an optional level filter and an optional name substring filter. It then fills a page
 * result with the total count and one page of rows. log builds a new record stamped with the
 * caller's person and organization and inserts it, so other services can call it after their own
 * writes.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.dao.PageParam;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.single.mapper.MngLogMapper;
import com.peldevo.mng.dao.mng.single.model.MngLog;
import com.peldevo.mng.dao.mng.single.model.MngLogExample;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 日志服务接口实现
 * 
 */
@Service("logService")
public class MngLogServiceImpl implements MngLogService {
	/** 操作日志Mapper */
	@Autowired
	private MngLogMapper logMapper;
	
	public FlyPageResult<MngLog> pagination(Short level, String name, Integer page, Integer rows, String sort, String order) {
		// Missing or non-positive paging input falls back to page 1 with 10 rows; e.g. page=0 and
		// rows=null give page 1 and page size 10.
		if (page == null || page < 1) { page = 1; }
		if (rows == null || rows < 1) { rows = 10; }
		sort = FlyMethods.trim(sort);
		order = FlyMethods.trim(order);
		// Only "name" is accepted as a sort column, and any other value, including null, becomes
		// create_time desc. The ORDER BY text built below is therefore always name asc, name desc
		// or create_time desc.
		if ("name".equals(sort)) {
			sort = "name";
			// 排序方向只允许 asc / desc
			order = "asc".equalsIgnoreCase(order) ? "asc" : "desc";
		} else {
			sort = "create_time";
			order = "desc";
		}
		MngLogExample example = new MngLogExample();
		example.setOrderByClause(sort + " " + order);
		example.setPageParam(new PageParam());
		example.getPageParam().setPageNumber(page);
		example.getPageParam().setPageSize(rows);
		MngLogExample.Criteria criteria = example.createCriteria();
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		// A level that is not a key of LogLevels.dict adds no level condition, so every level is
		// listed.
		if (LogLevels.dict.containsKey(level)) {
			criteria.andLogLevelEqualTo(level);
		}
		name = FlyMethods.trim(name);
		if (FlyMethods.isNotNull(name)) {
			// The trimmed name becomes a contains match; e.g. "menu" gives the pattern %menu%.
			criteria.andNameLike("%" + name + "%");
		}
		FlyPageResult<MngLog> result = new FlyPageResult<MngLog>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		// The total and the rows come from two separate queries built from the same example, so
		// both honour the same filters.
		result.setTotal(logMapper.countByExample(example));
		result.setRows(logMapper.selectByExample(example));
		return result;
	}

	/**
	 * REQUIRES_NEW makes Spring suspend any transaction the caller has open and commit the log row
	 * in a separate transaction.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void log(Short level, String name, String content, MngLoginVo loginVo) {
		MngLog log = new MngLog();
		log.setContent(content);
		log.setCreateTime(new Date());
		// loginVo must carry both a person and an organ; if either is null, a NullPointerException
		// is thrown before anything is inserted.
		log.setCreatePersonId(loginVo.getPerson().getId());
		log.setCreatePersonName(loginVo.getPerson().getName());
		log.setDeleteState(DeleteStates.NORMAL);
		log.setId(FlyMethods.createUuid());
		log.setLogLevel(level);
		log.setName(name);
		log.setOrgId(loginVo.getOrgan().getId());
		log.setOrgName(loginVo.getOrgan().getName());
		log.setOrgPath(loginVo.getOrgan().getOrgPath());
		// A new record has no update audit yet.
		log.setUpdateTime(null);
		log.setUpdatePersonId(null);
		log.setUpdatePersonName(null);
		logMapper.insertSelective(log);
	}

}
