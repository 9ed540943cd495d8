/*
 * Runs ExcelBean.main and reads test.xls back: four rows, the fourth holding the number 1 and the
 * sample name, so data starts after three leading rows.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

public class ExcelBeanTest {

	@Test
	public void mainWritesTheSampleCompanyNumberedFromOne() throws Exception {
		new File("test.xls").delete();
		ExcelBean.main(new String[0]);
		Sheet sheet = Workbook.getWorkbook(new File("test.xls")).getSheet(0);
		assertEquals(4, sheet.getRows());
		assertEquals("1", sheet.getCell(0, 3).getContents());
		assertEquals("test", sheet.getCell(1, 3).getContents());
	}
}
