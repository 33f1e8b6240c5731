/*
 * Stand-in for the maker's internal library com.edm.internal (not served by any registry):
 * the settings of the replacement, read from edm-internal.properties on the classpath, or
 * from the file that the system property edm.settings names.
 */
package com.edm.internal;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

final class Settings {
	private static Properties props;

	private Settings() {
	}

	static synchronized String get(String key) {
		if (props == null) {
			Properties p = new Properties();
			String file = System.getProperty("edm.settings");
			try (InputStream in = file != null ? new FileInputStream(file)
					: Settings.class.getResourceAsStream("/edm-internal.properties")) {
				p.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read the com.edm.internal settings", e);
			}
			props = p;
		}
		return props.getProperty(key, "");
	}
}
