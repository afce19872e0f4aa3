/*
 * Stand-in for the outside library myjavatools (com.myjavatools.lib.Files), which no registry serves.
 * Written for this project with java.nio, with only the members the project calls.
 */
package com.myjavatools.lib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.stream.Stream;

/** File listing helpers. */
public class Files {
	/** All entries (files and folders) of the folder; none if it cannot be read. */
	public static File[] listFiles(File dir) {
		return list(dir, false);
	}

	/** The sub-folders of the folder; none if it cannot be read. */
	public static File[] listSubdirectories(File dir) {
		return list(dir, true);
	}

	private static File[] list(File dir, boolean foldersOnly) {
		try (Stream<Path> entries = java.nio.file.Files.list(dir.toPath())) {
			return entries.filter(p -> !foldersOnly || java.nio.file.Files.isDirectory(p)).map(Path::toFile)
					.toArray(File[]::new);
		} catch (IOException e) {
			return new File[0];
		}
	}
}
