/*
 * Tests the update check that MainActivity makes on start, against a local HttpServer. serve
 * answers the version JSON at /param2.php and serves the APK at /app.apk, then sets the
 * dogwhistle.param_url system property to the check's address before the activity is started
 * through AppStart. The tests watch for the installer intent, the file update.apk in the downloads
 * cache and the server's hit count. stopServer then opens the latch, stops the server and resets
 * the property after each test.
 */
package com.fentedex.dogwhistle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fentedex.util.CacheUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each test answers the update check from its own server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/**
	 * The handler writes this twice, so a complete download is the bytes doubled.
	 */
	private static final byte[] APK = "a newer package".getBytes();

	private HttpServer server;
	private final AtomicInteger checks = new AtomicInteger();
	/**
	 * JUnit makes a new instance for each test method, so the counter and latch start fresh in
	 * every test.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	/**
	 * Serves the given answer to the check and the APK behind it; a slow APK sends one part and
	 * holds the rest until release.
	 */
	private void serve(String answer, boolean slow) throws Exception {
		// Port 0 asks for any free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/param2.php", exchange -> {
			checks.incrementAndGet();
			// BASE in the answer becomes the server's own address, so the url field points at this
			// server's /app.apk.
			send(exchange, answer.replace("BASE", base).getBytes());
		});
		server.createContext("/app.apk", exchange -> {
			// A length of 0 sends a chunked body of unknown length, so the client can read the
			// first copy before the second exists.
			exchange.sendResponseHeaders(200, 0);
			OutputStream body = exchange.getResponseBody();
			body.write(APK);
			body.flush();
			try {
				// A fast download waits 0 seconds and goes on at once. A slow one waits up to 10
				// seconds for release; a write to a connection the client has already closed
				// throws, and the catch lets close still run.
				release.await(slow ? 10 : 0, TimeUnit.SECONDS);
				body.write(APK);
			} catch (Exception e) {
			}
			exchange.close();
		});
		server.start();
		System.setProperty("dogwhistle.param_url", base + "/param2.php");
	}

	private static void send(HttpExchange exchange, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static File apk() {
		return new File(CacheUtils.getCacheUri(RuntimeEnvironment.getApplication(),
				Environment.DIRECTORY_DOWNLOADS, "update.apk", true).getPath());
	}

	private static Intent started(MainActivity main) {
		return shadowOf(main).getNextStartedActivity();
	}

	@After
	public void stopServer() {
		// Opening the latch frees any handler that is still waiting, so server.stop is not held up
		// by a slow download.
		release.countDown();
		if (server != null) {
			server.stop(0);
		}
		// Later tests that never call serve get a fixed port-9 address here, where none of these
		// tests starts a server.
		System.setProperty("dogwhistle.param_url", "http://127.0.0.1:9/param2.php");
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		serve("{\"versionCode\": 2, \"url\": \"BASE/app.apk\"}", false);
		MainActivity main = AppStart.main().get();
		Intent[] install = new Intent[1];
		// Polls until an activity has been started, keeping it in the array because a lambda
		// cannot assign a local.
		AppStart.idleUntil(() -> (install[0] = started(main)) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(Uri.fromFile(apk()), install[0].getData());
		byte[] both = (new String(APK) + new String(APK)).getBytes();
		assertArrayEquals(both, Files.readAllBytes(apk().toPath()));
	}

	@Test
	public void sameVersionOrNoAnswerDownloadsNothing() throws Exception {
		serve("{\"versionCode\": 1, \"url\": \"BASE/app.apk\"}", false);
		MainActivity main = AppStart.main().get();
		// After the single check, twenty idle rounds of 20 ms each give the app about 400 ms to
		// start a download that must not happen.
		AppStart.idleUntil(() -> checks.get() == 1);
		for (int i = 0; i < 20; i++) {
			AppStart.idleUntil(() -> true);
			Thread.sleep(20);
		}
		assertNull(started(main));
		assertFalse(apk().exists());

		// With the server stopped, the next start's check gets no answer at all.
		server.stop(0);
		main = AppStart.main().get();
		for (int i = 0; i < 20; i++) {
			AppStart.idleUntil(() -> true);
			Thread.sleep(20);
		}
		assertNull(started(main));
		assertFalse(apk().exists());
	}

	@Test
	public void backPressedStopsTheDownloadAndDeletesThePart() throws Exception {
		serve("{\"versionCode\": 5, \"url\": \"BASE/app.apk\"}", true);
		ActivityController<MainActivity> controller = AppStart.main();
		// The loop waits until the first copy has reached the file, so the back press lands during
		// the download.
		AppStart.idleUntil(() -> apk().length() > 0);
		controller.get().onBackPressed();
		assertFalse(apk().exists());

		// Opening the latch lets the server send the rest. The sleep and idle give any late write
		// time to land, and the file must still be absent afterwards.
		release.countDown();
		Thread.sleep(200);
		AppStart.idleUntil(() -> true);
		assertFalse(apk().exists());
		assertTrue(controller.get().isFinishing());
		assertNull(started(controller.get()));
	}
}
