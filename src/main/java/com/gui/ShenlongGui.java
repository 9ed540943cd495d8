/*
 * Drives a desktop company-directory search: the user picks keyword, province, industry and city,
 * and the start button launches background threads that page through search results and fill a
 * Swing table from the company_info database table. The start handler copies company_info into
 * company_info_his, empties it and clears the table. It then starts ParserController, which
 * launches one ParseContent thread per result page, and RefreshController, which polls
 * company_info and appends new rows to the shared model dtm. The static
 * RobotConstants.searchControl flag and the RobotConstants.clickStartButtonNum counter tie the
 * threads to one search run. Every widget is built lazily by its getter, and main wires them into
 * a frame with absolute positioning.
 */
package com.gui;

import com.CompanyBean;
import com.DBConnectUtil;
import com.ExcelBean;
import com.MJTextField;
import com.ParseContent;
import com.RobotConstants;
import com.ShenLongUtil;
import com.privevex.RegisterGUI;
import com.security.SecurityUtil;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicPanelUI;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;
import org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel;

public class ShenlongGui {
	

	
	/**
	 * Shared by the static showMessage and the instance showErrors, so both write under the one
	 * logger name.
	 */
	private static Logger logger = Logger.getLogger("ShenlongGui");

	private JFrame jFrame = null; 
	private JPanel jContentPane = null; 
	private JToolBar jJToolBarBar = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JButton jButton41 = null;
	private JButton jButton42 = null;
	private JButton jButton43 = null;
	private JButton jButton44 = null;
	private JButton jButton45 = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JTextField jTextField = null;
	private JComboBox jComboBox = null;
	private JComboBox jComboBox1 = null;
	private JComboBox jComboBox2 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	
	private JPanel jPanel2 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JTextField jTextField4 = null;
	private JTextField jTextField5 = null;
	private JTextField jTextField6 = null;
	private JTextField jTextField7 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JTextField jTextField8 = null;
	private JTextField jTextField9 = null;
	private JLabel jLabel14 = null;
	private JLabel jLabel15 = null;
	private JTextField jTextField10 = null;
	private JTextField jTextField11 = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable1 = null;
	/**
	 * Row 0 from generateFirstData survives every clear in updateDataModel. The column count comes
	 * from generateHeaders.
	 */
	public DefaultTableModel dtm = new DefaultTableModel(RobotConstants.generateFirstData(),RobotConstants.generateHeaders());
	
	/**
	 * Set only by the province combo's item listener and read by getUrl; it stays null until the
	 * user changes the selection, and getUrl then sends an empty province parameter.
	 */
	private String province;
	
	/**
	 * Set by the industry combo's listener; getUrl maps it through ShenLongUtil.getCategory, or
	 * sends an empty categoryId while it is null.
	 */
	private String category;
	
	/**
	 * getUrl reads the keyword straight from jTextField, not from this field.
	 */
	private String keyWord;
	
	private String model;
	
	/**
	 * Set by the city combo's listener, including when a province change refills the city list and
	 * its first entry becomes selected.
	 */
	private String city;
	private JButton jButton5 = null;
	private JPanel jPanel3 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	
	/**
	 * Each getter here builds its component on the first call and caches it in its field, so later
	 * calls, such as the content pane assembly, get the same instance.
	 */
	private JToolBar getJJToolBarBar() {
		if (jJToolBarBar == null) {
			jJToolBarBar = new JToolBar();
			jJToolBarBar.setBounds(new java.awt.Rectangle(3,3,898,59));
			jJToolBarBar.setBackground(new java.awt.Color(255,255,204));
			jJToolBarBar.add(getJButton3());
			jJToolBarBar.add(getJButton4());
			jJToolBarBar.add(getJButton41());
			jJToolBarBar.add(getJButton42());
			jJToolBarBar.add(getJButton43());
			jJToolBarBar.add(getJButton44());
			jJToolBarBar.add(getJButton45());
			jJToolBarBar.add(getJButton5());

		}
		return jJToolBarBar;
	}
	
