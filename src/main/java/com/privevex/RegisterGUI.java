/*
 * Shows a registration window whose content depends on a check made once, when the frame is
 * constructed. If SecurityUtil.access() passes, the window shows only a message label. Otherwise
 * it shows a machine-code field filled from the machine address, an empty register-code field and
 * a button. When clicked, the button hashes the machine address with SHA-1 and compares the result
 * to the entered code. On a match, it stores the code through SecurityUtil.writeKey and ends the
 * program.
 */
package com.privevex;

import com.security.SecurityUtil;
import com.softabar.sha4j.ShaUtil;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 注册面板
 */
public class RegisterGUI extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JTextField jTextField = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JButton jButton = null;
	private JTextField jTextField1 = null;

	/**
	 * This is the default constructor
	 */
	public RegisterGUI() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(455, 204);
		// SecurityUtil.access() is read only here, so registering while the frame is open does not
		// switch panes.
		if (SecurityUtil.access()) {
			this.setContentPane(getJContentPanePass());
		}else{
			this.setContentPane(getJContentPane());
		}
		this.setTitle("神龙企业名录注册");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Both pane builders share jContentPane and jLabel1 and build only while jContentPane is
		// null. initialize calls exactly one of them, so that builder's pane is the one shown.
		if (jContentPane == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(25, 69, 48, 25));
			jLabel1.setText("注册码");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(25, 23, 46, 25));
			jLabel.setText("机器码");
			jContentPane = new JPanel();
			// With a null layout, each component sits at its setBounds rectangle and does not move
			// when the 455 by 204 frame is resized.
			jContentPane.setLayout(null);
			jContentPane.add(getJTextField(), null);
			jContentPane.add(jLabel, null);
			jContentPane.add(jLabel1, null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJTextField1(), null);
		}
		return jContentPane;
	}
	
	private JPanel getJContentPanePass() {
		if (jContentPane == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(4, 5, 426, 103));
			jLabel1.setFont(new Font("隶书", Font.PLAIN, 36));
			jLabel1.setText("该软件已注册！欢迎使用！");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(jLabel1, null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(90, 24, 287, 25));
			jTextField.setName("macCode");
			SecurityUtil securityUtil = new SecurityUtil();
			// Prefills the field with the current machine address, so the user can read it off the
			// screen.
			jTextField.setText(securityUtil.getMACAddress());
		}
		return jTextField;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(new Rectangle(100, 121, 137, 27));
			jButton.setText("注册");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// macCode is only null-checked here. The expected key comes from a fresh
					// getMACAddress call, so editing the top field does not change what the code
					// must match.
					String macCode = jTextField.getText();
					String registerCode = jTextField1.getText();
					SecurityUtil security = new SecurityUtil();
					try {
						// The entered code must equal the SHA-1 string of the machine address
						// exactly, including letter case, because equals is used.
						String realKey = ShaUtil.toSha1String(security.getMACAddress());
						if (macCode != null && registerCode != null) {
							if(realKey.equals(registerCode)){
								// The accepted code is stored first. The modal dialog then blocks
								// until it is dismissed, and System.exit ends the whole JVM rather
								// than just closing this frame.
								SecurityUtil.writeKey(registerCode);
								JOptionPane.showMessageDialog(null, "注册成功",
										"注册成功", JOptionPane.PLAIN_MESSAGE);
								System.exit(0);
							}else {
								JOptionPane.showMessageDialog(
										null,
										"注册码错误，请联系营销人员进行购买！ 每套人民币200元，\n" +
												" 联系人：王先生 联系电话：10000000000 QQ:10000000 EMAIL:sales@mail.example", "未注册用户提示框", JOptionPane.WARNING_MESSAGE);
							}
						}
					} catch (IOException e1) {
						// After an IOException, the trace is printed and the frame stays open for
						// another attempt.
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(new Rectangle(87, 65, 292, 28));
			// The component name only labels the field; the listener reads the field through its
			// own reference.
			jTextField1.setName("registerCode");
		}
		return jTextField1;
	}

	
}
