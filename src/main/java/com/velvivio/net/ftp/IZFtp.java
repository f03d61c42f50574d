/*
 * Declares an FTP client contract: connecting and logging in, setting and querying the remote and
 * local working directories, listing, deleting, uploading and downloading files and directories,
 * and disconnecting. Every method declares the checked ZFtpException, so callers must handle or
 * declare it even for simple queries such as isConnected.
 */
package com.velvivio.net.ftp;

import java.io.File;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.commons.net.ftp.FTPFile;

public interface IZFtp {
	public void connect() throws ZFtpException;
	public void deleteDir(String _dir) throws ZFtpException;
	public boolean deleteFile(String fileName) throws ZFtpException;
	public void disconnect() throws ZFtpException;
	public void download(OutputStream out, String remoteFile) throws ZFtpException;
	public File download(String remoteFile) throws ZFtpException;
	public File download(String localFile, String remoteFile) throws ZFtpException;
	public void downloadDir(String dir) throws ZFtpException;
	public String getDir() throws ZFtpException;
	/**
	 * The listing comes back as an Enumeration, so callers iterate with hasMoreElements and
	 * nextElement.
	 */
	public Enumeration<FTPFile> getDirListing() throws ZFtpException;
	public Enumeration<FTPFile> getDirListing(String serverDir) throws ZFtpException;
	public boolean isConnected() throws ZFtpException;
	public void login() throws ZFtpException;
	public void makeDir(String dir) throws ZFtpException;
	/**
	 * The upload overloads take the source as a byte array, a File or a local path, with the
	 * remote name given as a String or a File, or left out.
	 */
	public boolean upload(byte[] _byte, String remoteFile) throws ZFtpException;
	public boolean upload(File file) throws ZFtpException;
	public boolean upload(File file, String remoteFile) throws ZFtpException;
	public boolean upload(String localFile) throws ZFtpException;
	public boolean upload(String localFile, File file) throws ZFtpException;
	public boolean upload(String localFile, String remoteFile) throws ZFtpException;
	public void uploadDir(File d) throws ZFtpException;
	public boolean setLocalDir(String dir) throws ZFtpException;
	public boolean setRemoteDir(String dir) throws ZFtpException;
	public String printWorkingDirectory() throws ZFtpException;
}
