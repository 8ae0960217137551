/*
 * Specialises BaseItem with a one-element extensions array and a description. Both values come
 * from a class-level table whose entries are unmasked when the class loads, before any constructor
 * runs. The description is passed through StringDecoder.decode on each call.
 */
package com.brabeza.datatable;

public class DescribedItem extends BaseItem {
  public DescribedItem() {
    super();
    // This replaces the extensions field set up by the superclass constructor with a single entry.
    extensions = new String[]{
      strings[1]
    };
  }

  @Override
  public String getDescription() {
    return StringDecoder.decode(strings[0]);
  }

  private static final String[] strings = new String[]{
    decodeString("".toCharArray()),
    decodeString("".toCharArray())
  };

  // strings are stored XOR-masked with a five-byte repeating key
  private static String decodeString(char[] arg) {
    // Each char is XORed in place with a key chosen by its index mod 5.
    for (int i = 0; i < arg.length; i++) {
      switch (i % 5) {
        case 0:
          arg[i] ^= 0x2C;
          break;

        case 1:
          arg[i] ^= 0x67;
          break;

        case 2:
          arg[i] ^= 0x50;
          break;

        case 3:
          arg[i] ^= 0x63;
          break;

        default:
          arg[i] ^= 0x74;
      }
    }
    return new String(arg).intern();
  }

}
