/*
 * Serves string settings from a Properties table that is loaded lazily from a per-device file and
 * accepts only a fixed whitelist of keys. get delegates to lookup, which checks the key, creates
 * and fills the table on first use, and writes in a computed default the first time a key is
 * missing. The table and its defaults are static, so every caller in the program shares them.
 * filePath and baseDirectory build the file location from system properties. That location is
 * derived from the device name, with an alternative directory as a fallback.
 */
package com.brabeza.datatable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigStore {
  /**
   * The rest of the class refers to this table only by index, so the order of the entries must not
   * change.
   */
  private static final String[] strings = new String[]{
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars(""))
  };

  private static Properties properties = null;
  private static boolean loaded = false;

  private static String configName = decodeString(xorChars(""));
  private static String fileExtension = decodeString(xorChars(""));

  /**
   * This reads a JVM system property and falls back to an empty string when the property is unset.
   */
  public final static String fileSeparator = System.getProperties().getProperty(decodeString(xorChars("")), "");

  /**
   * All four of these keys also appear in isKnownKey, so they are valid arguments to get.
   */
  public final static String[] sharedKeys = new String[]{strings[70], strings[61], strings[75], strings[72]};

  /**
   * Each value is unmasked by decodeString and then passed through StringDecoder.decode. These
   * three serve as defaults for strings[7], strings[23] and strings[31].
   */
  public final static String primaryKey = StringDecoder.decode(decodeString(xorChars("")));
  public final static String secondaryKey = StringDecoder.decode(decodeString(xorChars("")));
  public final static String tertiaryKey = StringDecoder.decode(decodeString(xorChars("")));

  /**
   * This is the text "0", the default for strings[3].
   */
  public final static String zeroValue = Integer.toString(0);

  /**
   * Any exception from lookup is caught here, including a NullPointerException from a null key.
   * The error dialog names the failing key, and the caller receives an empty string rather than an
   * exception.
   */
  public static String get(String key) {
    try {
      return lookup(key);
    } catch (Exception ex) {
      Dialogs.showError(StringDecoder.decode(strings[79]) + strings[78] + key);
    }
    return "";
  }

  private static String lookup(String key) throws Exception {
    if (!isKnownKey(key)) {
      // The message for an unknown key is built from the decoded prefix followed by the key, and
      // it ends up in the dialog that get shows.
      StringBuffer buffer = new StringBuffer(StringDecoder.decode(strings[80]));
      buffer.append(key);
      throw new Exception(buffer.toString());
    } else {
      // The table is assigned before it is loaded, so a failed load is never retried. Later
      // lookups run against whatever defaults have been stored so far.
      if (properties == null) {
        properties = new Properties();
        try {
          loadProperties();
        } catch (IOException e) {
          // a missing or unreadable file leaves only the defaults
        }
      }

      // Storing the default means that later calls for the same key read it straight from the
      // table. It does not write the default to disk.
      if (!properties.containsKey(key)) {
        storeDefault(key);
      }

      return properties.getProperty(key);
    }
  }

  /**
   * The key is tested with equals against each whitelisted entry in turn. A null key throws at the
   * first comparison.
   */
  private static boolean isKnownKey(String key) {
    return
      (key.equals(strings[71]))
        || (key.equals(strings[68]))
        || (key.equals(strings[63]))
        || (key.equals(strings[3]))
        || (key.equals(strings[47]))
        || (key.equals(strings[5]))
        || (key.equals(strings[41]))
        || (key.equals(strings[73]))
        || (key.equals(strings[62]))
        || (key.equals(strings[65]))
        || (key.equals(strings[64]))
        || (key.equals(strings[69]))
        || (key.equals(strings[10]))
        || (key.equals(strings[28]))
        || (key.equals(strings[52]))
        || (key.equals(strings[48]))
        || (key.equals(strings[58]))
        || (key.equals(strings[23]))
        || (key.equals(strings[11]))
        || (key.equals(strings[12]))
        || (key.equals(strings[31]))
        || (key.equals(strings[7]))
        || (key.equals(strings[70]))
        || (key.equals(strings[61]))
        || (key.equals(strings[75]))
        || (key.equals(strings[72]))
        || (key.equals(strings[50]))
        || (key.equals(strings[38]))
        || (key.equals(strings[21]))
        || (key.equals(strings[44]))
        || (key.equals(strings[34]))
        || (key.equals(strings[55]))
        || (key.equals(strings[18]))
        || (key.equals(strings[40]))
        || (key.equals(strings[43]))
        || (key.equals(strings[33]))
        || (key.equals(strings[25]))
        || (key.equals(strings[46]))
        || (key.equals(strings[13]))
        || (key.equals(strings[39]))
        || (key.equals(strings[29]))
        || (key.equals(strings[24]))
        || (key.equals(strings[36]))
        || (key.equals(strings[15]))
        || (key.equals(strings[27]))
        || (key.equals(strings[59]))
        || (key.equals(strings[6]))
        || (key.equals(strings[67]))
        || (key.equals(strings[14]))
        || (key.equals(strings[66]))
        || (key.equals(strings[74]))
        || (key.equals(strings[9]))
        || (key.equals(strings[17]))
        || (key.equals(strings[53]))
        || (key.equals(strings[57]));
  }

  /**
   * Keys are tested in order and the first match wins. Whitelisted keys without a branch here,
   * such as strings[71], fall through to the final empty string. Several keys share a value:
   * strings[40], strings[33] and strings[46] all yield strings[26], while strings[43], strings[25]
   * and strings[13] all yield strings[30].
   */
  public static String defaultValue(String key) {
    if (key.equals(strings[47]) || key.equals(strings[10])) {
      return "";
    } else if (key.equals(strings[6])) {
      return strings[60];
    } else if (key.equals(strings[9])) {
      return "";
    } else if (key.equals(strings[3])) {
      return zeroValue;
    } else if (key.equals(strings[41])) {
      return strings[54];
    } else if (key.equals(strings[5])) {
      // Unlike its neighbour strings[41], which returns strings[54] as it is, this key returns
      // strings[54] after it has been resolved through ResourceLocator.
      return ResourceLocator.locate(strings[54]);
    } else if (key.equals(strings[28]) || key.equals(strings[11]) || key.equals(strings[17]) || key.equals(strings[53])) {
      return "";
    } else if (key.equals(strings[52])) {
      return strings[32];
    } else if (key.equals(strings[23])) {
      return secondaryKey;
    } else if (key.equals(strings[31])) {
      return tertiaryKey;
    } else if (key.equals(strings[48]) || key.equals(strings[58])) {
      return "";
    } else if (key.equals(strings[7])) {
      return primaryKey;
    } else if (key.equals(strings[40])) {
      return strings[26];
    } else if (key.equals(strings[43])) {
      return strings[30];
    } else if (key.equals(strings[33])) {
      return strings[26];
    } else if (key.equals(strings[25])) {
      return strings[30];
    } else if (key.equals(strings[46])) {
      return strings[26];
    } else if (key.equals(strings[13])) {
      return strings[30];
    } else if (key.equals(strings[50])) {
      return strings[37];
    } else if (key.equals(strings[38])) {
      return strings[35];
    } else if (key.equals(strings[21])) {
      return strings[20];
    } else if (key.equals(strings[44])) {
      return strings[20];
    } else if (key.equals(strings[34])) {
      return strings[19];
    } else if (key.equals(strings[55])) {
      return strings[42];
    } else if (key.equals(strings[18])) {
      return "";
    } else if (key.equals(strings[39])) {
      return strings[8];
    } else if (key.equals(strings[29])) {
      return strings[49];
    } else if (key.equals(strings[24])) {
      return strings[22];
    } else if (key.equals(strings[36])) {
      return strings[4];
    } else if (key.equals(strings[15])) {
      return strings[51];
    } else if (key.equals(strings[27])) {
      return strings[45];
    } else if (key.equals(strings[12])) {
      return "";
    } else if (key.equals(strings[59])) {
      return "";
    } else if (key.equals(strings[14])) {
      return strings[56];
    } else if (key.equals(strings[57])) {
      return strings[16];
    }
    return "";
  }

  /**
   * This relies on the properties table already existing, which lookup ensures before it calls it.
   */
  static void storeDefault(String key) {
    properties.setProperty(key, defaultValue(key));
  }

  /**
   * When filePath(true) returns an empty string, the rename is attempted onto new File(""), and
   * opening that path throws FileNotFoundException. lookup swallows that exception. The result of
   * renameTo is ignored, so if the rename fails, the open below fails the same way.
   */
  private static void loadProperties() throws IOException {
    String defaultPath = filePath(true);
    File testFile = new File(defaultPath);
    if (!testFile.exists()) {
      File legacy = new File(strings[81]);
      if (legacy.exists()) {
        legacy.renameTo(testFile);
      }
    }
    // The try-with-resources block closes the stream even if load throws.
    try (FileInputStream in = new FileInputStream(defaultPath)) {
      properties.load(in);
    }
  }

  private static String stripSpaces(String string) {
    StringBuffer buffer = new StringBuffer();
    int index;
    int length = string.length();
    // Only the space character is dropped, while tabs and other whitespace are kept. For example,
    // "a b c" becomes "abc".
    for (index = 0; index < length; index++) {
      char next = string.charAt(index);
      if (next != ' ') {
        buffer.append(next);
      }
    }
    return buffer.toString();
  }

  /**
   * The path is the base directory, or alt when the base directory is empty, followed by the
   * device name without spaces and the file extension.
   */
  public static String filePath(boolean limited) {
    String deviceName = strings[2];
    try {
      // If reading the property throws, the catch keeps the strings[2] fallback as the device
      // name.
      deviceName = System.getProperty(strings[1]);
    } catch (Exception ex) {
    }
    String baseDirectory = baseDirectory();
    String alt = strings[0] + fileSeparator;
    String suffix = stripSpaces(deviceName) + fileExtension;
    String defaultPath = ((baseDirectory.equals("")) ? alt : baseDirectory) + suffix;
    // when limited, give up if neither this file nor the one under the alternative path exists
    File testFile = new File(defaultPath);
    // The limited check succeeds when only the alternative file exists, but the method still
    // returns defaultPath and not that alternative file's path.
    if (limited) {
      if (!testFile.exists()) {
        File legacy = new File(alt + configName + fileExtension);
        if (!legacy.exists()) {
          return "";
        }
      }
    }
    return defaultPath;
  }

  /**
   * The path is the value of system property strings[77], or an empty string if it is unset,
   * followed by the separator, strings[76] and the separator again.
   */
  public static String baseDirectory() {
    return System.getProperties().getProperty(strings[77], "") + fileSeparator
      + strings[76] + fileSeparator;
  }

  private static final Vector<ConfigListener> listeners = new Vector<ConfigListener>();
  private static final Map<String, Vector<ConfigListener>> listenerMap = new HashMap<String, Vector<ConfigListener>>();

  public static int counter;

  // a single-character string is masked once more before decoding
  private static char[] xorChars(String text) {
    char[] chars = text.toCharArray();
    // The extra mask applies only at index 0, so together with decodeString's index-0 key the net
    // mask for that char is 0x77 ^ 0x6A = 0x1D.
    if (chars.length == 1) {
      chars[0] ^= 0x6A;
    }
    return chars;
  }

  // strings are stored XOR-masked with a five-byte repeating key
  private static String decodeString(char[] arg) {
    // Each char is XORed in place by a key chosen by index mod 5, so index 5 uses the same key as
    // index 0.
    for (int i = 0; i < arg.length; i++) {
      switch (i % 5) {
        case 0:
          arg[i] ^= 0x77;
          break;

        case 1:
          arg[i] ^= 0x73;
          break;

        case 2:
          arg[i] ^= 0x3e;
          break;

        case 3:
          arg[i] ^= 0x25;
          break;

        default:
          arg[i] ^= 0x6A;
      }
    }
    // Interning makes equal results share one pooled instance.
    return new String(arg).intern();
  }
}
