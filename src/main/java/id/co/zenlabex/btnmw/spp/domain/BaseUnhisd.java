/*
 * A JPA mapped superclass that holds the columns of one row, keyed by an embedded UnhisdKey, for
 * entity subclasses to inherit. Numeric columns start at zero and text columns start as null, and
 * each is reached through a plain getter and setter. Equality and hashing look only at the key, so
 * two instances with the same key are equal whatever their other columns hold. isReversalData
 * reads the UNPRVF text column to tell whether the row is flagged as a reversal.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.MappedSuperclass;

/**
 * As a mapped superclass it has no table of its own, and each entity subclass inherits these
 * column mappings into its own table.
 */
@MappedSuperclass
public class BaseUnhisd {
	
	/**
	 * Compared case-insensitively against unprvf in isReversalData, so both "Y" and "y" mark a
	 * reversal.
	 */
	private static final String REVERSAL_FLAG = "Y";
	
	/**
	 * Starts as a new key object so getPk on a fresh instance returns a key rather than null, and
	 * equals and hashCode depend on this field alone.
	 */
	@EmbeddedId
	private UnhisdKey pk = new UnhisdKey();
	
	@Column(name="UNSVID")
	private String unsvid;
	
	/**
	 * Numeric columns start at zero rather than null, so an instance saved without setting them
	 * holds 0, unless a setter has replaced the default with null.
	 */
	@Column(name="UNTD7")
	private BigDecimal untd7 = new BigDecimal(0);
	
	/**
	 * The backticks ask the persistence provider to quote the column name, since it contains a '#'
	 * character; the field name drops the '#'.
	 */
	@Column(name="`UNBR#`")
	private BigDecimal unbr = new BigDecimal(0);
	
	@Column(name="UNCODE")
	private BigDecimal uncode = new BigDecimal(0);
	
	@Column(name="UNANKT")
	private String unankt;
	
	@Column(name="UNCFAK")
	private String uncfak;
	
	@Column(name="UNFAKU")
	private String unfaku;
	
	@Column(name="UNTEST")
	private String untest;
	
	@Column(name="UNNIU")
	private String unniu;
	
	@Column(name="UNNIF")
	private String unnif;
	
	@Column(name="UNPSTU")
	private String unpstu;
	
	@Column(name="UNNPST")
	private String unnpst;
	
	@Column(name="UNNIM")
	private String unnim;
	
	@Column(name="UNIDSM")
	private String unidsm;
	
	@Column(name="UNSTNM")
	private String unstnm;
	
	@Column(name="UNSMST")
	private String unsmst;
	
	@Column(name="UNSMTH")
	private String unsmth;
	
	@Column(name="UNPYTP")
	private String unpytp;
	
	@Column(name="`UNACC#`")
	private BigDecimal unacc = new BigDecimal(0);
	
	@Column(name="`UNREK#`")
	private BigDecimal unrek = new BigDecimal(0);
	
	/**
	 * UNPAM1 through UNPAMK make twenty numeric columns, 1 to 9 then A to K, each defaulting to
	 * zero; no code in this class relates them to each other or to unptot.
	 */
	@Column(name="UNPAM1")
	private BigDecimal unpam1 = new BigDecimal(0);

	@Column(name="UNPAM2")
	private BigDecimal unpam2 = new BigDecimal(0);
	
	@Column(name="UNPAM3")
	private BigDecimal unpam3 = new BigDecimal(0);
	
	@Column(name="UNPAM4")
	private BigDecimal unpam4 = new BigDecimal(0);
	
	@Column(name="UNPAM5")
	private BigDecimal unpam5 = new BigDecimal(0);
	
	@Column(name="UNPAM6")
	private BigDecimal unpam6 = new BigDecimal(0);
	
	@Column(name="UNPAM7")
	private BigDecimal unpam7 = new BigDecimal(0);
	
