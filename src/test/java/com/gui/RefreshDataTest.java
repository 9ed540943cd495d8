package com.gui;

import static org.junit.Assert.assertEquals;

import com.DBConnectUtil;
import com.DBConnectUtilTest;
import com.RobbotConstants;

import org.junit.Test;

public class RefreshDataTest {

	private static void store(String name) {
		DBConnectUtil.executeSql("insert into company_info(company,principal,tel,mobile,fax,address,postalcode,url) values ('"
				+ name + "','','','','','','','')");
	}

	@Test
	public void aLoneRowShowsAndRowsThatArriveLaterShowOnce() throws Exception {
		DBConnectUtilTest.openDatabase();
		DBConnectUtil.executeSql("delete from company_info");
		store("甲");
		final ShenlongGui gui = new ShenlongGui();
		RobbotConstants.searchControl = true;
		Thread refresh = new Thread(gui::refreshData);
		refresh.setDaemon(true);
		refresh.start();
		ShenlongGuiTest.waitFor(() -> gui.dtm.getRowCount() == 2, 5);
		store("乙");
		store("丙");
		ShenlongGuiTest.waitFor(() -> gui.dtm.getRowCount() >= 4, 70);
		Thread.sleep(1000);
		RobbotConstants.searchControl = false;
		assertEquals(4, gui.dtm.getRowCount());
		assertEquals("甲", gui.dtm.getValueAt(1, 0));
		assertEquals("乙", gui.dtm.getValueAt(2, 0));
		assertEquals("丙", gui.dtm.getValueAt(3, 0));
	}
}
