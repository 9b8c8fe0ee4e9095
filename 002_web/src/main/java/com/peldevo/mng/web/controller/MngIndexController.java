/*
 * Renders the management shell pages and menu data, and streams stored files from a configured
 * root directory. The north, west, center and south frames are separate views. North and west read
 * the logged-in user from the session through getLoginVo and fill the model with the user's name,
 * the site URL and menus. The menu JSON calls pass the person id and root flag, or the whole login
 * value, to the index service. The file handler is exempt from authorization, and it writes bytes
 * only when the request path resolves to an existing regular file inside the root.
 */
package com.peldevo.mng.web.controller;

import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyNoNeedAuthorized;
import com.peldevo.core.web.FlyTreeNode;
import com.peldevo.core.web.FlyValueResult;
import com.peldevo.mng.service.MngIndexService;
import com.peldevo.mng.utils.MngConstants;
import com.peldevo.mng.utils.MngProps;
import com.peldevo.mng.vo.MngLoginVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/")
public class MngIndexController extends MngController {
	@Autowired
	private MngIndexService indexService;
	@Autowired
	private MngProps props;
	@RequestMapping(value = "/login.htm" ,method = RequestMethod.GET)
	@FlyNoNeedAuthorized
	public String loginHtm(HttpServletRequest req){
		// Opening the login page drops the stored login value, so this session is logged out
		// before the form is shown.
		req.getSession().removeAttribute(MngConstants.SESSION_SITE_LOGIN_VO);
		return "mng/login";
	}
	@RequestMapping(value = "/index.htm" ,method = RequestMethod.GET)
	public String indexHtm( ModelMap model){	
		return "mng/index";
	}
	@RequestMapping(value="/north.htm" ,method = RequestMethod.GET)
	public String northHtm(ModelMap model,HttpServletRequest request) {
		model.put("siteUrl", props.getSiteUrl());
		MngLoginVo loginVo = getLoginVo(request);
		// Relies on the session holding a login value; the header shows the person name taken from
		// it.
		model.put("name", loginVo.getPerson().getName());
		return "mng/index/north";
	}
	@RequestMapping(value="/west.htm" ,method = RequestMethod.GET)
	public String westHtm(ModelMap model,HttpServletRequest request) {
		MngLoginVo loginVo = getLoginVo(request);
		// The west frame loads menus with a null node id, while getSubMenusJson passes a chosen
		// node id.
		List<FlyTreeNode> menus = indexService.loadSubMenus(null,loginVo.getPerson().getId(), loginVo.isRoot()) ;
		model.put("menus", menus);
		return "mng/index/west";
	}
	@RequestMapping(value="/center.htm" ,method = RequestMethod.GET)
	public String centerHtm() {
		return "mng/index/center";
	}
	@RequestMapping(value="/south.htm" ,method = RequestMethod.GET)
	public String southHtm() {
		return "mng/index/south";
	}
	
