/*
 * Manages person accounts: a filtered, paged listing, and creation, editing and batch removal that
 * each end with a log entry through logService. Removal only marks rows as deleted, so every query
 * here that should ignore removed people filters on the NORMAL delete state. add and update follow
 * the same order: required parameters go through the inherited checkNotNull, whose return value
 * replaces the parameter; then the target row or organ is looked up; then mobile and email are
 * checked for clashes among live rows; then the optional avatar is saved before the row is
 * written. The avatar root directory and the protected root login name both come from props.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.dao.PageParam;
import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyConstants;
import com.peldevo.core.utils.FlyEncoder;
import com.peldevo.core.utils.FlyFileHelper;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.dict.YesNos;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngPersonMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngPerson;
import com.peldevo.mng.dao.mng.single.model.MngPersonExample;
import com.peldevo.mng.service.impl.MngServiceImpl;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngPersonService;
import com.peldevo.mng.utils.MngProps;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("personService")
public class MngPersonServiceImpl extends MngServiceImpl implements MngPersonService {
	@Autowired
	private MngProps props;
	@Autowired
	private MngOrganMapper organMapper;
	@Autowired
	private MngPersonMapper personMapper;
	@Autowired
	private MngLogService logService;

	/**
	 * Count and select run on the same example, so the total honours every filter while the rows
	 * hold just one page. Page and size default to 1 and 10 when missing or below 1, e.g. page=0
	 * and rows=null become 1 and 10.
	 */
	@Override
	public FlyPageResult<MngPerson> pagination(String orgId, String loginName, String name, String mobile, String email,
			String address, Short lockState, Integer page, Integer rows, String sort, String order) {
		// 判断参数
		if (page == null || page < 1) { // 如果为空
			page = 1;
		}
		if (rows == null || rows < 1) { // 如果为空
			rows = 10;
		}
		sort = FlyMethods.trim(sort);
		order = FlyMethods.trim(order);
		// 判断排序
		if ("name".equals(sort)) { // 按名称排
			sort = "name";
			order = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
		} else {
			sort = "create_time"; // 按创建时间降序排
			order = "desc";
		}
		// 创建排序
		MngPersonExample example = new MngPersonExample();
		example.setOrderByClause(sort + " " + order);
		example.setPageParam(new PageParam());
		example.getPageParam().setPageNumber(page);
		example.getPageParam().setPageSize(rows);
		// 创建查询条件
		MngPersonExample.Criteria criteria = example.createCriteria();
		// Rows that were removed through deletes stay in the table and are filtered out here.
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL); // 未删除的
		// 判断机构ID是否存在
		orgId = FlyMethods.trim(orgId);
		if (FlyMethods.isNotNull(orgId)) {
			criteria.andOrgIdEqualTo(orgId);
		}
		// 登录名模糊
		loginName = FlyMethods.trim(loginName);
		if (FlyMethods.isNotNull(loginName)) {
			// The value is wrapped in % on both sides, so it matches anywhere in the column, e.g.
			// "ab" becomes "%ab%"; the other text filters below work the same way.
			criteria.andLoginNameLike("%" + loginName + "%");
		}
		// 名称模糊
		name = FlyMethods.trim(name);
		if (FlyMethods.isNotNull(name)) {
			criteria.andNameLike("%" + name + "%");
		}
		// 手机模糊
		mobile = FlyMethods.trim(mobile);
		if (FlyMethods.isNotNull(mobile)) {
			criteria.andMobileLike("%" + mobile + "%");
		}
		// 邮箱模糊
		email = FlyMethods.trim(email);
		if (FlyMethods.isNotNull(email)) {
			criteria.andEmailLike("%" + email + "%");
		}
		// 地址模糊
		address = FlyMethods.trim(address);
		if (FlyMethods.isNotNull(address)) {
			criteria.andAddressLike("%" + address + "%");
		}
		// 判断锁定状态是否存在
		if (YesNos.dict.containsKey(lockState)) {
			criteria.andLockStateEqualTo(lockState);
		}
		// 执行查询
		FlyPageResult<MngPerson> result = new FlyPageResult<MngPerson>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		result.setTotal(personMapper.countByExample(example)); // 查询总条数
		result.setRows(personMapper.selectByExample(example)); // 查询记录
		return result;
	}

	/**
	 * Each check runs before anything is written. Login name, mobile and email must each be unused
	 * among live rows, and the organ must exist.
	 */
	@Override
	public void add(String loginName, String name, String mobile, String email, String address, String remark,
			String orgId, MultipartFile file, String newPwd, String newPwd2, MngLoginVo loginVo) {
		// 判断参数
		loginName = checkNotNull(loginName, "登录名");
		name = checkNotNull(name, "名称");
		mobile = checkNotNull(mobile, "手机");
		email = checkNotNull(email, "邮箱");
		address = FlyMethods.trimSpace(address);
		remark = FlyMethods.trimSpace(remark);
		orgId = checkNotNull(orgId, "机构ID");
		newPwd = checkNotNull(newPwd, "新密码");
		newPwd2 = checkNotNull(newPwd2, "重新输入新密码");
		// Both passwords have already been through checkNotNull, so equals is called on the value
		// it returned.
		if (!newPwd.equals(newPwd2)) {
			throw new FlyTransactionException("两次输入的密码不一致!");
		}
		// 查询机构是否存在
		MngOrgan organ = organMapper.selectByPrimaryKey(orgId);
		if (organ == null) {
			throw new FlyTransactionException("机构不存在!");
		}
		// 判断登录名是否已经存在
		MngPersonExample personExample = new MngPersonExample();
		MngPersonExample.Criteria personCriteria = personExample.createCriteria();
		personCriteria.andLoginNameEqualTo(loginName);
		personCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		int count = personMapper.countByExample(personExample);
		if (count > 0) {
			throw new FlyTransactionException("登录名已经存在!");
		}
		// 判断手机是否已经存在
		personExample = new MngPersonExample();
		personCriteria = personExample.createCriteria();
		personCriteria.andMobileEqualTo(mobile);
		personCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		count = personMapper.countByExample(personExample);
		if (count > 0) {
			throw new FlyTransactionException("手机号已经存在!");
		}
		// 判断邮箱是否已经存在
		personExample = new MngPersonExample();
		personCriteria = personExample.createCriteria();
		personCriteria.andEmailEqualTo(email);
		personCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		count = personMapper.countByExample(personExample);
		if (count > 0) {
			throw new FlyTransactionException("邮箱已经存在!");
		}
		// 创建ID
		String personId = FlyMethods.createUuid();
		// 上传头像
		String headPath = null;
		// A missing or zero-byte upload means no avatar, and headPath stays null.
		if (file != null && file.getSize() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append("person/"); // 文件逻辑目录
			builder.append(orgId); // 机构ID文件夹
			FlyFileHelper.checkFileTypes(file, FlyConstants.FILE_TYPES_PIC); // 检测文件类型是否是图片
			headPath = FlyFileHelper.saveFile(file, props.getFileRootPath(), builder.toString(),
					personId + FlyFileHelper.getSuffix(file));
		}
		// 创建新用户
		MngPerson person = new MngPerson();
		person.setAddress(address);
		person.setCreateTime(new Date());
		// loginVo must carry a person, because the creator id and name are read from it.
		person.setCreatePersonId(loginVo.getPerson().getId());
		person.setCreatePersonName(loginVo.getPerson().getName());
		person.setDeleteState(DeleteStates.NORMAL);
		person.setEmail(email);
		person.setHeadPath(headPath);
		person.setId(personId);
		person.setLastLoginTime(null);
		person.setLockState(YesNos.NO);
		person.setLoginName(loginName);
		person.setMobile(mobile);
		person.setName(name);
		person.setOrgId(orgId);
		person.setPassword(FlyEncoder.encrypt(newPwd));
		person.setRegisterTime(new Date());
		person.setRemark(remark);
		person.setUpdateTime(null);
		person.setUpdatePersonId(null);
		person.setUpdatePersonName(null);
		// The password is stored only as FlyEncoder.encrypt output, never as the plain text.
		personMapper.insertSelective(person);
		// The password is cleared only after the insert, so the stored row keeps it while the JSON
		// written to the log leaves it out.
		person.setPassword(null); // 日志中不写密码
		// 写日志
		logService.log(LogLevels.INFO, "增加个人", FlyMethods.toJsonLong(person), loginVo);
	}

	/**
	 * Login name, organ and password cannot be changed here. An avatar upload is stored in the
	 * folder of the person's current organ.
	 */
	@Override
	public void update(String id, String name, String mobile, String email, String address, String remark,
			MultipartFile file, MngLoginVo loginVo) {
		// 判断参数
		id = checkNotNull(id, "ID");
		name = checkNotNull(name, "名称");
		mobile = checkNotNull(mobile, "手机");
		email = checkNotNull(email, "邮箱");
		address = FlyMethods.trimSpace(address);
		remark = FlyMethods.trimSpace(remark);
		// 判断用户是否存在
		MngPerson person = personMapper.selectByPrimaryKey(id);
		// A soft-deleted person is handled the same as a missing one.
		if (person == null || DeleteStates.DELETED.equals(person.getDeleteState())) {
			throw new FlyTransactionException("用户不存在!");
		}
		// 判断手机是否已被其他用户使用
		MngPersonExample personExample = new MngPersonExample();
		MngPersonExample.Criteria personCriteria = personExample.createCriteria();
		// The person's own row is left out, so saving an unchanged mobile or email does not count
		// as a clash.
		personCriteria.andIdNotEqualTo(id);
		personCriteria.andMobileEqualTo(mobile);
		personCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		int count = personMapper.countByExample(personExample);
		if (count > 0) {
			throw new FlyTransactionException("手机号已经存在!");
		}
		// 判断邮箱是否已被其他用户使用
		personExample = new MngPersonExample();
		personCriteria = personExample.createCriteria();
		personCriteria.andIdNotEqualTo(id);
		personCriteria.andEmailEqualTo(email);
		personCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		count = personMapper.countByExample(personExample);
		if (count > 0) {
			throw new FlyTransactionException("邮箱已经存在!");
		}
		// 上传头像
		String headPath = null;
		if (file != null && file.getSize() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append("person/");
			builder.append(person.getOrgId());
			FlyFileHelper.checkFileTypes(file, FlyConstants.FILE_TYPES_PIC); // 检测文件类型是否图片
			headPath = FlyFileHelper.saveFile(file, props.getFileRootPath(), builder.toString(),
					id + FlyFileHelper.getSuffix(file));
		}
		// 创建更新用户
		MngPerson updatePerson = new MngPerson();
		updatePerson.setId(id);
		updatePerson.setName(name);
		updatePerson.setMobile(mobile);
		updatePerson.setEmail(email);
		updatePerson.setAddress(address);
		updatePerson.setRemark(remark);
		// headPath is null when no file was sent; the selective update leaves null fields
		// untouched, so the existing avatar is kept.
		updatePerson.setHeadPath(headPath);
		updatePerson.setUpdateTime(new Date());
		updatePerson.setUpdatePersonId(loginVo.getPerson().getId());
		updatePerson.setUpdatePersonName(loginVo.getPerson().getName());
		personMapper.updateByPrimaryKeySelective(updatePerson);
		// 写日志
		logService.log(LogLevels.INFO, "修改个人", FlyMethods.toJsonLong(updatePerson), loginVo);
	}

	/**
	 * A soft delete of several people at once, refused as a whole if any of them is the root user.
	 */
	@Override
	public void deletes(String[] ids, MngLoginVo loginVo) {
		// 判断参数
		checkNotNull(ids, "ID");
		// 将ids转换成集合ID
		List<String> idList = new ArrayList<String>();
		for (int i = 0; i < ids.length; i++) {
			idList.add(ids[i]);
		}
		// 判断目标用户中是否有超级用户
		MngPersonExample example = new MngPersonExample();
		MngPersonExample.Criteria criteria = example.createCriteria();
		criteria.andIdIn(idList);
		// When any one id belongs to the root login name, the exception is thrown before the
		// update, so none of the batch is marked.
		criteria.andLoginNameEqualTo(props.getRootLoginName());
		int count = personMapper.countByExample(example);
		if (count > 0) {
			throw new FlyTransactionException("超级用户不能删除!");
		}
		// 批量假删除多个用户
		example = new MngPersonExample();
		criteria = example.createCriteria();
		criteria.andIdIn(idList);
		MngPerson person = new MngPerson();
		person.setDeleteState(DeleteStates.DELETED);
		// Only deleteState is set on the template, so the selective update changes that one column
		// and leaves every other field as it was.
		personMapper.updateByExampleSelective(person, example);
		// 写日志
		logService.log(LogLevels.INFO, "删除个人", idList.toString(), loginVo);
	}
}
