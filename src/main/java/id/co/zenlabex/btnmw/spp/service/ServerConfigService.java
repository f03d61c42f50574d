/*
 * Decides which node may run synchronization, using the ServerConfig row with id 1 as a shared
 * lock, and reports whether the server status is start. lockSynchronize and unlockSynchronize each
 * open a session, take an exclusive table lock, read the row, update it and commit, so concurrent
 * nodes are serialized on the table. The row's current node is set by lockSynchronize and cleared
 * only by unlockSynchronize from the same node. On any exception the transaction is rolled back
 * and the error is rethrown as a RuntimeException; the session is closed in a finally block.
 */
package id.co.zenlabex.btnmw.spp.service;

import com.velvivio.conf.AppSettings;

import id.co.zenlabex.btnmw.spp.domain.ServerConfig;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class ServerConfigService implements IServerConfigService {
	
	private static Log logger = LogFactory.getLog(ServerConfigService.class);
	
	SessionFactory sessionFactory; 
	public ServerConfigService(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public boolean lockSynchronize(String nodeId) {
		boolean returnValue = false;
		Session session = sessionFactory.openSession();
		AppSettings appSettings = AppSettings.getInstance();
		
		try {
			session.beginTransaction();

			// The exclusive lock holds until commit or rollback, so two nodes cannot both read a
			// free row and both claim it.
			String sql =  "LOCK TABLE MWBP.NH_SERVER_CONFIG IN EXCLUSIVE MODE";
			
			session.createSQLQuery(sql).executeUpdate();
			
			Query query = session.createQuery("SELECT sc FROM ServerConfig sc WHERE sc.id=:id");
			query.setInteger("id", 1);
			// iterate().next() throws if row 1 is missing, which lands in the catch and becomes a
			// RuntimeException.
			ServerConfig serverConfig = (ServerConfig) query.iterate().next();
			
			if (serverConfig.getCurrentNode()==null){
				returnValue = true;
				logger.info(">>>>>>>>>>>>  The new Node "+nodeId+" allowed to executed");
			}else if (serverConfig.getCurrentNode().equalsIgnoreCase(nodeId)){
				returnValue = true;
				logger.info(">>>>>>>>>>>>  The same Node "+nodeId+" allowed to executed");
			}else if (!serverConfig.getCurrentNode().equalsIgnoreCase(nodeId)){
				
				// another node holds the lock; take over only after the delay interval has passed
				Date now = new Date();
				Calendar pastCall = Calendar.getInstance();
				pastCall.setTime(serverConfig.getLastSynch());
				// Example: a last synch at 10:00:00 with a delay interval of 600000 ms gives
				// 10:10:00; only when now is strictly later may another node take over.
				pastCall.add(Calendar.MILLISECOND, appSettings.getSynchPembayaranDelayInterval());
				
				
				logger.debug("past added"+ pastCall.getTime());
				logger.debug("now "+ now);
				
				if (pastCall.getTime().compareTo(now)<0){
					
					returnValue = true;
					logger.info(">>>>>>>>>>>> Diferent Node "+nodeId+" allowed to executed");
					
				}
				
			}
			
			// Claiming also resets lastSynch to now, which restarts the takeover interval for
			// other nodes.
			if (returnValue){
				serverConfig.setCurrentNode(nodeId);
				serverConfig.setLastSynch(new Date());
				session.saveOrUpdate(serverConfig);
			}
		
			session.getTransaction().commit();
			
			return returnValue;
		}catch(Exception e){
			session.getTransaction().rollback();
			throw new RuntimeException(e.getMessage(),e);
		}finally{
			session.close();
		}
		
	
	}

	public boolean isStart() {
		Session session = sessionFactory.openSession();
		
		
		try {
			Query query = session.createQuery("SELECT sc.serverStatus FROM ServerConfig sc WHERE sc.id=:id");
			query.setInteger("id", 1);
			String serverStatus = query.iterate().next().toString();
			
			// The comparison ignores case, so START also counts as started; any other value
			// returns false.
			if (!SERVER_START.equalsIgnoreCase(serverStatus)){
				return false;
			}
			
		}catch(Exception e){
			throw new RuntimeException(e.getMessage(),e);
		}finally{
			session.close();
		}
		
		return true;
	}

	public boolean unlockSynchronize(String nodeId,boolean synchStatus) {
		boolean returnValue = false;
		Session session = sessionFactory.openSession();
		logger.info("unlock server with status "+synchStatus);
		
		try {
			session.beginTransaction();

			String sql =  "LOCK TABLE MWBP.NH_SERVER_CONFIG IN EXCLUSIVE MODE";
			
			session.createSQLQuery(sql).executeUpdate();
			
			Query query = session.createQuery("SELECT sc FROM ServerConfig sc WHERE sc.id=:id");
			query.setInteger("id", 1);
			ServerConfig serverConfig = (ServerConfig) query.iterate().next();
			
			// Only the holding node can release; a different or null current node leaves the row
			// unchanged and returns false.
			if (serverConfig.getCurrentNode()!=null &&  serverConfig.getCurrentNode().equalsIgnoreCase(nodeId)){
				
				serverConfig.setCurrentNode(null);
				// The row was loaded in this session, so the status set after saveOrUpdate is
				// still written when the transaction commits.
				session.saveOrUpdate(serverConfig);
				
				if (synchStatus){
					serverConfig.setLastStatus("OK");	
				}else{
					serverConfig.setLastStatus("ERROR");
				}
				
				
				logger.info(">>>>>>>>>>>> unlock from host "+nodeId +" success");
				returnValue = true;
			}
			
			session.getTransaction().commit();
			
			return returnValue;
		}catch(Exception e){
			session.getTransaction().rollback();
			throw new RuntimeException(e.getMessage(),e);
		}finally{
			session.close();
		}
		
	
	}

}
