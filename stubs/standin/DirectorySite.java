/*
 * Stand-in for the company directory web site (search.china.alibaba.com and the company pages that
 * its results link to), which the program reaches through the JVM's HTTP proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). Every page is built from a company data
 * file and the query that it is sent, in GB2312.
 * Usage: java standin.DirectorySite PORT DATAFILE
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectorySite implements Runnable {

	private static final int PAGE_SIZE = 30;
	private static final Pattern CONTACT = Pattern.compile("/athena/contact/([^/]+)\\.html");
	private static final Pattern CARD = Pattern.compile("/company/detail/contact/([^/]+)\\.html");

	/** One row a company: shape, slug, name, province, city, categoryId, manager, tel, mobile, fax, address. */
	private final List<String[]> companies = new ArrayList<String[]>();
	private final ServerSocket server;

	public DirectorySite(int port, File data) throws IOException {
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				companies.add(line.split("\t"));
			}
		}
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/**
	 * Serves one connection at a time and closes it after a single reply, whereas a public web
	 * server answers many clients at once; fetches made together by several threads queue here.
	 */
	public void run() {
		while (true) {
			try (Socket socket = server.accept()) {
				answer(socket.getInputStream(), socket.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void answer(InputStream in, OutputStream out) throws IOException {
		String requestLine = readLine(in);
		while (readLine(in).length() > 0) {
			// the headers are not needed
		}
		String target = requestLine.split(" ")[1];
		String path = target.replaceFirst("^http://[^/]*", "");
		String query = path.indexOf('?') < 0 ? "" : path.substring(path.indexOf('?') + 1);
		path = path.indexOf('?') < 0 ? path : path.substring(0, path.indexOf('?'));
		Matcher contact = CONTACT.matcher(path);
		Matcher card = CARD.matcher(path);
		String[] company = contact.find() ? find(contact.group(1)) : card.find() ? find(card.group(1)) : null;
		String page = null;
		if (path.endsWith("/search/company_search.htm")) {
			page = resultPage(parseQuery(query));
		} else if (company != null) {
			page = path.contains("/athena/contact/") ? contactPage(company) : cardPage(company);
		}
		byte[] body = (page == null ? "<html><body>not found</body></html>" : page).getBytes("GB2312");
		String head = "HTTP/1.0 " + (page == null ? "404 Not Found" : "200 OK") + "\r\n"
				+ "Content-Type: text/html; charset=GB2312\r\n"
				+ "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	/** Java sends the query's Chinese text as raw UTF-8 bytes, so the line is read as bytes. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseQuery(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
			}
		}
		return params;
	}

	/** "全部", "所有" or an empty value filters nothing. */
	private static boolean matches(String wanted, String value, boolean part) {
		if (wanted == null || wanted.length() == 0 || wanted.equals("全部") || wanted.equals("所有")) {
			return true;
		}
		return part ? value.contains(wanted) : value.equals(wanted);
	}

	private String resultPage(Map<String, String> q) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] c : companies) {
			if (matches(q.get("keywords"), c[2], true) && matches(q.get("province"), c[3], false)
					&& matches(q.get("city"), c[4], false) && matches(q.get("categoryId"), c[5], false)) {
				found.add(c);
			}
		}
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(q.get("begin_page")));
		} catch (NumberFormatException e) {
			// no page asked: the first one
		}
		StringBuilder html = new StringBuilder("<html><head><title>公司搜索</title></head><body>\n");
		html.append("<div class=\"ld_searchresult\">找到 ").append(found.size()).append(" 条相关公司</div>\n<ul>\n");
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
			String[] c = found.get(i);
			html.append("<li><a class=\"l\" href=\"").append(homeUrl(c)).append("\">").append(c[2]).append("</a></li>\n");
		}
		return html.append("</ul>\n</body></html>").toString();
	}

	/** The three link shapes that the program tells apart. */
	private static String homeUrl(String[] c) {
		if (c[0].equals("athena")) {
			return "http://company.china.alibaba.com/athena/" + c[1] + ".html";
		}
		if (c[0].equals("html")) {
			return "http://china.alibaba.com/company/detail/" + c[1] + ".html";
		}
		return "http://" + c[1] + ".cn.alibaba.com/";
	}

	private String[] find(String slug) {
		for (String[] c : companies) {
			if (c[1].equals(slug)) {
				return c;
			}
		}
		return null;
	}

	private static String contactPage(String[] c) {
		return "<html><head><title>" + c[2] + "</title></head><body>\n"
				+ "<div class=\"title ml15 b mb20 mt20 mainTextColor\">" + c[6]
				+ " <script>var alitalkParamConColumn = \"" + c[1] + "\";</script></div>\n"
				+ "<div class=\"mainTextColor\"><ul>\n<li>电话：" + c[7] + "</li>\n<li>移动电话：" + c[8]
				+ "</li>\n<li>传真：" + c[9] + "</li>\n<li>地址：" + c[10] + "</li>\n</ul></div>\n</body></html>";
	}

	private static String cardPage(String[] c) {
		return "<html><head><title>" + c[2] + "</title></head><body>\n"
				+ "<div class=\"head-card\"><span class=\"fn\">" + c[6] + "</span></div>\n"
				+ "<div class=\"contact-info\">\n<p>" + c[2] + "</p>\n<p>地址：" + c[10] + "</p>\n<p>电话：" + c[7]
				+ "</p>\n<p>移动电话：" + c[8] + "</p>\n<p>联系人：" + c[6] + "</p>\n<p>传真：" + c[9]
				+ "</p>\n</div>\n</body></html>";
	}

	public static void main(String[] args) throws IOException {
		new DirectorySite(Integer.parseInt(args[0]), new File(args[1])).run();
	}
}