	@RequestMapping(value="/getSubMenus.json" ,method = RequestMethod.POST)
	@ResponseBody
	public Object getSubMenusJson(String menuId,String id,HttpServletRequest request) {
		MngLoginVo loginVo = getLoginVo(request);
		
		id = FlyMethods.trim(id);
		menuId=FlyMethods.trim(menuId);
		// id takes priority over menuId: id="m2" with menuId="m1" loads under m2, and a blank id
		// falls back to menuId.
		List<FlyTreeNode> menus = indexService.loadSubMenus(FlyMethods.isNotNull(id)?id:menuId, loginVo.getPerson().getId(), loginVo.isRoot());
		return menus;
	}
	@RequestMapping(value="/loadMenuTree.json" ,method = RequestMethod.POST)
	@ResponseBody
	public FlyValueResult<FlyTreeNode> loadMenuTreeJson(HttpServletRequest request){
		MngLoginVo loginVo = getLoginVo(request);
		// The whole login value is passed rather than only the person id, so the service receives
		// both the person and the root flag.
		FlyTreeNode root = indexService.loadMenuTree(loginVo);
		FlyValueResult<FlyTreeNode> result= new FlyValueResult<>();
		result.setValue(root);
		return result;
	}
	@FlyNoNeedAuthorized
	@RequestMapping(value = "/fileByPath/**" ,method = RequestMethod.GET)
	public void fileByPathHtml(HttpServletRequest req,HttpServletResponse res) throws IOException{
		String contextPath = req.getContextPath();
		// The file path is cut from behind the context path plus fileByPath/. For example, context
		// /app gives /app/fileByPath/, and an empty context gives /fileByPath/.
		if(!contextPath.endsWith("/")) {
			contextPath = contextPath + "/";
		}
		contextPath = contextPath + "fileByPath/";
		String uri = req.getRequestURI();
		// A URI that does not begin with that prefix ends the call with an empty response.
		if(!uri.startsWith(contextPath)) {
			return;
		}
		String path = uri.substring(contextPath.length());
		// Splitting on / drops empty segments, and each token is trimmed with blank ones skipped,
		// so "a//b " becomes [a, b].
		StringTokenizer tokens =new StringTokenizer(path, "/");
		List<String> paths = new ArrayList<String>();
		while(tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			if(token != null) {
				token = token.trim();
			}
			if(token == null || token.equals("")){
				continue;
			}
			// refuse to leave the file root directory
			if(token.equals("..")) {
				return;
			}
			paths.add(token);
		}
		// A path with no segments left, such as /app/fileByPath/, returns with nothing written.
		if(paths.size() == 0) {
			return ;
		}
		// A null root becomes empty, and one trailing separator is removed. On a system whose
		// separator is /, root /data/files/ and segments [img, a.png] join to
		// /data/files/img/a.png.
		String filePath = props.getFileRootPath();
		if(filePath == null) {
			filePath = "";
		}
		 filePath = filePath.trim();
		if(filePath.endsWith(File.separator)||filePath.endsWith("/")) {
			filePath = filePath.substring(0,filePath.length() - 1);
			filePath = filePath.trim();
		}
		String rootPath = filePath;
		for(int i = 0 ; i < paths.size(); i++) {
			filePath = filePath + File.separator;
			filePath = filePath + paths.get(i);
		}
		// The suffix is everything after the first dot of the last segment. So report.v2.pdf gives
		// v2.pdf, which matches no type below.
		String fileName = paths.get(paths.size() - 1);
		int index = fileName.indexOf(".");
		String fileSuffix = null;
		if(index >= 0) {
			fileSuffix = fileName.substring(index + 1);
			fileSuffix = fileSuffix.trim();
		}
		String contentType = null;
		// The forced-download type and the attachment header are set first. A recognized suffix
		// then overrides only the content type, and the attachment header stays.
		res.setContentType("application/force-download");// 设置强制下载不打开            
		res.addHeader("Content-Disposition","attachment;fileName="+ fileName);// 设置文件名 
		if("jpg".equals(fileSuffix) || "jpeg".equals(fileSuffix) || "png".equals(fileSuffix) || "gif".equals(fileSuffix)) {
			contentType = "image/"+fileSuffix;
		}else if("pdf".equals(fileSuffix)) {
			contentType = "application/pdf";
		}else if("doc".equals(fileSuffix) || "docx".equals(fileSuffix)) {
			contentType = "application/msword";
		}else if("xls".equals(fileSuffix) || "xlsx".equals(fileSuffix)) {
			contentType = "application/vnd.ms-excel";
		}
		if(contentType != null) {
			res.setContentType(contentType);
		}
		File file = new File(filePath);
		// An empty root resolves to the file system root. Both paths are made absolute and
		// normalized before the prefix test, so a target outside the root directory gets no body.
		Path rootDir = new File(rootPath.isEmpty() ? File.separator : rootPath).toPath().toAbsolutePath().normalize();
		Path target = file.toPath().toAbsolutePath().normalize();
		if(!target.startsWith(rootDir)) {
			return;
		}
		// Directories and missing files return without a body.
		if(!file.isFile()) {
			return;
		}
		byte[] buf = new byte[1024];
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Copies in 1 KB chunks until read returns -1 at end of file. The stream is closed and
			// set to null inside the try, so the finally block closes it only when copying threw.
			int len = fis.read(buf);
			while(len > 0) {
				res.getOutputStream().write(buf,0,len);
				len = fis.read(buf);
			}
			fis.close();
			fis = null;
		}finally {
			try {
				if(fis != null) {
					fis.close();
				}
			}catch (Exception e) {
			}
		}
	}
	
}
