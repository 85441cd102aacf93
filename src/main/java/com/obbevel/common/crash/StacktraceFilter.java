/*
 * Filename filter that accepts only names ending in ".stacktrace", whatever the directory;
 * CrashReporter uses it to list reports.
 */
package com.obbevel.common.crash;

import java.io.File;
import java.io.FilenameFilter;

final class StacktraceFilter implements FilenameFilter {
	final CrashReporter owner;

	StacktraceFilter(CrashReporter crashReporter) {
		owner = crashReporter;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".stacktrace");
	}
}
