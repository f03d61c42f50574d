/*
 * Holds the six-part key of an Unhisd record: three String fields and three BigDecimal fields. It
 * is Serializable and compares by value, so two keys with the same field values match in equals
 * and hash lookups. UnhisdHelper fills a new one field by field when copying a record.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class UnhisdKey implements Serializable {
	/**
	 * Fixed stream version id; serialized keys read back only into a class declaring the same id.
	 */
	private static final long serialVersionUID = 1L;
	
	private String uncud;
	private String unwsid;
	private String unusid;
	/**
	 * BigDecimal equality includes scale, so keys whose unseq values are 1.0 and 1.00 are
	 * different keys.
	 */
	private BigDecimal unseq;
	private BigDecimal untcd;
	private BigDecimal untdt;
	
	
	public String getUncud() {
		return uncud;
	}
	public void setUncud(String uncud) {
		this.uncud = uncud;
	}
	public String getUnwsid() {
		return unwsid;
	}
	public void setUnwsid(String unwsid) {
		this.unwsid = unwsid;
	}
	public String getUnusid() {
		return unusid;
	}
	public void setUnusid(String unusid) {
		this.unusid = unusid;
	}
	public BigDecimal getUnseq() {
		return unseq;
	}
	public void setUnseq(BigDecimal unseq) {
		this.unseq = unseq;
	}
	public BigDecimal getUntcd() {
		return untcd;
	}
	public void setUntcd(BigDecimal untcd) {
		this.untcd = untcd;
	}
	public BigDecimal getUntdt() {
		return untdt;
	}
	public void setUntdt(BigDecimal untdt) {
		this.untdt = untdt;
	}
	/**
	 * Folds each field with multiplier 31, a null field adding 0. It uses exactly the fields
	 * equals compares, so equal keys always hash the same.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uncud == null) ? 0 : uncud.hashCode());
		result = prime * result + ((unseq == null) ? 0 : unseq.hashCode());
		result = prime * result + ((untcd == null) ? 0 : untcd.hashCode());
		result = prime * result + ((untdt == null) ? 0 : untdt.hashCode());
		result = prime * result + ((unusid == null) ? 0 : unusid.hashCode());
		result = prime * result + ((unwsid == null) ? 0 : unwsid.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: an instance of a subclass never equals a UnhisdKey, even with the
		// same fields.
		if (getClass() != obj.getClass())
			return false;
		UnhisdKey other = (UnhisdKey) obj;
		// Each field follows the same null-safe rule: two nulls match, and null against a value
		// does not.
		if (uncud == null) {
			if (other.uncud != null)
				return false;
		} else if (!uncud.equals(other.uncud))
			return false;
		if (unseq == null) {
			if (other.unseq != null)
				return false;
		} else if (!unseq.equals(other.unseq))
			return false;
		if (untcd == null) {
			if (other.untcd != null)
				return false;
		} else if (!untcd.equals(other.untcd))
			return false;
		if (untdt == null) {
			if (other.untdt != null)
				return false;
		} else if (!untdt.equals(other.untdt))
			return false;
		if (unusid == null) {
			if (other.unusid != null)
				return false;
		} else if (!unusid.equals(other.unusid))
			return false;
		if (unwsid == null) {
			if (other.unwsid != null)
				return false;
		} else if (!unwsid.equals(other.unwsid))
			return false;
		return true;
	}
	
}
