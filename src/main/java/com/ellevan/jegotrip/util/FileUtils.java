/*
 * Static helpers for reading, writing, testing and deleting files and directories by path string.
 * writeFile creates missing parent directories before writing, using getParentPath and
 * createParentDirectory, and the short-named variants at the end delegate to the fuller methods.
 * Failures are logged and reported through null or false returns rather than exceptions.
 */
package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.ui.UIHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件操作类
 */
public class FileUtils {

	/**
	 * Throws so the class cannot be instantiated, even through reflection.
	 */
	private FileUtils(){
		throw new AssertionError();
	}

	/**
	 * 读取文本文件
	 */
	public static StringBuilder readFile(String filePath, String charsetName) {
		File file = new File(filePath);
		StringBuilder fileContent = new StringBuilder("");
		// Returns null for a missing path or a directory, and also on any read error, so null does
		// not tell these cases apart.
		if(!file.isFile()){
			return null;
		}
		BufferedReader reader = null;
		InputStreamReader is = null;
		try {
            is = new InputStreamReader(new FileInputStream(file), charsetName);
			reader = new BufferedReader(is);
			String line = "";
			while ((line = reader.readLine()) != null) {
				// A separator goes in only once some text has been collected, so lines "a" and "b"
				// become "a\r\nb" with no trailing separator, and leading blank lines vanish.
				if (!fileContent.toString().equals("")) {
					fileContent.append("\r\n");
				}
				fileContent.append(line);
			}
		} catch (Exception e) {
			UIHelper.info(" readFile e= "+e);
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					UIHelper.info(" readFile e= "+e);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					UIHelper.info(" readFile e= "+e);
				}
			}
		}
		return fileContent;
	}

	/**
	 * 覆盖写文件
	 *
	 * @param filePath  文件路径
	 * @param fileContent  文件内容
	 * @return 成功 or 失败
	 */
	public static boolean overwriteFile(String filePath, String fileContent) {
		return writeFile(filePath, fileContent, false);
	}

	/**
	 * 文件是否存在
	 */
	public static boolean isFile(String filePath) {
		// Null or blank paths count as not existing.
		if (StringUtils.isBlank(filePath)) {
			return false;
		}
		File fileInfo = new File(filePath);
		return fileInfo.exists() && fileInfo.isFile();
	}

	/**
	 * 文件夹是否存在
	 */
	public static boolean isDirectory(String dirPath) {
		if (StringUtils.isBlank(dirPath)) {
			return false;
		}
		File dirInfo = new File(dirPath);
		return dirInfo.exists() && dirInfo.isDirectory();
	}

	/**
	 * 创建父目录
	 */
	public static boolean createParentDirectory(String filePath) {
		// Fails for a path with no separator, and for one whose only separator comes first, as in
		// /c.txt, since its parent comes back empty.
		String dirPath = getParentPath(filePath);
		if (StringUtils.isEmpty(dirPath)) {
			return false;
		}
		File dirInfo = new File(dirPath);
		// true if the directory already exists, otherwise the result of mkdirs.
		return dirInfo.exists() && dirInfo.isDirectory() ? true : dirInfo.mkdirs();
	}

	/**
	 * 父路径
	 *
	 * @param filePath 文件路径
	 */
	public static String getParentPath(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return filePath;
		}
		// Cuts at the last separator, e.g. a/b/c.txt gives a/b; a path without a separator gives
		// an empty string.
		int index = filePath.lastIndexOf(File.separator);
		if (index == -1) {
			return "";
		}
		return filePath.substring(0, index);
	}

	/**
	 * 写文件
	 *
	 * @param filePath  文件路径
	 * @param content  内容
	 * @param append  是否是追加 or 覆盖
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		// Empty or null content returns false without touching the file, so this cannot create an
		// empty file.
		if (StringUtils.isEmpty(content)) {
			return false;
		}
		boolean flag = false;
		FileWriter fileWriter = null;
		try {
			// Its result is ignored; if the directory is still missing, the FileWriter below
			// throws and the method returns false.
			createParentDirectory(filePath);
			fileWriter = new FileWriter(filePath, append);
			fileWriter.write(content);
			// Closed inside try so that a failed flush counts as failure and flag stays false; the
			// second close in finally is then harmless.
			fileWriter.close();
			flag = true;
		} catch (IOException e) {
			UIHelper.info("writeFile  e= " + e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					UIHelper.info("writeFile  e= " + e);
				}
			}
		}
		return flag;
	}

	/**
	 * 删除文件或文件夹
	 *
	 * @param filePath 文件路径
	 */
	public static boolean deleteFile(String filePath) {
		// A blank or already missing path counts as deleted.
		if (StringUtils.isBlank(filePath)) {
			return true;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return true;
		}
		if (file.isFile()) {
			return file.delete();
		}
		if (!file.isDirectory()) {
			return false;
		}
		// Children are removed depth first with their results ignored; anything left behind makes
		// the final delete of this directory fail and return false.
		for (File f : file.listFiles()) {
			if (f.isFile()) {
				f.delete();
			} else if (f.isDirectory()) {
				deleteFile(f.getAbsolutePath());
			}
		}
		return file.delete();
	}

	/**
	 * 创建文件夹(含上级目录)
	 */
	public static boolean createDir(String dirPath) {
		if (StringUtils.isBlank(dirPath)) {
			return false;
		}
		File dirInfo = new File(dirPath);
		// true if the path already is a directory or mkdirs creates it along with its parents.
		return dirInfo.isDirectory() || dirInfo.mkdirs();
	}

	public static boolean isDirExist(String dirPath) {
		return isDirectory(dirPath);
	}

	public static boolean isFileExist(String filePath) {
		return isFile(filePath);
	}

	/**
	 * The two-argument form always overwrites.
	 */
	public static boolean writeFile(String filePath, String content) {
		return overwriteFile(filePath, content);
	}
}
