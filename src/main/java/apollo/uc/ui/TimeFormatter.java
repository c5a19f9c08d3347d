/*
 * Converts between dates and strings with SimpleDateFormat, and shortens a timestamp string
 * according to how far it lies from now. dayDiff and yearDiff compare two epoch-millisecond values
 * by calendar day and calendar year in the default time zone. parseDate and formatDate log
 * failures through Logger and return null. formatFriendly combines all four methods.
 */
package apollo.uc.ui;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
    public static String slashDateTimePattern = "yyyy/MM/dd HH:mm:ss";
    public static String datePattern = "yyyy-MM-dd";
    public static String yearMonthPattern = "yyyy-MM";
    public static String dateMinutePattern = "yyyy-MM-dd HH:mm";
    public static String monthDayPattern = "MM/dd";
    public static String timePattern = "HH:mm:ss";
    public static String hourMinutePattern = "HH:mm";
    public static String monthDayMinutePattern = "MM/dd HH:mm";

    public static int dayDiff(long date, long today) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(date);
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(today);
        int targetYear = targetCal.get(Calendar.YEAR);
        int paramYear = todayCal.get(Calendar.YEAR);
        int targetDate = targetCal.get(Calendar.DAY_OF_YEAR);
        int toDate = todayCal.get(Calendar.DAY_OF_YEAR);
        // When the years differ, the day-of-year difference is shifted by the length of the
        // earlier year. Example: date on day 2, and today on day 365 of a 365-day previous year,
        // gives (2 - 365) + 365 = 2.
        if (targetYear - paramYear > 0)
            return (targetDate - toDate) + todayCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        else if (targetYear - paramYear < 0) {
            return (targetDate - toDate) - targetCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else {
            return targetDate - toDate;
        }
    }

    public static int yearDiff(long date, long today) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(date);
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(today);
        int targetYear = targetCal.get(Calendar.YEAR);
        int paramYear = todayCal.get(Calendar.YEAR);
        dayDiff(date, today);
        // Returns the calendar-year difference: positive when date falls in a later year, 0 within
        // the same year, whatever the months.
        if (targetYear - paramYear > 0)
            return targetYear - paramYear;
        else if (targetYear - paramYear < 0) {
            return targetYear - paramYear;
        } else {
            return 0;
        }
    }

    public static Date parseDate(String dateStr, String pattern) {
        // Each call builds its own SimpleDateFormat in the default locale, so no formatter state
        // is shared between callers.
        SimpleDateFormat dateFmt = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFmt.parse(dateStr);
        } catch (ParseException e) {
            Logger.e(e.getMessage(), new Object[0]);
        }
        return date;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat dateFmt = new SimpleDateFormat(pattern);
        String dateStr = null;
        try {
            // Any exception, such as the one thrown for a null date, is caught, so the method
            // returns null instead.
            dateStr = dateFmt.format(date);
        } catch (Exception e) {
            Logger.e(e.getMessage(), new Object[0]);
        }

        return dateStr;
    }

    public static String formatFriendly(String tsStr, String pattern) {
        String sevenDateTime = "";
        // tsStr is first parsed with the yyyy-MM-dd HH:mm pattern to measure its distance from
        // now; pattern is used only to parse it again for output. A string that fails this first
        // parse is logged and returned unchanged.
        DateFormat sdf = new SimpleDateFormat(dateMinutePattern);
        Calendar cal = Calendar.getInstance();
        Calendar week = Calendar.getInstance();
        try {
            Date newDate = sdf.parse(tsStr);
            week.setTime(newDate);
            // 现在的系统时间
            Date nowDate = new Date();
            cal.setTime(nowDate);
            // 与当前时间相差的天数和年数
            int newdate = dayDiff(cal.getTimeInMillis(), week.getTimeInMillis());
            int years = yearDiff(cal.getTimeInMillis(), week.getTimeInMillis());

            // A timestamp from earlier today becomes HH:mm, and one from an earlier day of this
            // year becomes MM/dd HH:mm.
            if (newdate == 0) // 今天
                tsStr = formatDate(parseDate(tsStr, pattern), hourMinutePattern);
            else if (years == 0) // 今年
                tsStr = formatDate(parseDate(tsStr, pattern), monthDayMinutePattern);
            else { // 其他年份
                String str = formatDate(parseDate(tsStr, pattern), pattern);
                if (!sevenDateTime.equals("") && str != null) {
                    tsStr = str;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage(), new Object[0]);
        }
        return tsStr;
    }
}
