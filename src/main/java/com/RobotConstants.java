/*
 * Holds the program's shared settings as public static fields, along with fixed option lists, the
 * first table row and its headers, and the browser command and fixed page addresses. These fields
 * are global mutable state: the tests raise and lower searchControl and bump clickStartButtonNum
 * while other threads run, which is why those two are volatile. Each list method builds a new
 * array on every call, so a caller may change the array it gets without affecting later calls.
 */
package com;

public class RobotConstants {
	
	public static String url = "";

	//控制点击“查询”按钮的次数
	public static volatile int clickStartButtonNum = 0;
	
	//查询开关
	public static volatile boolean searchControl = false;
	
	//配置文件路径
	public static String configPath = "./src/com/Config_zh_CN.properties";
	
	//线程数
	public static long countNum = 10 ;
	
	//开始页数
	public static long startPage = 1;
	
	//结束页数
	public static long endPage = 50;
	
	//多线程设置睡眠多久后执行
	public static long sleepingTime = 3*1000;
	
	//控制刷新表格数据
	public static boolean controlRefreshTable = true;
	
	public static String version = "示例企业名录免费版（点击赞助商链接即可使用） 联系电话:13000000000 联系人：张先生 QQ 售后服务群:10000001";

	public static String[] Province(){
		// The first entry means "all" rather than a real province; the same holds for the other
		// option lists.
		String[] province = {"全部","安徽", "北京", "福建", "甘肃", "广东", "广西", "贵州","海南", "河北", "河南", "黑龙江", "湖北", "湖南","吉林", "江苏", "江西", "辽宁","内蒙古", "宁夏", "青海", "山东", "山西","陕西", "上海", "四川", "天津","新疆", "西藏", "云南", "浙江", "重庆" };
		return province;
	}
	
	public static String[] Category(){
		String[] category = {"所有","照明工业","电子元器件","传媒、广电","安全、防护","包装","纸业","办公、文教","数码、电脑","电工电气","纺织、皮革","服装","服饰","机械及行业设备","五金、工具","化工","精细化学品", "橡塑","环保","仪器仪表","家居用品","家用电器","建筑、建材","交通运输","礼品、工艺品、饰品","能源","农业","汽摩及配件","食品、饮料","通信产品","玩具","冶金矿产","医药、保养","印刷","运动、休闲","商务服务","项目合作","二手设备转让","加工","代理","库存积压"};
		return category; 
	}
	
	public static String[] City(){
		String[] city = {"所有","成都","绵阳","德阳","乐山"};
		return city;
	}
	
	public static String[] Model(){
		String[] model = {"所有经营模式","生产加工","经销批发","招商代理","商业服务"};
		return model;
	}
	
	/**
	 * Eight columns to match generateHeaders; the last one is left null.
	 */
	public static Object[][] generateFirstData() {
		Object[][] data = new Object[1][8];
		data[0][0] = "示例科技公司";
		data[0][1] = "张三";
		data[0][2] = "13000000000";
		data[0][3] = "13000000000";
		data[0][4] = "QQ:10000000";
		data[0][5] = "示例市示例路1号";
		data[0][6] = "http://www.demo-soft.example";
		return data;
	}
	
	/**
	 * Column order must match the rows put into the table, eight entries.
	 */
	public static String[] generateHeaders(){
		// Header k names column k of every row; generateFirstData fills columns 0 to 6 in this
		// same order.
		String[] headers = new String[]{"公司名称","经理/主管","手机号码","电话号码","传真","公司地址","公司主页","Email"};
		return headers;
	}
	

	/**
	 * The iecommand system property replaces the default path, and the result always ends in two
	 * spaces, so text appended to it stays separated from the command.
	 */
	public static String IECOMMAND = System.getProperty("iecommand", "C:\\Program Files\\Internet Explorer\\Iexplore.exe") + "  ";
	
	/**
	 * The front page and the question page constants hold the same address.
	 */
	public static String SHENLONGFRONTPAGE = "www.health-site.example/product";
	
	public static String SHENLONGQUESTIONPAGE = "www.health-site.example/product";

	public static String SHENLONGJIANKANG = "www.health-site.example";
	
	public static String TAOBAO = "http://item.taobao.com/auction/item_detail.htm?item_num_id=0000000000";
	
	
}
