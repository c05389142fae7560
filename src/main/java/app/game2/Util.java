/*
 * Static helpers shared across the game: a random source, length-prefixed byte readers for packets
 * and streams, and string utilities for replacing, splitting and formatting numbers and durations.
 * It also has two platform actions, sending an SMS and opening a URL, and the URL action ends the
 * MIDlet. The Random is created in cinitclone; after clears, nextInt and randomOffset need
 * cinitclone to run again before use.
 */
package app.game2;

import java.io.DataInputStream;
import java.util.Random;

public final class Util {
	static {
		Static.regClass(57);
		cinitclone();
	}

	public static void cinitclone() {
		random = new Random();
	}

	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	public static int randomOffset() {
		// nextInt(14) gives 0 to 13, so the result lies from -7 to 6.
		return -7 + random.nextInt(14);
	}	

	public static byte[] readPrefixedBytes(Packet pkt) {
		byte[] arrByte = null;
		try {
			// Reads a 4-byte length, then that many bytes. A negative length, a length beyond the
			// bytes available, or any read error yields null.
			int length = pkt.getReader().readInt();
			if (length < 0 || length > pkt.getReader().available()) {
				return null;
			}
			arrByte = new byte[length];
			pkt.getReader().read(arrByte);
		} catch (Exception e) {
			return null;
		}

		return arrByte;
	}

	/**
	 * Follows the same reading rule as readPrefixedBytes(Packet).
	 */
	public static byte[] readPrefixedBlock(Packet pkt) {
		byte[] arrByte = null;
		try {
			int length = pkt.getReader().readInt();
			if (length < 0 || length > pkt.getReader().available()) {
				return null;
			}
			arrByte = new byte[length];
			pkt.getReader().read(arrByte);
		} catch (Exception e) {
			return null;
		}

		return arrByte;
	}

	public static byte[] readPrefixedBytes(DataInputStream dis) {
		byte[] arrByte = null;
		try {
			int length = dis.readInt();
			if (length < 0 || length > dis.available()) {
				return null;
			}
			arrByte = new byte[length];
			dis.read(arrByte);
		} catch (Exception e) {
			return null;
		}

		return arrByte;
	}

	public static String replaceAll(String original, String search, String value) {
		StringBuffer stringBuffer = new StringBuffer();
		do {
			// Replaces each occurrence from left to right on the text left after the previous
			// match, so replaceAll("a-b-c", "-", "+") gives "a+b+c".
			int index = original.indexOf(search);
			if (index != -1) {
				StringBuilder builder = new StringBuilder(String.valueOf(original.substring(0, index)));
				stringBuffer.append(builder.append(value).toString());
				original = original.substring(index + search.length());
				continue;
			}
			break;
		} while (true);

		stringBuffer.append(original);
		original = stringBuffer.toString();
		return original;
	}

	public static String formatThousands(String value) {
		String output = "";
		String sign = "";
		if (value.equals("")) {
			return output;
		}

		if (value.charAt(0) == '-') {
			sign = "-";
			value = value.substring(1);
		}

		int i = value.length() - 1;
		while (i >= 0) {
			// Inserts a dot before every third digit counted from the right. For example,
			// "1234567" becomes "1.234.567" and "-1000" becomes "-1.000".
			if ((value.length() - 1 - i) % 3 == 0 && value.length() - 1 - i > 0) {
				output = new StringBuilder(String.valueOf(value.charAt(i))).append(".").append(output).toString();
			} else {
				output = new StringBuilder(String.valueOf(value.charAt(i))).append(output).toString();
			}
			--i;
		}

		output = new StringBuilder(String.valueOf(sign)).append(output).toString();
		return output;
	}

	public static void sendSms(String destination, short port) {
		SmsSender.send(destination, new StringBuilder("sms://").append(port).toString(),
				new Button("", Config.getScreen(), 88827, null), new Button("", Config.getScreen(), 88828, null));
	}

	public static void openUrl(String url) {
		try {
			AppMain.midlet.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block ends the MIDlet whether or not platformRequest succeeds.
			AppMain.midlet.notifyDestroyed();
		}

		return;
	}

	public static String formatDuration(int seconds) {
		int days = 0;
		int minutes = 0;
		int hours = 0;
		String str = "";
		// The carries use strict comparisons. For example, 3725 s becomes 62 min 5 s, then 1 h 2
		// min, giving "1h2'". 90000 s becomes 1 d 1 h, giving "1d1h". 125 s gives "02:05".
		if (seconds > 60) {
			minutes = seconds / 60;
			seconds %= 60;
		}

		if (minutes > 60) {
			hours = minutes / 60;
			minutes %= 60;
		}

		if (hours > 24) {
			days = hours / 24;
			hours %= 24;
		}

		if (days > 0) {
			str = new StringBuilder(String.valueOf(str)).append(days).toString();
			str = new StringBuilder(String.valueOf(str)).append("d").toString();
			str = new StringBuilder(String.valueOf(str)).append(hours).append("h").toString();
			return str;
		} else if (hours > 0) {
			str = new StringBuilder(String.valueOf(str)).append(hours).toString();
			str = new StringBuilder(String.valueOf(str)).append("h").toString();
			str = new StringBuilder(String.valueOf(str)).append(minutes).append("'").toString();
			return str;
		}

		if (minutes > 9) {
			str = new StringBuilder(String.valueOf(str)).append(minutes).toString();
		} else {
			str = new StringBuilder(String.valueOf(str)).append("0").append(minutes).toString();
		}

		str = new StringBuilder(String.valueOf(str)).append(":").toString();
		if (seconds > 9) {
			str = new StringBuilder(String.valueOf(str)).append(seconds).toString();
			return str;
		}

		str = new StringBuilder(String.valueOf(str)).append("0").append(seconds).toString();
		return str;
	}

	/**
	 * Splits on every occurrence of the delimiter and keeps empty pieces, so "a,,b" with "," gives
	 * {"a", "", "b"}. Text without the delimiter comes back as a single element.
	 */
	public static String[] splitString(String value, String delimiter) {
		SyncVector parts = new SyncVector();
		int occ = value.indexOf(delimiter);
		while (occ >= 0) {
			parts.addElement(value.substring(0, occ));
			value = value.substring(occ + delimiter.length());
			occ = value.indexOf(delimiter);
		}

		parts.addElement(value);
		String[] result = new String[parts.size()];
		if (parts.size() <= 0) {
			return result;
		}

		int idx = 0;
		while (idx < parts.size()) {
			result[idx] = ((String) parts.elementAt(idx));
			++idx;
		}

		return result;
	}

	private static Random random;

	public static void clears() {
		random = null;
	}
}
