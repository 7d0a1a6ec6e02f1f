/*
 * Static string helpers: blank checks for strings and EditText contents, positional "{n}"
 * substitution, ASCII and hex text from byte arrays, the position of the nth regex match, comma
 * joining and a float-parse check.
 */
package com.rensanex.general.toolutil;

import android.text.Editable;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	public static boolean isNotEmpty(String string) {
		// Whitespace-only strings count as empty, so "  " gives false here.
		return string != null && !"".equals(string.trim());
	}
	
	public static boolean isEmpty(String string) {
		return string == null || "".equals(string.trim());
	}
	
	
	public static boolean isNotEmpty(EditText e){
		if( e == null ){
			return false;
		}
		Editable ea = e.getText();
		if( ea == null ){
			return false;
		}
		
		return isNotEmpty(ea.toString());
	}
	
	public static boolean isEmpty(EditText e){
		if( e == null ){
			return true;
		}
		Editable ea = e.getText();
		if( ea == null ){
			return true;
		}
		
		return isEmpty(ea.toString());
	}
	
	public static String format(String pattern, Object... args){
		String rtpattern = pattern;
		for(int i = 0; i < args.length; i++){
			// Placeholders are replaced in index order, so format("{0}-{1}", "a", 5) gives "a-5".
			// Every argument must be non-null because toString is called on it.
			rtpattern = rtpattern.replace("{"+i+"}", args[i].toString());
		}
		return rtpattern;
	}

	/**
	 * 字节数组按照ASCII码转换成String
	 * @param bytes ASCII码
	 * @param size 长度
	 * @return String
	 */
	public static String asciiByteToString(byte[] bytes,int size){
		StringBuffer sb = new StringBuffer();
		char [] data = new char [size];
		for(int i=0;i<size;i++){
			// The byte is sign-extended to a char, so bytes 0x80..0xFF become U+FF80..U+FFFF
			// rather than Latin-1 characters.
			data[i] = (char) bytes[i];
		}
		sb.append(data);
		return sb.toString();
	}

	/**
	 * 字节数组转成Ascii字符
	 * @param str
	 * @return
	 */
	public static String asciiByteToString(byte str[],int pos,int size)
	{
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<size;i++) {
			byte b = str[pos+i];
			// Reading stops at the first zero byte, as with a C string, even if fewer than size
			// bytes have been read.
			if(b==0)break;
			sb.append((char) b);
		}
		return sb.toString();
	}
	public static int getIndex(String str, int i ,String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher findMatcher = pattern.matcher(str);
        int count = 0;
        while (findMatcher.find()) {
            count++;
            if (count == i) {
                break;
            }
        }
        // For example, getIndex("a,b,c", 2, ",") returns 3. With fewer than i matches, or with i
        // of 0 or less, the loop ends on a failed find and start() throws IllegalStateException.
        return findMatcher.start();
    }

	/**
	 * 获取byte数组的16进制值
	 * @param bytes byte数组
	 * @param size 长度
	 * @return 16进制
	 */
	public static String hexToString(byte[] bytes,int size) {
		StringBuilder sb = new StringBuilder();
		String tmp;
		for (int i = 0; i < size; i++) {
			// Digits are lowercase and not zero-padded, so {0x05, 0xAB} gives "5ab".
			tmp = Integer.toHexString(bytes[i] & 0xFF);
			sb.append(tmp);
		}
		return sb.toString();
	}

	/**
	 * 数组string拼成String
	 * @param strings string数组
	 * @return 以逗号分割的字符串
	 */
	public static String listToString(String []strings){
		StringBuilder stringBuilder = new StringBuilder();
		// This is the last index, so no comma follows the final element. An empty array gives "".
		int length = strings.length - 1;
		for(int i=0;i<strings.length;i++){
			stringBuilder.append(strings[i]);
			if (length !=i){
				stringBuilder.append(",");
			}
		}
		return stringBuilder.toString();
	}

	public static boolean canConvertToFloat(String str) {
		if (str == null || str.isEmpty()) {
			return false;
		}
		try {
			// parseFloat ignores surrounding whitespace and accepts forms such as "NaN", "1e3" and
			// "2f".
			Float.parseFloat(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
