/*
 * Holds one row of tagihan_mhs_btn as a JPA entity. The composite key lives in an embedded
 * TagihanKey, and the other columns are text fields, an int angkatan, twenty-six long amounts
 * tgh01 to tgh26, jmlTarif and a flag status. getTagihanKe turns a 1-based position into the
 * matching amount, so callers can loop over 1 to 26 instead of naming each getter.
 * getSemesterString and getShortMonth both read the semester number from the key, so pk must be
 * set before either is called. equals and hashCode cover the same persistent fields, key included.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The mapping annotations sit on the fields, so the persistence provider reads and writes the
 * fields directly. The key columns come from the embedded TagihanKey rather than from fields
 * declared in this class.
 */
@Entity
@Table(name="tagihan_mhs_btn")
public class Tagihan{

	/**
	 * These are the labels getSemesterString returns: GANJIL for an odd semester number and GENAP
	 * for an even one.
	 */
	private static final String SEMESTER_GANJIL="GANJIL";  
	private static final String SEMESTER_GENAP="GENAP"; 
	
	/**
	 * Composite primary key whose nim, kode_bayar, tahun, semester and pembayaran_ke columns are
	 * stored in this same table. getSemesterString and getShortMonth read it without a null check.
	 */
	@EmbeddedId
    private TagihanKey pk;
	@Column(name="nama")
	protected String nama;
	@Column(name="angkatan")
	protected int angkatan;
	@Column(name="nomor_rekening")
	protected String nomorRekening;
	@Column(name="pin")
	protected String pin;
	@Column(name="metode_payment")
	protected String metodePayment;
	@Column(name="nama_fakultas")
	protected String namaFakultas;
	@Column(name="nama_prodi")
	protected String namaProdi;
	@Column(name="kode_prodi")
	protected String kodeProdi;
	@Column(name="kode_fakultas")
	protected String kodeFakultas;
	@Column(name="kode_institusi")
	protected String kodeInstitusi;

	/**
	 * Twenty-six amount columns, tgh01 to tgh26. Position n is also reachable as getTagihanKe(n),
	 * so adding or removing a column means updating that switch, hashCode and equals together.
	 */
	@Column(name="tgh01")
	protected long tgh01;
	@Column(name="tgh02")
	protected long tgh02;
	@Column(name="tgh03")
	protected long tgh03;
	@Column(name="tgh04")
	protected long tgh04;
	@Column(name="tgh05")
	protected long tgh05;
	@Column(name="tgh06")
	protected long tgh06;
	@Column(name="tgh07")
	protected long tgh07;
	@Column(name="tgh08")
	protected long tgh08;
	@Column(name="tgh09")
	protected long tgh09;
	@Column(name="tgh10")
	protected long tgh10;
	@Column(name="tgh11")
	protected long tgh11;
	@Column(name="tgh12")
	protected long tgh12;
	@Column(name="tgh13")
	protected long tgh13;
	@Column(name="tgh14")
	protected long tgh14;
	@Column(name="tgh15")
	protected long tgh15;
	
	@Column(name="tgh16")
	protected long tgh16;
	@Column(name="tgh17")
	protected long tgh17;
	@Column(name="tgh18")
	protected long tgh18;
	@Column(name="tgh19")
	protected long tgh19;
	@Column(name="tgh20")
	protected long tgh20;
	@Column(name="tgh21")
	protected long tgh21;
	@Column(name="tgh22")
	protected long tgh22;
	@Column(name="tgh23")
	protected long tgh23;
	@Column(name="tgh24")
	protected long tgh24;
	@Column(name="tgh25")
	protected long tgh25;
	@Column(name="tgh26")
	protected long tgh26;
	
	/**
	 * Stored as its own column; nothing in this class computes it from tgh01 to tgh26, so it
	 * changes only through setJmlTarif or a load.
	 */
	@Column(name="jml_tarif")
	protected long jmlTarif;
	@Column(name="flag_status")
	private String flagStatus;
	
	public TagihanKey getPk() {
		return pk;
	}
	
	public void setPk(TagihanKey pk) {
		this.pk = pk;
	}

	
	public String getFlagStatus() {
		return flagStatus;
	}

