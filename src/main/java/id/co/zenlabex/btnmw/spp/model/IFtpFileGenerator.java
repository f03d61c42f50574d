package id.co.zenlabex.btnmw.spp.model;

/**
 * Interface untuk transaksi ftp akan di generate
 */
public interface IFtpFileGenerator {
	/**
	 * Returns the complete file text, built in memory as one string.
	 */
	public String generate();
}
