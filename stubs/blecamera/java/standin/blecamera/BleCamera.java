/*
 * Stand-in of the new camera that the app sets up over Bluetooth LE (a device, not rebuilt here),
 * on Robolectric's Bluetooth shadows. While powered it advertises its name to every running LE scan
 * of the phone's adapter, accepts a GATT connection and offers one service with one characteristic
 * (fff0 / fff1: written, notified and read). It speaks the camera's side of the set-up protocol:
 * the phone writes command frames (type 6) and data frames (start 9, data 10, end 12); the camera
 * queues its answers (start data 9, end data 12, response 7 with a PTP-style code), notifies, and
 * hands out the next queued frame on each read. Numbers are little endian. It knows its UID, a few
 * Wi-Fi networks (with their passwords), scans them, takes a time zone and the network to join, and
 * joins it when the password is right.
 */
package standin.blecamera;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BleCamera {
	public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

	static final int TYPE_COMMAND = 6;
	static final int TYPE_RESPONSE = 7;
	static final int TYPE_START_DATA = 9;
	static final int TYPE_DATA = 10;
	static final int TYPE_END_DATA = 12;

	static final int OK = 0x2001;
	static final int GENERAL_ERROR = 0x2002;
	static final int SESSION_NOT_OPEN = 0x2003;
	static final int NOT_SUPPORTED = 0x2005;

	static final int OPEN_SESSION = 0x1002;
	static final int CLOSE_SESSION = 0x1003;
	static final int GET_STATUS = 0x1015;
	static final int SET_WITH_DATA = 0x1016;
	static final int OPEN_WIFI = 0x9301;
	static final int START_SCAN_WIFI = 0x9302;
	static final int GET_WIFI_LIST = 0x9303;
	static final int GET_UUID = 0x9304;
	static final int RESTART_AGENT = 0x9305;
	static final int PARAM_SCAN_STATUS = 0xDA41;
	static final int PARAM_CONNECTION_RESULT = 0xDA42;
	static final int PARAM_CONNECT_AP = 0xDA43;
	static final int PARAM_TIME_ZONE = 0xDA44;

	/** Scan status and connection result: done / still busy / failed. */
	static final int STATUS_DONE = 1;
	static final int STATUS_BUSY = 2;
	static final int STATUS_FAILED = 3;

	static final long SCAN_MS = 3000;
	static final long CONNECT_MS = 4000;
	static final long ADVERTISE_MS = 1000;
	static final long RADIO_MS = 20;

	public final String name;
	public final String address;
	public final String uid;
	private final List<Network> networks = new ArrayList<>();
	private final Handler radio = new Handler(Looper.getMainLooper());
	private final BluetoothDevice device;
	private final BluetoothGattCharacteristic characteristic;
	private final BluetoothGattService service;
	private final ArrayDeque<byte[]> outbox = new ArrayDeque<>();
	private final Map<String, Integer> commandCounts = new LinkedHashMap<>();
	private BluetoothGatt gatt;
	private boolean powered;

	private boolean sessionOpen;
	private boolean wifiOn;
	private long scanStartedAt = -1;
	/** The data-out command waiting for its data: parameter and transaction id. */
	private int pendingParam;
	private int pendingTransaction;
	private ByteArrayOutputStream incoming;

	private String timeZone;
	private String joiningSsid;
	private String joiningPassword;
	private long joinStartedAt = -1;
	private String joinedSsid;
	private int restarts;

	/** A network the camera can see; password null for an open one. */
	static final class Network {
		final String ssid;
		final String security;
		final int rssi;
		final String password;

		Network(String ssid, String security, int rssi, String password) {
			this.ssid = ssid;
			this.security = security;
			this.rssi = rssi;
			this.password = password;
		}
	}

	private BleCamera(String name, String address, String uid) {
		this.name = name;
		this.address = address;
		this.uid = uid;
		device = adapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
						| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
		service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(characteristic);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	/** The phone's side: Bluetooth LE present and the adapter switched on. */
	public static void switchPhoneBluetoothOn() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(adapter()).setEnabled(true);
	}

	/** Switches the phone's Bluetooth off, as the user does in the system settings; the system tells the apps. */
	public static void switchPhoneBluetoothOff() {
		shadowOf(adapter()).setEnabled(false);
		Intent changed = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
		changed.putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON);
		changed.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
		RuntimeEnvironment.getApplication().sendBroadcast(changed);
	}

	private static BluetoothAdapter adapter() {
		Context context = RuntimeEnvironment.getApplication();
		return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	/** A camera in set-up mode, advertising; add the networks it sees with {@link #network}. */
	public static BleCamera powerOn(String name, String address, String uid) {
		BleCamera camera = new BleCamera(name, address, uid);
		camera.powered = true;
		camera.radio.postDelayed(camera::advertise, ADVERTISE_MS);
		return camera;
	}

	/** A network in the camera's reach; password null for an open network. */
	public BleCamera network(String ssid, String security, int rssi, String password) {
		networks.add(new Network(ssid, security, rssi, password));
		return this;
	}

	/** Unplugged: it stops advertising and the phone loses the connection. */
	public void powerOff() {
		powered = false;
		radio.removeCallbacksAndMessages(null);
		if (gatt != null) {
			ShadowBluetoothGatt shadow = shadowOf(gatt);
			if (shadow.isConnected()) {
				shadow.notifyDisconnection(address);
			}
		}
	}

	public synchronized String timeZone() {
		return timeZone;
	}

	public synchronized String joinedSsid() {
		return joinedSsid;
	}

	public synchronized int restarts() {
		return restarts;
	}

	public synchronized boolean sessionOpen() {
		return sessionOpen;
	}

	private void advertise() {
		if (!powered) {
			return;
		}
		BluetoothAdapter adapter = adapter();
		if (adapter.isEnabled()) {
			for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
				scan.onLeScan(device, -48, advertisement());
			}
		}
		radio.postDelayed(this::advertise, ADVERTISE_MS);
	}

	/** Flags, then the complete local name. */
	private byte[] advertisement() {
		byte[] n = name.getBytes(StandardCharsets.UTF_8);
		ByteBuffer b = ByteBuffer.allocate(3 + 2 + n.length);
		b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
		b.put((byte) (n.length + 1)).put((byte) 0x09).put(n);
		return b.array();
	}

	/** The phone's connectGatt reached this camera: it links up a moment later if powered. */
	private void accept(BluetoothGatt newGatt) {
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		BluetoothGattCallback phone = shadow.getGattCallback();
		shadow.setGattCallback(new Link(phone));
		shadow.addDiscoverableService(service);
		synchronized (this) {
			gatt = newGatt;
			sessionOpen = false;
			outbox.clear();
		}
		radio.postDelayed(() -> {
			if (powered && gatt == newGatt && !shadow.isClosed()) {
				shadow.notifyConnection(address);
			}
		}, RADIO_MS);
	}

	/** Between the phone's GATT client and its callback: writes and reads reach the camera here. */
	private final class Link extends BluetoothGattCallback {
		private final BluetoothGattCallback phone;

		Link(BluetoothGattCallback phone) {
			this.phone = phone;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			phone.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			phone.onServicesDiscovered(g, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			receive(c.getValue());
			phone.onCharacteristicWrite(g, c, status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			byte[] next;
			synchronized (BleCamera.this) {
				next = outbox.poll();
			}
			c.setValue(next != null ? next : new byte[0]);
			phone.onCharacteristicRead(g, c, status);
			if (hasOutgoing()) {
				notifyPhone();
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			phone.onCharacteristicChanged(g, c);
		}
	}

	private synchronized boolean hasOutgoing() {
		return !outbox.isEmpty();
	}

	/** A notification a moment later: the next queued frame, or an empty "go on" when none. */
	private void notifyPhone() {
		radio.postDelayed(() -> {
			BluetoothGatt g;
			byte[] value;
			synchronized (this) {
				g = gatt;
				value = outbox.isEmpty() ? new byte[0] : outbox.peek();
			}
			if (powered && g != null && shadowOf(g).isConnected()) {
				characteristic.setValue(value);
				shadowOf(g).getGattCallback().onCharacteristicChanged(g, characteristic, value);
			}
		}, RADIO_MS);
	}

	/** One frame written by the phone. */
	synchronized void receive(byte[] frame) {
		if (frame == null || frame.length < 12) {
			return;
		}
		ByteBuffer in = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
		int type = in.getInt(4);
		if (type == TYPE_COMMAND) {
			int phase = in.getInt(8);
			int code = in.getShort(12) & 0xFFFF;
			int transaction = in.getInt(14);
			int param = frame.length >= 22 ? in.getInt(18) : 0;
			count(code, param);
			if (phase == 2) {
				pendingParam = param;
				pendingTransaction = transaction;
				incoming = null;
			} else {
				command(code, param, transaction);
			}
		} else if (type == TYPE_START_DATA && in.getInt(8) == pendingTransaction) {
			incoming = new ByteArrayOutputStream();
		} else if ((type == TYPE_DATA || type == TYPE_END_DATA) && incoming != null && in.getInt(8) == pendingTransaction) {
			incoming.write(frame, 12, frame.length - 12);
			if (type == TYPE_END_DATA) {
				byte[] data = incoming.toByteArray();
				incoming = null;
				dataIn(pendingParam, pendingTransaction, data);
			}
		}
		notifyPhone();
	}

	private void count(int code, int param) {
		String key = Integer.toHexString(code) + (param != 0 ? "/" + Integer.toHexString(param) : "");
		commandCounts.merge(key, 1, Integer::sum);
	}

	/** How often a command (hex code, "/param" for the shared ones) was written, e.g. "1015/da41". */
	public synchronized int count(String key) {
		return commandCounts.getOrDefault(key, 0);
	}

	private void command(int code, int param, int transaction) {
		if (code != OPEN_SESSION && !sessionOpen) {
			respond(transaction, SESSION_NOT_OPEN);
			return;
		}
		switch (code) {
		case OPEN_SESSION:
			sessionOpen = true;
			respond(transaction, OK);
			break;
		case CLOSE_SESSION:
			sessionOpen = false;
			respond(transaction, OK);
			break;
		case GET_UUID:
			send(transaction, uid.getBytes(StandardCharsets.UTF_8));
			break;
		case OPEN_WIFI:
			wifiOn = true;
			respond(transaction, OK);
			break;
		case START_SCAN_WIFI:
			if (!wifiOn) {
				respond(transaction, GENERAL_ERROR);
				break;
			}
			scanStartedAt = SystemClock.uptimeMillis();
			respond(transaction, OK);
			break;
		case GET_WIFI_LIST:
			send(transaction, scanDone() ? wifiList() : new byte[0]);
			break;
		case GET_STATUS:
			if (param == PARAM_SCAN_STATUS) {
				send(transaction, intBytes(scanStartedAt < 0 ? STATUS_FAILED : scanDone() ? STATUS_DONE : STATUS_BUSY));
			} else if (param == PARAM_CONNECTION_RESULT) {
				send(transaction, intBytes(connectionResult()));
			} else {
				respond(transaction, NOT_SUPPORTED);
			}
			break;
		case RESTART_AGENT:
			restarts++;
			respond(transaction, OK);
			break;
		default:
			respond(transaction, NOT_SUPPORTED);
		}
	}

	private void dataIn(int param, int transaction, byte[] data) {
		if (!sessionOpen) {
			respond(transaction, SESSION_NOT_OPEN);
		} else if (param == PARAM_TIME_ZONE) {
			timeZone = new String(data, StandardCharsets.UTF_8);
			respond(transaction, OK);
		} else if (param == PARAM_CONNECT_AP && data.length >= 33 + 18) {
			// ssid 33 bytes, security 18, password 65, each zero padded.
			joiningSsid = text(data, 0, 33);
			joiningPassword = text(data, 33 + 18, Math.min(65, data.length - 51));
			joinStartedAt = SystemClock.uptimeMillis();
			joinedSsid = null;
			respond(transaction, OK);
		} else {
			respond(transaction, GENERAL_ERROR);
		}
	}

	private boolean scanDone() {
		return scanStartedAt >= 0 && SystemClock.uptimeMillis() - scanStartedAt >= SCAN_MS;
	}

	private int connectionResult() {
		if (joinStartedAt < 0) {
			return STATUS_FAILED;
		}
		if (SystemClock.uptimeMillis() - joinStartedAt < CONNECT_MS) {
			return STATUS_BUSY;
		}
		for (Network n : networks) {
			if (n.ssid.equals(joiningSsid)) {
				boolean open = n.password == null;
				if (open || n.password.equals(joiningPassword)) {
					joinedSsid = n.ssid;
					return STATUS_DONE;
				}
			}
		}
		return STATUS_FAILED;
	}

	/** Per network: ssid 33 bytes, security 18 (zero padded), RSSI as a 4-byte int. */
	private byte[] wifiList() {
		ByteBuffer b = ByteBuffer.allocate(networks.size() * 55).order(ByteOrder.LITTLE_ENDIAN);
		for (Network n : networks) {
			byte[] ssid = n.ssid.getBytes(StandardCharsets.UTF_8);
			byte[] security = n.security.getBytes(StandardCharsets.UTF_8);
			int at = b.position();
			b.put(ssid, 0, Math.min(ssid.length, 32));
			b.position(at + 33);
			b.put(security, 0, Math.min(security.length, 17));
			b.position(at + 51);
			b.putInt(n.rssi);
		}
		return b.array();
	}

	private static String text(byte[] data, int from, int length) {
		int end = from;
		while (end < from + length && data[end] != 0) {
			end++;
		}
		return new String(data, from, end - from, StandardCharsets.UTF_8);
	}

	private static byte[] intBytes(int value) {
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
	}

	/** Data in for the phone: start data (total length), end data, then the OK response. */
	private void send(int transaction, byte[] data) {
		outbox.add(ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(20).putInt(TYPE_START_DATA).putInt(transaction).putLong(data.length).array());
		outbox.add(ByteBuffer.allocate(12 + data.length).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(12 + data.length).putInt(TYPE_END_DATA).putInt(transaction).put(data).array());
		respond(transaction, OK);
	}

	private void respond(int transaction, int code) {
		outbox.add(ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(14).putInt(TYPE_RESPONSE).putShort((short) code).putInt(transaction).array());
	}
}
