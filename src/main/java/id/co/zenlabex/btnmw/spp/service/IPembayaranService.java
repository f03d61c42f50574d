/*
 * Contract for converting a list of UnhisdCopy rows and saving them as Pembayaran records.
 */
package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.domain.UnhisdCopy;

import java.util.List;

public interface IPembayaranService {

	public void writePembayaranToDb(List<UnhisdCopy> lstUnhisd);
	
}
