package com.brabeza;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

/**
 * A loaded data file: its name, column titles and rows. The first cell of
 * each row holds the row's date once the record is prepared.
 */
public class DataRecord extends Project {
	/** Count of pages that the columns after the first are shown in. */
	public static final int PAGES = 5;

	private final String name;
	private final String[] titles;
	private final Vector<Vector<Object>> rows;
	private final String datePattern;

	public DataRecord(String name, String[] titles, Vector<Vector<Object>> rows, DateFormatSpec dateFormat,
			String datePattern) {
		super(dateFormat);
		this.name = name;
		this.titles = titles;
		this.rows = rows;
		this.datePattern = datePattern;
	}

	/**
	 * Reads a tab-separated file: the first line holds the column titles,
	 * each next line a row whose first cell is a date in the date pattern.
	 */
	public static DataRecord read(String path, DateFormatSpec dateFormat, String datePattern) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(path));
		try {
			String line = in.readLine();
			if (line == null)
				throw new IOException(path);
			String[] titles = line.split("\t", -1);
			Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
			while ((line = in.readLine()) != null)
				if (line.length() > 0)
					rows.add(new Vector<Object>(Arrays.asList((Object[]) line.split("\t", -1))));
			return new DataRecord(new File(path).getName(), titles, rows, dateFormat, datePattern);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the titles and rows, the cells parted by the separator.
	 */
	public void write(OutputStream out, String separator) throws IOException {
		Writer writer = new OutputStreamWriter(out);
		writer.write(String.join(separator, titles) + "\n");
		SimpleDateFormat format = new SimpleDateFormat(datePattern);
		for (Vector<Object> row : rows) {
			for (int i = 0; i < row.size(); i++) {
				Object cell = row.get(i);
				if (i > 0)
					writer.write(separator);
				writer.write(cell == null ? "" : cell instanceof Date ? format.format((Date) cell) : cell.toString());
			}
			writer.write("\n");
		}
		writer.flush();
	}

	/**
	 * Writes the record back to a file as tab-separated text.
	 */
	public void exportTo(String path) throws AppException {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				write(out, "\t");
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			throw new AppException(ex);
		}
	}

	public String getName() {
		return name;
	}

	public String[] getTitles() {
		return titles;
	}

	public Vector<Vector<Object>> getRows() {
		return rows;
	}

	public String getDatePattern() {
		return datePattern;
	}

	/** The date of the first row that has one, or null. */
	public Date getFirstDate() {
		for (Vector<Object> row : rows)
			if (row.get(0) instanceof Date)
				return (Date) row.get(0);
		return null;
	}

	/** The date of the last row that has one, or null. */
	public Date getLastDate() {
		Date last = null;
		for (Vector<Object> row : rows)
			if (row.get(0) instanceof Date)
				last = (Date) row.get(0);
		return last;
	}

	/** Index of the first column shown on the page. */
	public int getPageStart(int page) {
		return Math.min(titles.length, 1 + page * getPageSize());
	}

	/** Index after the last column shown on the page. */
	public int getPageEnd(int page) {
		return Math.min(titles.length, getPageStart(page) + getPageSize());
	}

	private int getPageSize() {
		return Math.max(1, (titles.length - 1 + PAGES - 1) / PAGES);
	}
}
