/*
 * Adds or multiplies decimal strings with BigDecimal and rounds half up to the given scale, e.g.
 * multiply("2.5", "1.25", 1) computes 3.125 and returns "3.1".
 */
package app.util;

import java.math.BigDecimal;

/**
 * 数字精确运算
 */
public final class DecimalUtils {

    // 提供精确的加法运算。
    public static String add(String v1, String v2, int scale) {
        // A string that is not a decimal number throws NumberFormatException from the BigDecimal
        // constructor.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    // 提供精确的乘法运算。
    public static String multiply(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }
}
