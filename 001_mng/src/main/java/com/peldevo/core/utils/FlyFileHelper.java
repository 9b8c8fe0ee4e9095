package com.peldevo.core.utils;

import com.peldevo.core.exception.FlyTransactionException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.springframework.web.multipart.MultipartFile;

/**
 * @description 上传文件的保存
 */
public class FlyFileHelper {

	/** 上传文件根目录，启动时由配置设置 */
	public static String rootPath;

	/**
	 * The original file name's extension with its dot, lowercase (".png"); "" when it has none.
	 */
	public static String getSuffix(MultipartFile file) {
		String name = file.getOriginalFilename();
		// A missing original name, or one without a dot, gives "".
		int index = name == null ? -1 : name.lastIndexOf(".");
		// The substring keeps the dot and only the last extension counts: "a.B.PNG" gives ".png".
		return index < 0 ? "" : name.substring(index).toLowerCase();
	}

	public static void checkFileTypes(MultipartFile file, String[] types) {
		// Entries in types must be lowercase with their dot, as in FILE_TYPES_PIC.
		if (!Arrays.asList(types).contains(getSuffix(file))) {
			throw new FlyTransactionException("文件类型不正确!");
		}
	}

	/**
	 * Writes root/dir/name, making the folders, and returns "dir/name".
	 */
	public static String saveFile(MultipartFile file, String root, String dir, String name) {
		File folder = new File(root, dir);
		// The result of mkdirs is ignored; a folder that cannot be made ends in the copy failing.
		folder.mkdirs();
		// Copied from the stream: a container may remove a part written with transferTo when the
		// request ends.
		try (InputStream in = file.getInputStream()) {
			// An existing file of the same name is overwritten.
			Files.copy(in, new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new FlyTransactionException("文件保存失败!");
		}
		return dir + "/" + name;
	}
}
