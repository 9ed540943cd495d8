/*
 * Checks registration from both sides. A wrong code typed into RegisterGUI must bring up the
 * unregistered-user warning and leave no key file. SecurityUtil.access must refuse both a missing
 * key and a wrong one, and ShenlongGui.tryVersionControl must log the refusal. Each test deletes
 * register.key first, and the file is gone by the end of each.
 */
package com.privevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gui.ShenlongGui;
import com.security.SecurityUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class RegisterGUITest {

	private static Component find(Container parent, String name, Class<?> type) {
		for (Component c : parent.getComponents()) {
			// Looks only at the pane's direct children; a null name matches the first component of
			// the given type.
			if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void wrongCodeGetsTheWarningAndIsNotStored() throws Exception {
		new File("register.key").delete();
		final RegisterGUI[] gui = new RegisterGUI[1];
		SwingUtilities.invokeAndWait(() -> gui[0] = new RegisterGUI());
		Container pane = gui[0].getContentPane();
		assertEquals(new SecurityUtil().getMACAddress(), ((JTextField) find(pane, "macCode", JTextField.class)).getText());
		((JTextField) find(pane, "registerCode", JTextField.class)).setText("0123456789");
		// invokeLater because the click shows a modal warning that would hold an invokeAndWait
		// call until closed; the loop below polls up to ten seconds for it.
		SwingUtilities.invokeLater(() -> ((JButton) find(pane, null, JButton.class)).doClick());
		JDialog warning = null;
		for (int i = 0; i < 100 && warning == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && "未注册用户提示框".equals(((JDialog) w).getTitle())) {
					warning = (JDialog) w;
				}
			}
		}
		assertTrue(warning != null);
		final JDialog shown = warning;
		SwingUtilities.invokeAndWait(() -> shown.dispose());
		assertFalse(new File("register.key").exists());
		SwingUtilities.invokeAndWait(() -> gui[0].dispose());
	}

	@Test
	public void checkRefusesAMissingOrWrongKeyAndTheLicenceLogSaysSo() {
		new File("register.key").delete();
		assertFalse(SecurityUtil.access());
		SecurityUtil.writeKey("0123456789");
		assertFalse(SecurityUtil.access());
		StringWriter log = new StringWriter();
		Logger.getLogger("ShenlongGui").addAppender(new WriterAppender(new SimpleLayout(), log));
		// The wrong key written above is still in place, so the check fails and the failure is
		// logged.
		ShenlongGui.tryVersionControl();
		assertTrue(log.toString().contains("注册校验不通过"));
		new File("register.key").delete();
	}
}
