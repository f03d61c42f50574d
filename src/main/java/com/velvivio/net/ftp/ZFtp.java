/*
 * Wraps one Apache Commons Net FTPClient bound to a fixed host, port and set of credentials, and
 * offers connect-and-login, remote directory changes, listing, single-file upload and download,
 * delete and disconnect. Every method works through that one per-instance client, so calls follow
 * the order connect, then optional setRemoteDir, then transfers, then disconnect. IOExceptions are
 * rethrown as ZFtpException, mostly after logging, while a server refusal usually comes back as a
 * false or null result.
 */
package com.velvivio.net.ftp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class ZFtp implements IZFtp {
	
	private static Log logger = LogFactory.getLog(ZFtp.class);

	private String username;
	private String password;
	private String host;
	/**
	 * 21 is the standard FTP control port, and the only constructor always replaces it with _port.
	 */
	private int port = 21;
	
	/**
	 * Created with the object and reused from connect to disconnect; every transfer depends on the
	 * connection and remote working directory it holds.
	 */
	private FTPClient ftp = new FTPClient();

	public ZFtp(
							String _host,
							int    _port,
							String _username,
							String _password) 
	{
		super();
		host = _host;
		port = _port;
		username = _username;
		password = _password;
	}

	@Override
	public void connect() throws ZFtpException {
		try {
			logger.info("try to connect FTP " + host);
			// Opens the control connection, and login follows at once, so a successful connect
			// leaves the session authenticated.
			ftp.connect(host, port);
			this.login();
			logger.info("FTP Connected to " + host);
		} catch (SocketException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		}
	}

	@Override
	public void deleteDir(String _dir) throws ZFtpException {
		
	}

	@Override
	public boolean deleteFile(String fileName) throws ZFtpException {
		boolean isDeleted = false;
		try {
			// FTPClient reports a server refusal, such as a missing file, as false rather than as
			// an exception.
			isDeleted = ftp.deleteFile(fileName);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		}
		return isDeleted;
	}

	@Override
	public void disconnect() throws ZFtpException {
		try {
			// Checking first makes disconnect harmless when the client never connected or is
			// already closed.
			if(ftp.isConnected()) {
				ftp.disconnect();
			}
			logger.debug("ftp disconnected");
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		}
	}

	@Override
	public void download(OutputStream out, String remoteFile) {
		
	}

	@Override
	public File download(String remoteFile) throws ZFtpException {
		logger.info("File download(String remoteFile)");
		FileOutputStream fos = null;
		try {
			// The local copy uses the remote name as its own path, relative to the local working
			// directory. For example, data/a.csv is written to data/a.csv locally, and the call
			// fails with FileNotFoundException if that local directory does not exist.
			fos = new FileOutputStream(remoteFile);
			// A refused transfer returns null, but the stream above has already created the local
			// file, which stays behind, possibly empty.
			if(!ftp.retrieveFile(remoteFile, fos)) {
				return null;
			}
			logger.debug("file " + remoteFile + " is downloaded");
			return new File(remoteFile);
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch(Exception e) {}
			}
		}
	}

	@Override
	public File download(String localFile, String remoteFile) throws ZFtpException {
		File file = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(localFile);
			// The leading slash resolves the remote name from the server root, so in/a.csv is
			// fetched as /in/a.csv whatever the current remote directory is.
			if(!ftp.retrieveFile("/" + remoteFile, fos)) {
				return null;
			}
			logger.debug("file " + remoteFile + " is downloaded");
			// The File is built only after a successful transfer, and finally closes the stream
			// before it is returned.
			file = new File(localFile);
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (Exception e) {}
			}
		}
		return file;
	}

	@Override
	public void downloadDir(String _dir) throws ZFtpException {
		
	}

	@Override
	public String getDir() throws ZFtpException {
		return null;
	}

	@Override
	public Enumeration<FTPFile> getDirListing() throws ZFtpException {
		Enumeration<FTPFile> fileEnum = null;
		Vector<FTPFile> fileVec = new Vector<FTPFile>();
		try {
			// Lists the server's current working directory, as set by setRemoteDir.
			FTPFile[] ftpFiles = ftp.listFiles();
			for (FTPFile ftpFile : ftpFiles) {
				fileVec.add(ftpFile);
				logger.debug("Get file from ftp : " + ftpFile.getName());
			}
			// The Vector's elements supply the Enumeration the interface requires; an empty
			// directory gives an empty enumeration, not null.
			fileEnum = fileVec.elements();
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		}
		return fileEnum;
	}

	
	@Override
	public Enumeration<FTPFile> getDirListing(String serverDir) throws ZFtpException {
		return null;
	}

	@Override
	public boolean isConnected() throws ZFtpException {
		return ftp.isConnected();
	}

	@Override
	public void login() throws ZFtpException {
		try {
			// Uses the credentials from the constructor. A false reply, meaning the server
			// rejected them, becomes a ZFtpException carrying the username.
			if(!ftp.login(username, password)) {
				throw new ZFtpException("login failed for " + username);
			}
			logger.debug("login success");
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		}
	}

	@Override
	public void makeDir(String dir) throws ZFtpException {
		
	}

	@Override
	public boolean upload(byte[] _byte, String remoteFile) throws ZFtpException {
		// The whole array is sent as the remote file's contents; a null array makes this
		// constructor throw NullPointerException before any transfer.
		ByteArrayInputStream fin = new ByteArrayInputStream(_byte);
		boolean returnVal = false;
		try {
			returnVal = ftp.storeFile(remoteFile, fin);
			if(!returnVal) {
				logger.info(remoteFile + " in bytes not success uploaded");			
				logger.debug("File "+remoteFile+" has been uploaded to " + this.printWorkingDirectory());
			} else {
				logger.info(remoteFile + " in bytes is success uploaded");
			}
		} catch (IOException e) {
			throw new ZFtpException(e.getMessage(), e);
		}
		
		return returnVal;
	}

	@Override
	public boolean upload(File file) throws ZFtpException {
		// Only the file's name is kept, so /tmp/out/report.txt is stored as report.txt in the
		// current remote directory.
		return upload(file, new File(file.getName()));
	}

	@Override
	public boolean upload(File file, String remoteFile) throws ZFtpException {
		return upload(file, new File(remoteFile));
	}

	@Override
	public boolean upload(String localFile) throws ZFtpException {
		return upload(new File(localFile));
	}

	@Override
	public boolean upload(String localFile, File file) throws ZFtpException {
		return true;
	}

	@Override
	public boolean upload(String localFile, String remoteFile) throws ZFtpException {
		// Both paths are wrapped in File, so the private overload below does the transfer for this
		// and the other delegating uploads.
		return upload(new File(localFile), new File(remoteFile));
	}
	
	/**
	 * Reads the local file and stores it at remoteFile's path, which is relative to the current
	 * remote directory unless it is absolute. It returns FTPClient's acceptance result.
	 */
	private boolean upload(File localFile, File remoteFile) throws ZFtpException {
		FileInputStream fis = null;
		boolean returnVal = false;
		try {
			fis = new FileInputStream(localFile);
			// getPath renders the remote name with the local platform's file separator.
			returnVal = ftp.storeFile(remoteFile.getPath(), fis);
			if(returnVal) {
				logger.debug("File "+remoteFile.getName()+" has been uploaded to " + printWorkingDirectory());
			}
		} catch (FileNotFoundException e) {
			throw new ZFtpException(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		} finally {
			if(fis != null) {
				try {
					fis.close();
				} catch(Exception e) {}
			}
		}
		return returnVal;
	}

	@Override
	public void uploadDir(File d) throws ZFtpException {
		
	}

	@Override
	public boolean setLocalDir(String _dir) throws ZFtpException {
		return false;
	}

	@Override
	public boolean setRemoteDir(String _dir) throws ZFtpException {
		logger.debug("setRemoteDir executed");
		try {
			// A refused change, such as a directory that does not exist, returns false instead of
			// throwing.
			if(!ftp.changeWorkingDirectory(_dir)) {
				return false;
			}
			
			logger.debug("directory has been change to " + _dir);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		}
		
		return true;
	}

	@Override
	public String printWorkingDirectory() throws ZFtpException {
		logger.debug("printWorkingDirectory Executed");
		String workingDir = null;
		try {
			// Asks the server, so a live connection is needed; relative remote paths resolve
			// against this directory.
			workingDir = ftp.printWorkingDirectory();
			logger.debug("workingDir: " + workingDir);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new ZFtpException(e.getMessage(), e);
		}
		return workingDir;
	}
}
