/*
 * Maps the lowercased os.name property to an OsType by prefix, checked in order. "Mac OS X"
 * becomes "mac os x" and so MacOS, while an unmatched name such as FreeBSD gives Unknown.
 */
package com.brabeza.datatable;

/**
 * Tells the operating system from the os.name property.
 */
public class OsInfo {
	public enum OsType {
		Windows, Linux, MacOS, Solaris, Unknown
	}

	public OsType getOsType() {
		String name = System.getProperty("os.name").toLowerCase();
		if (name.startsWith("windows"))
			return OsType.Windows;
		if (name.startsWith("linux"))
			return OsType.Linux;
		if (name.startsWith("mac") || name.startsWith("darwin"))
			return OsType.MacOS;
		if (name.startsWith("sunos") || name.startsWith("solaris"))
			return OsType.Solaris;
		return OsType.Unknown;
	}
}
