/*
 * JUnit 4 test class for the TypeTagihan DAO with an empty setup hook and one findAll test.
 */
package id.co.zenlabex.btnmw.spp.dao;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TypeTagihanDaoTest {

	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void testFindAll() {
		Assert.fail("Not yet implemented");
	}

}