	/**
	 * The start button is created disabled; it becomes usable once the first sponsor button has
	 * been clicked.
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBackground(new java.awt.Color(255,255,204));
			jButton3.setToolTipText("开始搜索");
			jButton3.setSize(new java.awt.Dimension(16,16));
			jButton3.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
			jButton3.setIcon(new ImageIcon(getClass().getResource("/com/ico/blogicon_036.png")));	
			jButton3.setEnabled(false);
			jButton3.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    					
					// The button is disabled at once so a second click cannot start another set of
					// threads. A failed check or start, the stop button and the first sponsor
					// button are the only places that enable it again.
					jButton3.setEnabled(false);
					try{
						boolean checkflag = ParameterCheck();
						if(checkflag){
							// The copy into company_info_his must run before the delete; in the
							// other order the previous search's rows would be lost instead of
							// archived.
							String sqlBackup = "insert into company_info_his select * from company_info";
							DBConnectUtil.executeSql(sqlBackup);
							String sql = "delete from company_info";
							DBConnectUtil.executeSql(sql);
							// Clears the on-screen rows so refreshData, which restarts its row
							// index at 0, does not append the new search after the old one.
							updateDataModel();
							initPageSize();
							// Must be true before ParserController starts, because its loop
							// condition reads this flag and would otherwise launch no pages.
							RobotConstants.searchControl = true;
							long totalNum = ParseContent.getTotalNum(getUrl());
							// 30 companies per page; a last, partly filled page counts, e.g. 95
							// results give 4 pages and 29 results give 1 page.
							long totalPage = (totalNum + 29)/30;
							jTextField1.setText("总"+totalPage+"页");
							jTextField2.setText("共"+totalNum+"条");
							prepareThread(totalPage);							
							// Incremented before RefreshController starts, so refreshData captures
							// the new number as its own run; any older refresh thread sees the
							// change and stops adding rows.
							RobotConstants.clickStartButtonNum++;
							RefreshController refreshController = new RefreshController();
							new Thread(refreshController).start();	
						}else{
							jButton3.setEnabled(true);
							RobotConstants.searchControl = false;
						}
					}catch(Exception e1){
						e1.printStackTrace();
						jButton3.setEnabled(true);
						RobotConstants.searchControl = false;
					}
				}

				// Runs the page launcher on its own thread so the event thread returns while the
				// pages are paced out over minutes.
				private void prepareThread(long totalPage) {
					ParserController parserController = new ParserController();
					parserController.setTotalPage(totalPage);
					new Thread(parserController).start();
				}
			});
		}
		return jButton3;
	}
	
	/**
	 * Launches one ParseContent thread per result page, page index from 0 to totalPage - 1, and
	 * stops launching once searchControl is cleared; threads already started are not stopped here.
	 */
	class ParserController implements Runnable {

		private long totalPage;
		
		public void run() {
			// With totalPage 0, for example when the search found no results, the loop body never
			// runs.
			for (int i = 0;i <totalPage && RobotConstants.searchControl; i++){
				// Each page gets the same search URL and only a different current page index
				// before its thread starts.
				ParseContent parser = ParseContent.getInstance();
				parser.setUrl(getUrl());
				parser.setCurrentPage(i);
				new Thread(parser).start();
				showMessage("启动线程"+i);
				// Shows the page as 1-based, so index 0 appears as page 1.
				jTextField3.setText("第"+(i+1)+"页");
				try {
					// Spaces the page threads 5 seconds apart instead of starting all pages at
					// once.
					Thread.sleep(5*1000);
				} catch (InterruptedException e) {
					showErrors("线程启动出错"+e.getStackTrace());
					e.printStackTrace();
				}				
				// longer pause every 25 pages
				if((i + 2)%25 == 0){
					try {
						Thread.sleep(30*1000);
					} catch (InterruptedException e) {
						showErrors("线程启动出错"+e.getStackTrace());
						e.printStackTrace();
					}	
				}
			}
		}

		public long getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(long totalPage) {
			this.totalPage = totalPage;
		}
		
	}

