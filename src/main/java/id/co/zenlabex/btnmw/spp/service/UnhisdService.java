/*
 * Keeps a local copy (UnhisdCopy) of Unhisd rows that belong to active billers. copyUnhisd adds
 * new rows and refreshes copies whose source unprvf has turned "Y". retrieveInstitutionUnhisd
 * returns one institution's open copies, flagSynchronizedUnhisd marks copies with isUpd 1, and
 * clearUnhisdCopy deletes closed ones. Every catch block rethrows the RuntimeException unchanged.
 */
package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.dao.IBillerConfigDao;
import id.co.zenlabex.btnmw.spp.dao.IUnhisdCopyDao;
import id.co.zenlabex.btnmw.spp.dao.IUnhisdDao;
import id.co.zenlabex.btnmw.spp.domain.BillerConfig;
import id.co.zenlabex.btnmw.spp.domain.Unhisd;
import id.co.zenlabex.btnmw.spp.domain.UnhisdCopy;
import id.co.zenlabex.btnmw.spp.domain.UnhisdHelper;
import id.co.zenlabex.btnmw.spp.log.SynchronizeLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnhisdService implements IUnhisdService {
	private static Log logger = LogFactory.getLog(UnhisdService.class);
	
	private static SynchronizeLogger synchLogger = new SynchronizeLogger();
	
	private IUnhisdDao unhisdDao;
	private IUnhisdCopyDao unhisdCopyDao;
	private IBillerConfigDao billerConfigDao;
	
	public UnhisdService(IUnhisdDao unhisdDao, IUnhisdCopyDao unhisdCopyDao,IBillerConfigDao billerConfigDao ) {
		this.unhisdDao = unhisdDao;
		this.unhisdCopyDao = unhisdCopyDao;
		this.billerConfigDao = billerConfigDao;
	}
	
	@Override
	public void clearUnhisdCopy() {
		logger.info("clearUnhisdayCopy executed");
		try {
			List<UnhisdCopy> lstUnhisdCopy = unhisdCopyDao.findClosedCriteria();
			logger.info("list unhisday that want to clear: "+lstUnhisdCopy.size());
			
			// The whole closed list goes to the DAO in one delete call, even when it is empty.
			unhisdCopyDao.delete(lstUnhisdCopy);
			
			logger.info("clearUnhisdayCopy end");
		}catch (RuntimeException e) {
			throw e;
		}
	}
	
	@Override
	public void copyUnhisd() {
		logger.info("copyUnhisd executed");
		try {
			List<BillerConfig> activeBillerList = billerConfigDao.findAllActive();
			logger.info("found active biller while copy unhisd"+activeBillerList.size());
			// With no active biller, the method returns before reading Unhisd, and no success
			// entry is logged.
			if (activeBillerList.size() <= 0)
				return;
			
			List<BigDecimal> billers = new ArrayList<BigDecimal>();
			for (BillerConfig billerConfig : activeBillerList) {
				// Biller ids are converted to BigDecimal to build the filter list for
				// findByBiller.
				billers.add(new BigDecimal(billerConfig.getId()));
			}
			List<Unhisd> lstUnhisd = unhisdDao.findByBiller(billers);
			logger.debug("list unhisday that want to copy: "+lstUnhisd.size());
			// check that is needed to copied
			Iterator<Unhisd> itr = lstUnhisd.iterator();
			
		    // Rows are filtered against the existing copies. A row with no copy is kept as new. If
		    // both the row and its copy are "Y", the row is dropped as already copied. A row that
		    // is not "Y" but already has a copy is dropped. A "Y" row whose copy is not yet "Y" is
		    // kept, so the copy gets refreshed.
		    while (itr.hasNext()){
		    	Unhisd unhisd = itr.next();
		    	UnhisdCopy unhisdCopy = unhisdCopyDao.findByPk(unhisd.getPk());
		    	
		    	if (unhisdCopy == null) {
		    		continue;
		    	}else if (unhisd.getUnprvf().equalsIgnoreCase("Y")
		    			&& unhisdCopy.getUnprvf().equalsIgnoreCase("Y")) {
		    		itr.remove();
		    	}else if (!unhisd.getUnprvf().equalsIgnoreCase("Y")) {
		    		itr.remove();
		    	}
		    }
			
			List<UnhisdCopy> lstUnhisdCopy = UnhisdHelper.unhisdToUnhisdCopy(lstUnhisd);
			
			// saveOrUpdate lets one call insert the new copies and update the refreshed ones.
			unhisdCopyDao.saveOrUpdate(lstUnhisdCopy);
			
			// The logged size is the count left after filtering, not the count read from the
			// source.
			String logMessage = "success copy to unhisd, the size of unhisd is " + lstUnhisd.size();
			logger.info(logMessage);
			
			synchLogger.success("SYNCH", logMessage);
		}catch (RuntimeException e) {
			throw e;
		}
	}
	
	@Override
	public void flagSynchronizedUnhisd(List<UnhisdCopy> lstUnhisd) {
		logger.info("flagUnhisd "+lstUnhisd.size());
		
		try {
			for (UnhisdCopy unhisd : lstUnhisd) {
				// The flag is set in memory on each copy, and all copies are then written in one
				// update call.
				unhisd.setIsUpd(1);
			}
			
			unhisdCopyDao.update(lstUnhisd);
			
			logger.debug("flagUnhisd end");
		}catch (RuntimeException e) {
			throw e;
		}
	}
	
	@Override
	public List<UnhisdCopy> retrieveInstitutionUnhisd(int institutionId) {
		logger.debug("retrieveInstitutionUnhisd executed for "+institutionId+" Institution");
		List<UnhisdCopy> lstUnhisd = null;
		try {
			// The DAO is asked for copies still open for the given institution id; the list is
			// returned as the DAO gives it.
			lstUnhisd = unhisdCopyDao.findOpenedCriteria(institutionId);
			logger.debug("opened Uhisday for "+institutionId+" is "+lstUnhisd.size());
			
			logger.debug("clearUnhisdayCopy end");
			
			
			return lstUnhisd;
			
		}catch (RuntimeException e) {
			throw e;
		}
	}
}
