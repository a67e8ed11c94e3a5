/*
 * Static, stateless conversions between ints, shorts, bytes and text: big-endian int packing and
 * unpacking, hex and binary string forms of byte arrays, eight pixel values packed into one byte,
 * and RFID hex text to bytes and back. The private getString(String), getStrList and substring
 * chain serves only getString(byte[]), which cuts a digit string into eight-character chunks and
 * left-pads the last one with zeros.
 */
package com.melbebex.www.jcprintersdk.util;

import com.melbebex.www.jcprintersdk.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ByteUtil {
    private static final int SPLIT_LENGTH = 8;
    /**
     * int(0 ~ 2^32 - 1) -> byte[] 使用4个字节
     */
    public static byte[] int2ByteArray(int num) {
        // Big-endian: 0x01020304 gives {0x01, 0x02, 0x03, 0x04}. Each byte cast keeps only the low
        // 8 bits, so the sign extension from >> on negative input does not change the result.
        byte[] b = new byte[4];
        b[0] = (byte) ((num & 0xFF000000)>>24);
        b[1] = (byte) ((num & 0x00FF0000)>>16);
        b[2] = (byte) ((num & 0x0000FF00)>>8);
        b[3] = (byte) (num & 0x000000FF);
        return b;
    }

    /**
     * byte array -> int
     * @return int
     */
    public static int byteArray2Int(byte[] bytes) {
        int ret = 0;
        if (null != bytes) {
            // Reads at most the last four bytes, big-endian: {0x01, 0x02} gives 258, leading bytes
            // beyond four are ignored, and null gives 0.
            int length = Math.min(4, bytes.length);
            for (int i = 0; i < length; i++) {
                ret += byte2int(bytes[bytes.length - 1 - i]) << (8 * i);
            }
        }
        return ret;
    }

    public static short byteToShort(byte[] b) {
        short s = 0;
        // Little-endian, unlike the int helpers: {0x34, 0x12} gives 0x1234; the array needs at
        // least two bytes.
        short s1 = (short) (b[0] & 0xff);
        short s2 = (short) (b[1] & 0xff);
        s2 <<= 8;
        s = (short) (s1 | s2);
        return s;
    }

    /**
     * byte(0 ~ 2^8 - 1) -> int
     */
    public static int byte2int(byte b) {
        return b & 0xFF;
    }

    public static String convert2HexStr(byte[] bytes){
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            // Produces binary, eight digits per byte: 0x05 becomes "00000101", because %8s pads
            // with spaces that replace then turns into zeros.
            String binaryString = Integer.toBinaryString(b & 0xff);
            binaryString = String.format("%8s", binaryString).replace(' ', '0');
            sb.append(binaryString);
        }
        return sb.toString();
    }

    /**
     * set to hex string e.g new byte[]{0xa1, (byte) 0xf4} -> "a1f4"
     * @param sets bytes to be converted to hex string 需要被转化为16进制字符串的数组
     */
    public static String toHex(byte... sets) {
        StringBuilder builder = new StringBuilder();
        if (sets == null) {
            return builder.append("").toString();
        }
        for (byte set : sets) {
            // The OR makes the int print as "ffffffXX", so substring(6) keeps exactly two digits:
            // 0x0a gives "0a". Null input gives an empty string.
            builder.append(Integer.toHexString(set & 0xFF | 0xFFFFFF00).substring(6));
        }
        return builder.toString();
    }

    public static String toHexLog(byte[] sets) {
        // All formatting is skipped when logging is off; otherwise the output looks like "0x01,
        // 0x0a".
        if (!SdkLog.isLogEnabled()){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        //字节数组为空
        if (null == sets || 0 == sets.length){
            return builder.append("").toString();
        }
        String hexString = Integer.toHexString(sets[0] & 0xFF | 0xFFFFFF00).substring(6);;
        builder.append("0x").append(hexString);
        //从第二个字节开始迭代
        for (int i = 1; i < sets.length; i++) {
            hexString = Integer.toHexString(sets[i] & 0xFF | 0xFFFFFF00).substring(6);;
            builder.append(", ").append("0x").append(hexString);
        }
        return builder.toString();
    }

    /**
     * 八个像素合并成一个byte
     */
    public static byte pixelsToByte(int[] pixels) {
        if (pixels.length != 8) {
            throw new IllegalArgumentException("number of pixels must be 8");
        }
        byte result = 0;
        // The first pixel becomes the top bit, and only the value -1 sets a 1 bit: {-1, 0, 0, 0,
        // 0, 0, 0, -1} gives 0x81.
        for (int pixel : pixels) {
            result = (byte) (result << 1);
            if(pixel == -1) {
                result = (byte) (result | 0x01);
            }
            else
            {
                result = (byte) (result | 0x00);
            }
        }
        return result;
    }

    /**
     * 将rfid转字节数据转为16进制字符串
     */
    public static String convertRFIDBytesToString(byte[] sets) {
        StringBuilder builder = new StringBuilder();

        for (byte set : sets) {
            builder.append(String.format(Locale.getDefault(), "%02x", byte2int(set)));
        }
        return builder.toString();
    }

    /***
     * 将rfid字符串转为字节数组
     */
    public static byte[] convertRFIDStringToBytes(String string) {

        // The length must be a multiple of four and under 256, so at most 252 characters (126
        // bytes) are accepted. An empty string yields an empty array, and a non-hex pair also
        // throws NumberFormatException.
        if(string.length()%4!=0)
            throw new java.lang.NumberFormatException();
        if(string.length()>=256)
            throw new java.lang.NumberFormatException();
        byte[] s = new byte[string.length()/2];
        for(int i=0;i<string.length();i+=2){
            String hex = string.substring(i,i+2);
            // Pairs are read as hex: "0a1b2c3d" gives {0x0a, 0x1b, 0x2c, 0x3d}.
            s[i/2]=Integer.valueOf(hex, 16).byteValue();
        }
        return s;
    }

    public static byte[] getHexByOctal(int octal){

        String s = Integer.toHexString(octal);
        // Pads the hex digits to an even count and splits them into big-endian bytes: 300 is
        // "12c", then "012c", giving {0x01, 0x2c}. 0 gives {0x00}, and a negative value gives four
        // bytes.
        if (s.length() % 2 != 0){
            s = "0" + s;
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2*i, 2*i + 2), 16);
        }
        return b;
    }

    /**
     * @param value   源字符串
     * @param num     切割的段数
     * @return        切割后的字符串
     */
    private static List<String> getStrList(String value, int num) {
        List<String> strList = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            strList.add(substring(value, SPLIT_LENGTH * i, SPLIT_LENGTH * (i + 1)));
        }
        return strList;
    }

    /**
     * Returns null only when beginIndex is past the end. A chunk that runs past the end is
     * left-padded with zeros to SPLIT_LENGTH.
     */
    private static String substring(String str, int beginIndex, int endIndex) {
        int currentLength = str.length();
        if (beginIndex > currentLength) {
            return null;
        }
        if (endIndex <= currentLength) {
            return str.substring(beginIndex, endIndex);
        } else {
            StringBuilder stringBuilder = new StringBuilder(str.substring(beginIndex,
                    currentLength));
            for (int i = 0; i < SPLIT_LENGTH - str.substring(beginIndex, currentLength).length();
                 i++) {
                stringBuilder.insert(0, "0");
            }
            return stringBuilder.toString();
        }
    }

    public static List<Integer> getString(byte[] value) {
        StringBuilder sp = new StringBuilder();
        // Each byte is appended as decimal text, so only bytes 0 and 1 give binary digits; the
        // chunks are then parsed base 2. For example, {1, 0, 1} gives "101", padded to "00000101",
        // which yields [5].
        for (byte b : value) {
            sp.append(b);
        }
        List<String> strings = getString(sp.toString());
        List<Integer> integers = new ArrayList<>();
        for (int i = 0, length = strings.size(); i < length; i++) {
            integers.add(Integer.parseInt(strings.get(i), 2));
        }
        return integers;
    }

    /**
     * @param value 源字符串
     * @return 切割后的字符串
     */
    private static List<String> getString(String value) {
        int num = value.length() / SPLIT_LENGTH;
        if(value.length() % SPLIT_LENGTH != 0){
            num ++;
        }
        return getStrList(value, num);
    }

}