	@Column(name="UNPAM8")
	private BigDecimal unpam8 = new BigDecimal(0);
	
	@Column(name="UNPAM9")
	private BigDecimal unpam9 = new BigDecimal(0);
	
	@Column(name="UNPAMA")
	private BigDecimal unpama = new BigDecimal(0);
	
	@Column(name="UNPAMB")
	private BigDecimal unpamb = new BigDecimal(0);
	
	@Column(name="UNPAMC")
	private BigDecimal unpamc = new BigDecimal(0);
	
	@Column(name="UNPAMD")
	private BigDecimal unpamd = new BigDecimal(0);
	
	@Column(name="UNPAME")
	private BigDecimal unpame = new BigDecimal(0);
	
	@Column(name="UNPAMF")
	private BigDecimal unpamf = new BigDecimal(0);
	
	@Column(name="UNPAMG")
	private BigDecimal unpamg = new BigDecimal(0);
	
	@Column(name="UNPAMH")
	private BigDecimal unpamh = new BigDecimal(0);
	
	@Column(name="UNPAMI")
	private BigDecimal unpami = new BigDecimal(0);
	
	@Column(name="UNPAMJ")
	private BigDecimal unpamj = new BigDecimal(0);
	
	@Column(name="UNPAMK")
	private BigDecimal unpamk = new BigDecimal(0);
	
	@Column(name="UNPTOT")
	private BigDecimal unptot = new BigDecimal(0);
	
	@Column(name="UNPREM")
	private String unprem;
	
	@Column(name="UNPDSC")
	private String unpdsc;
	
	@Column(name="UNPTIM")
	private BigDecimal unptim = new BigDecimal(0);
	
	/**
	 * The only column with logic in this class: isReversalData tests it against REVERSAL_FLAG.
	 */
	@Column(name="UNPRVF")
	private String unprvf;
	
	@Column(name="UNRVSQ")
	private BigDecimal unrvsq = new BigDecimal(0);
	
	@Column(name="UNPRSO")
	private String unprso;
	
	@Column(name="UNPRVT")
	private BigDecimal unprvt = new BigDecimal(0);
	
	@Column(name="UNPERR")
	private BigDecimal unperr = new BigDecimal(0);

	/**
	 * The accessors below store and return references unchanged, with no checks, so a setter given
	 * null clears the zero default.
	 */
	public String getUnsvid() {
		return unsvid;
	}

	public void setUnsvid(String unsvid) {
		this.unsvid = unsvid;
	}

	public BigDecimal getUntd7() {
		return untd7;
	}

	public void setUntd7(BigDecimal untd7) {
		this.untd7 = untd7;
	}

	public BigDecimal getUnbr() {
		return unbr;
	}

	public void setUnbr(BigDecimal unbr) {
		this.unbr = unbr;
	}

	public BigDecimal getUncode() {
		return uncode;
	}

	public void setUncode(BigDecimal uncode) {
		this.uncode = uncode;
	}

	public String getUnankt() {
		return unankt;
	}

	public void setUnankt(String unankt) {
		this.unankt = unankt;
	}

	public String getUncfak() {
		return uncfak;
	}

	public void setUncfak(String uncfak) {
		this.uncfak = uncfak;
	}

	public String getUnfaku() {
		return unfaku;
	}

	public void setUnfaku(String unfaku) {
		this.unfaku = unfaku;
	}

	public String getUntest() {
		return untest;
	}

	public void setUntest(String untest) {
		this.untest = untest;
	}

	public String getUnniu() {
		return unniu;
	}

	public void setUnniu(String unniu) {
		this.unniu = unniu;
	}

	public String getUnnif() {
		return unnif;
	}

	public void setUnnif(String unnif) {
		this.unnif = unnif;
	}

	public String getUnpstu() {
		return unpstu;
	}

	public void setUnpstu(String unpstu) {
		this.unpstu = unpstu;
	}

