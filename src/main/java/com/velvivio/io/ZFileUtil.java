/*
 * Appends text to local files through four overloads that differ only in how the target is given
 * (a path string or a File) and in the payload (a String or a byte array). Each call opens the
 * file in append mode, wraps it in a BufferedWriter, writes once, and closes in finally, so
 * nothing stays open between calls and repeated calls build up the file. IOExceptions are rethrown
 * as unchecked RuntimeExceptions that keep the original as cause.
 */
package com.velvivio.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZFileUtil implements IZFileUtil {
	private static Log logger = LogFactory.getLog(ZFileUtil.class);
	
	@Override
	public void write(byte[] _byte, String _fileout) {
		logger.debug("write file byte string");
		BufferedWriter out = null;
		try {
			// A missing file is created, and existing contents stay ahead of the new text.
			FileWriter fstream = new FileWriter(_fileout, true); // true tells to append data.
			out = new BufferedWriter(fstream);
			// Bytes are decoded with the platform default charset. A null array writes the four
			// characters null, and each entry ends with a newline, unlike the String overloads.
			out.write((_byte == null ? "null" : new String(_byte)) + "\n");
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			try {
				// Closing flushes the buffer, so the text reaches the file only here. Any
				// exception from close is discarded, including the one raised when out is still
				// null because opening failed, so the earlier RuntimeException is the one that
				// propagates.
				out.close();
			} catch(Exception e) {}
		}
	}
	
	@Override
	public void write(String _str, String _fileout) {
		logger.debug("write string string");
		BufferedWriter out = null;
		try {
			FileWriter fstream = new FileWriter(_fileout, true); // true tells to append data.
			out = new BufferedWriter(fstream);
			// No newline is added, so consecutive calls run together unless _str carries its own
			// line breaks.
			out.write(_str);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			try {
				out.close();
			} catch(Exception e) {}
		}
	}
	
	@Override
	public void write(String _str, File _fileout) {
		logger.debug("write string file");
		BufferedWriter out = null;
		try {
			FileWriter fstream = new FileWriter(_fileout, true); // true tells to append data.
			out = new BufferedWriter(fstream);
			out.write(_str);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			try {
				out.close();
			} catch(Exception e) {}
		}
	}
	
	@Override
	public void write(byte[] _byte, File _fileout) {
		logger.debug("write byete file");
		BufferedWriter out = null;
		try {
			FileWriter fstream = new FileWriter(_fileout, true); // true tells to append data.
			out = new BufferedWriter(fstream);
			out.write((_byte == null ? "null" : new String(_byte)) + "\n");
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			try {
				out.close();
			} catch(Exception e) {}
		}
	}
}
