/*
 * Tests ParseContent against DirectorySite, which startSite runs on a daemon thread and installs
 * as the JVM's HTTP proxy, so requests for the directory's host names reach it. Contact pages are
 * fetched by slug into a fresh CompanyBean and checked field by field. The last test crawls a
 * result page twice into the database. startSite is public so the window tests can start the same
 * site.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.DirectorySite;

public class ParseContentTest {

	private static final String SITE = "http://company.china.alibaba.com/athena/contact/";

	@BeforeClass
	public static void startSite() throws Exception {
		// Port 0 lets the system pick a free port, read back through getPort; the data file is
		// looked up under the basedir system property.
		DirectorySite site = new DirectorySite(0, new File(System.getProperty("basedir"), "stubs/companies.txt"));
		Thread server = new Thread(site);
		server.setDaemon(true);
		server.start();
		// Only the plain http proxy properties are set, so only http addresses are redirected to
		// the site.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.getPort()));
	}

	private static CompanyBean contact(String slug) {
		CompanyBean bean = new CompanyBean();
		new ParseContent().getCompanyContact(SITE + slug + ".html", bean);
		return bean;
	}

	@Test
	public void contactLayoutGivesManagerPhonesFaxAndAddress() {
		CompanyBean bean = contact("c04");
		assertEquals("陈志强", bean.getCompanyManager());
		assertEquals("0574-87661207", bean.getTelephone());
		assertEquals("13805741207", bean.getMobilePhone());
		assertEquals("0574-87661208", bean.getFax());
		assertEquals("浙江省宁波市北仑区长江路66号", bean.getAddress());
		// a dash for the mobile phone or the fax means none
		assertEquals("", contact("c03").getMobilePhone());
		assertEquals("", contact("c09").getFax());
	}

	@Test
	public void cardLayoutGivesNameManagerPhonesFaxAndAddress() {
		CompanyBean bean = new CompanyBean();
		new ParseContent().getCompanyHtmlContact("http://china.alibaba.com/company/detail/contact/c05.html", bean);
		assertEquals("宁波甬江照明有限公司", bean.getCompanyName());
		assertEquals("周海", bean.getCompanyManager());
		assertEquals("0574-87661209", bean.getTelephone());
		assertEquals("", bean.getMobilePhone());
		assertEquals("", bean.getFax());
		assertEquals("浙江省宁波市鄞州区天童路9号", bean.getAddress());
	}

	@Test
	public void phonesLoseTheCountryCodeAndShortAreaCodesGetALeadingZero() {
		assertEquals("021-68881237", contact("c19").getTelephone());
		assertEquals("0816-2881255", contact("c28").getTelephone());
		assertEquals("010-62881243", contact("c22").getTelephone());
		assertEquals("0571-88881205", contact("c03").getTelephone());
	}

	@Test
	public void eachLinkShapeLeadsToItsContactPageAndACompanyIsStoredOnce() throws Exception {
		DBConnectUtilTest.openDatabase();
		DBConnectUtil.executeSql("delete from company_info");
		// searchControl is raised for the crawl and lowered afterwards, because RobotConstants is
		// shared with the other tests in the same run.
		RobotConstants.searchControl = true;
		String url = "http://search.china.alibaba.com/search/company_search.htm?province=浙江&city=杭州&categoryId=&keywords=杭州&filt=y&begin_page=";
		// Crawling the same result page twice checks that the second pass stores nothing new: five
		// rows remain after both runs.
		new ParseContent().getAlibabaCompanyInfo(url, 0);
		new ParseContent().getAlibabaCompanyInfo(url, 0);
		RobotConstants.searchControl = false;
		Map<String, CompanyBean> stored = new HashMap<String, CompanyBean>();
		List rows = DBConnectUtil.getResult("select * from company_info order by id");
		for (Object row : rows) {
			// Rows are keyed by company URL, which has a different form for each link shape, so
			// each shape's row can be looked up directly.
			stored.put(((CompanyBean) row).getCompanyUrl(), (CompanyBean) row);
		}
		assertEquals(5, rows.size());
		assertEquals("王建国", stored.get("http://company.china.alibaba.com/athena/c01.html").getCompanyManager());
		assertEquals("李明", stored.get("http://china.alibaba.com/company/detail/c02.html").getCompanyManager());
		assertEquals("0571-88881205", stored.get("http://c03.cn.alibaba.com/").getTelephone());
	}
}
