/*
 * Declares a factory for file, save and directory choosers; each chooser takes a starting filter
 * path and returns the chosen paths from open as a list of strings.
 */
package com.soldarex.controls;

import java.util.List;

public interface ChooserFactory {

	public interface Chooser {
		public List<String> open();
		public void setFilterPath(String path);
	}
	
	public interface FileChooser extends Chooser{
		public static final String ALL_FILES_EXTENSION = "*.*";
		public void addExtensionFilter(String description, String extension);
		public void addExtensionFilter(String extension);
	}
	
	public interface DirectoryChooser extends Chooser{
		
	}
	
	public FileChooser createFileChooser(boolean singleFile);
	
	public FileChooser createFileSaver(boolean overwritePrompt);
	
	public DirectoryChooser createDirectoryChooser();
}
