package cn.com.selberel.ats.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Folders and *.pdf files, for the "Save as" choosers.
 */
public class PDFFileFilter extends FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".pdf");
	}

	@Override
	public String getDescription() {
		return "PDF files (*.pdf)";
	}
}
