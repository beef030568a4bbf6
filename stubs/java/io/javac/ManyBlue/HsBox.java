/*
 * Stand-in for the ManyBlue BLE library: a simulated "HS" BeiDou box, the only device ManyBlue reaches.
 * It advertises as HS-BD01 at AA:BB:CC:DD:EE:01 with service ffe0, characteristic ffe1 (descriptors 2901,
 * 2902). Once its notifications are on it answers, 100 ms after each write, the frames the app sends
 * ($name, 2-byte length, body, XOR of all bytes before; or NMEA text "$...*hh\r\n"):
 *   $XTZT              -> $HZDXX status, 27 bytes: card (3 bytes, 1FFFFF = none), 2 bytes, share, sos, 0, reporting, 9 x 0
 *   $QDJY ... 01 / 00  -> $QDXX 000C 000000 <sos state after it>; turning SOS on needs a card
 *   $CCTXA,...*hh      -> $BDFKI,TXA,Y,Y,0,0000*hh when it has a card and txInterval passed since the last
 *                         accepted one, else $BDFKI,TXA,N,N,0,<seconds to wait>*hh; bad checksum: no answer
 *   $RNOFF / $RNON     -> its navigation output off / on; while on it sends a $GNGGA sentence every second
 * Notifications are split into packets of `packet` bytes, as a BLE link does. It runs on the main looper.
 * Test controls (static; the box outlives a Robolectric test, so call reset() first):
 *   inRange   false: scans do not find it and connecting to it fails after 3 s
 *   mute      true: it answers nothing and sends no positions (the app's timeouts)
 *   card, share, sos, reporting   what it reports in $HZDXX (card -1 = no card)
 *   lat, lon, fix                 position in its GGA sentences (fix 0 = no fix, empty position)
 *   txInterval                    ms its card must wait between two short messages
 *   packet                        notification size in bytes
 *   written                       hex (upper case) of every frame the app wrote to it, in order
 *   loseLink()                    the link drops as if the box went out of reach
 */
