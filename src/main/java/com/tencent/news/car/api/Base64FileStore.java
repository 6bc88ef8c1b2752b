/*
 * Static helpers that store text and serialized objects as Base64. Strings are encoded from their
 * default-charset bytes and written to a file. File and asset bytes are read back in full and
 * decoded, and objects go through Java serialization before encoding. ensureFile creates the
 * parent directories and an empty file before writeBase64File opens its stream, while
 * readBase64File creates a missing file itself so that a first read just yields an empty string.
 * readAssetFile runs reads of the same asset name one at a time through the per-key monitors that
 * getLock hands out. Most failures are logged through CarLog and turned into a fallback return
 * value instead of being thrown.
 */
package com.tencent.news.car.api;

import com.tencent.news.car.copy.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.util.ByteArrayBuffer;

public class Base64FileStore {

	/**
	 * Keys are held weakly, so an entry may be dropped once no caller still references that key
	 * string; equal strings share one lock while the entry lives.
	 */
	private static final Map<String, Object> lockFor = new WeakHashMap<String, Object>();

	/**
	 * Synchronized so that two threads asking for the same key cannot each create a separate lock;
	 * a null key shares the lock of the empty-string key.
	 */
	public static synchronized Object getLock(String key) {
		if (key == null) {
			key = "";
		}

		Object lock = lockFor.get(key);
		if (lock == null) {
			lock = new Object();
			lockFor.put(key, lock);
		}

		return lock;
	}

	/**
	 * base64编码后写入文件
	 * 
	 * @param filePath
	 * @param content
	 * @param append
	 * @return content为null或写入成功时返回true
	 */
	public static boolean writeBase64File(String filePath, String content,
			boolean append) {

		// A null content returns true without creating or touching the file.
		if (content != null) {
			FileOutputStream fileStream = null;
			boolean success = false;

			try {
				// 先把字符串进行base64编码
				byte[] b = Base64.encodeBase64(content.getBytes());

				// 创建文件
				File file = ensureFile(filePath);

				// With append true the new Base64 block goes after the existing bytes; with false
				// the file is truncated first.
				fileStream = new FileOutputStream(file, append);
				fileStream.write(b);
				fileStream.flush();
				success = true;
			} catch (Exception e) {
				CarLog.logError("QQCar", e.toString());
			} finally {
				if (null != fileStream) {
					try {
						fileStream.close();
					} catch (Exception e) {
						CarLog.logError("QQCar", e.toString());
						// A failed close returns false even when the write itself succeeded.
						return false;
					}
				}
			}

			return success;
		}

		return true;
	}

