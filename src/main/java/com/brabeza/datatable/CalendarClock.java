/*
 * Records two instants, a start and an end, as Calendar objects in one time zone that is resolved
 * once per instance from a class-level zone id. captureStart and captureEnd can be called in any
 * order and repeatedly, each overwriting only its own field.
 */
package com.brabeza.datatable;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarClock {

  Calendar startCalendar;
  Calendar endCalendar;
  /**
   * The static zoneId is set during class initialisation, before any instance field initialiser
   * runs, so this forward reference sees the decoded value.
   */
  TimeZone timeZone = TimeZone.getTimeZone( zoneId );

  private static final String zoneId = decodeString( "".toCharArray() );

  public void captureStart() {
    startCalendar = Calendar.getInstance( timeZone );
  }

  public void captureEnd() {
    endCalendar = Calendar.getInstance( timeZone );
  }

  // the zone id is stored XOR-masked with a five-byte repeating key
  private static String decodeString( char[] arg ) {
    // Each char is XORed in place with a key chosen by its index mod 5; index 7, for example,
    // falls in case 2.
    for ( int i = 0; i < arg.length; i++ ) {
      switch ( i % 5 ) {
        case 0:
          arg[i] ^= 0x54;
          break;

        case 1:
          arg[i] ^= 0x75;
          break;

        case 2:
          arg[i] ^= 0x29;
          break;

        case 3:
          arg[i] ^= 0x51;
          break;

        default:
          arg[i] ^= 0x5D;
      }
    }
    return new String( arg ).intern();
  }
}