	/**
	 * Runs refreshData off the event thread, since that method loops and sleeps for the whole
	 * search.
	 */
	class RefreshController implements Runnable {
		public void run() {
			refreshData();
		}
	}
	/**
	 * Of these three texts, the start handler replaces the first two right after calling this; the
	 * third remains until ParserController writes its first page number.
	 */
	private void initPageSize() {
		jTextField1.setText("10023");
		jTextField2.setText("30278");
		jTextField3.setText("3/203");
	}
	
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setIcon(new ImageIcon(getClass().getResource("/com/ico/stopSearch.gif")));
			jButton4.setToolTipText("停止搜索");
			jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
			jButton4.setEnabled(false);
			jButton4.setBackground(new java.awt.Color(255,255,204));
			jButton4.addActionListener(new java.awt.event.ActionListener() { 
				// Clearing the flag makes ParserController stop launching pages at its next check,
				// and refreshData stop adding rows and end after its current pass.
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					RobotConstants.searchControl = false;
					jButton3.setEnabled(true);
				}
			});
		}
		return jButton4;
	}
	
	private JButton getJButton41() {
		if (jButton41 == null) {
			jButton41 = new JButton();
			jButton41.setIcon(new ImageIcon(getClass().getResource("/com/ico/export.gif")));
			jButton41.setToolTipText("导出本次搜索名录");
			jButton41.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));	
			jButton41.setBackground(new java.awt.Color(255,255,204));
			jButton41.addActionListener(new java.awt.event.ActionListener() { 
				// Exports the rows of the current search to a spreadsheet file chosen by the user.
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					String sql = "select  * from company_info order by id";
					// The query runs before the dialog opens, so it runs even if the user cancels.
					List companyList =DBConnectUtil.getResult(sql);
					JFileChooser chooser = new JFileChooser();
					chooser.setFileFilter(new MyFileFilter());
					int state = chooser.showSaveDialog(null);
					File file = chooser.getSelectedFile();
					// Appends the extension only when ".xls" appears nowhere in the path, e.g.
					// "list" becomes "list.xls" while "list.xls" is kept as is.
					if(file != null && file.getPath().indexOf(".xls") < 0){
						file = new File(file.toString() + ".xls");
					}
					// Writes only when the user approved the dialog; an export failure is printed
					// and the dialog closes with no message to the user.
					if(file!=null&&state==JFileChooser.APPROVE_OPTION){         
						try{
							ExcelBean.exportExcel(file,companyList);
						}catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				}
			});
		}
		return jButton41;
	}
	
	private JButton getJButton42() {
		if (jButton42 == null) {
			jButton42 = new JButton();
			jButton42.setIcon(new ImageIcon(getClass().getResource("/com/ico/export.gif")));
			jButton42.setToolTipText("导出历史记录");
			jButton42.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
			jButton42.setBackground(new java.awt.Color(255,255,204));
			jButton42.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// company_info_his holds every earlier search, filled by the copy the start
					// button makes before each new run.
					String sql = "select  * from company_info_his order by id";
					List companyList =DBConnectUtil.getResult(sql);
					JFileChooser chooser = new JFileChooser();
					chooser.setFileFilter(new MyFileFilter());
					int state = chooser.showSaveDialog(null);
					File file = chooser.getSelectedFile();
					if(file != null && file.getPath().indexOf(".xls") < 0){
						file = new File(file.toString() + ".xls");
					}
					if(file!=null&&state==JFileChooser.APPROVE_OPTION){         
						try{
							ExcelBean.exportExcel(file,companyList);
						}catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				}
			});			
		}
		return jButton42;
	}	
	private JButton getJButton43() {
		if (jButton43 == null) {
			jButton43 = new JButton();
			jButton43.setIcon(new ImageIcon(getClass().getResource("/com/ico/fax.gif")));
			jButton43.setToolTipText("传真设置");
			jButton43.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));	
			jButton43.setBackground(new java.awt.Color(255,255,204));
		}
		return jButton43;
	}
	
	private JButton getJButton44() {
		if (jButton44 == null) {
			jButton44 = new JButton();
			jButton44.setIcon(new ImageIcon(getClass().getResource("/com/ico/homepage.gif")));
			jButton44.setToolTipText("神龙公司主页");
			jButton44.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
			jButton44.setBackground(new java.awt.Color(255,255,204));
			jButton44.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Builds one command string from the browser command and a page constant and
					// runs it through Runtime.exec, which splits it on whitespace.
					StringBuffer command = new StringBuffer();
					command.append(RobotConstants.IECOMMAND);
					command.append(RobotConstants.SHENLONGFRONTPAGE);
					try{
						Runtime.getRuntime().exec(command.toString());
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			});			
		}
		return jButton44;
	}
		
	private JButton getJButton45() {
		if (jButton45 == null) {
			jButton45 = new JButton();	
			jButton45.setIcon(new ImageIcon(getClass().getResource("/com/ico/config.gif")));
			jButton45.setToolTipText("神龙软件注册");
			jButton45.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
			jButton45.setBackground(new java.awt.Color(255,255,204));
			jButton45.addActionListener(new java.awt.event.ActionListener() { 
				// Opens the registration window each time the button is clicked; earlier windows
				// stay open.
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					RegisterGUI registerGui = new RegisterGUI();
					registerGui.setVisible(true);
				}
			});			
		}
		return jButton45;
	}
		
	/**
	 * Search criteria panel; with a null layout every label, field and combo is placed by its own
	 * size and location.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("城市");
			jLabel4.setSize(new java.awt.Dimension(32,25));
			jLabel4.setLocation(new java.awt.Point(216,68));
			jLabel3 = new JLabel();
			jLabel3.setText("行业");
			jLabel3.setSize(new java.awt.Dimension(39,25));
			jLabel3.setLocation(new java.awt.Point(10,66));
			jLabel2 = new JLabel();
			jLabel2.setText("省份");
			jLabel2.setSize(new java.awt.Dimension(34,25));
			jLabel2.setLocation(new java.awt.Point(217,23));
			jLabel = new JLabel();
			jLabel.setText("关键字");
			jLabel.setSize(new java.awt.Dimension(44,25));
			jLabel.setPreferredSize(new java.awt.Dimension(35,15));
			jLabel.setLocation(new java.awt.Point(9,22));
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new java.awt.Rectangle(10,72,429,108));
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "搜索条件", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("宋体", java.awt.Font.PLAIN, 12), java.awt.Color.black));
			jPanel.setBackground(Color.white);
			jPanel.add(jLabel, null);
			jPanel.add(jLabel2, null);
			jPanel.add(jLabel3, null);
			jPanel.add(jLabel4, null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJComboBox(), null);
			jPanel.add(getJComboBox1(), null);
			jPanel.add(getJComboBox2(), null);
		}
		return jPanel;
	}
	
	/**
	 * Results panel showing total pages, company count and current page, all written by the start
	 * handler and ParserController.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jLabel7 = new JLabel();
			jLabel7.setBounds(new java.awt.Rectangle(26,69,45,23));
			jLabel7.setText("当前页");
			jLabel6 = new JLabel();
			jLabel6.setBounds(new java.awt.Rectangle(223,31,57,26));
			jLabel6.setText("公司数量");
			jLabel5 = new JLabel();
			jLabel5.setText("总页数");
			jLabel5.setSize(new java.awt.Dimension(43,25));
			jLabel5.setLocation(new java.awt.Point(24,32));
			TitledBorder titledBorder = BorderFactory.createTitledBorder(null, "搜索结果", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("宋体", java.awt.Font.PLAIN, 12), java.awt.Color.black);
			titledBorder.setTitle("搜索结果/状态");
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new java.awt.Rectangle(462,69,426,109));
			jPanel1.setBorder(titledBorder);
			jPanel1.setBackground(Color.white);
			jPanel1.add(jLabel5, null);
			jPanel1.add(jLabel6, null);
			jPanel1.add(jLabel7, null);
			jPanel1.add(getJTextField1(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJTextField3(), null);
		}
		return jPanel1;
	}
	
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setSize(new java.awt.Dimension(121,25));
			jTextField.setLocation(new java.awt.Point(63,22));
		}
		return jTextField;
	}
	
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox(RobotConstants.Province());
			jComboBox.setSize(new java.awt.Dimension(124,25));
			jComboBox.setLocation(new java.awt.Point(270,24));
			jComboBox.addItemListener(new java.awt.event.ItemListener() { 
				// An ItemListener runs for both the deselect and the select event, so each
				// province change queries and refills the cities twice.
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setProvince(jComboBox.getSelectedItem().toString());
					// The city list comes from the province table, keyed by the selected
					// province's text.
					String sql = "select city from province where province='" + jComboBox.getSelectedItem().toString() + "'";
					List cityList = DBConnectUtil.getProvinceResult(sql);
					// Emptying the city combo fires its own listener with no selected item, which
					// is why that listener checks for null; adding the first city then selects it
					// and sets the city.
					jComboBox2.removeAllItems();
					for(int i=0;i<cityList.size();i++){
						jComboBox2.addItem(cityList.get(i));
					}
				}
			});
		}
		return jComboBox;
	}
	
	private JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox(RobotConstants.Category());
			jComboBox1.setSize(new java.awt.Dimension(121,27));
			jComboBox1.setLocation(new java.awt.Point(62,67));
			jComboBox1.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setCategory(jComboBox1.getSelectedItem().toString());
				}
			});
		}
		return jComboBox1;
	}
	
	private JComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new JComboBox(RobotConstants.City());
			jComboBox2.setLocation(new java.awt.Point(271,67));
			jComboBox2.setSize(new java.awt.Dimension(122,25));
			jComboBox2.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Guards against the null selection seen while the province listener empties
					// and refills this combo.
					if(jComboBox2.getSelectedItem()!=null){
						setCity(jComboBox2.getSelectedItem().toString());
					}
				}
			});
		}
		return jComboBox2;
	}
	
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setLocation(new java.awt.Point(82,31));
			jTextField1.setSize(new java.awt.Dimension(127,25));
		}
		return jTextField1;
	}
	
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setLocation(new java.awt.Point(294,31));
			jTextField2.setSize(new java.awt.Dimension(112,25));
		}
		return jTextField2;
	}
	
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(new java.awt.Rectangle(83,69,125,22));
		}
		return jTextField3;
	}
	
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jLabel15 = new JLabel();
			jLabel15.setText("网址");
			jLabel15.setSize(new java.awt.Dimension(90,25));
			jLabel15.setLocation(new java.awt.Point(479,116));
			jLabel14 = new JLabel();
			jLabel14.setText("手机号码");
			jLabel14.setSize(new java.awt.Dimension(90,25));
			jLabel14.setLocation(new java.awt.Point(479,84));
			jLabel13 = new JLabel();
			jLabel13.setText("电子邮件");
			jLabel13.setSize(new java.awt.Dimension(74,25));
			jLabel13.setLocation(new java.awt.Point(571,53));
			jLabel12 = new JLabel();
			jLabel12.setText("经理/主管");
			jLabel12.setSize(new java.awt.Dimension(74,25));
			jLabel12.setLocation(new java.awt.Point(571,17));
			jLabel11 = new JLabel();
			jLabel11.setText("传真");
			jLabel11.setSize(new java.awt.Dimension(70,25));
			jLabel11.setLocation(new java.awt.Point(15,116));
			jLabel10 = new JLabel();
			jLabel10.setText("联系电话");
			jLabel10.setSize(new java.awt.Dimension(70,25));
			jLabel10.setLocation(new java.awt.Point(15,84));
			jLabel9 = new JLabel();
			jLabel9.setText("公司地址");
			jLabel9.setSize(new java.awt.Dimension(70,25));
			jLabel9.setLocation(new java.awt.Point(15,53));
			jLabel8 = new JLabel();
			jLabel8.setText("公司名称");
			jLabel8.setSize(new java.awt.Dimension(70,25));
			jLabel8.setLocation(new java.awt.Point(15,20));
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.setBounds(new java.awt.Rectangle(13,355,873,156));
			jPanel2.setBorder(BorderFactory.createTitledBorder(null, "公司详细信息", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("宋体", java.awt.Font.PLAIN, 12), java.awt.Color.black));
			jPanel2.setBackground(Color.white);
			jPanel2.add(jLabel8, null);
			jPanel2.add(jLabel9, null);
			jPanel2.add(jLabel10, null);
			jPanel2.add(jLabel11, null);
			jPanel2.add(getJTextField4(), null);
			jPanel2.add(getJTextField5(), null);
			jPanel2.add(getJTextField6(), null);
			jPanel2.add(getJTextField7(), null);
			jPanel2.add(jLabel12, null);
			jPanel2.add(jLabel13, null);
			jPanel2.add(getJTextField8(), null);
			jPanel2.add(getJTextField9(), null);
			jPanel2.add(jLabel14, null);
			jPanel2.add(jLabel15, null);
			jPanel2.add(getJTextField10(), null);
			jPanel2.add(getJTextField11(), null);
		}
		return jPanel2;
	}
	
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			// The detail fields use MJTextField and are filled only by the table's click handler.
			jTextField4 = new MJTextField();
			jTextField4.setLocation(new java.awt.Point(91,19));
			jTextField4.setToolTipText("显示公司名称");
			jTextField4.setSize(new java.awt.Dimension(460,25));
		}
		return jTextField4;
	}
	
	private JTextField getJTextField5() {
		if (jTextField5 == null) {
			jTextField5 = new MJTextField();
			jTextField5.setLocation(new java.awt.Point(91,53));
			jTextField5.setSize(new java.awt.Dimension(460,25));
		}
		return jTextField5;
	}
	
	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new MJTextField();
			jTextField6.setLocation(new java.awt.Point(91,85));
			jTextField6.setSize(new java.awt.Dimension(330,25));
		}
		return jTextField6;
	}
	
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new MJTextField();
			jTextField7.setLocation(new java.awt.Point(91,117));
			jTextField7.setSize(new java.awt.Dimension(330,25));
		}
		return jTextField7;
	}
	
	private JTextField getJTextField8() {
		if (jTextField8 == null) {
			jTextField8 = new MJTextField();
			jTextField8.setLocation(new java.awt.Point(659,18));
			jTextField8.setSize(new java.awt.Dimension(182,25));
		}
		return jTextField8;
	}
	
	private JTextField getJTextField9() {
		if (jTextField9 == null) {
			jTextField9 = new MJTextField();
			jTextField9.setLocation(new java.awt.Point(658,52));
			jTextField9.setSize(new java.awt.Dimension(182,25));
		}
		return jTextField9;
	}
	
	private JTextField getJTextField10() {
		if (jTextField10 == null) {
			jTextField10 = new MJTextField();
			jTextField10.setLocation(new java.awt.Point(583,85));
			jTextField10.setSize(new java.awt.Dimension(260,25));
		}
		return jTextField10;
	}
	
	private JTextField getJTextField11() {
		if (jTextField11 == null) {
			jTextField11 = new MJTextField();
			jTextField11.setLocation(new java.awt.Point(582,115));
			jTextField11.setToolTipText("双击可直接进入该公司主页");
			jTextField11.setSize(new java.awt.Dimension(260,25));
			jTextField11.addMouseListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e){
			         // Only a double click opens the address; a single click does nothing.
			         if (e.getClickCount() == 2){
			 			try{
			 				openCompanyUrl(jTextField11.getText());
			 			}catch(Exception e1){
			 				e1.printStackTrace();
			 			}
			         }
			     }
			});
		}
		return jTextField11;
	}
	
	/**
	 * Launches the browser command with the company address as a separate argument, after checking
	 * that the address is usable. A blank or null address runs the command with no target. An
	 * address that cannot be parsed as a URI, or whose scheme is something other than http or
	 * https, is logged and nothing is launched.
	 */
	private static void openCompanyUrl(String url) throws IOException {
		List<String> command = new ArrayList<String>();
		// Splits the browser command on whitespace into separate arguments for the array form of
		// exec.
		StringTokenizer tokens = new StringTokenizer(RobotConstants.IECOMMAND);
		while (tokens.hasMoreTokens()) {
			command.add(tokens.nextToken());
		}
		// Trimming first means an address of only spaces counts as blank and adds no target
		// argument.
		String target = url == null ? "" : url.trim();
		if (target.length() > 0) {
			URI uri;
			try {
				uri = new URI(target);
			} catch (URISyntaxException e) {
				showMessage("无效网址" + target);
				return;
			}
			String scheme = uri.getScheme();
			// An address without a scheme, such as a bare host name, has a null scheme and passes;
			// one starting with "ftp:" is rejected.
			if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
				showMessage("无效网址" + target);
				return;
			}
			command.add(target);
		}
		// Passing the arguments as an array keeps the address as one argument even if it contains
		// spaces.
		Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
	}
	
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new java.awt.Rectangle(11,184,875,159));
			jScrollPane.setViewportView(getJTable1());
		}
		return jScrollPane;
	}
	
	private JTable getJTable1() {
		if (jTable1 == null) {
			// jTable1 must be assigned before dealWithSelectEvent runs, because that method
			// attaches its listener to this field.
			jTable1 = new JTable(dtm);
			dealWithSelectEvent();
		}
		return jTable1;
	}
	/**
	 * Copies the clicked row's first seven columns into the detail fields, so the column order
	 * built in refreshData decides which field shows what.
	 */
	private void dealWithSelectEvent() {
		jTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Reads the selected row, not the point clicked, so the details follow the table's
				// selection.
				int row = jTable1.getSelectedRow();
				String companyName = (String) jTable1.getValueAt(row, 0);
				String managerName = (String) jTable1.getValueAt(row, 1); 
				String mobilePhone = (String) jTable1.getValueAt(row, 2);
				String telPhone = (String) jTable1.getValueAt(row, 3);
				String fax = (String) jTable1.getValueAt(row, 4);
				String address = (String) jTable1.getValueAt(row, 5);
				String url = (String) jTable1.getValueAt(row, 6);	
				// Column 0 goes to the name field, 5 to address, 3 to telephone, 4 to fax, 1 to
				// manager, 2 to mobile and 6 to the address field that opens on double click.
				jTextField4.setText(companyName);
				jTextField5.setText(address);
				jTextField6.setText(telPhone);
				jTextField7.setText(fax);
				jTextField8.setText(managerName);
				jTextField10.setText(mobilePhone);
				jTextField11.setText(url);
			}
		});
	}
	
	
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();	
			jButton5.setIcon(new ImageIcon(getClass().getResource("/com/ico/question.jpg")));
			jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
			jButton5.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					StringBuffer command = new StringBuffer();
					command.append(RobotConstants.IECOMMAND);
					command.append(RobotConstants.SHENLONGQUESTIONPAGE);
					try{
						Runtime.getRuntime().exec(command.toString());
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton5;
	}
	
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setBounds(new java.awt.Rectangle(15,524,870,130));
			jPanel3.setBorder(BorderFactory.createTitledBorder(null, "赞助商链接(点击下面任一赞助商链接一次，即可无限制的使用价值400元的企业名录)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("宋体", java.awt.Font.PLAIN, 12), new java.awt.Color(0,70,213)));
			jPanel3.setUI(new BasicPanelUI());
			jPanel3.add(getJButton(), null);
			jPanel3.add(getJButton1(), null);
			jPanel3.add(getJButton2(), null);
		}
		return jPanel3;
	}
	
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(new java.awt.Rectangle(12,38,126,68));
			jButton.setIcon(new ImageIcon(getClass().getResource("/com/ico/logo.png")));	
			jButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The first sponsor link enables the start and stop buttons.
					jButton3.setEnabled(true);
					jButton4.setEnabled(true);
					StringBuffer command = new StringBuffer();
					command.append(RobotConstants.IECOMMAND);
					command.append(RobotConstants.SHENLONGFRONTPAGE);
					try{
						Runtime.getRuntime().exec(command.toString());
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton;
	}
	
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();	
			jButton1.setBounds(new java.awt.Rectangle(164,36,166,72));
			jButton1.setIcon(new ImageIcon(getClass().getResource("/com/ico/channel_logo.gif")));
			jButton1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					StringBuffer command = new StringBuffer();
					command.append(RobotConstants.IECOMMAND);
					command.append(RobotConstants.SHENLONGJIANKANG);
					try{
						Runtime.getRuntime().exec(command.toString());
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton1;
	}
	
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();	
			jButton2.setBounds(new java.awt.Rectangle(351,39,325,66));
			jButton2.setFont(new java.awt.Font("楷体_GB2312", java.awt.Font.BOLD, 24));
			jButton2.setText("捐助开发者！（￥10）");
			jButton2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					StringBuffer command = new StringBuffer();
					command.append(RobotConstants.IECOMMAND);
					command.append(RobotConstants.TAOBAO);
					try{
						Runtime.getRuntime().exec(command.toString());
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton2;
	}
	
	/**
	 * Builds and shows the window on the Swing event thread.
	 */
	public static void main(String[] args) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ShenlongGui application = new ShenlongGui();
				// The look and feel is set before getJFrame builds any component, so every widget
				// is created with it.
				initUI();
				// The database is opened before the frame is shown because the province combo and
				// the buttons query it through DBConnectUtil.
				openDB();
				application.getJFrame().setVisible(true);
			}
		});
	}
	
	public static void tryVersionControl(){
		// Only logs whether SecurityUtil.access passed or failed; nothing in this class is enabled
		// or disabled by the result.
		if(SecurityUtil.access()){
			showMessage("注册校验通过");
		}else{
			showMessage("注册校验不通过");
		}
	}
	
	private JFrame getJFrame() {
		if (jFrame == null) {
			jFrame = new JFrame();		
			// Closing the window exits the JVM, which also ends the background search threads.
			jFrame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			jFrame.setSize(916,700);
			jFrame.setContentPane(getJContentPane());
			jFrame.setTitle(RobotConstants.version);
		}
		return jFrame;
	}
	
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBackground(Color.white);
			// Calling each getter here builds the whole component tree once, in this order; the
			// listeners refer to fields such as jTextField1 that exist by the time a click can
			// happen.
			jContentPane.add(getJJToolBarBar(), null);
			jContentPane.add(getJPanel(), null);
			jContentPane.add(getJPanel1(), null);
			jContentPane.add(getJPanel2(), null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJPanel3(), null);
		}
		return jContentPane;
	}

	/*
	 * 构建使用的url
	 * */
	public String getUrl(){
		// Builds the search address from the stored selections and the keyword field; each null
		// selection still emits its parameter with an empty value. With nothing selected and an
		// empty keyword the query part ends
		// "province=&city=&categoryId=&keywords=&filt=y&begin_page=".
		StringBuffer sb = new StringBuffer();
		sb.append("http://search.china.alibaba.com/search/company_search.htm?");
		if(getProvince() != null){
				sb.append("province=" + getProvince());
		}else{
			sb.append("province=");
		}
		if(getCity()!= null){
			sb.append("&city=" + getCity());
		}else{
			sb.append("&city=");
		}
		if(getCategory() != null){
			sb.append("&categoryId=" + ShenLongUtil.getCategory(getCategory()));
		}else{
			sb.append("&categoryId=");
		}
		if(jTextField.getText() != null){
			// The keyword text is appended as typed, with no encoding.
			sb.append("&keywords=" + jTextField.getText());
		}
		sb.append("&filt=y");
		// The address ends with an empty page parameter; the page index reaches ParseContent
		// separately through setCurrentPage.
		sb.append("&begin_page=");
		showMessage(sb.toString());
		return sb.toString();
	}
	
	/**
	 * Returns true without inspecting any field.
	 */
	private boolean ParameterCheck(){
		boolean checkFlag = true;
		return checkFlag;
	}
	
	public static void initUI(){
		try {
			// A failure to set the look and feel is printed and the default one stays in use.
			UIManager.setLookAndFeel(new SubstanceOfficeSilver2007LookAndFeel());
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}	
	}
	
	
	private static void openDB(){
		// The driver is loaded before the connection is opened and the statement is created from
		// that connection, so this order is required.
		DBConnectUtil.loadDriver();
        DBConnectUtil.getConnection();
        DBConnectUtil.getStatement();
	}
	
	private static void closeDB(){
		// Closes in the reverse order of opening: result, then statement, then connection.
		DBConnectUtil.closeResult();
		DBConnectUtil.closeStatement();
		DBConnectUtil.closeConnection();		
	}
	
	/**
	 * Polls company_info and appends rows the table has not shown yet, one row every 800 ms, until
	 * the search is stopped or replaced. nextRow counts rows already added and lastCount is the
	 * row count seen on the previous pass. For example, if the first pass finds 0 rows it sleeps 1
	 * s and then 50 s. If the next pass finds 12 rows, it adds rows 0 to 11 and sets nextRow to
	 * 12. A later pass that still finds 12 rows sleeps 50 s and adds nothing.
	 */
	public void refreshData(){
		int nextRow = 0;
		boolean flag = true;
		int lastCount = 0;
		// The search that started this refresh; a newer start makes it stale.
		int search = RobotConstants.clickStartButtonNum;
		while(flag){
			// Clearing searchControl or a newer start ends the outer loop only after the current
			// pass finishes. The inner loop also checks both, so that last pass adds no rows.
			if(RobotConstants.searchControl == false || search != RobotConstants.clickStartButtonNum){
				flag = false;
			}
			showMessage("调用页面刷新线程");
			String sql = "select  * from company_info order by id";
			List companyList =DBConnectUtil.getResult(sql);
			showMessage("所有记录数"+companyList.size());
			// With no rows yet, this short pause comes before the longer one below, since
			// lastCount also starts at 0.
			if(companyList.size() == 0){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// An unchanged count means the parser threads added nothing since the last pass, so
			// the thread waits 50 seconds before querying again.
			if(lastCount == companyList.size()){
				try {
					showMessage("刷新线程休息45秒！");
					Thread.sleep(50*1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			lastCount = companyList.size();
			// Starting at nextRow skips rows added on earlier passes, because every pass reloads
			// the whole table from the start.
			for(int i = nextRow;i < companyList.size() && RobotConstants.searchControl && search == RobotConstants.clickStartButtonNum;i++){
				showMessage("当前记录数"+nextRow);
				if(i == nextRow){
					CompanyBean companyBean = (CompanyBean)companyList.get(i); 
					// The column order here is name, manager, mobile, telephone, fax, address,
					// URL, email. It must match the headers from RobotConstants and the indices 0
					// to 6 read in dealWithSelectEvent.
					Vector<String> rowsVector = new Vector<String>();
					 
					String name = companyBean.getCompanyName();
					// Null or empty values become empty strings, so every added row has eight
					// cells and the detail fields never receive null.
					if(isBlank(name)){
						rowsVector.add("");
					}else{
						rowsVector.add(name);
					}
					String companyManager = companyBean.getCompanyManager();
					if(isBlank(companyManager)){
						rowsVector.add("");
					}else{
						rowsVector.add(companyManager);
					}
					String mobilePhone = companyBean.getMobilePhone();
					if(isBlank(mobilePhone)){
						rowsVector.add("");
					}else{
						rowsVector.add(mobilePhone);
					}
					String telephone = companyBean.getTelephone();
					if(isBlank(telephone)){
						rowsVector.add("");
					}else{
						rowsVector.add(telephone);
					}
					String fax = companyBean.getFax();
					if(isBlank(fax)){
						rowsVector.add("");
					}else{
						rowsVector.add(fax);
					}
					String address = companyBean.getAddress();
					if(isBlank(address)){
						rowsVector.add("");
					}else{
						rowsVector.add(address);
					}
					String companyUrl = companyBean.getCompanyUrl();
					if(isBlank(companyUrl)){
						rowsVector.add("");
					}else{
						rowsVector.add(companyUrl);
					}
					String email = companyBean.getEmail();
					if(isBlank(email)){
						rowsVector.add("");
					}else{
						rowsVector.add(email);
					}
					// addRow appends after the existing rows, so the initial row from
					// generateFirstData stays first and database row i appears at table row i + 1.
					dtm.addRow(rowsVector);
					dtm.fireTableDataChanged();		
					try {
						// The 800 ms pause paces rows onto the screen; a pass with 30 new rows
						// takes about 24 seconds.
						Thread.sleep(800);
					} catch (InterruptedException e) {
						showErrors("刷新gui出错"+e.getStackTrace());
						e.printStackTrace();
					}
					// Saved after each row, so a stop in the middle of a pass still records how
					// far the table got.
					nextRow = i + 1;
				}
			}
		}
	}
	
	/**
	 * Removes every row except row 0, then notifies the table; with only one row present it just
	 * notifies.
	 */
	private void updateDataModel(){
		// A value of 1 means only the initial row is present.
		int rowCount = dtm.getRowCount();
		if(rowCount != 1){
			// Removing from the last index downward keeps the indices of rows not yet removed
			// unchanged; with 5 rows it removes 4, 3, 2 and then 1.
			for(int i=rowCount - 1;i>=1;i--){
				dtm.removeRow(i);
			}
			dtm.fireTableDataChanged();
			jTable1.validate();
		}else{
			dtm.fireTableDataChanged();
			jTable1.validate();
		}
			
	}
	
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	public void setUrl(String url){
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	/**
	 * Static so the static helpers openCompanyUrl and tryVersionControl can log; messages go to
	 * the log at info level, not to a dialog.
	 */
	public static void showMessage(String msg){
		logger.info(msg);
	}
	/**
	 * Logs at error level only; nothing is shown to the user.
	 */
	public void showErrors(String msg){
		logger.error(msg);
	}
	/**
	 * A string of only spaces is not blank here, so refreshData keeps it as is.
	 */
	public boolean isBlank(String obj){
		if(obj == null || obj.length() == 0){
			return true;
		}
		return false;
	}
}
