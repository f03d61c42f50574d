/*
 * Copies Unhisd records into UnhisdCopy snapshots, and turns BaseUnhisd records into Pembayaran
 * entities. The list overload passes each element through the single-record copy, which rebuilds
 * the six key fields in a new UnhisdKey and stamps the copy with the time of the copy.
 * convertUnhisdToPembayaran fills a fresh PembayaranKey and Pembayaran field by field. It gets
 * year and semester from unidsm through getSemester, the cohort from unankt, and the payment date
 * from untdt. Parse failures in those fields are logged and leave the field unset, while the
 * amount and toString conversions are not guarded and their exceptions reach the caller.
 */
package id.co.zenlabex.btnmw.spp.domain;

import com.velvivio.conf.AppSettings;
import com.velvivio.helper.DateHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnhisdHelper {
	private static Log logger = LogFactory.getLog(UnhisdHelper.class);
	
	/**
	 * Returns a new list in input order, one copy per element; an empty list gives an empty list,
	 * and a null list throws NullPointerException at the loop.
	 */
	public static List<UnhisdCopy>unhisdToUnhisdCopy(List<Unhisd> unhisds){
		List<UnhisdCopy> lstUnhisdCopy = new ArrayList<UnhisdCopy>();
		for(Unhisd unhisd:unhisds){
			lstUnhisdCopy.add(unhisdToUnhisdCopy(unhisd));
		}
		return lstUnhisdCopy;
	}
	
	public static UnhisdCopy unhisdToUnhisdCopy (Unhisd unhisd){
		UnhisdCopy uc = new UnhisdCopy();
		// Each record takes its own timestamp, so copies made in one list call can carry slightly
		// different insertedDate values.
		Date date = Calendar.getInstance().getTime();
		
		// A new key instance is built so the copy does not share its key object with the source;
		// the fields are immutable String and BigDecimal values.
		UnhisdKey key = new UnhisdKey();
		
		key.setUncud(unhisd.getPk().getUncud());
		key.setUnseq(unhisd.getPk().getUnseq());
		key.setUntcd(unhisd.getPk().getUntcd());
		key.setUntdt(unhisd.getPk().getUntdt());
		key.setUnusid(unhisd.getPk().getUnusid());
		key.setUnwsid(unhisd.getPk().getUnwsid());
		
		uc.setPk(key);
		
		uc.setUnsvid(unhisd.getUnsvid());
		uc.setUntd7(unhisd.getUntd7());
		uc.setUnbr(unhisd.getUnbr());
		uc.setUncode(unhisd.getUncode());
		uc.setUnankt(unhisd.getUnankt());
		uc.setUncfak(unhisd.getUncfak());
		uc.setUnfaku(unhisd.getUnfaku());
		uc.setUntest(unhisd.getUntest());
		uc.setUnniu(unhisd.getUnniu());
		uc.setUnnif(unhisd.getUnnif());
		uc.setUnpstu(unhisd.getUnpstu());
		uc.setUnnpst(unhisd.getUnnpst());
		uc.setUnnim(unhisd.getUnnim());
		uc.setUnidsm(unhisd.getUnidsm());
		uc.setUnstnm(unhisd.getUnstnm());
		uc.setUnsmst(unhisd.getUnsmst());
		uc.setUnsmth(unhisd.getUnsmth());
		uc.setUnpytp(unhisd.getUnpytp());
		uc.setUnacc(unhisd.getUnacc());
		uc.setUnrek(unhisd.getUnrek());
		uc.setUnpam1(unhisd.getUnpam1());
		uc.setUnpam2(unhisd.getUnpam2());
		uc.setUnpam3(unhisd.getUnpam3());
		uc.setUnpam4(unhisd.getUnpam4());
		uc.setUnpam5(unhisd.getUnpam5());
		uc.setUnpam6(unhisd.getUnpam6());
		uc.setUnpam7(unhisd.getUnpam7());
		uc.setUnpam8(unhisd.getUnpam8());
		uc.setUnpam9(unhisd.getUnpam9());
		uc.setUnpama(unhisd.getUnpama());
		uc.setUnpamb(unhisd.getUnpamb());
		uc.setUnpamc(unhisd.getUnpamc());
		uc.setUnpamd(unhisd.getUnpamd());
		uc.setUnpame(unhisd.getUnpame());
		uc.setUnpamf(unhisd.getUnpamf());
		uc.setUnpamg(unhisd.getUnpamg());
		uc.setUnpamh(unhisd.getUnpamh());
		uc.setUnpami(unhisd.getUnpami());
		uc.setUnpamj(unhisd.getUnpamj());
		uc.setUnpamk(unhisd.getUnpamk());
		uc.setUnptot(unhisd.getUnptot());
		uc.setUnprem(unhisd.getUnprem());
		uc.setUnpdsc(unhisd.getUnpdsc());
		uc.setUnptim(unhisd.getUnptim());
		uc.setUnprvf(unhisd.getUnprvf());
		uc.setUnrvsq(unhisd.getUnrvsq());
		uc.setUnprso(unhisd.getUnprso());
		uc.setUnprvt(unhisd.getUnprvt());
		uc.setUnperr(unhisd.getUnperr());
		uc.setInsertedDate(date);
		
		
		return uc;
	}
	
	public static Pembayaran convertUnhisdToPembayaran(BaseUnhisd unhisd){
		Pembayaran pembayaran = new Pembayaran();
		PembayaranKey pk = new PembayaranKey();
		
		// The key is attached first so the getPk() calls below write into this same instance.
		pembayaran.setPk(pk);
		pembayaran.getPk().setNim(unhisd.getUnnim());
		try{
			// Year is the first four characters of unidsm, e.g. "2015-GANJIL" gives 2015; a
			// shorter or non-numeric value is caught and tahun stays unset.
			pembayaran.getPk().setTahun(Integer.parseInt(unhisd.getUnidsm().substring(0, 4)));
		}catch(Exception e){
			logger.warn(new StringBuilder("error while convert unsmth to tahun, integer value ").append(unhisd.getUnsmth()).toString());
		}
		pembayaran.getPk().setKodeBayar(unhisd.getUnpytp());
		
		pembayaran.setNama(unhisd.getUnstnm());
		try{
			pembayaran.setAngkatan(Integer.parseInt(unhisd.getUnankt()));	
		}catch(Exception e){
			logger.warn(new StringBuilder("error while convert unankt to angkatan, integer value ").append(unhisd.getUnankt()).toString());
		}
		
		// Outside any try: a null unacc, uncode, unpam1 to unpam9, unptot, unbr or unptim throws
		// NullPointerException out of the method. Amounts whose string form is not a plain long
		// throw NumberFormatException.
		pembayaran.setNomorRekening(unhisd.getUnacc().toString());
		pembayaran.setPin("0");
		try{
			// e.g. "2015-GENAP" gives 2 and "20151" gives 1; any exception from getSemester is
			// logged and semester stays unset.
			int semester = getSemester(unhisd.getUnidsm());
			pembayaran.getPk().setSemester(semester);
		}catch(Exception e){
			logger.warn(new StringBuilder("error while trying convert unidsm to semester ").append(unhisd.getUnidsm()).toString());
		}
		
		pembayaran.setMetodePayment("0");
		pembayaran.setNamaFakultas(unhisd.getUnfaku());
		pembayaran.setNamaProdi(unhisd.getUnnpst());
		pembayaran.setKodeProdi(unhisd.getUnpstu());
		pembayaran.setKodeFakultas(unhisd.getUncfak());
		pembayaran.setKodeInstitusi(unhisd.getUncode().toString());
		
		pembayaran.setTgh01(Long.parseLong(unhisd.getUnpam1().toString()));
		pembayaran.setTgh02(Long.parseLong(unhisd.getUnpam2().toString()));
		pembayaran.setTgh03(Long.parseLong(unhisd.getUnpam3().toString()));
		pembayaran.setTgh04(Long.parseLong(unhisd.getUnpam4().toString()));
		pembayaran.setTgh05(Long.parseLong(unhisd.getUnpam5().toString()));
		pembayaran.setTgh06(Long.parseLong(unhisd.getUnpam6().toString()));
		pembayaran.setTgh07(Long.parseLong(unhisd.getUnpam7().toString()));
		pembayaran.setTgh08(Long.parseLong(unhisd.getUnpam8().toString()));
		pembayaran.setTgh09(Long.parseLong(unhisd.getUnpam9().toString()));
		
		pembayaran.setJmlTarif(Long.parseLong(unhisd.getUnptot().toString()));
		pembayaran.setKodeLokasiBayar(unhisd.getUnbr().toString());
		// The reversal check alone decides between the two status flags.
		if (unhisd.isReversalData()){
			pembayaran.setFlagStatus(AppSettings.REVERSAL_FLAG);
		}else{
			pembayaran.setFlagStatus(AppSettings.PAYED_FLAG);
		}
		try {
			// untdt is cut to an int and zero-padded to six digits before parsing as ddMMyy, e.g.
			// 50315 becomes "050315": day 05, month 03, year 15. Only ParseException is caught
			// here.
			pembayaran.setTanggalBayar(DateHelper.strToDate(String.format("%06d", unhisd.getPk().getUntdt().intValue()), "ddMMyy"));
		} catch (ParseException e) {
			logger.warn("error while parsing tangga pembayaran");
		}
		pembayaran.setWaktuBayar(unhisd.getUnptim().toString());
		pembayaran.setNomorKwitansi(unhisd.getUnprem());
		
		return pembayaran;
	}
	
	/**
	 * With a hyphen, the text after the first hyphen decides: GANJIL gives 1, GENAP gives 2, and
	 * anything else gives 0, ignoring case and spaces. Without a hyphen, everything after the
	 * first four characters is parsed as the number. A trailing hyphen such as "2015-" splits to
	 * one part and then fails parsing "-". A value shorter than four characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private static int getSemester(String strDsm){
		String arrDsm[] = strDsm.trim().split("-");
		int returnVal = 0;
		if(arrDsm.length > 1){
			if(arrDsm[1].trim().equalsIgnoreCase("GANJIL")){
				returnVal = 1;
			}else if(arrDsm[1].trim().equalsIgnoreCase("GENAP")){
				returnVal = 2;
			}else{
				returnVal = 0;
			}
		}else{
			String semester = strDsm.trim().substring(4);
			returnVal = Integer.parseInt(semester);
		}
		return returnVal;
	}

}
