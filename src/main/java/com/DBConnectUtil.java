/*
 * Opens a JDBC-ODBC connection to an Access database and runs SQL through static fields, so every
 * caller shares one connection, statement and result set. Callers must load the driver, then get
 * the connection, then the statement before any query, and close the result set, statement and
 * connection when done. The query helpers turn rows into a yes/no answer, a list of company beans
 * or a list of first-column strings. They log failures and swallow them, while executeSql logs and
 * rethrows.
 */
package com;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;


public class DBConnectUtil {
	
	private static Logger logger = Logger.getLogger("DBConnectUtil");
	/**
	 * These are shared by all callers, and each query replaces rs, so an earlier result set can no
	 * longer be reached through this field.
	 */
	public static Connection conn ;
	public static Statement stmt;
	public static ResultSet rs;
	
	public static void loadDriver(){
		try{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		}
		catch(Exception e){
			System.out.println("找不到数据库驱动程序");
			e.printStackTrace();
		}
	}
	
	public static Connection getConnection(){
		try{
			conn = DriverManager.getConnection("jdbc:odbc:driver={Microsoft Access Driver (*.mdb)}; DBQ=cdb.mdb");
		} catch (Exception e) {
			System.out.println("获取数据库连接失败!!");
			e.printStackTrace();
		}
		return conn;
	}
	
	public static Statement getStatement(){
		try{
			// This uses the connection stored by getConnection, so that method must run first.
			stmt = conn.createStatement();
		} catch (Exception e) {
			System.out.println("获取statement失败!!");
			e.printStackTrace();
		}
		return stmt;
	}
	
	public static void executeSql(String sql) throws SQLException{
		try{
			stmt.execute(sql);
		} catch (SQLException e) {
			showErrors("获取执行结果失败!!" + e);
			e.printStackTrace();
			// The exception is rethrown after logging so the caller sees the failure, unlike the
			// query helpers that return a default.
			throw e;
		}

	}
	
	public static boolean existCheck(String sql){
		boolean flag = false;
		try{
			rs = stmt.executeQuery(sql);
			// This walks every row: flag turns true on the first row and stays true, so any row at
			// all counts as existing, and an empty result gives false.
			while (rs.next()){
				flag = true;
			}
		} catch (SQLException e) {
			showErrors("检查是否存在失败!!" + e.getStackTrace());
			e.printStackTrace();
		}
		return flag;
	}
	
	public static List getResult(String sql){
		List resultList = new ArrayList();
		try{
			rs = stmt.executeQuery(sql);	
			while (rs.next()){
				CompanyBean companyBean = new CompanyBean();
				// Columns are read by position, 1 to 7 and then 9, so the SELECT must list them in
				// the order these setters expect.
				companyBean.setId(rs.getString(1));
				companyBean.setCompanyName(rs.getString(2));
				companyBean.setCompanyManager(rs.getString(3));
				companyBean.setTelephone(rs.getString(4));
				companyBean.setMobilePhone(rs.getString(5));
				companyBean.setFax(rs.getString(6));
				companyBean.setAddress(rs.getString(7));
				companyBean.setCompanyUrl(rs.getString(9));
				resultList.add(companyBean);
			}
			
		} catch (Exception e) {
			showErrors("获取执行结果失败!!" + e);
			e.printStackTrace();
		}
		return resultList;
	}
	
	public static List getProvinceResult(String sql){
		List result = new ArrayList();
		try{
			rs = stmt.executeQuery(sql);	
			while (rs.next()){
				result.add(rs.getString(1));
			}
			
		} catch (Exception e) {
			showErrors("获取执行结果失败!!" + e.getStackTrace());
			e.printStackTrace();
		}
		return result;
	}
	
	public static void closeResult(){
		try{
			rs.close();
		} catch (Exception e) {
			showErrors("关闭resultSet失败!!" + e.getStackTrace());
			e.printStackTrace();
		}
	}
	
	public static void closeStatement(){
		try{
			stmt.close();
		} catch (Exception e) {
			showErrors("关闭Statement失败!!" + e.getStackTrace());
			e.printStackTrace();
		}
	}
	
	public static void closeConnection(){
		try{
			conn.close();
		} catch (Exception e) {
			showErrors("关闭Statement失败!!" + e.getStackTrace());
			e.printStackTrace();
		}
	}
	
	public void showMessage(String msg){
		logger.info(msg);
	}
	
	public static void showErrors(String msg){
		logger.error(msg);
	}
	
}
