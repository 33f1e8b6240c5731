package main.selene_5053;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A fresh JVM: main holds task id 0 until it reads its arguments. */
public class MainArgumentsTest {
	@Test
	public void wrongArgumentCountFailsTheTaskItHolds() throws Exception {
		Umdh.reset();
		// main reports a bad argument count against the task id it holds before reading arguments,
		// which is 0, so that row must exist.
		Umdh.update("INSERT INTO bdi_tbl_34 (bdi_attrib_560) VALUES (0)");

		// Two arguments instead of three.
		loadDataQueryGenerator.main(new String[] { "503", "1" });

		assertEquals(25, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 0"));
		assertEquals("Check Input Parameters", Umdh.value("SELECT bdi_attrib_572 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 0"));
	}
}
