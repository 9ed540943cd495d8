/*
 * Maps category display names to the code strings used for them. The codes are held in one static
 * HashMap that is filled once when the class loads and is then only read through getCategory.
 */
package com;

import java.util.HashMap;
import java.util.Map;

/**
 * 神龙网站中所有的数据类目和类目编码连接工具
 */
public class ShenLongUtil {

    /**
     * This map is shared by all callers. Nothing writes to it after the static block, so every
     * lookup sees the same forty-one entries.
     */
    private static Map<String, String> categoryMap;

    static {
        categoryMap = new HashMap<String, String>();
        categoryMap.put("照明工业", "58");
        categoryMap.put("电子元器件", "57");
        categoryMap.put("传媒、广电", "53");
        categoryMap.put("安全、防护", "30");
        categoryMap.put("包装", "23");
        categoryMap.put("纸业", "52");
        categoryMap.put("办公、文教", "21");
        categoryMap.put("数码、电脑", "7");
        categoryMap.put("电工电气", "5");
        categoryMap.put("纺织、皮革", "4");
        categoryMap.put("服装", "3");
        categoryMap.put("服饰", "54");
        categoryMap.put("机械及行业设备", "14");
        categoryMap.put("五金、工具", "59");
        categoryMap.put("化工", "8");
        categoryMap.put("精细化学品", "56");
        categoryMap.put("橡塑", "55");
        categoryMap.put("环保", "11");
        categoryMap.put("仪器仪表", "10208");
        categoryMap.put("家居用品", "15");
        categoryMap.put("家用电器", "6");
        categoryMap.put("建筑、建材", "13");
        categoryMap.put("交通运输", "12");
        categoryMap.put("礼品、工艺品、饰品", "17");
        categoryMap.put("能源", "10");
        categoryMap.put("农业", "1");
        categoryMap.put("汽摩及配件", "33");
        categoryMap.put("食品、饮料", "2");
        categoryMap.put("通信产品", "509");
        categoryMap.put("玩具", "1813");
        categoryMap.put("冶金矿产", "9");
        categoryMap.put("医药、保养", "16");
        categoryMap.put("印刷", "34");
        categoryMap.put("运动、休闲", "18");
        categoryMap.put("商务服务", "28");
        categoryMap.put("项目合作", "2903");
        categoryMap.put("二手设备转让", "2829");
        categoryMap.put("加工", "2805");
        categoryMap.put("代理", "51");
        categoryMap.put("库存积压", "32");
        // This catch-all entry is the only one whose code is an empty string rather than a number.
        categoryMap.put("所有", "");

    }

    /**
     * A null argument returns a fixed prompt string instead of a code. Any other argument must be
     * one of the keys above exactly as written, including the full-width enumeration comma in some
     * names, because HashMap matches whole strings only.
     */
    public static String getCategory(String category) {
        if (category == null) return "请选择";
        return categoryMap.get(category).toString();
    }
}
