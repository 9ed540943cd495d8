/*
 * Drives the real main window from start to end. openWindow starts the local directory site,
 * captures the ShenlongGui log, launches main, finds the frame by its title, and then collects the
 * toolbar buttons, sponsor buttons, text fields, combo boxes and table by position. The tests run
 * in name order and share state: the names stored in t2 are checked again in t6 and t7. Actions
 * run on the event thread, and waits poll. Pages the window opens are checked as lines of
 * opened-pages.txt, which is deleted at start.
 */
package com.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CompanyBean;
import com.DBConnectUtil;
import com.ParseContentTest;
import com.RobotConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;


/** The jobs of the main window, in the order a user takes them: each test builds on the one before. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShenlongGuiTest {

	private static final File OPENED = new File("opened-pages.txt");
	/**
	 * Gathers the ShenlongGui logger's output so t4 can look for the message about an invalid
	 * address.
	 */
	private static final StringWriter LOG = new StringWriter();
	private static List<JButton> toolbar;
	private static List<JButton> sponsors;
	private static List<JTextField> fields;
	private static List<JComboBox> combos;
	private static JTable table;
	private static List<String> firstSearch;

	@BeforeClass
	public static void openWindow() throws Exception {
		ParseContentTest.startSite();
		OPENED.delete();
		Logger.getLogger("ShenlongGui").addAppender(new WriterAppender(new SimpleLayout(), LOG));
		ShenlongGui.main(new String[0]);
		final Frame[] frame = new Frame[1];
		waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && RobotConstants.version.equals(f.getTitle())) {
					frame[0] = f;
				}
			}
			return frame[0] != null;
		}, 30);
		Container pane = ((javax.swing.JFrame) frame[0]).getContentPane();
		toolbar = all(all(pane, JToolBar.class).get(0), JButton.class);
		// The sponsor buttons are looked for inside the content pane's sixth child, so a change in
		// the window's layout order breaks this lookup.
		sponsors = all((Container) pane.getComponent(5), JButton.class);
		fields = all(pane, JTextField.class);
		combos = all(pane, JComboBox.class);
		table = all(pane, JTable.class).get(0);
	}

	@AfterClass
	public static void stopSearch() throws Exception {
		onEdt(() -> toolbar.get(1).doClick());
	}

	/**
	 * Depth-first search in child order; a matching component is not searched further. The result
	 * order is what the index-based lookups depend on.
	 */
	private static <T> List<T> all(Container parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			} else if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	private static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Polls every 100 ms, up to seconds times ten tries, then checks once more so a timeout fails
	 * as an assertion: 5 seconds gives 50 polls.
	 */
	static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		for (int i = 0; i < seconds * 10 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	private static List<String> opened() throws Exception {
		return OPENED.exists() ? Files.readAllLines(OPENED.toPath()) : new ArrayList<String>();
	}

	private static List<String> items(JComboBox box) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < box.getItemCount(); i++) {
			items.add(box.getItemAt(i).toString());
		}
		return items;
	}

	private static List<String> storedNames(String table) {
		List<String> names = new ArrayList<String>();
		for (Object row : DBConnectUtil.getResult("select * from " + table + " order by id")) {
			names.add(((CompanyBean) row).getCompanyName());
		}
		return names;
	}

	private static void search(String keyword) throws Exception {
		onEdt(() -> {
			fields.get(0).setText(keyword);
			toolbar.get(0).doClick();
		});
	}

	private static void doubleClick(Component c, int clicks) throws Exception {
		// Sends one MOUSE_CLICKED event at (5,5) with the given click count straight to the
		// component, with no press or release events.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, clicks, false)));
	}

	private static Sheet export(JButton button, String name) throws Exception {
		File file = new File(name + ".xls");
		file.delete();
		// invokeLater rather than invokeAndWait, because the click opens a modal file chooser that
		// would hold the calling thread until the chooser closes.
		SwingUtilities.invokeLater(() -> button.doClick());
		final JFileChooser[] chooser = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Container && !all((Container) w, JFileChooser.class).isEmpty()) {
					chooser[0] = all((Container) w, JFileChooser.class).get(0);
				}
			}
			return chooser[0] != null;
		}, 20);
		onEdt(() -> {
			// The chosen name has no extension, yet the file waited for below ends in .xls, so the
			// export is expected to add it.
			chooser[0].setSelectedFile(new File(name).getAbsoluteFile());
			chooser[0].approveSelection();
		});
		waitFor(() -> file.exists(), 20);
		// The short pause lets the writer finish after the file first appears.
		Thread.sleep(500);
		return Workbook.getWorkbook(file).getSheet(0);
	}

	@Test
	public void t1WindowOpensAndAProvinceRefillsTheCities() throws Exception {
		// main must have installed a Substance look and feel and opened the database connection.
		assertTrue(UIManager.getLookAndFeel().getName().contains("Substance"));
		assertTrue(DBConnectUtil.conn != null);
		onEdt(() -> combos.get(0).setSelectedItem("浙江"));
		assertEquals(Arrays.asList("所有", "杭州", "宁波", "温州", "金华", "绍兴"), items(combos.get(2)));
		onEdt(() -> combos.get(0).setSelectedItem("全部"));
		assertEquals(Arrays.asList("所有"), items(combos.get(2)));
	}

	@Test
	public void t2SearchFillsTheTableWithEveryCompanyOnce() throws Exception {
		// Search stays disabled until the first sponsor button is clicked, and that click enables
		// both search and stop.
		assertFalse(toolbar.get(0).isEnabled());
		onEdt(() -> sponsors.get(0).doClick());
		assertTrue(toolbar.get(0).isEnabled() && toolbar.get(1).isEnabled());
		search("公司");
		// 36 matches at 30 per page give 2 pages, since 36/30 rounds up; both fields are set
		// before the crawl finishes.
		assertEquals("总2页", fields.get(1).getText());
		assertEquals("共36条", fields.get(2).getText());
		// The table holds the fixed first row plus one row per company, so 36 companies give 37
		// rows; the set built below skips row 0.
		waitFor(() -> table.getRowCount() >= 37, 240);
		assertEquals("第2页", fields.get(3).getText());
		firstSearch = storedNames("company_info");
		Set<String> shown = new HashSet<String>();
		for (int row = 1; row < table.getRowCount(); row++) {
			shown.add((String) table.getValueAt(row, 0));
		}
		assertEquals(37, table.getRowCount());
		assertEquals(new HashSet<String>(firstSearch), shown);
		assertEquals(36, firstSearch.size());
	}

	@Test
	public void t3ClickingARowShowsItsDetails() throws Exception {
		int row = 1;
		while (!"杭州明光照明电器有限公司".equals(table.getValueAt(row, 0))) {
			row++;
		}
		final int r = row;
		onEdt(() -> table.setRowSelectionInterval(r, r));
		// One click on the selected row fills the detail panel, whose fields are numbers 4 to 11
		// in layout order; field 9 is not checked.
		doubleClick(table, 1);
		assertEquals("杭州明光照明电器有限公司", fields.get(4).getText());
		assertEquals("浙江省杭州市西湖区文三路101号", fields.get(5).getText());
		assertEquals("0571-88881201", fields.get(6).getText());
		assertEquals("0571-88881202", fields.get(7).getText());
		assertEquals("王建国", fields.get(8).getText());
		assertEquals("13905711201", fields.get(10).getText());
		assertEquals("http://company.china.alibaba.com/athena/c01.html", fields.get(11).getText());
	}

	@Test
	public void t4DoubleClickOpensTheCompanyPageButRefusesOtherSchemes() throws Exception {
		doubleClick(fields.get(11), 2);
		waitFor(() -> opened().contains("http://company.china.alibaba.com/athena/c01.html"), 10);
		onEdt(() -> fields.get(11).setText("ftp://x"));
		doubleClick(fields.get(11), 2);
		// An address that is not http is logged and refused; the sleep gives a wrongly started
		// browser time to write before the file is checked.
		assertTrue(LOG.toString().contains("无效网址ftp://x"));
		Thread.sleep(1000);
		assertFalse(opened().contains("ftp://x"));
	}

	@Test
	public void t5ButtonsOpenTheirFixedPages() throws Exception {
		// Each button must add exactly its page as the next line of the file; two of these pages
		// share one address.
		JButton[] buttons = {sponsors.get(1), sponsors.get(2), toolbar.get(5), toolbar.get(7)};
		String[] pages = {RobotConstants.SHENLONGJIANKANG, RobotConstants.TAOBAO,
				RobotConstants.SHENLONGFRONTPAGE, RobotConstants.SHENLONGQUESTIONPAGE};
		for (int i = 0; i < buttons.length; i++) {
			final int before = opened().size();
			onEdt(buttons[i]::doClick);
			waitFor(() -> opened().size() > before, 10);
			assertEquals(pages[i], opened().get(before));
		}
	}

	@Test
	public void t6ExportWritesTheSearchNumberedFromOne() throws Exception {
		Sheet sheet = export(toolbar.get(2), "search");
		// Three rows come before the data, then one row per stored company, numbered from 1 and in
		// stored id order.
		assertEquals(3 + 36, sheet.getRows());
		for (int i = 0; i < 36; i++) {
			assertEquals(String.valueOf(i + 1), sheet.getCell(0, 3 + i).getContents());
			assertEquals(firstSearch.get(i), sheet.getCell(1, 3 + i).getContents());
		}
	}

	@Test
	public void t7StopEndsTheSearchAndTheHistoryExportHoldsThePreviousOne() throws Exception {
		onEdt(() -> toolbar.get(1).doClick());
		assertTrue(toolbar.get(0).isEnabled());
		search("公司");
		onEdt(() -> toolbar.get(1).doClick());
		assertFalse(RobotConstants.searchControl);
		assertTrue(toolbar.get(0).isEnabled());
		// Seven seconds after the stop, no more than one page of 30 companies may have been
		// stored.
		Thread.sleep(7000);
		assertTrue(storedNames("company_info").size() <= 30);
		// The history export is checked against the names stored in t2, so it must still hold the
		// earlier search.
		Sheet sheet = export(toolbar.get(3), "history");
		List<String> history = new ArrayList<String>();
		for (int row = 3; row < sheet.getRows(); row++) {
			history.add(sheet.getCell(1, row).getContents());
		}
		assertTrue(history.containsAll(firstSearch));
	}

	@Test
	public void t8PageCountCountsAPartPageAndAllCategoriesCanBeChosenAgain() throws Exception {
		onEdt(() -> {
			combos.get(1).setSelectedItem("照明工业");
			combos.get(1).setSelectedItem("所有");
		});
		// Keyword, page text and count: 30 matches fill exactly one page, and 4 matches make a
		// part page that still counts as one.
		String[][] cases = {{"有限公司", "总1页", "共30条"}, {"厂", "总1页", "共4条"}};
		for (String[] c : cases) {
			search(c[0]);
			onEdt(() -> toolbar.get(1).doClick());
			assertEquals(c[1], fields.get(1).getText());
			assertEquals(c[2], fields.get(2).getText());
		}
	}
}
