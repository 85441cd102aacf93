/*
 * Installs itself as the default uncaught-exception handler, writes each crash as a text report
 * file in the app's private files directory, then passes the crash to the handler that was
 * installed before. init must run first: it records the device and build details used in every
 * report. When report files already exist and the locale's language contains "ru" or "en", init
 * also asks the user whether to send or clear them. Sending puts up to six files into one email
 * intent, and both sending and clearing delete the files.
 */
package com.obbevel.common.crash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.obbevel.common.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Random;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * Context from the latest init; uncaughtException writes report files through it, and
	 * SendReportListener passes it to sendReports.
	 */
	Context context;

	String versionName;
	String packageName;
	String filesPath;
	String deviceModel;
	String androidVersion;

	String board;
	String brand;
	String device;
	String display;
	String fingerprint;
	String host;
	String buildId;
	String model;
	String product;
	String tags;
	long time;
	String buildType;
	String user;

	/**
	 * Lazily created by getInstance; the public constructor can still make other instances, and
	 * whichever calls init last becomes the default handler.
	 */
	private static CrashReporter instance;

	public CrashReporter() {
	}

	/**
	 * Set by init to the handler installed before this one; uncaughtException forwards each crash
	 * to it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		// The previous handler is kept so the crash still reaches it after the report is written;
		// a later init (a new activity in the same process) keeps the first one.
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		// Every field below is filled only if this package lookup succeeds; on
		// NameNotFoundException they stay null and reports print "null" for them.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			this.versionName = pi.versionName;
			this.packageName = pi.packageName;
			this.filesPath = context.getFilesDir().getAbsolutePath();
			this.deviceModel = Build.MODEL;
			this.androidVersion = Build.VERSION.RELEASE;

			this.board = Build.BOARD;
			this.brand = Build.BRAND;
			this.device = Build.DEVICE;
			this.display = Build.DISPLAY;
			this.fingerprint = Build.FINGERPRINT;
			this.host = Build.HOST;
			this.buildId = Build.ID;
			this.model = Build.MODEL;
			this.product = Build.PRODUCT;
			this.tags = Build.TAGS;
			this.time = Build.TIME;
			this.buildType = Build.TYPE;
			this.user = Build.USER;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// uncaughtException and the send button both use this context, so init must have run
		// before either.
		this.context = context;

		try {
			if (hasReports()) {
				// For other languages no prompt appears, and the files stay on disk until a later
				// init under a matching locale.
				if ( context.getResources().getConfiguration().locale.getLanguage().contains("ru") || context.getResources().getConfiguration().locale.getLanguage().contains("en") ) {
					new AlertDialog.Builder(this.context).setTitle(Strings.sendReportsTitle)
					.setMessage(Strings.sendReportsMessage)
					.setPositiveButton(Strings.sendButton, new SendReportListener(this))
					.setNegativeButton(Strings.clearButton, new ClearReportsListener(this)).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the report as one string in a fixed order: timestamp, cached build details, internal
	 * storage sizes, the exception's stack trace, each nested cause's trace, then an end marker.
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Log.d("TestGame", "\n\n\n\n uncaughtException");
		String timestamp;
		final Date dt = new Date();
		try {
			timestamp = dt.toString();
		} catch (Exception f) {
			timestamp = "";
		}

		String report = "";
		report += "Error Report collected on : " + timestamp;
		report += "\n";
		report += "\n";
		report += "Informations :";
		report += "\n";
		report += "==============";
		report += "\n";

		report += "\n";
		report += "Version : " + this.versionName;
		report += "\n";
		report += "Package : " + this.packageName;
		report += "\n";
		report += "FilePath : " + this.filesPath;
		report += "\n";
		report += "Phone Model" + this.deviceModel;
		report += "\n";
		report += "Android Version : " + this.androidVersion;
		report += "\n";
		report += "Board : " + this.board;
		report += "\n";
		report += "Brand : " + this.brand;
		report += "\n";
		report += "Device : " + this.device;
		report += "\n";
		report += "Display : " + this.display;
		report += "\n";
		report += "Finger Print : " + this.fingerprint;
		report += "\n";
		report += "Host : " + this.host;
		report += "\n";
		report += "ID : " + this.buildId;
		report += "\n";
		report += "Model : " + this.model;
		report += "\n";
		report += "Product : " + this.product;
		report += "\n";
		report += "Tags : " + this.tags;
		report += "\n";
		report += "Time : " + this.time;
		report += "\n";
		report += "Type : " + this.buildType;
		report += "\n";
		report += "User : " + this.user;
		report += "\n";

		// Both sizes are in bytes, block count times block size; for example 1,000,000 blocks of
		// 4096 bytes report 4096000000.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		
		report += "Total Internal memory : " + totalBlocks * blockSize;
		report += "\n";

		File path2 = Environment.getDataDirectory();
		StatFs stat2 = new StatFs(path2.getPath());
		long blockSize2 = stat2.getBlockSize();
		long availableBlocks2 = stat2.getAvailableBlocks();

		report += "Available Internal memory : " + availableBlocks2
				* blockSize2;
		report += "\n";
		report += "\n";
		report += "\n";
		report += "Stack : \n";
		report += "======= \n";
		// The same writer pair is reused for the cause traces below, so printWriter is closed only
		// after that loop.
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		report += result.toString();

		report += "\n";
		report += "Cause : \n";
		report += "======= \n";

		// Getting the Cause of the Exception
		Throwable cause = e.getCause();
		// The writer is shared, so each pass empties it first and appends only that cause's trace.
		while (cause != null) {
			result.getBuffer().setLength(0);
			cause.printStackTrace(printWriter);
			report += result.toString();
			cause = cause.getCause();
		}
		printWriter.close();
		report += "****  End of current Report ***";

		try {
			Random generator = new Random();
			// nextInt(99999) yields 0 to 99998, giving names such as "stack-4213.stacktrace" whose
			// suffix StacktraceFilter selects.
			int random = generator.nextInt(99999);
			String filename = "stack-" + random + ".stacktrace";
			// Private mode writes into the getFilesDir directory, which is the same filesPath that
			// listReports scans.
			FileOutputStream trace = context.openFileOutput(filename, Context.MODE_PRIVATE);

			trace.write(report.getBytes());
			trace.close();
		} catch (IOException ioe) {
		}
		Log.d("TestGame", "\n\n\n\n Report="+report);

		// Skipping itself avoids endless recursion; a null default handler here
		// throws.
		if (!(defaultHandler instanceof CrashReporter))
			defaultHandler.uncaughtException(t, e);
	}

	/**
	 * Creates the shared instance on the first call and returns it afterwards; it does not call
	 * init.
	 */
	public static CrashReporter getInstance() {
		if (instance == null) {
			instance = new CrashReporter();
		}
		return instance;
	}

	private String[] listReports() {
		File dir = new File(this.filesPath + "/");
		// mkdir does nothing if the folder exists; dir.list returns null when the path is not a
		// readable directory, and hasReports treats that as no reports.
		dir.mkdir(); // Try to create the files folder if it doesn't exist
		// Filter for ".stacktrace" files
		FilenameFilter filter = new StacktraceFilter(this);
		return dir.list(filter);
	}

	private boolean hasReports() {
		String[] list = listReports();
		return list != null && list.length > 0;
	}

	/**
	 * Deletes every ".stacktrace" file in filesPath; any exception is printed and ends the pass.
	 */
	public void deleteReports() {
		try {
			String[] list = listReports();
			for (int i = 0; i < list.length; i++) {
				String fileName = list[i];
				(new File(this.filesPath + "/" + fileName)).delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the report files into one email body and opens an app chooser for ACTION_SEND to the
	 * support address; with no files it returns before building the intent.
	 */
	public void sendReports(Context context) {
		try {
			String[] list = listReports();
			String report = "";

			if (list != null && list.length > 0) {
				for (int i = 0; i < list.length; i++) {
					String fileName = list[i];

					// Only indices 0 to 5 are read, so at most six reports reach the body, yet
					// every listed file is deleted below; for example, eight files send six and
					// delete all eight.
					if (i <= 5) {
						report += "New Trace collected :\n";
						report += "=====================\n ";
						String path = this.filesPath + "/" + fileName;
						BufferedReader input = new BufferedReader(new FileReader(path));

						String line = "";
						while ((line = input.readLine()) != null)
							report += line + "\n";

						input.close();
					}

					// Delete the files after exporting
					new File(this.filesPath + "/" + fileName).delete();
				}
			} else
				return;

			Intent intent = new Intent(Intent.ACTION_SEND);
			String emailSubject = context.getResources().getString(Strings.reportSubject) + " " + context.getResources().getString(Strings.reportAppName);
			String emailBody = context.getResources().getString(Strings.reportIntro) + "\n\n" + report + "\n" + "\n";
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getResources().getString(Strings.supportEmail) });
			intent.putExtra(Intent.EXTRA_TEXT, emailBody);
			intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			// The "message/rfc822" type limits the chooser to apps that handle email messages.
			intent.setType("message/rfc822");
			context.startActivity(Intent.createChooser(intent, "Title:"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
