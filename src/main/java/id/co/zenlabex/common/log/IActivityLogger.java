/*
 * Single-method contract for recording one activity entry.
 */
package id.co.zenlabex.common.log;

import id.co.zenlabex.btnmw.spp.domain.LogActivity;

public interface IActivityLogger {
	void log(LogActivity log);
}
