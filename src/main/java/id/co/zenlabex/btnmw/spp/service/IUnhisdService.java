/*
 * Contract for staging unhisd rows into a copy table, clearing old copies, reading one
 * institution's copies by numeric id, and flagging them once synchronized.
 */
package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.domain.UnhisdCopy;

import java.util.List;

public interface IUnhisdService {
	public void copyUnhisd();
	public void clearUnhisdCopy();
	public List<UnhisdCopy> retrieveInstitutionUnhisd(int institutionId);
	public void flagSynchronizedUnhisd(List<UnhisdCopy> lstUnhisd);
}
