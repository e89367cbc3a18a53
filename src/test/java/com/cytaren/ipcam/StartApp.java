/*
 * Prepares the app's surroundings before launch: CloudServer, MediaInfos, Bluetooth switched on,
 * BluetoothLeService bound through the shadow application, and one camera powered on with two
 * networks to scan. It then builds the launcher activity, idles the main looper, prints the next
 * started activity if there is one, and draws the window into a PNG.
 */
package com.cytaren.ipcam;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cytaren.ipcam.zeroconfig.ble.BluetoothLeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.blecamera.BleCamera;
import standin.cloud.CloudServer;
import standin.cloud.MediaInfos;

/**
 * The README's start command: starts the stand-in servers (the cloud service, whose clips the
 * host's media player is told of, and a new Bluetooth camera in reach of the phone), launches the
 * manifest's launcher activity through the Application class under Robolectric, lets it run for a few seconds and
 * writes a screenshot to target/screenshots/start.png. Not a test of its own (surefire runs it
 * only when named with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	@Test
	public void start() throws Exception {
		CloudServer.start();
		MediaInfos.register();
		Context context = RuntimeEnvironment.getApplication();
		BleCamera.switchPhoneBluetoothOn();
		// setupService creates the service. The shadow then hands the result of its onBind to any
		// bindService call for that component, so the app talks to this one instance.
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, BluetoothLeService.class), service.onBind(new Intent(context, BluetoothLeService.class)));
		// The camera's name, address and id, then two networks, each with security, RSSI and
		// password; the second network is open and has no password.
		BleCamera.powerOn("IPCAM-7F3A", "00:1A:7D:DA:71:13", "CAMA1B2C3D4")
				.network("HomeNet", "WPA2-PSK", -45, "home-secret").network("CoffeeShop", "open", -68, null);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is read from the manifest rather than written out, so this follows
		// whatever activity the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// The run time in seconds comes from the system property start.seconds, or 3 when it is
		// unset. With the looper paused, nothing that is posted runs until this idle.
		ShadowLooper.idleMainLooper(Integer.getInteger("start.seconds", 3), TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
		if (next != null) {
			System.out.println("started: " + next.getComponent().getClassName());
		}
		screenshot(activity, new File("target/screenshots/start.png"));
	}

	static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view may not be laid out and can report 0 sizes; taking the max with 1 keeps
		// createBitmap from rejecting a zero dimension.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates target/screenshots when it is missing; if that fails, opening the stream below
		// fails as well.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
