package id.co.zenlabex.btnmw.spp.service;

import com.velvivio.net.ftp.ZFtpException;

import id.co.zenlabex.btnmw.spp.model.TagihanContainer;

/**
 * BillerTagihanSynchronizer calls these in order: read, upload, then updateStatusTagihan.
 */
public interface ITagihanService {
	
	static final  String UPLOADED_FLAG = "04";
	
	public TagihanContainer readTagihanFromDb();
	
	public void uploadTagihan(TagihanContainer tagihanContainer) throws ZFtpException;
	/**
	 * called when tagihan is uploaded , flag the tagihan as uploaded in the selected table
	 */
	public void	updateStatusTagihan(TagihanContainer tagihanContainer);
	
	
	/**
	 * Can throw ZFtpException, like uploadTagihan.
	 */
	public void removeUploadedTagihan(String kodeTransaksi) throws ZFtpException;
	
}
