package news.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * Formats date with the given SimpleDateFormat pattern, e.g. "dd/MM/yyyy".
	 */
	public static String getFormatDateTime(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}
}
