/*
 * access reads the saved code and recomputes the expected one from getMACAddress on every call, so
 * a key stored by writeKey counts from the next call. Which card is used depends on the order the
 * system lists its interfaces.
 */
package com.security;

import com.softabar.sha4j.ShaUtil;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * 注册校验：注册码是本机网卡地址的SHA-1，保存在工作目录的注册文件中
 */
public class SecurityUtil {

	private static final File KEY_FILE = new File("register.key");

	/**
	 * 保存的注册码等于本机的注册码时才通过；没有注册文件时不通过
	 */
	public static boolean access() {
		try {
			// trim drops surrounding whitespace such as a final newline, so a file edited by hand
			// can still match.
			String key = new String(Files.readAllBytes(KEY_FILE.toPath()), StandardCharsets.UTF_8).trim();
			return key.equals(ShaUtil.toSha1String(new SecurityUtil().getMACAddress()));
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 第一块有硬件地址的非回环网卡的地址，如 02-FC-00-00-00-01；没有时为空串
	 */
	public String getMACAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Loopback cards and cards with no hardware address are skipped; if listing the
				// interfaces fails, the empty string is returned.
				if (ni.isLoopback() || mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					// Each byte becomes two upper-case hex digits, joined by dashes, so six bytes
					// give 17 characters.
					sb.append(i == 0 ? "" : "-").append(String.format("%02X", mac[i]));
				}
				return sb.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void writeKey(String key) {
		try {
			Files.write(KEY_FILE.toPath(), key.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
