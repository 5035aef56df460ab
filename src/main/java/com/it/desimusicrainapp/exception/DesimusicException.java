package com.it.desimusicrainapp.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

/**
 * The process-wide handler for uncaught exceptions that the activities install. It writes a crash
 * report, opens ANRDialog with it in the "data" extra (the dialog offers to email it) and ends the
 * process.
 */
public class DesimusicException implements Thread.UncaughtExceptionHandler {

	// The application context, so the handler does not keep the installing activity alive
	private final Context context;

	public DesimusicException(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		String report = buildReport(thread, exception);
		Log.e("DesimusicException", report);

		try {
			Intent intent = new Intent(context, ANRDialog.class);
			intent.putExtra("data", report);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("DesimusicException", "Could not open the crash dialog", e);
		}

		// The dialog starts in a new process; this one is left in an unknown state.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private String buildReport(Thread thread, Throwable exception) {
		StringWriter trace = new StringWriter();
		exception.printStackTrace(new PrintWriter(trace));

		String version = "unknown";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (Exception e) {
		}

		StringBuilder report = new StringBuilder();
		report.append("App version: ").append(version).append("\n");
		report.append("Android: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
		report.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
		report.append("Thread: ").append(thread.getName()).append("\n\n");
		report.append(trace.toString());
		return report.toString();
	}
}
