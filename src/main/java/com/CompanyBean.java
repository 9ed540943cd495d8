/*
 * Plain data holder for one company's contact record, with one text field per contact detail, each
 * filled through its setter and read back through its getter. No setter checks its argument, so
 * any field may hold null or an empty string. The tests read rows of the company_info table back
 * as instances of it and fill fresh instances while parsing contact pages.
 */
package com;

/**
 * 公司信息
 */
public class CompanyBean {

	private String id;
	private String companyName;
	private String companyManager;
	private String telephone;
	private String mobilePhone;
	private String fax;
	private String address;
	private String companyUrl;
	private String email;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyManager() {
		return companyManager;
	}

	public void setCompanyManager(String companyManager) {
		this.companyManager = companyManager;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompanyUrl() {
		return companyUrl;
	}

	public void setCompanyUrl(String companyUrl) {
		this.companyUrl = companyUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
