/*
 * Binds the entity defined by BaseUnhisd to the UNHISD table, adding no members.
 */
package id.co.zenlabex.btnmw.spp.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="UNHISD")
public class Unhisd extends BaseUnhisd{
	
}
