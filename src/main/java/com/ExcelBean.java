/*
 * Writes a list of company beans to an Excel file with the jxl library: a bold title in row 0, a
 * header row of nine column names in row 2, and one row per company from row 3 on. Cells are
 * addressed by column first and then row. It returns a fixed success string once the workbook is
 * written and closed, and any jxl or I/O failure propagates to the caller.
 */
package com;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelBean
{	
		
	public static String exportExcel(File file,List companyList) throws Exception
	{
	
        // Nothing reaches the file until write is called at the end.
        WritableWorkbook wbook = Workbook.createWorkbook(file);  // 建立excel文件
        String title="样本公司目录:http://www.sample-directory.example";
        
        WritableSheet wsheet = wbook.createSheet("样本公司目录", 0); // sheet名称
        
        // 设置excel标题
        WritableFont wfont = new WritableFont(WritableFont.ARIAL,16,WritableFont.BOLD,false,
        		UnderlineStyle.NO_UNDERLINE,Colour.BLACK);
        WritableCellFormat wcfFC = new WritableCellFormat(wfont);
        // The title sits in column 1, row 0, in 16-point bold Arial, and row 1 is left blank.
        wsheet.addCell(new Label(1,0,title,wcfFC));
        
        // 设置属性名称
        wfont = new WritableFont(WritableFont.ARIAL,14,WritableFont.BOLD,
        		false,UnderlineStyle.NO_UNDERLINE,Colour.BLACK);
        wcfFC = new WritableCellFormat(wfont);
        // Headers use 14-point bold Arial in row 2, and their order must match the getter order in
        // the data loop below.
        wsheet.addCell(new Label(0,2,"编号",wcfFC));
        wsheet.addCell(new Label(1,2,"公司名称",wcfFC));
        wsheet.addCell(new Label(2,2,"总经理",wcfFC));
        wsheet.addCell(new Label(3,2,"手机号",wcfFC));
        wsheet.addCell(new Label(4,2,"电话号码",wcfFC));
        wsheet.addCell(new Label(5,2,"传真",wcfFC));
        wsheet.addCell(new Label(6,2,"公司地址",wcfFC));
        wsheet.addCell(new Label(7,2,"公司主页",wcfFC));
        wsheet.addCell(new Label(8,2,"电子邮件",wcfFC));
        // 导入数值信息
        for(int i=3;i<companyList.size()+3;i++)
        {
        	// The number column counts the companies from 1.
        	wsheet.addCell(new Label(0,i,String.valueOf(i-2)));
        	// Row i maps to list index i-3, so two companies fill rows 3 and 4, numbered 1 and 2,
        	// and an empty list leaves only the title and headers.
        	wsheet.addCell(new Label(1,i,((CompanyBean)companyList.get(i-3)).getCompanyName()));
        	wsheet.addCell(new Label(2,i,((CompanyBean)companyList.get(i-3)).getCompanyManager()));
        	wsheet.addCell(new Label(3,i,((CompanyBean)companyList.get(i-3)).getMobilePhone()));
        	wsheet.addCell(new Label(4,i,((CompanyBean)companyList.get(i-3)).getTelephone()));
        	wsheet.addCell(new Label(5,i,((CompanyBean)companyList.get(i-3)).getFax()));
        	wsheet.addCell(new Label(6,i,((CompanyBean)companyList.get(i-3)).getAddress()));
        	wsheet.addCell(new Label(7,i,((CompanyBean)companyList.get(i-3)).getCompanyUrl()));
        	wsheet.addCell(new Label(8,i,((CompanyBean)companyList.get(i-3)).getEmail()));
        }
           
        // write puts all added cells into the file and close releases it, so both are needed for a
        // complete file.
        wbook.write();
        wbook.close();
        return "success";	
	}
	/**
	 * Exports one test company, with every field set to test except the URL, to test.xls in the
	 * working directory.
	 */
	public static void main(String args[]) throws Exception{
		List testList = new ArrayList();
		CompanyBean companyBean = new CompanyBean();
		companyBean.setAddress("test");
		companyBean.setCompanyManager("test");
		companyBean.setCompanyName("test");
		companyBean.setMobilePhone("test");
		companyBean.setTelephone("test");
		companyBean.setFax("test");
		companyBean.setEmail("test");
		testList.add(companyBean);	
		exportExcel(new File("test.xls"), testList);
	}

}
