/*
 * At context startup, copies the configured file root path into FlyFileHelper's static rootPath so
 * file helpers can resolve paths.
 */
package com.peldevo.mng.service.impl;

import com.peldevo.core.utils.FlyFileHelper;
import com.peldevo.mng.utils.MngProps;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class StartListener implements ApplicationContextAware {

	@Autowired
	private MngProps props;
	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		// The autowired props are already injected here, because Spring calls this aware callback
		// after populating fields.
		FlyFileHelper.rootPath=props.getFileRootPath();
	}
}
