package id.co.zenlabex.btnmw.spp.service;

public interface IServerConfigService {

	static final public String SERVER_START = "start";
	static final public String SERVER_STOP = "stop";
	
	public boolean lockSyncrhonize(String  nodeId);
	public boolean unlockSyncrhonize(String nodeId,boolean synchStatus);
	public boolean isStart();
	
	
	
}
