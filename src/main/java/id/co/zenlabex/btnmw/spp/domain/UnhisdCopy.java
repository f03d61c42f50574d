package id.co.zenlabex.btnmw.spp.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Same BaseUnhisd columns stored in UNHISD_COPY, plus the IS_UPD and INSERTED_DATE columns.
 */
@Entity
@Table(name="UNHISD_COPY")
public class UnhisdCopy extends BaseUnhisd{
	/**
	 * A new object has 0 here until it is set.
	 */
	@Column(name="IS_UPD")
	private int isUpd;
	@Column(name="INSERTED_DATE")
	private Date insertedDate;
	/**
	 * @return the isUpd
	 */
	public int getIsUpd() {
		return isUpd;
	}
	/**
	 * @param isUpd the isUpd to set
	 */
	public void setIsUpd(int isUpd) {
		this.isUpd = isUpd;
	}
	/**
	 * @return the insertedDate
	 */
	public Date getInsertedDate() {
		// Returns the stored Date itself, not a copy, so changes made by the caller alter this
		// entity.
		return insertedDate;
	}
	/**
	 * @param insertedDate the insertedDate to set
	 */
	public void setInsertedDate(Date insertedDate) {
		this.insertedDate = insertedDate;
	}
	
	
	
}
