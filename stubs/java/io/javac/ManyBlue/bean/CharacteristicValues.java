/*
 * Stand-in for the ManyBlue BLE library: the value of one characteristic notification,
 * as bytes, as text and as upper-case hex.
 */
package io.javac.ManyBlue.bean;

public class CharacteristicValues {

    private final byte[] value;
    private final String strValue;
    private final String hex2Str;

    public CharacteristicValues(byte[] value) {
        this.value = value;
        this.strValue = new String(value);
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        this.hex2Str = hex.toString();
    }

    public String getStrValue() {
        return strValue;
    }

    public String getHex2Str() {
        return hex2Str;
    }

    // The same three values under the short names SosTipActivity calls.
    public byte[] a() {
        return value;
    }

    public String b() {
        return hex2Str;
    }

    public String c() {
        return strValue;
    }
}
