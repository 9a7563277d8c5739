/*
 * Builds a numeric id from the current time in the default time zone, formatted as yyMMddHHmmssSSS
 * (15 digits), then appends four random digits and parses the result with Long.valueOf.
 */
package com.valsavex.cemuyi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GenerateID {
    //获得格式化的日期，sformat为格式化的样式字符串，如：yyyy-MM-dd HH:mm:ss
    private static String getDate(String sformat) {
        Date date = new Date();
        SimpleDateFormat simp = new SimpleDateFormat(sformat);
        return simp.format(date);
    }

    private static String getRandomNum(int num) {
        String result = "";
        for (int i = 0; i < num; i++) {
            // Each digit is 0 to 9; leading zeros survive because the digits are joined as text.
            result = result + (int) (Math.random() * 10);
        }
        return result;
    }

    //由当前时间和4位随机数生成ID
    public static Long getGenerateID() {
        return Long.valueOf(getDate("yyMMddHHmmssSSS") + getRandomNum(4));
    }
}
