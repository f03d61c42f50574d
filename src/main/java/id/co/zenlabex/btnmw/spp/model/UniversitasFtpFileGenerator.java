/*
 * Renders a container's header and bills as pipe-separated, fixed-width lines, like the other
 * generator, but with a semester-based period and a caller-chosen number of amount columns. The
 * constructor stores the container and that count. generate() writes the header line, then one
 * line per Tagihan in list order. Each line ends with the payment method rather than an address
 * column.
 */
package id.co.zenlabex.btnmw.spp.model;

import com.velvivio.helper.DateHelper;

import id.co.zenlabex.btnmw.spp.domain.Tagihan;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UniversitasFtpFileGenerator implements IFtpFileGenerator {
	TagihanContainer tagihanContainer;
	/**
	 * The number of amount columns written per line; zero or less writes none.
	 */
	int maxTagihan;
	
	public UniversitasFtpFileGenerator(TagihanContainer tagihanContainer, int maxTagihan){
		this.tagihanContainer = tagihanContainer;
		this.maxTagihan = maxTagihan;
	}
	
	/**
	 * Returns the full text; each call rebuilds it from the container's current state.
	 */
	public String generate() {
		StringBuffer tagihanData = new StringBuffer();
		
		// Header: the institution code padded to four digits, the transaction code, the ddMMyyyy
		// date, and the stored count padded to five, e.g. 7 becomes "00007".
		tagihanData.append(StringUtils.leftPad(""+tagihanContainer.getKodeInstitusi(), 4, '0')).append("|");
		tagihanData.append(tagihanContainer.getKodeTransaksi()).append("|");
		tagihanData.append(DateHelper.dateToString(tagihanContainer.getTanggalTransaksi(), "ddMMyyyy")).append("|");
		tagihanData.append(StringUtils.leftPad(""+tagihanContainer.getJumlahTransaksi(), 5, '0')).append("\n");
		
		List<Tagihan> lstTagihan = tagihanContainer.getListTransaksi();
		for(Tagihan _tagihan : lstTagihan){
			// The period is the year, a dash and the semester text, space-padded to 11 characters
			// but not cut when longer.
			String tagihanSem = StringUtils.rightPad(_tagihan.getPk().getTahun()+"-"+_tagihan.getSemesterString(), 11);
			tagihanData.append(tagihanSem).append("|");
			tagihanData.append("000000").append("|");
			tagihanData.append("00000").append("|");
			
			String nim = "";
			// Each text field is cut to its width or padded with spaces to reach it, e.g. a
			// 30-character faculty name keeps only its first 25 characters.
			if(_tagihan.getPk().getNim().length() > 16){
				nim = _tagihan.getPk().getNim().substring(0, 16);
			}else{
				nim = StringUtils.rightPad(_tagihan.getPk().getNim(), 16);
			}
			tagihanData.append(nim).append("|");
			
			String nama = "";
			if(_tagihan.getNama().length() > 21){
				nama = _tagihan.getNama().substring(0, 21);
			}else{
				nama = StringUtils.rightPad(_tagihan.getNama(), 21);
			}
			tagihanData.append(nama).append("|");
			
			String namaFak = "";
			if(_tagihan.getNamaFakultas().length() > 25){
				namaFak = _tagihan.getNamaFakultas().substring(0, 25);
			}else{
				namaFak = StringUtils.rightPad(_tagihan.getNamaFakultas(), 25);
			}
			tagihanData.append(namaFak).append("|");
			
			String kodeProdi = "";
			if(_tagihan.getKodeProdi().length() > 10){
				kodeProdi = _tagihan.getKodeProdi().substring(0, 10);
			}else{
				kodeProdi = StringUtils.rightPad(_tagihan.getKodeProdi(), 10);
			}
			tagihanData.append(kodeProdi).append("|");
			
			String namaProdi = "";
			if(_tagihan.getNamaProdi().length() > 25){
				namaProdi = _tagihan.getNamaProdi().substring(0, 25);
			}else{
				namaProdi = StringUtils.rightPad(_tagihan.getNamaProdi(), 25);
			}
			tagihanData.append(namaProdi).append("|");
			
			tagihanData.append(_tagihan.getAngkatan()).append("|");
			
			String nomorRekening = "";
			if(_tagihan.getNomorRekening().length() > 20){
				nomorRekening = _tagihan.getNomorRekening().substring(0, 20);
			}else{
				nomorRekening = StringUtils.rightPad(_tagihan.getNomorRekening(), 20);
			}
			tagihanData.append(nomorRekening).append("|");
			
			String remark = StringUtils.rightPad(" ", 20);
			tagihanData.append(remark).append("|");
			
			// Writes amounts 1 through maxTagihan, each zero-padded to ten digits; with maxTagihan
			// 3, a line holds three amount columns.
			for(int i = 1; i<=maxTagihan; i++){
				tagihanData.append(StringUtils.leftPad(""+_tagihan.getTagihanKe(i), 10, '0')).append("|");
			}
			
			tagihanData.append(_tagihan.getFlagStatus()).append("|");
			// The institution code is repeated on every line.
			tagihanData.append(StringUtils.leftPad(""+tagihanContainer.getKodeInstitusi(), 4, '0')).append("|");
			tagihanData.append(_tagihan.getPk().getKodeBayar()).append("|");
			String pin = StringUtils.rightPad(_tagihan.getPin(), 10);
			tagihanData.append(pin).append("|");
			// The last column has no trailing pipe.
			tagihanData.append(_tagihan.getMetodePayment());
			tagihanData.append("\n");
		}
		
		return tagihanData.toString();
	}

}
