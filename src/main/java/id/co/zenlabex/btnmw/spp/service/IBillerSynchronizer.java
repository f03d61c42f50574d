/*
 * Contract for a single-biller synchronization step that may throw any exception to its caller.
 */
package id.co.zenlabex.btnmw.spp.service;

public interface IBillerSynchronizer {
   public void synchronize() throws Exception;
}