	public String getUnnpst() {
		return unnpst;
	}

	public void setUnnpst(String unnpst) {
		this.unnpst = unnpst;
	}

	public String getUnnim() {
		return unnim;
	}

	public void setUnnim(String unnim) {
		this.unnim = unnim;
	}

	public String getUnidsm() {
		return unidsm;
	}

	public void setUnidsm(String unidsm) {
		this.unidsm = unidsm;
	}

	public String getUnstnm() {
		return unstnm;
	}

	public void setUnstnm(String unstnm) {
		this.unstnm = unstnm;
	}

	public String getUnsmst() {
		return unsmst;
	}

	public void setUnsmst(String unsmst) {
		this.unsmst = unsmst;
	}

	public String getUnsmth() {
		return unsmth;
	}

	public void setUnsmth(String unsmth) {
		this.unsmth = unsmth;
	}

	public String getUnpytp() {
		return unpytp;
	}

	public void setUnpytp(String unpytp) {
		this.unpytp = unpytp;
	}

	public BigDecimal getUnacc() {
		return unacc;
	}

	public void setUnacc(BigDecimal unacc) {
		this.unacc = unacc;
	}

	public BigDecimal getUnrek() {
		return unrek;
	}

	public void setUnrek(BigDecimal unrek) {
		this.unrek = unrek;
	}

	public BigDecimal getUnpam1() {
		return unpam1;
	}

	public void setUnpam1(BigDecimal unpam1) {
		this.unpam1 = unpam1;
	}

	public BigDecimal getUnpam2() {
		return unpam2;
	}

	public void setUnpam2(BigDecimal unpam2) {
		this.unpam2 = unpam2;
	}

	public BigDecimal getUnpam3() {
		return unpam3;
	}

	public void setUnpam3(BigDecimal unpam3) {
		this.unpam3 = unpam3;
	}

	public BigDecimal getUnpam4() {
		return unpam4;
	}

	public void setUnpam4(BigDecimal unpam4) {
		this.unpam4 = unpam4;
	}

	public BigDecimal getUnpam5() {
		return unpam5;
	}

	public void setUnpam5(BigDecimal unpam5) {
		this.unpam5 = unpam5;
	}

	public BigDecimal getUnpam6() {
		return unpam6;
	}

	public void setUnpam6(BigDecimal unpam6) {
		this.unpam6 = unpam6;
	}

	public BigDecimal getUnpam7() {
		return unpam7;
	}

	public void setUnpam7(BigDecimal unpam7) {
		this.unpam7 = unpam7;
	}

	public BigDecimal getUnpam8() {
		return unpam8;
	}

	public void setUnpam8(BigDecimal unpam8) {
		this.unpam8 = unpam8;
	}

	public BigDecimal getUnpam9() {
		return unpam9;
	}

	public void setUnpam9(BigDecimal unpam9) {
		this.unpam9 = unpam9;
	}

	public BigDecimal getUnpama() {
		return unpama;
	}

	public void setUnpama(BigDecimal unpama) {
		this.unpama = unpama;
	}

	public BigDecimal getUnpamb() {
		return unpamb;
	}

	public void setUnpamb(BigDecimal unpamb) {
		this.unpamb = unpamb;
	}

	public BigDecimal getUnpamc() {
		return unpamc;
	}

	public void setUnpamc(BigDecimal unpamc) {
		this.unpamc = unpamc;
	}

	public BigDecimal getUnpamd() {
		return unpamd;
	}

	public void setUnpamd(BigDecimal unpamd) {
		this.unpamd = unpamd;
	}

	public BigDecimal getUnpame() {
		return unpame;
	}

	public void setUnpame(BigDecimal unpame) {
		this.unpame = unpame;
	}

	public BigDecimal getUnpamf() {
		return unpamf;
	}

	public void setUnpamf(BigDecimal unpamf) {
		this.unpamf = unpamf;
	}

