/*
 * Manages files under an app directory on external storage: getRootDir gives the base path,
 * getPagePath and getImageDir build subpaths from it, and the create, save and read helpers work
 * on those paths. Every path builder returns null when storage is not mounted, and the save and
 * read helpers skip work on a null path. Creating a file or directory first builds its missing
 * parent directories through ensureDirectory, then creates the item only when getAvailableSize
 * reports mounted storage.
 */
package com.zalralio.car.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * Without create, or when the file already exists, the File object is returned untouched; with
	 * create, null comes back only on an exception.
	 */
	public static File createFile(String filePath,boolean create){
		File file=null;
		if(filePath!=null){
			file=new File(filePath);
			if(file!=null && !file.exists()){
				if(create){
					try {
						ensureDirectory(file.getParent());
						long size = getAvailableSize();
						// When storage is unmounted the size is -1, nothing is created and the
						// uncreated File object is still returned at the end.
						if (size != -1) {
							file.createNewFile();
							return file;
						} 
					} catch (Exception e) {
						// A path without a parent makes new File(null) throw a
						// NullPointerException inside ensureDirectory; it lands here and turns
						// into null.
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		return file;
	}
	
	public static final String getImageDir() {
		String dir = getRootDir();
		if (dir != null) {
			dir += "img/";
		}
		return dir;
	}
	
	/**
	 * save the given byte[] data to the specified sdcard file.
	 * 
	 * @param fileName
	 *            the file's name
	 * @param data
	 *            the data to save
	 */
	public static void savePageFile(String fileName, byte[] data) {
		String filePath = getPagePath(fileName);
		if (filePath != null && data != null && data.length > 0) {
			File file = createFile(filePath, true);
			// FileOutputStream opened this way overwrites any earlier content of the page file.
			writeBytesToFile(file, data);
		}
	}
	
	// returns true only when the whole buffer was written
	public static boolean writeBytesToFile(File file,byte[] buffer){
		boolean success = false;
		if (file != null) {

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(buffer, 0, buffer.length);
				success = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return success;
	}
	
	public static byte[] readFileBytes(File file){
		byte[] data = null;
		// 判断文件或文件夹是否存在
		if(file!=null && file.exists()){
			FileInputStream in = null;
			try {
				// 打开文件
				in = new FileInputStream(file);
				// The buffer is sized from available() and filled with a single read call.
				int len = in.available();
				byte[] buffer = new byte[len];
				in.read(buffer, 0, len);
				data = buffer;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// 关闭文件
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Null when the file is null or does not exist.
		return data;
	}
	
	/**
	 * read the given file's data.
	 * 
	 * @param fileName
	 *            the file's name
	 * @return the file's data
	 */
	public static final byte[] readPageFile(String fileName) {

		String filePath = getPagePath(fileName);
		byte[] file = (filePath != null ? readFileBytes(new File(filePath)): null);
		return file;
	}
	
	public static long getAvailableSize() {
		long available = -1;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are blocks times block size, e.g. 1000 available blocks of 4096 bytes
			// give 4096000.
			available = (availableBlocks * blockSize);
		}
		return available;
	}
	
	public static File createDir(String dirPath,boolean create){
		File file=null;
		if(!TextUtils.isEmpty(dirPath)){
			file=new File(dirPath);
			if(file!=null && !file.exists()){
				if(create){
					try {
						ensureDirectory(file.getParent());
						long size = getAvailableSize();
						if (size != -1) {
							// mkdir creates only this last level; its parents were made by
							// ensureDirectory just before.
							file.mkdir();
							return file;
						} 
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}				
			}
		}		
		return file;
	}
	
	public static final String getPagePath(String fileName) {

		String path = getRootDir();

		if (path != null) {
			// Example: with storage mounted, "home.json" becomes the root directory followed by
			// "page/home.json".
			path += "page/" + fileName;
		}
		return path; 
	}
	
	// 确保该路径下的目录全部建立
	public static void ensureDirectory(String path) {
		// Recurses up to the first ancestor that exists, then makes each missing directory on the
		// way back down, parents first.
		File file = new File(path);
		if (file == null || !file.exists()) {
			ensureDirectory(file.getParent());
			file.mkdir();
		}
	}
	
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	public static final String getRootDir() {
		if (!isExternalStorageMounted()) {
			return null;
		} else {
			StringBuffer pathStr = new StringBuffer();
			File path = Environment.getExternalStorageDirectory();
			// The base path always ends in "/ych/", so subpaths are appended without a leading
			// slash.
			pathStr.append(path).append("/").append("ych/");
			return pathStr.toString();
		}
	}
}
