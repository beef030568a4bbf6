/*
 * Turns NMEA-style text from a satellite receiver into app objects and builds outgoing CCTXA
 * sentences, all through static helpers. parseData sends a GGA sentence through parseGGA, then
 * GPSConverterUtils, then checkValidLocation. parseGGA checks the XOR checksum from genValidCode
 * and converts degree-minute fields with changeDu. checkValidLocation keeps the last accepted fix
 * between calls in the static fields preAngerLocation and validTime. FKI replies go to parseFKI,
 * and sendData wraps GBK text as hex in a checksummed sentence; getDistance and getAngle give
 * great-circle distance and bearing.
 */
package com.ixtabex.roadtrip.tool;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.module.tools.util.GPS;
import com.module.tools.util.GPSConverterUtils;
import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.tool.DbBean.FKIBean;
import com.ixtabex.roadtrip.tool.DbBean.VTGBean;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class BDUtils {

    /**
     * Kilometres, so getDistance and getDistanceNolv both return kilometres.
     */
    private static final double EARTH_RADIUS = 6378.137;
    private static final String TAG = "CalculateUtils";

    /**
     * Haversine distance in km, rounded to four decimals and then formatted to two. Example:
     * points one degree of latitude apart on the equator give 6378.137 × 0.0174533 ≈ 111.31949,
     * round(1113194.9) = 1113195, /10000 = 111.3195, printed as 111.32. Locale.US keeps the
     * decimal point a dot so parseDouble can read the text back.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000);
        return Double.parseDouble(String.format(Locale.US, "%.02f", s / 10000));
    }

    /**
     * Same haversine distance as getDistance but keeps four decimals (111.3195 in that example);
     * with two decimals a 0.0125 km hop would become 0.01, which would distort the speed
     * checkValidLocation derives from it.
     */
    public static double getDistanceNolv(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000);
        return s/10000;
    }

    private static double rad(double d) {

        return d * Math.PI / 180.0;
    }


    /**
     * Bearing in whole degrees clockwise from north, from (d1, d2) to (d3, d4), with d1 and d3
     * taken as longitudes because MyLatLng takes (lng, lat). Every value passes through changeDu
     * first, so inputs are in the degrees-plus-minutes/100 form and any value ≤ 0 becomes 0.
     */
    public static int getAngle(double d1, double d2, double d3, double d4) {
        MyLatLng a = new MyLatLng(d1, d2);
        MyLatLng b = new MyLatLng(d3, d4);
        double dx = b.m_RadLo - a.m_RadLo;
        double dy = b.m_RadLa - a.m_RadLa;
        // beta is the acute angle off the north–south axis: the longitude difference is scaled by
        // Ed, the radius of the parallel, and the latitude difference by Ec. When dy is 0 the
        // division gives infinity and beta is 90.
        double beta = Math.atan(Math.abs(dx * a.Ed / (dy * a.Ec))) * 180 / Math.PI;
        double angle;
        double lng = b.m_Longitude - a.m_Longitude;
        double lat = b.m_Latitude - a.m_Latitude;
        // Quadrant chosen by the signs of the differences: east-south gives 180 − beta, west-south
        // 180 + beta, west-north 360 − beta, anything else beta. Example: a target due east has
        // lat 0 and lng > 0, so 180 − 90 = 90.
        if (lng > 0 && lat <= 0) {
            angle = 90 - beta + 90;
        } else if (lng <= 0 && lat < 0) {
            angle = 90 + beta + 90;
        } else if (lng < 0 && lat >= 0) {
            angle = 90 - beta + 270;
        } else {
            angle = beta;
        }

        // The cast truncates; two identical points give 0/0 = NaN, which casts to 0.
        return (int) angle;

    }

    public static void main(String[] args) {
    }


    /**
     * Coordinate pair prepared for getAngle: degrees, radians and the two radii that scale its
     * differences.
     */
    public static class MyLatLng {
        double m_Longitude;
        double m_Latitude;
        double m_RadLo;
        double m_RadLa;
        double m_LoDeg;
        double m_LaDeg;
        double m_LoMin;
        double m_LaMin;
        double m_LoSec;
        double m_LaSec;
        double Ec;
        double Ed;
        double Rc = 6378137;
        double Rj = 6356725;

        /**
         * Arguments go through changeDu before use. The degree, minute and second split truncates:
         * 31.39083333 gives 31°, 23′ and about 27″.
         */
        MyLatLng(double lng, double lat) {
            lng = changeDu(lng);
            lat = changeDu(lat);
            this.m_LoDeg = (int) (lng);
            this.m_LoMin = (int) ((lng - m_LoDeg) * 60);
            this.m_LoSec = (lng - m_LoDeg - m_LoMin / 60) * 3600;
            this.m_LaDeg = (int) lat;
            this.m_LaMin = (int) ((lat - m_LaDeg) * 60);
            this.m_LaSec = (lat - m_LaDeg - m_LaMin / 60) * 3600;
            this.m_Longitude = lng;
            this.m_Latitude = lat;
            this.m_RadLo = lng * Math.PI / 180.00;
            this.m_RadLa = lat * Math.PI / 180.00;
            // Ec moves linearly from Rc at latitude 0 to Rj at latitude 90; Ed = Ec·cos(lat) is
            // the radius of the circle of latitude, shrinking toward the poles.
            this.Ec = Rj + (Rc - Rj) * (90.00 - this.m_Latitude) / 90.00;
            this.Ed = Ec * Math.cos(this.m_RadLa);
        }
    }

    /**
     * Two lowercase hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0aff"; & 0xFF stops
     * negative bytes from expanding to eight digits. An empty array gives "".
     */
    public static String byteToHex(byte b[]) {
        String result = "";
        String hex;
        for (int i = 0; i < b.length; i++) {
            hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex;
        }
        return result.trim();

    }

    /**
     * Builds $CCTXA,<CenterNumber>,1,2,A4<GBK bytes as uppercase hex>*<checksum>\r\n; "A" encodes
     * to 0x41, giving the payload A441. msg must not be empty, since toHexString returns null for
     * no bytes. Returns null when the GBK charset is unavailable.
     */
    public static String sendData(String msg) {
        String msgHex = null;
        try {
            msgHex = toHexString(msg.getBytes("gbk")).toUpperCase();
            msgHex = "A4" + msgHex;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        String sendString = DeviceManage.CenterNumber + ",1," + "2," + msgHex;
        sendString = "CCTXA," + sendString;
        // The checksum covers only the text between $ and *, so it is computed before those
        // delimiters are added.
        String fixString = genValidCode(sendString);
        sendString = "$" + sendString + "*" + fixString + "\r\n";
        Log.d("发送的消息===>", sendString);
        return sendString;
    }

    /**
     * XOR of every character as two uppercase hex digits: "AB" gives 0x41 ^ 0x42 = 0x03, returned
     * as "03". For ASCII input the result stays below 0x80, so the text never exceeds two digits.
     */
    public static String genValidCode(String sentence) {
        int i;
        byte bVerifyCode;
        char[] validString = sentence.toCharArray();
        bVerifyCode = 0x00;
        for (i = 0; i < validString.length; i++) {
            bVerifyCode ^= (byte) validString[i];
        }
        String temp = Integer.toHexString(bVerifyCode);
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        temp = temp.toUpperCase();
        return temp;
    }

    /**
     * Same digits as byteToHex, but null or empty input returns null instead of an empty string.
     */
    public static String toHexString(byte[] data) {
        String str = "";
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                int v = data[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    str += 0;
                }
                str = str + hv;
            }
            return str.toLowerCase();
        }
        return null;
    }

    /**
     * Inverse of toHexString: each pair of hex digits becomes one byte, so "0aff" gives {0x0A,
     * (byte) 0xFF}. j advances two characters per output byte, and the loop returns once j passes
     * the end. Needs an even number of digits; empty or null input returns null.
     */
    public static byte[] toByteArray(String order) {
        if (TextUtils.isEmpty(order)) {
            return null;
        }
        order = order.toLowerCase();
        byte[] bytes = new byte[order.length() >> 1];
        for (int i = 0, j = 0; i < order.length(); i++) {
            if (j > order.length() - 1) {
                return bytes;
            }
            byte high = (byte) (Character.digit(order.charAt(j), 16) & 0xff);
            byte low = (byte) (Character.digit(order.charAt(j++ + 1), 16) & 0xff);
            bytes[i] = (byte) (high << 4 | low);
            j++;
        }
        return bytes;
    }


    /**
     * Converts a ddmm.mmmm value already divided by 100 into decimal degrees. Example 31.2345:
     * ×100 gives about "3123.45"; the whole part 3123 splits into 31 degrees and 23 minutes, and
     * .45 is the minute fraction. 31 + 23/60 + 0.45/60 = 31.39083333 after rounding to eight
     * places. Zero or negative input returns 0.0.
     */
    public static double changeDu(double du) {
        double result = 0.0;
        if (du > 0) {

            double d = du;
            d = d * 100;
            String temp = d + "";
            String[] arr = temp.split("\\.");
            int arg0 = Integer.parseInt(arr[0]);
            int fz = arg0 / 100;
            result = arg0 % 100 / 60.0;
            double r = Double.parseDouble("0." + arr[1]) / 60.0;
            result = Double.parseDouble("" + (fz + result + r));
            result = Double.parseDouble(String.format(Locale.US, "%.08f", result));
        }
        return result;
    }

    /**
     * Returns a Location for GGA text, an FKIBean for FKI text and null otherwise, so callers
     * branch on the runtime type; GGA is tested first.
     */
    public static Object parseData(String mGPSMessage) {

        if (mGPSMessage.contains("GGA")) {
            Location loc = parseGGA(mGPSMessage);
            // Latitude 0 marks a sentence without a usable fix, and such a fix skips the
            // conversion.
            if (loc != null && loc.getLatitude() != 0) {
                GPS gps = GPSConverterUtils.gps84_To_Gcj02(loc.getLatitude(), loc.getLongitude());
                loc.setLatitude(gps.getLat());
                loc.setLongitude(gps.getLon());
            }
            return checkValidLocation(loc);
        } else if (mGPSMessage.contains("FKI")) {
            return parseFKI(mGPSMessage);
        } else {
            return null;
        }
    }

    /**
     * The input must end with the two checksum characters after '*', with no trailing line break,
     * because the body runs from after the last '$' to three characters before the end. A checksum
     * mismatch returns null. A fix quality (field 6) outside 1–3 returns a Location left at
     * latitude 0, which later steps treat as no fix.
     */
    public static Location parseGGA(String GGA) {
        Location mLocation = new Location("starBox");
        mLocation.setTime(TimeUtils.getTimeStamp());

        String sentence = GGA.substring(GGA.lastIndexOf("$") + 1, GGA.length() - 3);
        String[] data = sentence.split(",");
        String sendString = genValidCode(sentence);
        String jyCode = GGA.substring(GGA.length() - 2, GGA.length());
        if (sendString.equals(jyCode)) {
            int valid = Integer.parseInt(data[6]);
            if (data[0].contains("GGA") && valid > 0 && valid < 4) {
                // Fields 2 and 4 hold ddmm.mmmm latitude and dddmm.mmmm longitude; dividing by 100
                // gives the form changeDu expects. The hemisphere fields 3 and 5 are not read, so
                // both values come out positive.
                mLocation.setLatitude(changeDu(Double.parseDouble(String.format(Locale.US, "%.08f", Double.parseDouble(data[2]) / 100.0))));
                mLocation.setLongitude(changeDu(Double.parseDouble(String.format(Locale.US, "%.08f", Double.parseDouble(data[4]) / 100.0))));
                // Altitude (field 9) is rounded to a whole number.
                mLocation.setAltitude(Double.parseDouble(String.format(Locale.US, "%.00f", Double.parseDouble(data[9]))));
            }
            return mLocation;
        } else {
            return null;
        }
    }

    /**
     * Last accepted fix, against which the next fix's jump is measured.
     */
    public static Location preAngerLocation;
    /**
     * Rejection counter: 0 before the first accepted fix, reset to 1 on each acceptance, and
     * raised by one per rejected fix.
     */
    public static int validTime;

    // Holds back fixes that jumped more than 0.08 km per rejected fix; after 5 rejections the next fix is taken.
    public static Location checkValidLocation(Location location) {
        if (location != null) {
            location.setTime(TimeUtils.getTimeStamp());
        }
        if (validTime > 5) {
            validTime = 1;
            preAngerLocation = location;
        }
        if (location != null && location.getLatitude() != 0) {
            if (preAngerLocation != null && preAngerLocation != null) {
                double guo = getDistance(preAngerLocation.getLatitude(), preAngerLocation.getLongitude(), location.getLatitude(), location.getLongitude());
                if (guo > 0.08 * validTime) {
                    validTime++;
                    return preAngerLocation;
                }
            }

        }
        if (location != null && location.getLatitude() != 0) {
            validTime = 1;
            // Speed is set only when both fixes came from parseGGA (provider "starBox"). floor(km
            // × 3600) equals km/h when fixes are one second apart, because the time between fixes
            // is not read; 0.0125 km gives 45.
            if (location.getProvider().equals("starBox") && preAngerLocation != null && preAngerLocation.getProvider().equals("starBox")) {
                double guo = getDistanceNolv(preAngerLocation.getLatitude(), preAngerLocation.getLongitude(), location.getLatitude(), location.getLongitude());
                location.setSpeed((int)Math.floor(guo * 3600));
            }
            preAngerLocation = location;
        }
        return location;
    }

    /**
     * No checksum check here, and the sentence needs at least ten fields. An empty bean comes back
     * unless the sentence is VTG with a mode field (9) other than N. Field 7 gives km/h, and
     * fields 1 and 3 the true and magnetic course.
     */
    public static VTGBean parseVTG(String VTG) {
        VTGBean mLocation = new VTGBean();
        VTG = VTG.substring(VTG.lastIndexOf("$") + 1, VTG.length() - 3);
        String[] data = VTG.split(",");

        String mode = data[9];
        if (data[0].contains("VTG") && !mode.contains("N")) {
            mLocation.mode = data[9];
            mLocation.kph = Double.parseDouble(String.format(Locale.US, "%.08f", Double.parseDouble(data[7])));
            mLocation.cogt = data[1];
            mLocation.cogm = data[3];
        }
        return mLocation;
    }

    /**
     * Same checksum handling as parseGGA. For an FKI reply to TXA, success needs fields 2 and 3
     * both "Y"; any other answer sets waitTime 60, which DeviceManage.fkiResult turns into a 60 s
     * resend delay. A mismatch leaves the bean's fields untouched.
     */
    public static FKIBean parseFKI(String FKI) {
        FKIBean bean = new FKIBean();
        String sentence = FKI.substring(FKI.lastIndexOf("$") + 1, FKI.length() - 3);
        String[] data = sentence.split(",");
        String sendString = genValidCode(sentence);

        String jyCode = FKI.substring(FKI.length() - 2, FKI.length());

        if (sendString.equals(jyCode)) {
            if (data[0].contains("FKI") && data[1].contains("TXA")) {
                if (data[2].equals("Y") && data[3].equals("Y")) {
                    bean.success = true;
                } else {
                    bean.success = false;
                    bean.waitTime = 60;
                }
            }
        }
        return bean;
    }
}