	public BigDecimal getUnpamg() {
		return unpamg;
	}

	public void setUnpamg(BigDecimal unpamg) {
		this.unpamg = unpamg;
	}

	public BigDecimal getUnpamh() {
		return unpamh;
	}

	public void setUnpamh(BigDecimal unpamh) {
		this.unpamh = unpamh;
	}

	public BigDecimal getUnpami() {
		return unpami;
	}

	public void setUnpami(BigDecimal unpami) {
		this.unpami = unpami;
	}

	public BigDecimal getUnpamj() {
		return unpamj;
	}

	public void setUnpamj(BigDecimal unpamj) {
		this.unpamj = unpamj;
	}

	public BigDecimal getUnpamk() {
		return unpamk;
	}

	public void setUnpamk(BigDecimal unpamk) {
		this.unpamk = unpamk;
	}

	public BigDecimal getUnptot() {
		return unptot;
	}

	public void setUnptot(BigDecimal unptot) {
		this.unptot = unptot;
	}

	public String getUnprem() {
		return unprem;
	}

	public void setUnprem(String unprem) {
		this.unprem = unprem;
	}

	public String getUnpdsc() {
		return unpdsc;
	}

	public void setUnpdsc(String unpdsc) {
		this.unpdsc = unpdsc;
	}

	public BigDecimal getUnptim() {
		return unptim;
	}

	public void setUnptim(BigDecimal unptim) {
		this.unptim = unptim;
	}

	public String getUnprvf() {
		return unprvf;
	}

	public void setUnprvf(String unprvf) {
		this.unprvf = unprvf;
	}

	public BigDecimal getUnrvsq() {
		return unrvsq;
	}

	public void setUnrvsq(BigDecimal unrvsq) {
		this.unrvsq = unrvsq;
	}

	public String getUnprso() {
		return unprso;
	}

	public void setUnprso(String unprso) {
		this.unprso = unprso;
	}

	public BigDecimal getUnprvt() {
		return unprvt;
	}

	public void setUnprvt(BigDecimal unprvt) {
		this.unprvt = unprvt;
	}

	public BigDecimal getUnperr() {
		return unperr;
	}

	public void setUnperr(BigDecimal unperr) {
		this.unperr = unperr;
	}

	/**
	 * Returns the live key object, not a copy; changing its fields changes this instance's
	 * hashCode and equals result, which breaks lookups if the instance is already inside a
	 * hash-based set or map.
	 */
	public UnhisdKey getPk() {
		return pk;
	}

	/**
	 * A null key is accepted; equals then treats two instances with null keys as equal, and
	 * hashCode returns 31.
	 */
	public void setPk(UnhisdKey pk) {
		this.pk = pk;
	}

	

	
	
	/**
	 * Hashes only the key, which keeps it consistent with equals. A null pk gives 31 * 1 + 0 = 31;
	 * otherwise the result is 31 plus the key's own hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		return result;
	}

	/**
	 * Equality is decided by the key alone, ignoring every other column, so two loaded rows with
	 * the same key but different values compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means an instance of one subclass never equals an instance of
		// another subclass, or of this class, even with equal keys.
		if (getClass() != obj.getClass()) {
			return false;
		}
		BaseUnhisd other = (BaseUnhisd) obj;
		// Two null keys count as equal; a null key never equals a non-null one.
		if (pk == null) {
			if (other.pk != null) {
				return false;
			}
		} else if (!pk.equals(other.pk)) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * Returns true only when unprvf is "Y" in either case. Null gives false because the constant
	 * is the receiver of equalsIgnoreCase, which returns false for a null argument rather than
	 * throwing. Values such as "N", "" or "Y " with a trailing space also give false.
	 */
	public boolean isReversalData() {
		if (REVERSAL_FLAG.equalsIgnoreCase(unprvf)) {
			return true;
		}
		
		return false;
		
	}
	
	
}
