// Stand-in for the Bluetooth LE GNSS receiver ("BURN…") the app measures with, on Robolectric's Bluetooth
// shadows: it shows in the phone's LE scan, offers three GATT services (the third with a notify and a write
// characteristic), pairs by the app's AES challenge handshake keyed by its MAC, then notifies one NMEA 0183
// sentence a second from the text file it is given.
package receiver;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("deprecation")
public class GnssReceiver {
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int RSSI = -60;
    private static final long INTERVAL = 1000;

    private final byte[] key;
    private final List<String> sentences;
    private final BluetoothGattService[] services = {
            service(0, "00001800-0000-1000-8000-00805f9b34fb"),
            service(1, "0000180a-0000-1000-8000-00805f9b34fb"),
            service(2, "0000fff0-0000-1000-8000-00805f9b34fb")};
    private final BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(
            UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private final BluetoothGattCharacteristic input = new BluetoothGattCharacteristic(
            UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private Link link;

    /** A receiver keyed by its MAC, as the app expects. Bluetooth must be on; create it before the app scans. */
    public GnssReceiver(String name, String mac, File nmea) throws IOException {
        this(name, mac, nmea, keyOf(mac));
    }

    /** A receiver holding another key: the app can't pair with it. */
    public GnssReceiver(String name, String mac, File nmea, byte[] key) throws IOException {
        this.key = key;
        sentences = Files.readAllLines(nmea.toPath(), StandardCharsets.US_ASCII).stream()
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        notifier.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        services[2].addCharacteristic(notifier);
        services[2].addCharacteristic(input);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, RSSI, SystemClock.elapsedRealtimeNanos()));
    }

    /** Whether the app passed the handshake on the current connection. */
    public boolean isPaired() {
        return link != null && link.paired;
    }

    /** The MAC's octets in reverse, then ten 0xf0 bytes. */
    private static byte[] keyOf(String mac) {
        String[] octets = mac.split(":");
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 0xf0);
        for (int i = 0; i < octets.length; i++) {
            key[i] = (byte) Integer.parseInt(octets[octets.length - 1 - i], 16);
        }
        return key;
    }

    /** ShadowBluetoothGatt keeps discoverable services in a HashSet: small distinct hashes keep them in order. */
    private static BluetoothGattService service(int order, String uuid) {
        return new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY) {
            @Override
            public int hashCode() {
                return order;
            }
        };
    }

    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        for (BluetoothGattService s : services) shadow.addDiscoverableService(s);
        shadow.allowCharacteristicNotification(notifier);
        link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        handler.post(() -> shadow.notifyConnection(gatt.getDevice().getAddress()));
    }

    /** AES/ECB with PKCS#7 padding (PKCS5Padding in the JDK's names); null when the data doesn't decrypt. */
    private byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** One connection: sees what the app writes, passes everything on to the app's callback. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        boolean subscribed, paired;
        byte[] challenge;
        int next;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        /** The app's challenge gets it back with ours after it; then the app must answer ours. */
        void received(byte[] data) {
            byte[] plain = crypt(Cipher.DECRYPT_MODE, data);
            if (challenge == null) {
                challenge = new byte[8];
                random.nextBytes(challenge);
                byte[] theirs = plain == null ? new byte[0] : plain;
                byte[] reply = Arrays.copyOf(theirs, theirs.length + challenge.length);
                System.arraycopy(challenge, 0, reply, theirs.length, challenge.length);
                handler.post(() -> send(crypt(Cipher.ENCRYPT_MODE, reply)));
            } else {
                paired = Arrays.equals(plain, challenge);
                challenge = null;
                if (paired) handler.post(this::stream);
            }
        }

        void stream() {
            if (!paired || next >= sentences.size()) return;
            send((sentences.get(next++) + "\r\n").getBytes(StandardCharsets.US_ASCII));
            handler.postDelayed(this::stream, INTERVAL);
        }

        void send(byte[] value) {
            if (!subscribed) return;
            notifier.setValue(value);
            app.onCharacteristicChanged(gatt, notifier, value);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                subscribed = paired = false;
                challenge = null;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getCharacteristic() == notifier) {
                subscribed = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
            if (c == input) received(c.getValue().clone());
        }
    }
}
