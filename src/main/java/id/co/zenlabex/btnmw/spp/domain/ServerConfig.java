/*
 * Maps a row of MWBP.NH_SERVER_CONFIG that holds the synchronizer's state: the server status, the
 * current node, and the time and status of the last synchronization.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The synchronizer's run state, shared by all nodes: row 1
 */
@Entity
@Table(name="NH_SERVER_CONFIG", schema="MWBP")
public class ServerConfig {
	/**
	 * The id is a plain int with no generator, so the row has to be loaded by a known id and is
	 * not created with a new key.
	 */
	@Id
	@Column(name="id")
	private int id;
	@Column(name="server_status")
	private String serverStatus;
	@Column(name="current_node")
	private String currentNode;
	@Column(name="last_synch")
	private Date lastSynch;
	@Column(name="last_status")
	private String lastStatus;

	public String getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(String currentNode) {
		this.currentNode = currentNode;
	}

	public Date getLastSynch() {
		return lastSynch;
	}

	public void setLastSynch(Date lastSynch) {
		this.lastSynch = lastSynch;
	}

	public void setLastStatus(String lastStatus) {
		this.lastStatus = lastStatus;
	}
}
