/*
 * Contract for a cross-node lock on synchronization and a started-or-stopped status check; isStart
 * compares the stored status against SERVER_START.
 */
package id.co.zenlabex.btnmw.spp.service;

public interface IServerConfigService {

	static final public String SERVER_START = "start";
	static final public String SERVER_STOP = "stop";
	
	public boolean lockSynchronize(String  nodeId);
	public boolean unlockSynchronize(String nodeId,boolean synchStatus);
	public boolean isStart();
	
	
	
}
