/*
 * Static helpers with no shared state: hex, byte and binary conversions, an XOR checksum, Celsius
 * and Fahrenheit conversion with rounding or truncation, numeric and ASCII string checks, time
 * formatting, dp to px, keyboard hiding, bitmap loading, a BLE-enabled check and an ordered
 * comparison of scan lists. The hex parsers map characters through charToByte's uppercase table,
 * so they upper-case their input first.
 */
package com.belderix.taylorble.util;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.RxBleScanResult;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Tools {

	/**
	 * 获取时间
	 */
	public static String getTime(String time) {
		// time is epoch milliseconds as decimal text, formatted in the default time zone; hours
		// and minutes of the time part are returned, so 14:05:09 gives "14:05". Non-numeric text
		// throws NumberFormatException.
		String[] arrTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(Long.parseLong(time))).split(" ");

		if (arrTemp.length == 2) {
			String[] arrCurrent = arrTemp[1].split(":");

			if (arrCurrent.length == 3)
				return arrCurrent[0] + ":" + arrCurrent[1];
		}
		return "00:00";
	}

	/** 校验和 */
	public static byte check(byte[] bytes) {
		// XOR of all bytes, starting from 0: {0x01, 0x03} gives 0x02, and an empty array gives 0.
		byte sum = 0x00;
		for (int i = 0; i < bytes.length; i++)
			sum = (byte) (sum ^ bytes[i]);

		return sum;
	}

	public static String decimalToBinary(int decimalism) {
		// Seven zeros are prepended and the last eight characters kept: 5 gives "00000101". Above
		// 255 only the low eight bits remain, so 256 gives "00000000".
		String binary = "0000000" + new BigInteger(String.valueOf(decimalism)).toString(2);
		return binary.substring(binary.length() - 8, binary.length());
	}

	/** 判断是否为数字 */
	public static boolean isNumeric(String str) {
		// The * quantifier also matches an empty string; signs and dots fail.
		return Pattern.compile("[0-9]*").matcher(str).matches();
	}

	/** 16进制字符转byte */
	public static byte charToByte(char c) {
		// Index into the uppercase digit table: 'B' gives 11, while lowercase or non-hex
		// characters give -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/** byte转换为16进数 */
	public static String byteToHex(byte[] b) {
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps negative bytes to 0..255, so (byte)0xAB gives "ab"; single
			// digits get a leading zero and the output is lowercase.
			String strHex = Integer.toHexString(b[i] & 0xFF);

			if (strHex.length() == 1)
				builder.append("0" + strHex);
			else
				builder.append(strHex);
		}

		return builder.toString().trim();
	}
	
    public static String bytesToHexString(byte[] src){   
        StringBuilder stringBuilder = new StringBuilder("");   
        // Unlike byteToHex, null or empty input returns null and the output is uppercase.
        if (src == null || src.length <= 0) {   
            return null;   
        }   
        for (int i = 0; i < src.length; i++) {   
            int v = src[i] & 0xFF;   
            String hv = Integer.toHexString(v);   
            if (hv.length() < 2) {   
                stringBuilder.append(0);   
            }   
            stringBuilder.append(hv);   
        }   
        return stringBuilder.toString().toUpperCase();   
    }  

	/** 16进数转换为byte[]，长度为奇数时返回null */
	public static byte[] hexString2Bytes(String hexString) {

		if (hexString == null || hexString.equals("")) {
			return null;
		}

		if (hexString.length() % 2 != 0) {
			return null;
		}

		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		byte[] d = new byte[length];
		char[] hexChars = hexString.toCharArray();
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The high digit is shifted four bits and ORed with the low one: "1A" gives 0x1A.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/** 16进数转换为byte[] */
	public static byte[] hexStringToBytes(String hexString) {

		if (hexString == null || hexString.equals("")) {
			return null;
		}

		// Odd length is padded on the left, so "ABC" becomes "0ABC" and gives {0x0A, 0xBC}.
		hexString = hexString.length() % 2 == 0 ? hexString : "0" + hexString;

		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2; 
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	public static byte[] hexToByte(String s) {
		// Integer.decode reads each "0x" pair in either case; a trailing odd character is dropped,
		// and "FF" gives 255, cast to (byte)-1.
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.decode(
					"0x" + s.substring(i * 2, i * 2 + 1)
							+ s.substring(i * 2 + 1, i * 2 + 2)).intValue();
		}
		return bytes;
	}

	public static byte[] hexTobytes(String temperatureValue) {
		try {

			// Decimal text goes through intToHex, so "300" gives "12C", padded to "012C", which
			// yields {0x01, 0x2C}. "0" gives an empty hex string and returns one zero byte, as do
			// parse failures and negatives, which throw inside intToHex.
			String tempValue = intToHex((Integer.parseInt(temperatureValue)));

			if (tempValue.length() < 1)
				return new byte[1];

			if (tempValue.length() % 2 == 1) {
				tempValue = "0" + tempValue;
			}

			byte[] b = new byte[tempValue.length() / 2];
			int j = 0;
			for (int i = 0; i < tempValue.length(); i = i + 2, j++) {
				b[j] = (byte) Integer.parseInt(tempValue.substring(i, i + 2),
						16);
			}
			return b;

		} catch (Exception e) {
			return new byte[1];
		}

	}

	public static String intToHex(int n) {
		StringBuffer s = new StringBuffer();
		char[] b = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		// Digits come out lowest first and are reversed at the end: 300 gives C, 2, 1, then "12C";
		// zero gives an empty string.
		while (n != 0) {
			s.append(b[n % 16]);
			n = n / 16;
		}
		return s.reverse().toString();
	}

	public static String hexbyteToBinary(String data) {

		// "82" is 130, giving "10000010".
		return decimalToBinary(Integer.parseInt(data, 16));

	}

	public static String hexbyteToInt(String data) {

		return "" + Integer.valueOf(data, 16);

	}

	/** dip转换为px */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest integer: 10 dp at
		// density 2.75 is 27.5, giving 28.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 判断是否为数字，如果含有小数点也是true
	 */
	public static boolean isNumber(String str) {
		// At least one leading digit is required: "12." and "3.5" match, while ".5" does not.
		return Pattern.compile("^[0-9]+(\\.[0-9]*)?$").matcher(str).matches();
	}

	/**
	 * 获得字符串长度，中文2个长度
	 */
	public static int length(String value) {
		if (value == null)
			return 0;
		int valueLength = 0;
		// 设置1个中文长度为2
		char temp[] = value.toCharArray();
		for (int i = 0; i < temp.length; i++) {
			valueLength++;
			// Each char of 0x80 or above counts twice, so "a中" gives 3.
			if (!isLetter(temp[i])) {
				valueLength++;
			}
		}
		return valueLength;

	}

	/**
	 * 判断是否为ASCII字符
	 */
	public static boolean isLetter(char c) {
		int k = 0x80;
		// Integer division by 0x80 is 0 only for chars below 128.
		return c / k == 0;
	}

	public static int cToF(int c) {
		// rint rounds to the nearest value, ties to even: 37 °C is 98.6 °F, giving 99.
		return (int) Math.rint(c * 1.8f + 32);
	}

	public static int fToC(int c) {
		// 100 °F is 37.78 °C, giving 38.
		return (int) Math.rint((c - 32) / 1.8f);
	}
	public static int cToFN(int c) {
		// The N variants truncate toward zero instead: cToFN(37) gives 98 and fToCN(100) gives 37.
		return (int) (c * 1.8f + 32);
	}

	public static int fToCN(int c) {
		return (int) ((c - 32) / 1.8f);
	}

	public static void dissmissKeyMap(Context context) {
		// context must be an Activity that currently has a focused view.
		Activity act = (Activity) context;
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}


	public static Bitmap decodeUriAsBitmap(Uri uri,Context context){
		Bitmap bitmap = null;
		// try-with-resources closes the stream; an open failure returns null, and undecodable data
		// also yields null from decodeStream.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/*
	 * 判断设备是否开启蓝牙
	 * */
	public static boolean isOpenBle(Context mContext) {
		// Returns false below API 18, for a null context, and on hardware without BLE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (mContext == null) {
				return false;
			}
			PackageManager pm = mContext.getPackageManager();
			if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				return false;
			}
			final BluetoothManager bluetoothManager = (BluetoothManager) mContext
					.getSystemService(Context.BLUETOOTH_SERVICE);
			return bluetoothManager.getAdapter() != null
					&& bluetoothManager.getAdapter().isEnabled();
		}
		return false;
	}

	/*
	* 比较两个设备列表是否不同
	* */
	public static boolean isDiffer(List<RxBleScanResult> scanlist, List<RxBleScanResult> listdiff){
		// Lists are compared by MAC and in order, so the same devices in another order count as
		// different.
		if(scanlist.size()!=listdiff.size()){
			return true;
		}
		for(int i = 0;i<listdiff.size();i++){

			RxBleDevice devices2 = listdiff.get(i).getBleDevice();
			RxBleDevice devices1 = scanlist.get(i).getBleDevice();

			if(!devices1.getMacAddress().equals(devices2.getMacAddress())){
				return  true;
			}
		}

		return false;
	}

}
