/*
 * Static helpers that format the current date or a given date with SimpleDateFormat, and parse
 * "yyyy-MM-dd" text back into a Date. Each call builds its own formatter, so calls and threads
 * share no formatter state.
 */
package com.syravel.weex.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期和时间的转换
 */

public class TimeCalcUtil {

    /**
     * 得到n天之前的日期
     */
    public static String getNowFrontTime(int before) {
        // Negative offsets are clamped to zero, so -3 gives today's date. An offset of 1 gives
        // yesterday, and Calendar.add rolls back across month and year boundaries.
        if (before < 0) before = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //直接新建一个Calendar类，将其格式转换为日历时间，
        Calendar calendar = Calendar.getInstance();
        //将其设置为当前时间，
        calendar.setTime(new Date());
        //往前推n天
        calendar.add(Calendar.DATE, -before);
        Date date = calendar.getTime();
        //进行格式化
        String dateString = format.format(date);
        System.out.println("过去30天：" + dateString);
        return dateString;
    }

    /**
     * 得到系统日期
     *
     * @return dateString
     */

    public static String getNowDateString() {
        String dateString = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate;
        try {
            curDate = new Date(System.currentTimeMillis());// 获取当前时间
            dateString = formatter.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 根据日期获取某种格式的时间
     */
    public static String getStringByFormat(Date date, String format) {
        // A pattern the SimpleDateFormat constructor rejects throws there, outside the try. Only a
        // failure while formatting returns null.
        String mDateTime = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            mDateTime = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    public static Date strToDateLong(String strDate) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing starts at index 0. Text that doesn't match "yyyy-MM-dd" makes this parse
            // return null rather than throw. An exception, such as from null input, falls into the
            // catch and yields the current date.
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = formatter.parse(strDate, pos);
            return strtodate;
        } catch (Exception e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static String getHour(){
        Date date=new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = format.format(date);

        // In "yyyy-MM-dd HH:mm:ss", indices 0 to 9 hold the date and index 10 holds the space.
        // Indices 11 to 13 therefore give the two-digit 24-hour hour, such as "09".
        return timeString.substring(11,13);
    }

}
