package com.peldevo.mng.service.sys;

import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.single.model.MngPerson;
import com.peldevo.mng.vo.MngLoginVo;

import org.springframework.web.multipart.MultipartFile;

/**
 * 用户服务接口
 * 
 */
public interface MngPersonService {
	/**
	 * 查询人员列表
	 * 
	 * @param name 人员名称
	 * @param loginName 登录名
	 * @param idCard 证件号码
	 * @param mobile 电话
	 * @param email 邮箱
	 * @param remark 备注
	 * @param state 状态
	 * @param page 页号
	 * @param rows 行数
	 * @param sort 排序字段
	 * @param order 排序方向
	 * @return 数据结果集
	 */
	FlyPageResult<MngPerson> pagination(String name, String loginName, String idCard, String mobile, String email, String remark, Short state, Integer page, Integer rows, String sort, String order);
	
	/**
	 * 新增人员
	 * 
	 * @param name 姓名
	 * @param loginName 登录名
	 * @param password 密码
	 * @param idCard 证件号码
	 * @param mobile 电话
	 * @param email 邮箱
	 * @param remark 备注
	 * @param photo 头像
	 * @param orgId 组织ID
	 * @param roleId 角色ID
	 * @param loginVo 登录后的VO
	 */
	void add(String name, String loginName, String password, String idCard, String mobile, String email, String remark, MultipartFile photo, String orgId, String roleId, MngLoginVo loginVo);
	
	/**
	 * 修改人员信息
	 * 
	 * @param id 人员ID
	 * @param name 姓名
	 * @param loginName 登录名
	 * @param idCard 证件号码
	 * @param mobile 电话
	 * @param email 邮箱
	 * @param photo 头像
	 * @param loginVo 登录后的VO
	 */
	void update(String id, String name, String loginName, String idCard, String mobile, String email, MultipartFile photo, MngLoginVo loginVo);
	
	/**
	 * 删除人员
	 * 
	 * @param ids ID列表
	 * @param loginVo 登录后的VO
	 */
	void deletes(String[] ids, MngLoginVo loginVo);
}
