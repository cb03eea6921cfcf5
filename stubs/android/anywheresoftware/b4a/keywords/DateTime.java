// Stand-in for the B4A runtime's DateTime keywords: ticks are milliseconds; the formats are process-wide.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", BA.cul);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", BA.cul);

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern, BA.cul);
    }

    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }
}
