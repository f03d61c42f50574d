/*
 * Checked exception the FTP client uses to report failures, optionally wrapping the underlying
 * cause.
 */
package com.velvivio.net.ftp;

public class ZFtpException extends Exception {
	private static final long serialVersionUID = 1L;

	public ZFtpException(String _msg)
	{
		super(_msg);
	}
	
	public ZFtpException(String _msg, Throwable _t)
	{
		super(_msg, _t);
	}
}