	public void setFlagStatus(String flagStatus) {
		this.flagStatus = flagStatus;
	}

	public String getNama() {
		return nama;
	}

	public void setNama(String nama) {
		this.nama = nama;
	}

	public int getAngkatan() {
		return angkatan;
	}

	public void setAngkatan(int angkatan) {
		this.angkatan = angkatan;
	}

	public String getNomorRekening() {
		return nomorRekening;
	}

	public void setNomorRekening(String nomorRekening) {
		this.nomorRekening = nomorRekening;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getMetodePayment() {
		return metodePayment;
	}

	public void setMetodePayment(String metodePayment) {
		this.metodePayment = metodePayment;
	}

	public String getNamaFakultas() {
		return namaFakultas;
	}

	public void setNamaFakultas(String namaFakultas) {
		this.namaFakultas = namaFakultas;
	}

	public String getNamaProdi() {
		return namaProdi;
	}

	public void setNamaProdi(String namaProdi) {
		this.namaProdi = namaProdi;
	}

	public String getKodeProdi() {
		return kodeProdi;
	}

	public void setKodeProdi(String kodeProdi) {
		this.kodeProdi = kodeProdi;
	}

	public String getKodeFakultas() {
		return kodeFakultas;
	}

	public void setKodeFakultas(String kodeFakultas) {
		this.kodeFakultas = kodeFakultas;
	}

	public String getKodeInstitusi() {
		return kodeInstitusi;
	}

	public void setKodeInstitusi(String kodeInstitusi) {
		this.kodeInstitusi = kodeInstitusi;
	}

	public long getTgh01() {
		return tgh01;
	}

	public void setTgh01(long tgh01) {
		this.tgh01 = tgh01;
	}

	public long getTgh02() {
		return tgh02;
	}

	public void setTgh02(long tgh02) {
		this.tgh02 = tgh02;
	}

	public long getTgh03() {
		return tgh03;
	}

	public void setTgh03(long tgh03) {
		this.tgh03 = tgh03;
	}

	public long getTgh04() {
		return tgh04;
	}

	public void setTgh04(long tgh04) {
		this.tgh04 = tgh04;
	}

	public long getTgh05() {
		return tgh05;
	}

	public void setTgh05(long tgh05) {
		this.tgh05 = tgh05;
	}

	public long getTgh06() {
		return tgh06;
	}

	public void setTgh06(long tgh06) {
		this.tgh06 = tgh06;
	}

	public long getTgh07() {
		return tgh07;
	}

	public void setTgh07(long tgh07) {
		this.tgh07 = tgh07;
	}

	public long getTgh08() {
		return tgh08;
	}

	public void setTgh08(long tgh08) {
		this.tgh08 = tgh08;
	}

	public long getTgh09() {
		return tgh09;
	}

	public void setTgh09(long tgh09) {
		this.tgh09 = tgh09;
	}

	public long getTgh10() {
		return tgh10;
	}

	public void setTgh10(long tgh10) {
		this.tgh10 = tgh10;
	}

	public long getTgh11() {
		return tgh11;
	}

	public void setTgh11(long tgh11) {
		this.tgh11 = tgh11;
	}

	public long getTgh12() {
		return tgh12;
	}

	public void setTgh12(long tgh12) {
		this.tgh12 = tgh12;
	}

	public long getTgh13() {
		return tgh13;
	}

	public void setTgh13(long tgh13) {
		this.tgh13 = tgh13;
	}

	public long getTgh14() {
		return tgh14;
	}

	public void setTgh14(long tgh14) {
		this.tgh14 = tgh14;
	}

	public long getTgh15() {
		return tgh15;
	}

	public void setTgh15(long tgh15) {
		this.tgh15 = tgh15;
	}

	public long getTgh16() {
		return tgh16;
	}

	public void setTgh16(long tgh16) {
		this.tgh16 = tgh16;
	}

	public long getTgh17() {
		return tgh17;
	}

	public void setTgh17(long tgh17) {
		this.tgh17 = tgh17;
	}

	public long getTgh18() {
		return tgh18;
	}

	public void setTgh18(long tgh18) {
		this.tgh18 = tgh18;
	}

	public long getTgh19() {
		return tgh19;
	}

	public void setTgh19(long tgh19) {
		this.tgh19 = tgh19;
	}

	public long getTgh20() {
		return tgh20;
	}

	public void setTgh20(long tgh20) {
		this.tgh20 = tgh20;
	}

	public long getTgh21() {
		return tgh21;
	}

	public void setTgh21(long tgh21) {
		this.tgh21 = tgh21;
	}

	public long getTgh22() {
		return tgh22;
	}

	public void setTgh22(long tgh22) {
		this.tgh22 = tgh22;
	}

	public long getTgh23() {
		return tgh23;
	}

	public void setTgh23(long tgh23) {
		this.tgh23 = tgh23;
	}

	public long getTgh24() {
		return tgh24;
	}

	public void setTgh24(long tgh24) {
		this.tgh24 = tgh24;
	}

	public long getTgh25() {
		return tgh25;
	}

	public void setTgh25(long tgh25) {
		this.tgh25 = tgh25;
	}

	public long getTgh26() {
		return tgh26;
	}

	public void setTgh26(long tgh26) {
		this.tgh26 = tgh26;
	}

	public long getJmlTarif() {
		return jmlTarif;
	}

	public void setJmlTarif(long jmlTarif) {
		this.jmlTarif = jmlTarif;
	}
	
	/**
	 * Classifies the key's semester number by parity: semester 2 gives GENAP and semester 3 gives
	 * GANJIL. A null pk throws NullPointerException.
	 */
	public String getSemesterString() {
		// Java's remainder keeps the sign, so -1 % 2 is -1, not 1. A negative odd number still
		// fails this test and falls through to GANJIL, while zero counts as even.
		if (pk.getSemester()%2 == 0) {
			return SEMESTER_GENAP;
		}
		return SEMESTER_GANJIL;
	}
	
	
	
	// Treats the semester number as a month number and returns its short month name
	public String getShortMonth() throws ParseException{
		// Turns the semester number into a string and parses it with the month-number pattern, so
		// semester 3 becomes a Date in March. A parse failure propagates as the declared
		// ParseException.
		Date month = new SimpleDateFormat("MM").parse(pk.getSemester()+"");
		// Formats that Date with the abbreviated-month pattern in the JVM's default locale, so
		// semester 3 gives "Mar" under an English locale and another abbreviation elsewhere.
		return new SimpleDateFormat("MMM").format(month);
	}

	/**
	 * Starts at 1 and, for each field in turn, multiplies the running value by 31 and adds that
	 * field's hash, with null references adding 0. Every field takes part, so changing any of them
	 * changes the hash, and a record should not be modified while it sits in a hash-based
	 * collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + angkatan;
		result = prime * result
				+ ((flagStatus == null) ? 0 : flagStatus.hashCode());
		// A long is folded into an int by xoring its upper 32 bits into the lower ones. A value of
		// 5 contributes 5, while 4294967296 (2^32) contributes 1 instead of dropping to 0.
		result = prime * result + (int) (jmlTarif ^ (jmlTarif >>> 32));
		result = prime * result
				+ ((kodeFakultas == null) ? 0 : kodeFakultas.hashCode());
		result = prime * result
				+ ((kodeInstitusi == null) ? 0 : kodeInstitusi.hashCode());
		result = prime * result
				+ ((kodeProdi == null) ? 0 : kodeProdi.hashCode());
		result = prime * result
				+ ((metodePayment == null) ? 0 : metodePayment.hashCode());
		result = prime * result + ((nama == null) ? 0 : nama.hashCode());
		result = prime * result
				+ ((namaFakultas == null) ? 0 : namaFakultas.hashCode());
		result = prime * result
				+ ((namaProdi == null) ? 0 : namaProdi.hashCode());
		result = prime * result
				+ ((nomorRekening == null) ? 0 : nomorRekening.hashCode());
		result = prime * result + ((pin == null) ? 0 : pin.hashCode());
		// The key contributes through TagihanKey.hashCode, which mixes its own five columns the
		// same way.
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		// The twenty-six amounts are folded like jmlTarif, in order tgh01 to tgh26, matching the
		// fields equals compares.
		result = prime * result + (int) (tgh01 ^ (tgh01 >>> 32));
		result = prime * result + (int) (tgh02 ^ (tgh02 >>> 32));
		result = prime * result + (int) (tgh03 ^ (tgh03 >>> 32));
		result = prime * result + (int) (tgh04 ^ (tgh04 >>> 32));
		result = prime * result + (int) (tgh05 ^ (tgh05 >>> 32));
		result = prime * result + (int) (tgh06 ^ (tgh06 >>> 32));
		result = prime * result + (int) (tgh07 ^ (tgh07 >>> 32));
		result = prime * result + (int) (tgh08 ^ (tgh08 >>> 32));
		result = prime * result + (int) (tgh09 ^ (tgh09 >>> 32));
		result = prime * result + (int) (tgh10 ^ (tgh10 >>> 32));
		result = prime * result + (int) (tgh11 ^ (tgh11 >>> 32));
		result = prime * result + (int) (tgh12 ^ (tgh12 >>> 32));
		result = prime * result + (int) (tgh13 ^ (tgh13 >>> 32));
		result = prime * result + (int) (tgh14 ^ (tgh14 >>> 32));
		result = prime * result + (int) (tgh15 ^ (tgh15 >>> 32));
		result = prime * result + (int) (tgh16 ^ (tgh16 >>> 32));
		result = prime * result + (int) (tgh17 ^ (tgh17 >>> 32));
		result = prime * result + (int) (tgh18 ^ (tgh18 >>> 32));
		result = prime * result + (int) (tgh19 ^ (tgh19 >>> 32));
		result = prime * result + (int) (tgh20 ^ (tgh20 >>> 32));
		result = prime * result + (int) (tgh21 ^ (tgh21 >>> 32));
		result = prime * result + (int) (tgh22 ^ (tgh22 >>> 32));
		result = prime * result + (int) (tgh23 ^ (tgh23 >>> 32));
		result = prime * result + (int) (tgh24 ^ (tgh24 >>> 32));
		result = prime * result + (int) (tgh25 ^ (tgh25 >>> 32));
		result = prime * result + (int) (tgh26 ^ (tgh26 >>> 32));
		return result;
	}

	/**
	 * Returns true only when the other object has exactly this class and every field matches,
	 * including the key and all twenty-six amounts. Two records that share a key but differ in one
	 * amount are therefore not equal. The checks stop at the first mismatch.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used rather than instanceof, so a subclass instance never equals a plain
		// Tagihan, which keeps the comparison symmetric.
		if (getClass() != obj.getClass())
			return false;
		Tagihan other = (Tagihan) obj;
		if (angkatan != other.angkatan)
			return false;
		// This null-aware pattern repeats for every reference field: two nulls match, a null never
		// matches a non-null, and otherwise equals decides.
		if (flagStatus == null) {
			if (other.flagStatus != null)
				return false;
		} else if (!flagStatus.equals(other.flagStatus))
			return false;
		if (jmlTarif != other.jmlTarif)
			return false;
		if (kodeFakultas == null) {
			if (other.kodeFakultas != null)
				return false;
		} else if (!kodeFakultas.equals(other.kodeFakultas))
			return false;
		if (kodeInstitusi == null) {
			if (other.kodeInstitusi != null)
				return false;
		} else if (!kodeInstitusi.equals(other.kodeInstitusi))
			return false;
		if (kodeProdi == null) {
			if (other.kodeProdi != null)
				return false;
		} else if (!kodeProdi.equals(other.kodeProdi))
			return false;
		if (metodePayment == null) {
			if (other.metodePayment != null)
				return false;
		} else if (!metodePayment.equals(other.metodePayment))
			return false;
		if (nama == null) {
			if (other.nama != null)
				return false;
		} else if (!nama.equals(other.nama))
			return false;
		if (namaFakultas == null) {
			if (other.namaFakultas != null)
				return false;
		} else if (!namaFakultas.equals(other.namaFakultas))
			return false;
		if (namaProdi == null) {
			if (other.namaProdi != null)
				return false;
		} else if (!namaProdi.equals(other.namaProdi))
			return false;
		if (nomorRekening == null) {
			if (other.nomorRekening != null)
				return false;
		} else if (!nomorRekening.equals(other.nomorRekening))
			return false;
		if (pin == null) {
			if (other.pin != null)
				return false;
		} else if (!pin.equals(other.pin))
			return false;
		// The key is compared with TagihanKey.equals, which checks all five key columns.
		if (pk == null) {
			if (other.pk != null)
				return false;
		} else if (!pk.equals(other.pk))
			return false;
		if (tgh01 != other.tgh01)
			return false;
		if (tgh02 != other.tgh02)
			return false;
		if (tgh03 != other.tgh03)
			return false;
		if (tgh04 != other.tgh04)
			return false;
		if (tgh05 != other.tgh05)
			return false;
		if (tgh06 != other.tgh06)
			return false;
		if (tgh07 != other.tgh07)
			return false;
		if (tgh08 != other.tgh08)
			return false;
		if (tgh09 != other.tgh09)
			return false;
		if (tgh10 != other.tgh10)
			return false;
		if (tgh11 != other.tgh11)
			return false;
		if (tgh12 != other.tgh12)
			return false;
		if (tgh13 != other.tgh13)
			return false;
		if (tgh14 != other.tgh14)
			return false;
		if (tgh15 != other.tgh15)
			return false;
		if (tgh16 != other.tgh16)
			return false;
		if (tgh17 != other.tgh17)
			return false;
		if (tgh18 != other.tgh18)
			return false;
		if (tgh19 != other.tgh19)
			return false;
		if (tgh20 != other.tgh20)
			return false;
		if (tgh21 != other.tgh21)
			return false;
		if (tgh22 != other.tgh22)
			return false;
		if (tgh23 != other.tgh23)
			return false;
		if (tgh24 != other.tgh24)
			return false;
		if (tgh25 != other.tgh25)
			return false;
		if (tgh26 != other.tgh26)
			return false;
		return true;
	}

	/**
	 * Maps a 1-based position to the amount field of the same number, so getTagihanKe(1) returns
	 * tgh01 and getTagihanKe(26) returns tgh26. Any other value, including 0, negatives and 27 or
	 * more, throws IllegalArgumentException, so a loop over all amounts must run from 1 to 26
	 * inclusive.
	 */
	public long getTagihanKe(int tagihanKe) {
		// The initial 0 is never returned, because each case overwrites it and the default throws.
		long returnValue= 0;
		switch (tagihanKe) {
		case 1:
			returnValue = this.getTgh01();
			break;
		case 2:
			returnValue = this.getTgh02();
			break;
		case 3:
			returnValue = this.getTgh03();
			break;
		case 4:
			returnValue = this.getTgh04();
			break;
		case 5:
			returnValue = this.getTgh05();
			break;
		case 6:
			returnValue = this.getTgh06();
			break;
		case 7:
			returnValue = this.getTgh07();
			break;
		case 8:
			returnValue = this.getTgh08();
			break;
		case 9:
			returnValue = this.getTgh09();
			break;
		case 10:
			returnValue = this.getTgh10();
			break;
		case 11:
			returnValue = this.getTgh11();
			break;
		case 12:
			returnValue = this.getTgh12();
			break;
		case 13:
			returnValue = this.getTgh13();
			break;
		case 14:
			returnValue = this.getTgh14();
			break;
		case 15:
			returnValue = this.getTgh15();
			break;
		case 16:
			returnValue = this.getTgh16();
			break;
		case 17:
			returnValue = this.getTgh17();
			break;
		case 18:
			returnValue = this.getTgh18();
			break;
		case 19:
			returnValue = this.getTgh19();
			break;
		case 20:
			returnValue = this.getTgh20();
			break;
		case 21:
			returnValue = this.getTgh21();
			break;
		case 22:
			returnValue = this.getTgh22();
			break;
		case 23:
			returnValue = this.getTgh23();
			break;
		case 24:
			returnValue = this.getTgh24();
			break;
		case 25:
			returnValue = this.getTgh25();
			break;
		case 26:
			returnValue = this.getTgh26();
			break;
			
		default:
			throw new IllegalArgumentException("Tagihan Only have 29 items");
		}
		return returnValue;
		
	}
	
	
	
}