package io.javac.ManyBlue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.javac.ManyBlue.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class HsBox {

    public static final String ADDRESS = "AA:BB:CC:DD:EE:01", NAME = "HS-BD01";
    private static final String BASE_UUID = "-0000-1000-8000-00805f9b34fb";
    private static final Object TICK = new Object();

    public static boolean inRange, mute, share, sos, reporting;
    public static int card, fix, packet;
    public static double lat, lon;
    public static long txInterval;
    public static final List<String> written = new ArrayList<>();

    private static boolean navOut;
    private static long lastTx;
    private static Handler handler;
    private static BluetoothDevice device;

    static {
        reset();
    }

    /** Defaults, no link, nothing pending. */
    public static void reset() {
        handler().removeCallbacksAndMessages(null);
        ManyBlue.tag = null;
        ManyBlue.linked = ManyBlue.registered = false;
        inRange = true;
        mute = share = sos = reporting = false;
        card = 412345;
        fix = 1;
        packet = 20;
        lat = 30.6;
        lon = 104.06;
        txInterval = 60000;
        written.clear();
        navOut = true;
        lastTx = -1;
    }

    public static void loseLink() {
        ManyBlue.drop();
    }

    static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    static void post(Object token, long delay, Runnable r) {
        handler().postAtTime(r, token, SystemClock.uptimeMillis() + delay);
    }

    static BluetoothDevice device() {
        if (device == null) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
            try { // a BluetoothDevice's name comes from the radio; under Robolectric its shadow holds it
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
                shadow.getClass().getMethod("setName", String.class).invoke(shadow, NAME);
            } catch (Exception e) {
                LogUtils.log(e);
            }
        }
        return device;
    }

    static List<BluetoothGattService> services() {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid("ffe1"),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(uuid("2901"), BluetoothGattDescriptor.PERMISSION_READ));
        c.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService s = new BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(c);
        List<BluetoothGattService> list = new ArrayList<>();
        list.add(s);
        return list;
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + BASE_UUID);
    }

    /** Notifications on: a position every second while the navigation output is on. */
    static void onNotify(boolean on) {
        handler().removeCallbacksAndMessages(TICK);
        if (on) {
            post(TICK, 1000, new Runnable() {
                @Override
                public void run() {
                    if (navOut) out(gga().getBytes(StandardCharsets.US_ASCII));
                    post(TICK, 1000, this);
                }
            });
        }
    }

    static void onWrite(byte[] f) {
        StringBuilder hex = new StringBuilder();
        for (byte b : f) hex.append(String.format("%02X", b & 0xFF));
        written.add(hex.toString());
        int e = 1;
        while (f.length > 0 && f[0] == '$' && e < f.length && f[e] >= 'A' && f[e] <= 'Z') e++;
        String name = e > 1 ? new String(f, 1, e - 1, StandardCharsets.US_ASCII) : "";
        boolean frame = f.length > e + 2 && ((f[e] & 0xFF) << 8 | (f[e + 1] & 0xFF)) == f.length
                && xor(f, 0, f.length - 1) == (f[f.length - 1] & 0xFF);
        byte[] reply = null;
        switch (name) {
            case "RNOFF":
                navOut = false;
                break;
            case "RNON":
                navOut = true;
                break;
            case "XTZT":
                if (frame) reply = status();
                break;
            case "QDJY":
                if (frame && f.length == 12) {
                    sos = f[10] == 1 && card >= 0;
                    reply = frame("QDXX", new byte[]{0, 0, 0, (byte) (sos ? 1 : 0)});
                }
                break;
            case "CCTXA":
                reply = fki(new String(f, StandardCharsets.US_ASCII).trim());
                break;
        }
        if (reply != null) {
            final byte[] r = reply;
            post(ManyBlue.LINK, 100, () -> out(r));
        }
    }

    private static void out(byte[] value) {
        if (!mute) ManyBlue.deviceNotify(value);
    }

    private static byte[] status() {
        int c = card < 0 ? 0x1FFFFF : card;
        byte[] body = new byte[18];
        body[0] = (byte) (c >> 16);
        body[1] = (byte) (c >> 8);
        body[2] = (byte) c;
        body[5] = (byte) (share ? 1 : 0);
        body[6] = (byte) (sos ? 1 : 0);
        body[8] = (byte) (reporting ? 1 : 0);
        return frame("HZDXX", body);
    }

    private static byte[] frame(String name, byte[] body) {
        int n = 1 + name.length() + 2 + body.length + 1;
        byte[] f = new byte[n];
        f[0] = '$';
        System.arraycopy(name.getBytes(StandardCharsets.US_ASCII), 0, f, 1, name.length());
        f[name.length() + 1] = (byte) (n >> 8);
        f[name.length() + 2] = (byte) n;
        System.arraycopy(body, 0, f, name.length() + 3, body.length);
        f[n - 1] = (byte) xor(f, 0, n - 1);
        return f;
    }

    private static byte[] fki(String s) {
        int star = s.lastIndexOf('*');
        if (star < 0 || star + 3 != s.length()
                || !String.format("%02X", xor(s.getBytes(StandardCharsets.US_ASCII), 1, star)).equalsIgnoreCase(s.substring(star + 1))) {
            return null;
        }
        long now = SystemClock.uptimeMillis();
        long wait = lastTx < 0 ? 0 : Math.max(0, lastTx + txInterval - now);
        boolean ok = card >= 0 && wait == 0;
        if (ok) lastTx = now;
        return sentence(ok ? "BDFKI,TXA,Y,Y,0,0000" : String.format(Locale.US, "BDFKI,TXA,N,N,0,%04d", (wait + 999) / 1000));
    }

    private static String gga() {
        SimpleDateFormat time = new SimpleDateFormat("HHmmss.00", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        String position = fix == 0 ? ",,,"
                : degMin(Math.abs(lat), 2) + (lat < 0 ? ",S," : ",N,") + degMin(Math.abs(lon), 3) + (lon < 0 ? ",W" : ",E");
        return new String(sentence("GNGGA," + time.format(new Date(System.currentTimeMillis())) + "," + position + ","
                + fix + ",12,0.8,500.0,M,-30.0,M,,"), StandardCharsets.US_ASCII);
    }

    private static String degMin(double deg, int width) {
        int d = (int) deg;
        return String.format(Locale.US, "%0" + width + "d%07.4f", d, (deg - d) * 60);
    }

    private static byte[] sentence(String body) {
        byte[] b = body.getBytes(StandardCharsets.US_ASCII);
        return ("$" + body + "*" + String.format("%02X", xor(b, 0, b.length)) + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static int xor(byte[] b, int from, int to) {
        int x = 0;
        for (int i = from; i < to; i++) x ^= b[i] & 0xFF;
        return x;
    }
}
