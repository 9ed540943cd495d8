/*
 * Scrapes company listings from paged search results and stores each company's contact details in
 * the company_info table. A caller sets a URL prefix and a zero-based page index, and run passes
 * them to the page-scraping method. That method fetches page index+1, collects each company link
 * and derives the company's contact page URL from it. It then picks one of two page layouts and
 * parses that page into a CompanyBean, using shared helpers that strip markup and normalise phone
 * numbers. The bean is inserted only when no row with the same company name exists.
 */
package com;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class ParseContent implements Runnable{

	private static Logger logger = Logger.getLogger("ParseContent");
	
	/**
	 * Set on every parser that reads a contact page; the listing-page and total-count parsers do
	 * not set it.
	 */
	private static final String ENCODING= "GB2312";
	/**
	 * Zero-based page index; the page actually fetched is currentPage+1.
	 */
	private long currentPage;
	/**
	 * URL prefix; the one-based page number is appended to it directly.
	 */
	private String url;
	/**
	 * Created lazily on the first getInstance call and returned on every later call.
	 */
	private static ParseContent parseContent = null;
	
	public static ParseContent getInstance(){
		if(parseContent == null){
			parseContent = new ParseContent();
		}
		return parseContent;
	}
	
	
	/**
	 * Returns 1 when the page cannot be parsed, so callers always get at least one page of work.
	 */
	public static long getTotalNum(String url){
		long totalNum = 1;
		try {
			Parser parser = new Parser(url);
			NodeFilter resultFilter = new HasAttributeFilter("class","ld_searchresult");
    		NodeList resultNodes = parser.parse(resultFilter);
    		String content = resultNodes.elementAt(0).toPlainTextString();
    		// Takes the text between the first "到" and the first "条" in the result summary, then
    		// trims it and parses it as the count. Number-format errors are not caught and reach
    		// the caller.
    		String num = content.substring(content.indexOf("到")+1, content.indexOf("条"));
    		totalNum = Long.parseLong(num.trim());
    		logger.info("总记录数:"+totalNum);
		} catch (ParserException e) {
			e.printStackTrace();
		}
		return totalNum;
	}
	
	public void getAlibabaCompanyInfo(String content,long from) throws Exception{
		showMessage("=========开始取第"+(from+1)+"页数据=============");
		// The prefix is concatenated with the page number, so from=0 requests "...1".
		Parser myParser = new Parser(content+(from+1));
		
		NodeFilter aFilter = new TagNameFilter("A");
		NodeFilter classfilter_l = new HasAttributeFilter("class", "l");
		AndFilter companyNameFilter = new AndFilter();
		companyNameFilter.setPredicates(new NodeFilter[]{aFilter, classfilter_l});
		NodeList companyNodes = myParser.parse(companyNameFilter);
		for (int i = 0; i < companyNodes.size(); i++) {
			// Checked before each company, so clearing the shared flag stops the loop after the
			// current company without discarding what was stored.
			if(!RobotConstants.searchControl){
				break;
			}
			CompanyBean companyBean = new CompanyBean();
			LinkTag link = (LinkTag) companyNodes.elementAt(i);								
			String companyUrl = link.getLink();
			String companyName = link.toPlainTextString();
			companyBean.setCompanyName(companyName.trim());
			companyBean.setCompanyUrl(companyUrl);
			String contactUrl = null;
			showMessage("主页地址："+companyUrl);
			try {
				// Three URL shapes choose the contact URL and layout: .html under "athena/", any
				// other .html, and a bare homepage.
				if(companyUrl.indexOf(".html")>-1){
					if(companyUrl.indexOf("company.china.alibaba.com/athena")!=-1){
						int index = companyUrl.indexOf("athena/");
						// Inserts "contact/" right after "athena/", so ".../athena/x.html" becomes
						// ".../athena/contact/x.html".
						contactUrl = companyUrl.substring(0, index+7)+"contact/"+companyUrl.substring(index+7);
						showMessage("/athena联系方式url:"+contactUrl);

						Thread.sleep(10);
						getCompanyContact(contactUrl,companyBean);
					}else{
						int index = companyUrl.indexOf("company/");
						// Inserts "contact/" 7 characters past the end of "company/" (15 from its
						// start). For example, "company/1234567x.html" becomes
						// "company/1234567contact/x.html".
						contactUrl = companyUrl.substring(0, index+15)+"contact/"+companyUrl.substring(index+15,companyUrl.length());
						showMessage("html联系方式url"+contactUrl);
						Thread.sleep(10);
						getCompanyHtmlContact(contactUrl,companyBean);
					}
				}else{
					contactUrl = companyUrl+"athena/contact/"+companyUrl.substring(companyUrl.indexOf("http://")+7,companyUrl.indexOf(".cn.alibaba.com/"))+".html";
					showMessage("非联系方式url"+contactUrl);
					Thread.sleep(10);
					getCompanyContact(contactUrl,companyBean);
				}
				Thread.sleep(1);
				// Runs after contact parsing because the card-layout parser can replace the
				// company name, so the duplicate check uses the final name.
				String sql = "select * from company_info where company='"+escapeSql(companyBean.getCompanyName())+"'";
				if(DBConnectUtil.existCheck(sql)){
					logger.debug("已经存在该记录，不插入数据库："+companyBean.getCompanyManager());
				}else{
					insertCompanyInfoToDB(companyBean);
				}
			} catch (Exception e) {
				// Errors are caught per company, so one bad page is logged and the loop moves on
				// to the next link.
				showErrors("错误信息："+e+"/////"+e.getMessage());
			}
		}
	}
	
	
	private void insertCompanyInfoToDB(CompanyBean companyBean) throws SQLException {
		// Every value goes through escapeSql. Postalcode receives the bean's email value.
		String sql ="insert into company_info(company,principal,tel,mobile,fax,address,postalcode,url) values ('"
					+escapeSql(companyBean.getCompanyName())+"','"
					+escapeSql(companyBean.getCompanyManager())+"',"+"'"
					+escapeSql(companyBean.getTelephone())+"','"
					+escapeSql(companyBean.getMobilePhone())+"','"
					+escapeSql(companyBean.getFax())+"','"
					+escapeSql(companyBean.getAddress())+"','"
					+escapeSql(companyBean.getEmail())+"','"
					+escapeSql(companyBean.getCompanyUrl())+
					"')";
		DBConnectUtil.executeSql(sql);
	}

	// 转义SQL字符串字面量中的单引号，null原样返回
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its literal. For example, O'Neil becomes
		// O''Neil.
		return value == null ? null : value.replace("'", "''");
	}


	//取不同版式的联系方式信息
	public void getCompanyContact(String content,CompanyBean companyBean){
		
		try {
			Parser headParser = new Parser(content);
			Parser bodyParser = new Parser(content);
			headParser.setEncoding(ENCODING);
			bodyParser.setEncoding(ENCODING);
			
			NodeFilter liFilter = new TagNameFilter("LI");
			NodeFilter classFilter = new HasAttributeFilter("class","title ml15 b mb20 mt20 mainTextColor");
			NodeFilter contentFilter = new HasAttributeFilter("class","mainTextColor");
			
			// Each matching heading overwrites the manager, so the last match wins.
			NodeList headNodes = headParser.parse(classFilter);
			for (int i = 0; i < headNodes.size(); i++) {
				Node node = headNodes.elementAt(i);				
				String companyManager = splitAndFilterString(node.toPlainTextString());
				if(companyManager.indexOf("varalitalkParamConColumn=")!=-1){
					// Cuts off any trailing script text that appears once whitespace has been
					// stripped from the heading.
					companyManager = companyManager.substring(0, companyManager.indexOf("varalitalkParamConColumn="));
				}
				companyBean.setCompanyManager(companyManager);
				showMessage("非html总经理:"+companyManager);
			}
			
			NodeList bodyNodes = bodyParser.parse(contentFilter);
			for (int i = 0; i < bodyNodes.size(); i++) {
				Node bodyNode = bodyNodes.elementAt(i);
				String detailContent = bodyNode.toHtml();
				Parser parser = new Parser(detailContent);
				parser.setEncoding(ENCODING);
				NodeList detailNodes = parser.extractAllNodesThatMatch(liFilter);
				for (int j = 0; j < detailNodes.size(); j++) {
					Node detailNode	  = detailNodes.elementAt(j);
					String detailText = trimString(detailNode.toPlainTextString());
					showMessage("非html联系详情："+detailText);
					
					// The j==0 test keeps the "移动电话" line, which also contains "电话", from being
					// taken as the telephone unless it is the first item. substring(3) drops a
					// three-character label.
					if(detailText.indexOf("电话")!=-1 && j==0){
						String tel = detailText.substring(3);
						tel = remove86(tel.trim());
						companyBean.setTelephone(tel);
					}
					if(detailText.indexOf("移动电话")!=-1){
						// Drops the five-character label; a value starting with a horizontal bar
						// (U+2015) is treated as absent.
						String mobilePhone = detailText.substring(5).trim();
						if(mobilePhone.startsWith("\u2015")){
							mobilePhone = "";
						}
						companyBean.setMobilePhone(mobilePhone);
						
					}
					if(detailText.indexOf("传真")!=-1){
						String fax = detailText.substring(3);
						fax = remove86(fax.trim());
						// Placeholder values, a leading bar or "0-", are stored as empty strings.
						if(fax.startsWith("\u2015") || fax.startsWith("0-")){
							fax="";
						}
						companyBean.setFax(fax);
					}
					if(detailText.indexOf("地址")!=-1){
						companyBean.setAddress(detailText.substring(3).trim());
					}
				}
			}
		} catch (ParserException e) {
			showErrors("非html分析出错"+e+"///"+e.getMessage());
		} catch (Exception e) {
			showErrors("非html分析出错"+e+"///"+e.getMessage());
		}
	}
	
	
	
	//取alibaba.cn.china版式的联系方式信息
	public void getCompanyHtmlContact(String content,CompanyBean companyBean){
		// Head and body are caught separately, so a failure in the head still lets the body be
		// parsed.
		try {
			parseCardHead(content,companyBean);
		} catch (ParserException e) {
			showErrors("html分析头部内容出错"+e+"///"+e.getMessage());
			e.printStackTrace();
		}
		try {
			parseCardBody(content,companyBean);
		} catch (ParserException e) {
			showErrors("html分析body内容出错"+e+"///"+e.getMessage());
			e.printStackTrace();
		}
	}


	private void parseCardBody(String content, CompanyBean companyBean) throws ParserException {
		Parser bodyParser = new Parser(content);
		bodyParser.setEncoding(ENCODING);
		NodeFilter bodyFilter = new HasAttributeFilter("class","contact-info");
		TagNameFilter pFilter = new TagNameFilter("P");
		NodeList bodyInfo = bodyParser.extractAllNodesThatMatch(bodyFilter);
		for (int i = 0; i < bodyInfo.size(); i++) {
			Node node = bodyInfo.elementAt(i);
			String bodyDetail = node.toHtml();	
			Parser bodyDetailParser = new Parser(bodyDetail);
			bodyDetailParser.setEncoding(ENCODING);
			NodeList bodyDetailList = bodyDetailParser.extractAllNodesThatMatch(pFilter);
			for (int j = 0; j < bodyDetailList.size(); j++) {
				Node detailNode = bodyDetailList.elementAt(j);
				 // splitAndFilterString removes all spaces, so the fixed substring offsets below
				 // count label characters only.
				 String detailInfo = splitAndFilterString(detailNode.toPlainTextString());
				showMessage("html详情："+detailInfo);
				// The layout is positional: paragraph 0 is the name, 1 the address, 2 the
				// telephone, 3 the mobile and 5 the fax. Paragraph 4 is ignored.
				if(j==0){
					companyBean.setCompanyName(detailInfo);
				}
				if(j==1){
					String address = detailInfo.substring(3);
					companyBean.setAddress(address);
				}
				if(j==2){
					String tel = detailInfo.substring(3);
					tel = remove86(tel);
					companyBean.setTelephone(tel);
				}
				if(j==3){
					String mobile = detailInfo.substring(5);
					if(mobile.startsWith("\u2015")){
						mobile ="";
					}
					companyBean.setMobilePhone(mobile);
				}
				if(j==5){
					String fax = detailInfo.substring(3);
					fax = remove86(fax);
					if(fax.startsWith("-")||fax.startsWith("0-")){
						fax = "";
					}
					companyBean.setFax(fax);
				}
			}
		}
	}


	/**
	 * Returns null for null input. For "+86 10 12345678", the prefix is dropped, the rest trimmed,
	 * and spaces become dashes ("10-12345678"). A two-digit area code then gets a leading 0,
	 * giving "010-12345678".
	 */
	private static String remove86(String tel) {
		String telNo = null;
		if(tel!=null){
			// "86-" is tested before the bare "86" so its dash is removed along with the code.
			if(tel.startsWith("86-")){
				telNo = tel.substring(3);
			}else if(tel.startsWith("+86")){
				telNo = tel.substring(3);
			}else if(tel.startsWith("086")){
				telNo = tel.substring(3);
			}else if(tel.startsWith("86")){
				telNo = tel.substring(2);
			}else{
				telNo = tel;
			}
			telNo = telNo.trim();
			telNo = telNo.replaceAll(" ", "-");
			if(telNo.indexOf("--")!=-1){
				String preTel=telNo.substring(0,telNo.indexOf("--"));
				// The same area-code padding is applied first around a double dash.
				if(preTel.length()<=2){
					telNo = "0"+telNo;
				}
				if(preTel.length()==3)
				{
					if(isSpecialNo(preTel)){
						showMessage("三位开头电话，不需补充0:s"+telNo);
					}else{
						showMessage("三位开头电话，补充0"+telNo);
						telNo = "0"+telNo;
					}
				}
			}
			if(telNo.indexOf("-")!=-1){
				String preTel=telNo.substring(0,telNo.indexOf("-"));
				if(preTel.length()<=2){
					telNo = "0"+telNo;
				}
				// A three-digit code such as "755" becomes "0755" unless isSpecialNo marks it as
				// an already complete code, such as "021".
				if(preTel.length()==3){					
					if(isSpecialNo(preTel)){
						showMessage("三位开头电话，不需补充0:s"+telNo);
					}else{
						showMessage("三位开头电话，补充0"+telNo);
						telNo = "0"+telNo;
					}
				}
			}
		}
	
		return telNo;
	}


	/**
	 * True only for 010 and 020 through 029, which are left unpadded by remove86.
	 */
	public static boolean isSpecialNo(String preTel) {
		if(preTel.equals("010")
			||preTel.equals("020")
			||preTel.equals("021")
			||preTel.equals("022")
			||preTel.equals("023")
			||preTel.equals("024")
			||preTel.equals("025")
			||preTel.equals("026")
			||preTel.equals("027")
			||preTel.equals("028")
			||preTel.equals("029")
		){
			return true;
		}else{
			return false;
		}
	}


	private void parseCardHead(String content, CompanyBean companyBean) throws ParserException {
		Parser headParser = new Parser(content);
		headParser.setEncoding(ENCODING);
		NodeFilter headFilter = new HasAttributeFilter("class","head-card");
		NodeFilter nameFilter = new HasAttributeFilter("class","fn");
		NodeList headInfo = headParser.extractAllNodesThatMatch(headFilter);
		for (int i = 0; i < headInfo.size(); i++) {
			Node node = headInfo.elementAt(i);
			String headDetail = node.toHtml();	
			Parser headDetailParser = new Parser(headDetail);
			headDetailParser.setEncoding(ENCODING);
			NodeList headDetailList = headDetailParser.extractAllNodesThatMatch(nameFilter);
			// Each "fn" element overwrites the manager, so the last one inside the last head card
			// wins.
			for (int j = 0; j < headDetailList.size(); j++) {
				Node nameNode = headDetailList.elementAt(j);
				String companyManager  = nameNode.toPlainTextString();
				showMessage("htmlManager:"+companyManager);
				companyBean.setCompanyManager(companyManager.trim());
			}
		}
	}

	
	/**
	 * Joins lines with "\r\n", including after the last line. On any error it returns whatever was
	 * read so far, possibly "".
	 */
	public static String readTextFile(String sFileName,String sEncode) {
        StringBuffer sbStr = new StringBuffer();
        FileInputStream in = null;
        try
        {
              File ff = new File(sFileName);
              in = new FileInputStream(ff);
              InputStreamReader inReader = new InputStreamReader(in, sEncode);
              BufferedReader oReader = new BufferedReader(inReader);
              String sLine = "";
              while ((sLine = oReader.readLine()) != null)
              {
            	sbStr.append(sLine);
            	sbStr.append("\r\n");   
              }
              oReader.close();
        }
        catch (Exception e)
        {
              e.printStackTrace();
        }
        finally
        {
              try { if (in != null) in.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        return sbStr.toString();
  }
  
	/**
	 * True for null, empty or whitespace-only text; trim removes characters up to U+0020.
	 */
	public static boolean isTrimEmpty(String astr){  
		if((null==astr)||(astr.length()==0)){ 
			return true;  
		}    
		if (isBlank(astr.trim())) {  
			return true;      
		}  
		return false;    
	}  
	
	/**
	 * Only null or zero length counts as blank; " " does not.
	 */
	public static boolean isBlank(String astr){  
		if ((null==astr) || (astr.length()==0)){    
			return true;      
		}  
		return false;    
	}  
	
	public static String splitAndFilterString(String input) {    
        if (input == null || input.trim().equals("")) {    
            return "";    
        }    
        // 去掉所有html元素,  
        String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "");    
        // Also deletes every '(', ')', '/', '<' and '>' character, not just tag remnants. For
        // example, "Tel (0571) 123" becomes "Tel0571123" once spaces go.
        str = str.replaceAll("[(/>)<]", "");  
        str = str.replaceAll(" ", "");  
        str = str.replaceAll("\\r", "");  
        str = str.replaceAll("\\n", "");  
        str = str.replaceAll("\\t", "");  
        return str;    
    }    
	
	/**
	 * Same as splitAndFilterString, except inner spaces are kept and only the ends are trimmed.
	 */
	public static String trimString(String input) {    
        if (input == null || input.trim().equals("")) {    
            return "";    
        }    
        // 去掉所有html元素,  
        String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "");    
        str = str.replaceAll("[(/>)<]", "");  
        str = str.replaceAll("\\r", "");  
        str = str.replaceAll("\\n", "");  
        str = str.replaceAll("\\t", "");  
        str = str.trim();
        return str;    
    }   
	
	public static void showMessage(String msg){
		logger.info(msg);
	}
	public void showErrors(String msg ){
		logger.error(msg);
	}

	//Runnable 中的run方法
	public void run() {
		try {
			// Works on a fresh instance, passing this instance's URL prefix and page index, so the
			// Runnable itself only carries the parameters.
			new ParseContent().getAlibabaCompanyInfo(this.getUrl(), this.getCurrentPage());
		} catch (Exception e) {
			showErrors("分析出错："+e.getStackTrace());
			e.printStackTrace();
		}
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
