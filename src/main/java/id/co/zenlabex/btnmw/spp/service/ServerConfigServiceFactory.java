/*
 * Lazily creates one shared ServerConfigService on the DaoFactory session factory. Double-checked
 * locking on a volatile field ensures that concurrent first calls build it only once.
 */
package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.dao.DaoFactory;

import org.hibernate.SessionFactory;

public class ServerConfigServiceFactory {
	
	/**
	 * volatile makes the fully built service visible to threads that read it outside the
	 * synchronized block.
	 */
	static volatile IServerConfigService serverConfigService = null;
	
	public static IServerConfigService getServerConfigService(){
		if (serverConfigService==null){
			synchronized(ServerConfigServiceFactory.class){
				if (serverConfigService==null){
					SessionFactory sessionFactory = DaoFactory.getSessionFactory();
					serverConfigService = new ServerConfigService(sessionFactory);
				}
			}
		}
		
		return serverConfigService;
	}
	
}
