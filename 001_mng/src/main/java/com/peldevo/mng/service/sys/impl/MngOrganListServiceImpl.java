/*
 * Lists organizations page by page and attaches each row's two parent organizations. pagination
 * applies the same paging defaults and sort whitelist as the log listing and filters live rows by
 * a name substring. It then collects the distinct ids from parentId and parentId2 across the page
 * and loads them in one extra query. Each returned row is a map holding the id, the organ itself
 * and, when found, parent and parent2, which is why the result type is FlyPageResult<Object>.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.dao.PageParam;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngOrganExample;
import com.peldevo.mng.service.impl.MngServiceImpl;
import com.peldevo.mng.service.sys.MngOrganListService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 组织结构列表服务接口实现
 * 
 */
@Service("organListService")
public class MngOrganListServiceImpl extends MngServiceImpl implements MngOrganListService {
	/** 组织结构Mapper */
	@Autowired
	private MngOrganMapper organMapper;
	
	public FlyPageResult<Object> pagination(String name, Integer page, Integer rows, String sort, String order) {
		if (page == null || page < 1) { page = 1; }
		if (rows == null || rows < 1) { rows = 10; }
		sort = FlyMethods.trim(sort);
		order = FlyMethods.trim(order);
		// Sorting is limited to name asc, name desc or the default create_time desc.
		if ("name".equals(sort)) {
			sort = "name";
			// 排序方向只允许 asc / desc
			order = "asc".equalsIgnoreCase(order) ? "asc" : "desc";
		} else {
			sort = "create_time";
			order = "desc";
		}
		MngOrganExample example = new MngOrganExample();
		example.setOrderByClause(sort + " " + order);
		example.setPageParam(new PageParam());
		example.getPageParam().setPageNumber(page);
		example.getPageParam().setPageSize(rows);
		MngOrganExample.Criteria criteria = example.createCriteria();
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		name = FlyMethods.trim(name);
		if (FlyMethods.isNotNull(name)) {
			criteria.andNameLike("%" + name + "%");
		}
		FlyPageResult<Object> result = new FlyPageResult<Object>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		result.setTotal(organMapper.countByExample(example));
		List<MngOrgan> organs = organMapper.selectByExample(example);
		List<String> orgIds = new ArrayList<String>();
		for (MngOrgan organ : organs) {
			// Blank parent ids are skipped and duplicates are kept out, so e.g. three organs that
			// share parent P put P in the list once.
			String parentId = FlyMethods.trimNull(organ.getParentId());
			if (FlyMethods.isNotNull(parentId) && !orgIds.contains(parentId)) {
				orgIds.add(parentId);
			}
			parentId = FlyMethods.trimNull(organ.getParentId2());
			if (FlyMethods.isNotNull(parentId) && !orgIds.contains(parentId)) {
				orgIds.add(parentId);
			}
		}
		Map<String, MngOrgan> organMap = new HashMap<String, MngOrgan>();
		// A page whose rows have no parent ids skips the second query, leaving organMap empty.
		if (orgIds.size() > 0) {
			example = new MngOrganExample();
			criteria = example.createCriteria();
			criteria.andIdIn(orgIds);
			List<MngOrgan> parentOrgans = organMapper.selectByExample(example);
			for (MngOrgan organ : parentOrgans) {
				organMap.put(organ.getId(), organ);
			}
		}
		// 重新组装数据
		result.setRows(new ArrayList<Object>());
		// The rows are rebuilt in the same order as the page query returned them.
		for (MngOrgan organ : organs) {
			Map<String, Object> map = new HashMap<String, Object>();
			result.getRows().add(map);
			map.put("id", organ.getId());
			map.put("organ", organ);
			// A parent that was not loaded leaves its key absent from the row map rather than
			// mapped to null.
			MngOrgan parent = organMap.get(organ.getParentId());
			if (parent != null) {
				map.put("parent", parent);
			}
			parent = organMap.get(organ.getParentId2());
			if (parent != null) {
				map.put("parent2", parent);
			}
		}
		return result;
	}

}
