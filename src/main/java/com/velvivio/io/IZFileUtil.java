/*
 * Declares an interface for appending a String or byte array to a local file named by path or
 * File.
 */
package com.velvivio.io;

import java.io.File;

public interface IZFileUtil {
	public void write(byte[] _byte, String _fileout);
	public void write(String _str, String _fileout);
	public void write(String _str, File _fileout);
	public void write(byte[] _byte, File _fileout);
}
