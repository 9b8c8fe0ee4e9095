/*
 * Authenticates a user by login name and password, then decides root status and loads the user's
 * organisation. Each failed check throws FlyTransactionException, so the caller gets either a
 * filled MngLoginVo or an exception. A successful login is written to the log service.
 */
package com.peldevo.mng.service.impl;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.service.impl.FlyServiceImpl;
import com.peldevo.core.utils.FlyEncoder;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.dict.YesNos;
import com.peldevo.mng.dao.mng.multi.mapper.MngMRoleMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngPersonMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngPerson;
import com.peldevo.mng.dao.mng.single.model.MngPersonExample;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.service.MngLoginService;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.utils.MngProps;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("loginService")
public class MngLoginServiceImpl extends FlyServiceImpl implements MngLoginService {

	@Autowired
	private MngPersonMapper personMapper;
	@Autowired
	private MngProps props;
	@Autowired
	private MngMRoleMapper mRoleMapper;
	@Autowired
	private MngOrganMapper organMapper;
	@Autowired
	private MngLogService logService;
	
	@Override
	public MngLoginVo login(String name, String password) {
		checkNotNull(name, "用户名称");
		checkNotNull(password, "密码");
		name=name.trim();
		password=password.trim();
		// The trimmed password is encrypted before the comparison, so stored passwords must be in
		// the same encrypted form.
		password=FlyEncoder.encrypt(password);
		MngPersonExample example=new MngPersonExample();
		MngPersonExample.Criteria criteria=example.createCriteria();
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		criteria.andLoginNameEqualTo(name);
		List<MngPerson> persons=personMapper.selectByExample(example);
		if(persons.size()==0)
			throw new FlyTransactionException("用户不存在!");
		// Only the first non-deleted person with this login name is checked.
		MngPerson person=persons.get(0);
		if(!password.equals(person.getPassword()))
			throw new FlyTransactionException("密码不正确!");
		// The password is cleared so it is not carried in the returned object or in the JSON log
		// entry.
		person.setPassword(null);
		boolean isRoot=false;
		String rootLoginName=FlyMethods.trim(props.getRootLoginName());
		// A configured root login name makes that user root without any role lookup; when the
		// setting is unset, roles alone decide.
		if(FlyMethods.isNotNull(rootLoginName)&&rootLoginName.equals(person.getLoginName())){
			isRoot=true;
		}else{
			MngPersonRoleExample personRoleExample=new MngPersonRoleExample();
			MngPersonRoleExample.Criteria personRoleCriteria=personRoleExample.createCriteria();
			personRoleCriteria.andPersonIdEqualTo(person.getId());
			List<MngRole> roles=mRoleMapper.selectByRolePersonRole(null, personRoleExample);
			// Non-root users need at least one role, and any role flagged YES as root makes them
			// root.
			if(roles.size()==0)
				throw new FlyTransactionException("您无权访问该系统。");
			for(MngRole role:roles){
				if(YesNos.YES.equals(role.getIsRoot())){
					isRoot=true;
					break;
				}
			}
		}
		MngOrgan organ=null;
		if(person.getOrgId()!=null)
			organ=organMapper.selectByPrimaryKey(person.getOrgId());
		// A person with no organisation id, or with one pointing at a missing row, is refused.
		if(organ==null)
			throw new FlyTransactionException("您所属的机构不存在!");
		MngLoginVo loginVo=new MngLoginVo();
		loginVo.setPerson(person);
		loginVo.setOrgan(organ);
		loginVo.setRoot(isRoot);
		logService.log(LogLevels.INFO, "登录", FlyMethods.toJsonLong(loginVo), loginVo);
		return loginVo;
	}

}