	/**
	 * 读取base64编码的文件
	 * 
	 * @param strPath
	 * @return 解码后的内容
	 */
	public static String readBase64File(String strPath) {
		String basereadString = "";
		FileInputStream in = null;

		try {
			// 文件路径(路径+文件名)
			File file = new File(strPath);

			// 文件不存在则创建
			if (!file.exists()) {
				// Creating the missing file lets the read go on against an empty file, so the
				// decoded result is an empty string instead of an exception.
				file.getParentFile().mkdirs();
				file.createNewFile();
			}

			in = new FileInputStream(file);

			int len = 0;
			byte[] tmp = new byte[1024];
			ByteArrayBuffer buffer = new ByteArrayBuffer(0);

			// Bytes are gathered in 1024-byte chunks until end of stream, so the whole Base64 text
			// is decoded in one call.
			while ((len = in.read(tmp, 0, 1024)) != -1) {
				buffer.append(tmp, 0, len);
			}

			// 将文件内容读取到内存中
			byte[] bs = buffer.toByteArray();
			byte[] b = Base64.decodeBase64(bs);
			// 将byte转换成相应的字符串
			basereadString = new String(b);
			in.close();

		} catch (Exception e) {
			CarLog.logError("QQCar", e.toString());
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					CarLog.logError("QQCar", e.toString());
					return "";
				}
			}
		}

		return basereadString;
	}

	/**
	 * 创建文件
	 * 
	 * @param fullFilePath
	 * @return
	 * @throws IOException
	 */
	public synchronized static File ensureFile(String fullFilePath)
			throws IOException {
		File file = new File(fullFilePath);

		// 判断父目录是否已经存在
		String dirName = file.getParent(); // 父名録
		File dir = new File(dirName);

		// An absent parent directory is created, and an IOException is thrown if that fails; an
		// existing file is left untouched, so appending writers keep its content.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw new IOException("创建目录失败！");
			} else {
				file.createNewFile();
			}
		} else {
			// 如果目录存在判断文件是否存在
			if (!file.exists()) {
				file.createNewFile();
			}
		}

		return file;
	}

	/**
	 * Returns the Base64 text of the object's Java serialization, or an empty string when
	 * serialization throws an IOException (for example for a non-serializable object) or runs out
	 * of memory.
	 */
	public static String encodeObject(Object obj) {
		String result = null;
		ObjectOutputStream oos = null;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();

		try {
			oos = new ObjectOutputStream(buf);
			oos.writeObject(obj);
			byte[] by = buf.toByteArray();
			by = Base64.encodeBase64(by);
			result = new String(by);
		} catch (IOException e) {
			CarLog.logError("QQCar", e.toString());
		} catch (OutOfMemoryError e) {
			CarLog.logError("QQCar", e.toString());
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					CarLog.logError("QQCar", e.toString());
				}
			}
		}

		result = (result == null) ? "" : result;
		return result;
	}

	public static Object decodeObject(String pstr) {
		Object result = null;
		ObjectInputStream ois = null;
		ByteArrayInputStream bais = null;
		byte[] b = pstr.getBytes();

		b = Base64.decodeBase64(b);

		// Input that decodes to no bytes returns null without building a stream.
		if (b == null || b.length == 0) {
			return null;
		}

		// IOException and ClassNotFoundException are rethrown unchanged through rethrowUnchecked,
		// so callers receive the checked exception even though this method does not declare it.
		try {
			try {
				bais = new ByteArrayInputStream(b);
				ois = new ObjectInputStream(bais);
				result = ois.readObject();
			} finally {
				if (ois != null) {
					ois.close();
				}

				if (bais != null) {
					bais.close();
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// 受检异常不声明，原样抛给调用方
			throw Base64FileStore.<RuntimeException>rethrowUnchecked(e);
		}

		return result;
	}

	/**
	 * 读取asset目录下的文件。
	 * 
	 * @param file
	 *            如：level.dat
	 * @return content
	 */
	public static String readAssetFile(String file) {
		String res = null;

		// A null or empty name returns null, whereas a failed read further down returns an empty
		// string.
		if (file == null || file.equals(""))
			return res;

		// Reads of the same asset name run one at a time under the lock from getLock; different
		// names do not block each other.
		synchronized (getLock(file))
		{
			ByteArrayOutputStream bos = null;
			InputStream in = null;
			
			try {
				bos = new ByteArrayOutputStream(); // 字节数组输出流
				in = Application.getInstance().getAssets().open(file);
				
				byte[] buffer = new byte[256];
				int count = 0;
				while ((count = in.read(buffer)) != -1) {
					bos.write(buffer, 0, count);
				}
				byte[] data = bos.toByteArray();
				byte[] bs = Base64.decodeBase64(data);

				res = new String(bs);
			} catch (Exception e) {
				CarLog.logException(e);
				res = "";
			} finally {
				try {
					if (null != bos) {
						bos.close();
					}
					if(null != in) {
						in.close();
					}
				} catch (IOException e) {
					CarLog.logException(e);
				}
			}
		}

		return res;
	}

	/**
	 * The cast to T is erased at runtime, so the checked exception passes through unwrapped; the
	 * RuntimeException return type only lets callers write throw at the call site.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
