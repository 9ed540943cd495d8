/*
 * Lets a Swing file chooser show only folders and files whose names end in .xls, in any letter
 * case.
 */
package com.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 导出文件选择框只显示目录和Excel文件
 */
public class MyFileFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
	}

	public String getDescription() {
		return "Excel文件(*.xls)";
	}
}
