/*
 * Parses SRT subtitle text into Caption objects. Tags are stripped, each line is checked against
 * the full HH:MM:SS,mmm --> HH:MM:SS,mmm timing pattern, and the line after a match becomes that
 * caption's text. formatSrtTime turns each timestamp into milliseconds.
 */
package com.raldadex.abc.utils;

import com.raldadex.abc.entity.Caption;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SrtParserUtil {
	// 判断字符串是SRT字幕时间格式的表达式
	public static String equalStringExpress = "\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d" + " --> " + "\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d";

	/**
	 * 将SRT字幕内容字符串解析成列表
	 */
	public static List<Caption> parseSrtToCaption(String srtString) {

		// The non-greedy pattern stops at the first '>', so text between two tags is kept while
		// tags such as italics markers are dropped.
		String text = srtString.replaceAll("<.+?>", "");
		ByteArrayInputStream inputStream = new ByteArrayInputStream(text.getBytes());

		List<Caption> result = new ArrayList<Caption>();
		BufferedReader brd = new BufferedReader(new InputStreamReader(inputStream));

		try {
			String line = brd.readLine();
			while (line != null) {
				// The whole line must match, so a timing line with trailing spaces or extra
				// settings is skipped along with its block.
				if (Pattern.matches(equalStringExpress, line)) {// 找到一个时间段的表达式
					String[] startEndTime = line.split(" --> ");
					Caption caption = new Caption();
					long startTime = formatSrtTime(startEndTime[0]);
					long endTime = formatSrtTime(startEndTime[1]);
					caption.setStartTime(startTime);
					caption.setEndTime(endTime);

					// Only the first text line is kept; any further lines are read by the loop as
					// non-timing lines and discarded. At end of input the text is null.
					caption.setText(brd.readLine());
					result.add(caption);
				}
				line = brd.readLine();
			}
			brd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 将SRT字幕时间格式01:29:26,660转换为millisecond毫秒
	 */
	public static long formatSrtTime(String time) {
		// Splitting on colon, comma or dot gives four fields; 01:29:26,660 becomes 3600000 +
		// 1740000 + 26000 + 660 = 5366660 ms.
		String[] times = time.split("[:,.]");
		long hour = Integer.parseInt(times[0]) * 1000L * 60 * 60;
		long minute = Integer.parseInt(times[1]) * 1000L * 60;
		long second = Integer.parseInt(times[2]) * 1000L;
		long millisecond = Integer.parseInt(times[3]);

		return hour + minute + second + millisecond;
	}
}
