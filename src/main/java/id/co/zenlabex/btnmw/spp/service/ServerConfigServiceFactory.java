package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.dao.DaoFactory;

import org.hibernate.SessionFactory;

public class ServerConfigServiceFactory {
	
	static IServerConfigService serverConfigService = null;
	
	public static IServerConfigService getServerConfigService(){
		if (serverConfigService==null){
			synchronized(ServerConfigServiceFactory.class){
				SessionFactory sessionFactory = DaoFactory.getSessionFactory();
				serverConfigService = new ServerConfigService(sessionFactory);
			}
		}
		
		return serverConfigService;
	}
	
}
