/*
 * Exercises DBConnectUtil against a live database. openDatabase opens the connection and statement
 * only on its first call, and the parse, refresh and window tests call it too, so every test in
 * one run shares them. The row test clears company_info before inserting, so only its own row is
 * counted.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DBConnectUtilTest {

	/** Opens the database as the main window does, unless a test before did. */
	public static void openDatabase() {
		// A null stmt is taken to mean nothing is open yet; once it is set, later callers in the
		// same run reuse the first connection.
		if (DBConnectUtil.stmt == null) {
			DBConnectUtil.loadDriver();
			DBConnectUtil.getConnection();
			DBConnectUtil.getStatement();
		}
	}

	@Test
	public void storedRowsComeBackWithEachFieldInItsPlace() throws Exception {
		openDatabase();
		DBConnectUtil.executeSql("delete from company_info");
		// The literal text null goes into postalcode, and the checks below show each column
		// landing in its own field: principal as manager, tel as telephone, mobile as mobile
		// phone.
		DBConnectUtil.executeSql("insert into company_info(company,principal,tel,mobile,fax,address,postalcode,url) values "
				+ "('示例公司','张三','0571-1','139','0571-2','杭州','null','http://a.example/')");
		List rows = DBConnectUtil.getResult("select * from company_info order by id");
		assertEquals(1, rows.size());
		CompanyBean bean = (CompanyBean) rows.get(0);
		assertEquals("示例公司", bean.getCompanyName());
		assertEquals("张三", bean.getCompanyManager());
		assertEquals("0571-1", bean.getTelephone());
		assertEquals("139", bean.getMobilePhone());
		assertEquals("0571-2", bean.getFax());
		assertEquals("杭州", bean.getAddress());
		assertEquals("http://a.example/", bean.getCompanyUrl());
	}

	@Test
	public void anInsertTheDatabaseRefusesIsReportedToTheCaller() throws Exception {
		openDatabase();
		// 300 copies of one character make an address longer than its column, so executeSql must
		// pass the database's SQLException up to the caller rather than swallow it.
		char[] address = new char[300];
		Arrays.fill(address, '路');
		try {
			DBConnectUtil.executeSql("insert into company_info(company,address) values ('长地址公司','" + new String(address) + "')");
			fail("a 300-character address does not fit its column");
		} catch (SQLException expected) {
		}
	}
}
