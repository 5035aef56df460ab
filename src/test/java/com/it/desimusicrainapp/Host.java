package com.it.desimusicrainapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run, as a device and the app's server would give it: the replacement
 * server on this machine with the app's setting pointed at it, media info for its streams, and a
 * device without a way out to Facebook's servers.
 */
public final class Host {

	private Host() {
	}

	/**
	 * Starts the replacement server once per JVM and points the app's setting (Common.SERVER) at it.
	 * Must run before the app's code first touches Common.
	 */
	public static synchronized String start() {
		String address = System.getProperty("desimusic.server");
		if (address == null) {
			try {
				address = server.MusicServer.start(0);
			} catch (Exception e) {
				throw new IllegalStateException("replacement server did not start", e);
			}
			System.setProperty("desimusic.server", address);
		}
		// MediaPlayer can play any stream the server gives: two minutes long, ready at once
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
		// The Facebook SDK talks to Facebook's servers only: here its background calls run nowhere
		Settings.setExecutor(command -> {
		});
		// The app's async tasks wait for settle(), which runs them one at a time
		tasks.clear();
		AsyncTask.setDefaultExecutor(tasks::add);
		services.clear();
		// The player service is bound by every screen: the host hands them its binder
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyPlayer.class),
				service(MyPlayer.class).get().onBind(new Intent(app, MyPlayer.class)));
		return address;
	}

	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/** The running instance of one of the app's services, created on first use as the host does. */
	@SuppressWarnings("unchecked")
	public static <T extends Service> ServiceController<T> service(Class<T> type) {
		return (ServiceController<T>) services.computeIfAbsent(type.getName(),
				name -> Robolectric.buildService(type).create());
	}

	/** Runs the services the app started or stopped since the last call, as the host does. */
	@SuppressWarnings("unchecked")
	private static boolean runServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		boolean ran = false;
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			// Robolectric lists each bindService intent as started too; the app binds the player
			// with a bare intent and always starts it with the song's extras
			if (intent.getExtras() == null && MyPlayer.class.getName().equals(intent.getComponent().getClassName())) {
				continue;
			}
			try {
				service((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()))
						.withIntent(intent).startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			ran = true;
		}
		while ((intent = app.getNextStoppedService()) != null) {
			ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
			if (running != null) {
				running.destroy();
			}
			ran = true;
		}
		return ran;
	}

	/** The app's start: the launcher activity LatestHomeNew, set up and settled. */
	public static LatestHomeNew launch() {
		start();
		LatestHomeNew home = Robolectric.buildActivity(LatestHomeNew.class).setup().get();
		settle();
		return home;
	}

	/**
	 * Opens, as the host does, the activity the app started last (it must be of the given class),
	 * with the app's intent; returns it set up and settled.
	 */
	public static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null
				|| !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
		}
		// The intent crosses to the new screen as a copy, as on a device
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		T activity = Robolectric.buildActivity(expected, copy).setup().get();
		settle();
		return activity;
	}

	private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private static final ExecutorService background = Executors.newSingleThreadExecutor();

	/**
	 * Runs the queued async tasks' background parts on a background thread while the main thread
	 * waits, so that no screen is laid out while a task refills the list its adapter shows
	 * (MytuneHome's paging does).
	 */
	private static boolean runTasks() {
		boolean ran = false;
		Runnable task;
		while ((task = tasks.poll()) != null) {
			try {
				background.submit(task).get(20, TimeUnit.SECONDS);
			} catch (Exception e) {
				throw new IllegalStateException("an async task did not finish", e);
			}
			ran = true;
		}
		return ran;
	}

	/** Lets the main looper and the app's background work (async tasks, HTTP clients) finish. */
	public static void settle() {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 20000;
		while (System.currentTimeMillis() < end) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() | runServices() | runTasks()
					| ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
			shadowOf(Looper.getMainLooper()).idle();
			if (busy) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 600) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The text of every shown TextView (buttons included) under root, one per line. */
	public static String visibleText(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	/** How many footers of the screen's footer container show, side by side or below each other. */
	public static int footersShown(Activity screen) {
		ViewGroup bar = (ViewGroup) screen.findViewById(R.id.tablerow1);
		int shown = 0;
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i).getGlobalVisibleRect(new Rect()))
				shown++;
		}
		return shown;
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.append(t.toString().trim()).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
