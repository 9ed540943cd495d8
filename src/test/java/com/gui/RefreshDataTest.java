/*
 * Runs ShenlongGui.refreshData on daemon threads and watches the table. Row 0 is always the fixed
 * first row, and each stored company is appended once. After a stop, a restart and a bump of
 * clickStartButtonNum, the refresh started for the earlier search must add nothing. The fixed
 * sleeps let any late or duplicate row appear before the counts are checked.
 */
package com.gui;

import static org.junit.Assert.assertEquals;

import com.DBConnectUtil;
import com.DBConnectUtilTest;
import com.RobotConstants;

import org.junit.Test;

public class RefreshDataTest {

	private static void store(String name) throws Exception {
		DBConnectUtil.executeSql("insert into company_info(company,principal,tel,mobile,fax,address,postalcode,url) values ('"
				+ name + "','','','','','','','')");
	}

	@Test
	public void aLoneRowShowsRowsThatArriveLaterShowOnceAndAnOlderSearchAddsNone() throws Exception {
		DBConnectUtilTest.openDatabase();
		DBConnectUtil.executeSql("delete from company_info");
		store("甲");
		final ShenlongGui gui = new ShenlongGui();
		RobotConstants.searchControl = true;
		refresh(gui);
		// Two rows means the fixed row plus the one company stored before the window was built.
		ShenlongGuiTest.waitFor(() -> gui.dtm.getRowCount() == 2, 5);
		Thread.sleep(3000);
		// Stop and start again, as the buttons do, while the first refresh pauses.
		RobotConstants.searchControl = false;
		DBConnectUtil.executeSql("delete from company_info");
		gui.dtm.setRowCount(1);
		RobotConstants.searchControl = true;
		RobotConstants.clickStartButtonNum++;
		store("乙");
		refresh(gui);
		ShenlongGuiTest.waitFor(() -> gui.dtm.getRowCount() == 2, 5);
		Thread.sleep(3000);
		store("丙");
		store("丁");
		// The long wait and the sleep after it give both refresh threads time to add rows, so any
		// extra or repeated row would show in the final count.
		ShenlongGuiTest.waitFor(() -> gui.dtm.getRowCount() >= 4, 70);
		Thread.sleep(3000);
		RobotConstants.searchControl = false;
		assertEquals(4, gui.dtm.getRowCount());
		assertEquals("乙", gui.dtm.getValueAt(1, 0));
		assertEquals("丙", gui.dtm.getValueAt(2, 0));
		assertEquals("丁", gui.dtm.getValueAt(3, 0));
	}

	private static void refresh(ShenlongGui gui) {
		Thread refresh = new Thread(gui::refreshData);
		refresh.setDaemon(true);
		refresh.start();
	}
}
