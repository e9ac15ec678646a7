/*
 * Returns a file's MD5 as a 32-digit lowercase hex string by memory-mapping the whole file
 * read-only and feeding it to MessageDigest; any failure is rethrown as IllegalStateException.
 */
package com.zenvonia.answer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class testMD5 {

	
	public static String getMd5ByFile(File file) throws FileNotFoundException {

		FileInputStream in = new FileInputStream(file);
		FileChannel channel = in.getChannel();
		
		StringBuilder build = null;

		try {
			MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			// Signum 1 keeps the digest positive; toString(16) drops leading zeros, hence the
			// padding.
			BigInteger bi = new BigInteger(1, md5.digest());
			build = new StringBuilder(bi.toString(16));
			// pad to the full 32 hex digits
			while (build.length() < 32) {
				build.insert(0, "0");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The real cause, not a null build below.
			throw new IllegalStateException("md5 of " + file, e);
		} finally {
			try {
				// Closing the stream also closes the channel obtained from it.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return build.toString();

	}

}
