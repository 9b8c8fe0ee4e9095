/*
 * Keeps a tree of organs, each with a parent id, a second parent id, a level and two
 * pipe-delimited key paths, for a lazily expanded tree view and its edit forms. organs returns one
 * synthetic root node (id "-1") when no id is given, otherwise the live children of the given
 * node. add checks its input, looks up both parents, derives level and paths from them, and
 * retries the insert on duplicate keys. update rewrites only the editable fields, deletes
 * soft-deletes rows that have no live children, and every write is logged.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.multi.mapper.MngMOrganMapper;
import com.peldevo.mng.dao.mng.multi.model.MngMOrgan;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngOrganExample;
import com.peldevo.mng.service.impl.MngServiceImpl;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngOrganService;
import com.peldevo.mng.utils.MngConstants;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;

@Service("organService")
public class MngOrganServiceImpl extends MngServiceImpl implements MngOrganService {

	@Autowired
	private MngOrganMapper organMapper;
	@Autowired
	private MngMOrganMapper mOrganMapper;
	@Autowired
	private MngLogService logService;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldevo.mng.service.sys.MngOrganService#organs(java.lang.String)
	 */
	@Override
	public List<Map<String, Object>> organs(String id) {
		// An id that is missing after trimming falls through to the root-node branch at the end of
		// the method.
		id = FlyMethods.trim(id);
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		if (!FlyMethods.isNull(id)) {
			MngOrganExample parentExample = new MngOrganExample();
			MngOrganExample.Criteria parentCriteria = parentExample.createCriteria();
			// "-1" is the id given to the synthetic root below, so expanding it lists the
			// top-level organs, whose parent id is null.
			if ("-1".equals(id)) {
				parentCriteria.andParentIdIsNull();
			} else {
				parentCriteria.andParentIdEqualTo(id);
			}
			parentCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);

			MngOrganExample selfExample = new MngOrganExample();
			// Children come back in org_index order; the ordering is set on the example used for
			// the child query.
			parentExample.setOrderByClause("org_index asc");
			MngOrganExample.Criteria selfCriteria = selfExample.createCriteria();
			selfCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);

			// The rows are put in a map keyed by parent id, so each child below can find its own
			// child count by looking up its own id.
			List<MngMOrgan> counts = mOrganMapper.selectParentIdAndCount(selfExample,
					parentExample);
			Map<String, MngMOrgan> countMap = new HashMap<String, MngMOrgan>();
			for (MngMOrgan organ : counts) {
				countMap.put(organ.getParentId(), organ);
			}
			List<MngOrgan> organs = organMapper.selectByExample(parentExample);
			for (MngOrgan organ : organs) {
				Map<String, Object> node = new HashMap<String, Object>();
				result.add(node);
				node.put("id", organ.getId());
				node.put("text", organ.getName());
				MngMOrgan count = countMap.get(organ.getId());
				// Only nodes with a positive count get "closed", which makes them expandable; a
				// missing row or a count of 0 leaves the node as a leaf with no state key.
				if (count != null && count.getCount() != null && count.getCount() > 0) {
					node.put("state", "closed");
				}
			}
			return result;
		}
		// Root branch: it only counts live top-level organs to decide whether the synthetic root
		// can be expanded; the name ordering has no effect on a count.
		MngOrganExample example = new MngOrganExample();
		example.setOrderByClause("name asc");
		MngOrganExample.Criteria criteria = example.createCriteria();
		criteria.andParentIdIsNull();
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		int count = organMapper.countByExample(example);
		Map<String, Object> node = new HashMap<String, Object>();
		result.add(node);
		node.put("id", "-1");
		node.put("text", "根节点");
		// orgType 0 is set only on this synthetic node; real organ nodes above carry no orgType.
		node.put("orgType", 0);
		if (count > 0) {
			node.put("state", "closed");
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldevo.mng.service.sys.MngOrganService#add(java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.Integer, java.lang.String, java.lang.String,
	 * com.peldevo.mng.vo.MngLoginVo)
	 */
	@Override
	public String add(String name, String fullName, String province, String city, String remark,
			Integer orgIndex, String parentId, String parentId2, MngLoginVo loginVo) {
		name = checkNotNull(name, "名称");
		fullName = checkNotNull(fullName, "全称");
		province = FlyMethods.trimSpace(province);
		city = FlyMethods.trimSpace(city);
		remark = FlyMethods.trimSpace(remark);
		// orgIndex is required too, but its checked value is not reassigned.
		checkNotNull(orgIndex, "排序");
		parentId = FlyMethods.trim(parentId);
		parentId2 = FlyMethods.trim(parentId2);
		MngOrgan parentOrgan = null;
		// A blank parent id makes a top-level organ; a parent id that is given must match an
		// existing row, or the call aborts before anything is written.
		if (FlyMethods.isNotNull(parentId)) {
			parentOrgan = organMapper.selectByPrimaryKey(parentId);
			if (parentOrgan == null) {
				throw new FlyTransactionException("上级机构不存在!");
			}
		}
		MngOrgan parentOrgan2 = null;
		// The second parent is resolved the same way, but it only sets parentId2 and orgPath2;
		// level and orgPath follow the first parent alone.
		if (FlyMethods.isNotNull(parentId2)) {
			parentOrgan2 = organMapper.selectByPrimaryKey(parentId2);
			if (parentOrgan2 == null) {
				throw new FlyTransactionException("权限上级机构不存在!");
			}
		}
		MngOrgan organ = new MngOrgan();
		organ.setCity(city);
		organ.setCreateTime(new Date());
		organ.setCreatePersonId(loginVo.getPerson().getId());
		organ.setCreatePersonName(loginVo.getPerson().getName());
		organ.setDeleteState(DeleteStates.NORMAL);
		organ.setFullName(fullName);
		organ.setId(FlyMethods.createUuid());
		// Level is one below the parent, for example parent level 2 gives 3; no parent, or a
		// parent with no level, gives 1.
		organ.setOrgLevel((parentOrgan == null || parentOrgan.getOrgLevel() == null) ? 1
				: (parentOrgan.getOrgLevel() + 1));
		organ.setName(name);
		organ.setOrgIndex(orgIndex);
		organ.setProvince(province);
		organ.setRemark(remark);
		organ.setUpdateTime(null);
		organ.setUpdatePersonId(null);
		organ.setUpdatePersonName(null);
		// The path is the parent's path with the new key appended, for example parent path
		// "|5|12|" and key 40 give "|5|12|40|"; with no parent it starts from "|" and gives
		// "|40|".
		String path = null;
		if (parentOrgan != null) {
			organ.setParentId(parentOrgan.getId());
			path = parentOrgan.getOrgPath();
		}
		path = FlyMethods.trim(path);
		if (FlyMethods.isNull(path)) {
			path = "|";
		}
		String path2 = null;
		if (parentOrgan2 != null) {
			organ.setParentId2(parentOrgan2.getId());
			path2 = parentOrgan2.getOrgPath();
		}
		path2 = FlyMethods.trim(path2);
		if (FlyMethods.isNull(path2)) {
			path2 = "|";
		}
		// Each attempt draws a fresh orgKey and rebuilds both paths before inserting. A
		// DuplicateKeyException loops for a new key, and once index passes 100 it is rethrown, so
		// at most 101 inserts are tried.
		int index = 0;
		while (true) {
			try {
				index++;
				int orgKey = nextKeyValue(MngConstants.KEY_VALUE_ORG_KEY);
				organ.setOrgKey(orgKey);
				organ.setOrgPath(path + orgKey + "|");
				organ.setOrgPath2(path2 + orgKey + "|");
				organMapper.insertSelective(organ);
				break;
			} catch (DuplicateKeyException e) {
				if (index > 100) {// 最多重复100次
					throw e;
				}
			}
		}
		// The logged JSON is the fully built row, including the generated UUID, key and paths that
		// are returned or stored.
		logService.log(LogLevels.INFO, "增加机构", FlyMethods.toJsonLong(organ), loginVo);
		return organ.getId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldevo.mng.service.sys.MngOrganService#update(java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.Integer, com.peldevo.mng.vo.MngLoginVo)
	 */
	@Override
	public void update(String id, String name, String fullName, String province, String city,
			String remark, Integer orgIndex, MngLoginVo loginVo) {
		id = checkNotNull(id, "ID");
		name = checkNotNull(name, "名称");
		fullName = checkNotNull(fullName, "全程");
		province = FlyMethods.trimSpace(province);
		city = FlyMethods.trimSpace(city);
		remark = FlyMethods.trimSpace(remark);
		checkNotNull(orgIndex, "排序");
		// Parent ids, paths, key and delete state are never touched here, so moving an organ in
		// the tree is not possible through update.
		MngOrgan organ = organMapper.selectByPrimaryKey(id);
		if (organ == null) {
			throw new FlyTransactionException("机构不存在!");
		}
		// A fresh object holds only the editable fields plus audit data; with the selective
		// update, fields left null, such as create time and paths, keep their stored values.
		MngOrgan updateOrgan = new MngOrgan();
		updateOrgan.setId(id);
		updateOrgan.setName(name);
		updateOrgan.setFullName(fullName);
		updateOrgan.setProvince(province);
		updateOrgan.setCity(city);
		updateOrgan.setRemark(remark);
		updateOrgan.setOrgIndex(orgIndex);
		updateOrgan.setUpdateTime(new Date());
		updateOrgan.setUpdatePersonId(loginVo.getPerson().getId());
		updateOrgan.setUpdatePersonName(loginVo.getPerson().getName());
		organMapper.updateByPrimaryKeySelective(updateOrgan);
		logService.log(LogLevels.INFO, "修改机构", FlyMethods.toJsonLong(updateOrgan), loginVo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldevo.mng.service.sys.MngOrganService#deletes(java.lang.String[],
	 * com.peldevo.mng.vo.MngLoginVo)
	 */
	@Override
	public void deletes(String[] ids, MngLoginVo loginVo) {
		checkNotNull(ids, "id");
		List<String> ids2 = new ArrayList<String>();
		for (int i = 0; i < ids.length; i++) {
			ids2.add(ids[i]);
		}
		MngOrganExample example = new MngOrganExample();
		MngOrganExample.Criteria criteria = example.createCriteria();
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		// Deletion is refused when any live organ has its first parent among the ids, even when
		// that child is in the same batch: deleting A together with its child B fails because B is
		// still live. Only parentId is checked, not parentId2.
		criteria.andParentIdIn(ids2);
		int count = organMapper.countByExample(example);
		if (count > 0) {
			throw new FlyTransactionException("请选删除子机构!");
		}
		example = new MngOrganExample();
		criteria = example.createCriteria();
		// This is a soft delete: the rows stay and only deleteState is written, for every listed
		// id whatever its current state.
		criteria.andIdIn(ids2);
		MngOrgan organ = new MngOrgan();
		organ.setDeleteState(DeleteStates.DELETED);
		organMapper.updateByExampleSelective(organ, example);
		// The log text is the list's toString form, for example "[a, b]".
		logService.log(LogLevels.INFO, "删除机构", ids2 + "", loginVo);
	}

}
