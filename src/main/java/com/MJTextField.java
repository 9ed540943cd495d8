/*
 * A JTextField subclass that adds nothing but a serialization version id.
 */
package com;

import javax.swing.JTextField;

/**
 * 公司详细信息面板的文本框
 */
public class MJTextField extends JTextField {

	private static final long serialVersionUID = 1L;

}
