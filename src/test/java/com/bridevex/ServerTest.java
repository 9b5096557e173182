package com.bridevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.WebService;

/** Runs the web service replacement on this machine, on a copy of its data, with the app pointed at it. */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	WebService service;
	File data;

	@Before
	public void startService() throws Exception {
		data = folder.newFolder("data");
		Path source = new File("stubs/data").toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, data.toPath().resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		service = new WebService(0, data);
		service.start();
		server.baseurl = service.baseUrl();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Points the app at a service on this machine that answers every request with a body that is not JSON, and counts them. */
	static HttpServer garbledService(AtomicInteger requests) throws IOException {
		HttpServer garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		garbled.createContext("/", exchange -> {
			requests.incrementAndGet();
			byte[] body = "Service busy".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		garbled.start();
		server.baseurl = "http://127.0.0.1:" + garbled.getAddress().getPort() + "/";
		return garbled;
	}

	/** Starts the app, taps a home button and opens the screen that it starts. */
	static <T extends Activity> T openFromHome(int button, Class<T> screen) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Lets the app's requests and their answers run until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The alert that the app shows next, leaving progress dialogs aside. */
	static AlertDialog nextAlert() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		return alert;
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
