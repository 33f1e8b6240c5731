/*
 * Stand-in for the maker's internal library com.edm.internal (not served by any registry):
 * logs through SLF4J and keeps each entry in the log collection, a file named in the settings.
 */
package com.edm.internal;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogBack {
	private static final Logger log = LoggerFactory.getLogger(LogBack.class);

	private static Path collection() {
		return Paths.get(Settings.get("log.collection"));
	}

	private void keep(String level, String message) {
		try {
			Path file = collection();
			if (file.getParent() != null) {
				Files.createDirectories(file.getParent());
			}
			Files.writeString(file, LocalDateTime.now() + " " + level + " " + message + System.lineSeparator(),
					StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			log.warn("Cannot keep the log entry: " + e.getMessage());
		}
	}

	public void info(Object message) {
		log.info(String.valueOf(message));
		keep("INFO", String.valueOf(message));
	}

	public void warn(String message) {
		log.warn(message);
		keep("WARN", message);
	}

	public void error(String message) {
		log.error(message);
		keep("ERROR", message);
	}

	public void stackTrace(Exception e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		error(trace.toString());
	}

	public void dropCollection() {
		try {
			Files.deleteIfExists(collection());
			log.info("Dropped the log collection " + collection());
		} catch (IOException e) {
			log.error("Cannot drop the log collection: " + e.getMessage());
		}
	}
}
