/*
 * Converts raw column bytes into Java values. Fixed-point numerics, shorts, floats and doubles are
 * read from big-endian bytes, while ints and day counts are read from little-endian ones.
 * decodeDate reads a day count with decodeInt and passes it to setDateFromDays, which uses
 * adjustDays and isLeapYear to turn days from 1 Jan 1970 into a year, month and day held in static
 * fields that decodeDate then reads back. decodeTimestamp works out milliseconds directly and
 * touches none of that state. Each decoder reads from index 0 and needs the array to hold at least
 * the bytes it reads.
 */
package access.jdbc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Decodes fixed-width binary column values into Java types. All date state sits in static fields,
 * so decodeDate is synchronized to keep calls from more than one thread apart.
 */
class BinaryDecoder {
    /**
     * Results of the last conversion: setDateFromDays writes year, month (0 for January, as the
     * Timestamp constructor in decodeDate expects) and dayOfMonth, while splitSeconds writes
     * hours, minutes and seconds.
     */
    private static int year, month, dayOfMonth, seconds, hours, minutes;
    private static int dayTally;
    /**
     * Set by adjustDays when taking off a leap day moves the target year back onto the year just
     * checked; setDateFromDays reads it for January and December days in leap years.
     */
    private static boolean leapYearFlag = false;

    /**
     * Converts a day count relative to 1 Jan 1970 into the static date fields. Counts of zero or
     * more are made one-based, so 0 becomes 1: adjustDays(1) returns 1, the year is 1970 and day 1
     * falls in January, giving 1 Jan 1970. Negative counts start from 1969 and get 366 added to
     * their remainder: for -1 the remainder is -1, then 365, which lands on 31 Dec 1969.
     */
    private static void setDateFromDays(int numDays) {
        int baseYear;
        int tally;

        if (numDays < 0) {
            baseYear = 1969;
        } else {
            baseYear = 1970;
            numDays++;
        }
        // adjustDays removes one day per leap year crossed and sets leapYearFlag, so the tally can
        // be split into plain 365-day years. leapYearFlag is cleared first, so a flag left by an
        // earlier date does not shift this one.
        leapYearFlag = false;
        tally = adjustDays(numDays);
        // Java's % keeps the sign of the dividend, so for negative counts this remainder is zero
        // or negative.
        int iDayOfYear = tally % 365;
        // For -365 the remainder is 0 and tally / 365 is -1, so a base of 1970 gives 1969, and the
        // zero-remainder branch below then picks 1 January, giving 1 Jan 1969.
        if (iDayOfYear == 0 && numDays < 0) {
            baseYear = 1970;
        }
        year = baseYear + tally / 365;
        if (isLeapYear(year)) {
            if (iDayOfYear == 0) {
                if (numDays < 0) {
                    month = 0;
                    dayOfMonth = 1;
                } else {
                    month = 11;
                    dayOfMonth = 31;
                    year--;
                }
            } else if (year >= 1970) {
                if (numDays < 0) {
                    iDayOfYear += 366;
                }
                if (iDayOfYear <= 31) {
                    month = 0;
                    dayOfMonth = numDays < 0 ? iDayOfYear + 1 : iDayOfYear;
                } else if (iDayOfYear <= 60) {
                    month = 1;
                    dayOfMonth = numDays < 0 ? iDayOfYear - 30 : iDayOfYear - 31;
                } else if (iDayOfYear <= 91) {
                    month = 2;
                    dayOfMonth = iDayOfYear - 60;
                } else if (iDayOfYear <= 121) {
                    month = 3;
                    dayOfMonth = iDayOfYear - 91;
                } else if (iDayOfYear <= 152) {
                    month = 4;
                    dayOfMonth = iDayOfYear - 121;
                } else if (iDayOfYear <= 182) {
                    month = 5;
                    dayOfMonth = iDayOfYear - 152;
                } else if (iDayOfYear <= 213) {
                    month = 6;
                    dayOfMonth = iDayOfYear - 182;
                } else if (iDayOfYear <= 244) {
                    month = 7;
                    dayOfMonth = iDayOfYear - 213;
                } else if (iDayOfYear <= 274) {
                    month = 8;
                    dayOfMonth = iDayOfYear - 244;
                } else if (iDayOfYear <= 305) {
                    month = 9;
                    dayOfMonth = iDayOfYear - 274;
                } else if (iDayOfYear <= 335) {
                    month = 10;
                    dayOfMonth = iDayOfYear - 305;
                } else if (iDayOfYear <= 366) {
                    // With the flag set, the remainder is one day short: count 1094 becomes 1095,
                    // adjustDays takes off 1972's leap day, sets the flag and leaves 1094, and
                    // remainder 364 then gives 364 - 334 = 30, which is 30 Dec 1972.
                    month = 11;
                    dayOfMonth = leapYearFlag ? iDayOfYear - 334 : iDayOfYear - 335;
                }
            } else {
                if (numDays < 0) {
                    iDayOfYear += 366;
                }
                if (iDayOfYear <= 31) {
                    month = 0;
                    dayOfMonth = leapYearFlag || numDays >= 0 || !isLeapYear(year) ? iDayOfYear : iDayOfYear + 1;
                } else if (iDayOfYear <= 60) {
                    month = 1;
                    dayOfMonth = numDays < 0 ? iDayOfYear - 30 : iDayOfYear - 31;
                } else if (iDayOfYear <= 91) {
                    month = 2;
                    dayOfMonth = iDayOfYear - 59;
                } else if (iDayOfYear <= 121) {
                    month = 3;
                    dayOfMonth = iDayOfYear - 90;
                } else if (iDayOfYear <= 152) {
                    month = 4;
                    dayOfMonth = iDayOfYear - 120;
                } else if (iDayOfYear <= 182) {
                    month = 5;
                    dayOfMonth = iDayOfYear - 151;
                } else if (iDayOfYear <= 213) {
                    month = 6;
                    dayOfMonth = iDayOfYear - 181;
                } else if (iDayOfYear <= 244) {
                    month = 7;
                    dayOfMonth = iDayOfYear - 212;
                } else if (iDayOfYear <= 274) {
                    month = 8;
                    dayOfMonth = iDayOfYear - 243;
                } else if (iDayOfYear <= 305) {
                    month = 9;
                    dayOfMonth = iDayOfYear - 273;
                } else if (iDayOfYear <= 335) {
                    month = 10;
                    dayOfMonth = iDayOfYear - 304;
                } else if (iDayOfYear > 366) {
                } else {
                    month = 11;
                    dayOfMonth = iDayOfYear - 334;
                }
            }
        } else if (iDayOfYear == 0) {
            if (numDays < 0) {
                month = 0;
                dayOfMonth = 1;
            } else {
                month = 11;
                dayOfMonth = 31;
                year--;
            }
        } else {
            if (numDays < 0) {
                iDayOfYear += 366;
            }
            if (iDayOfYear <= 31) {
                month = 0;
                dayOfMonth = iDayOfYear;
            } else if (iDayOfYear <= 59) {
                month = 1;
                dayOfMonth = iDayOfYear - 31;
            } else if (iDayOfYear <= 90) {
                month = 2;
                dayOfMonth = iDayOfYear - 59;
            } else if (iDayOfYear <= 120) {
                month = 3;
                dayOfMonth = iDayOfYear - 90;
            } else if (iDayOfYear <= 151) {
                month = 4;
                dayOfMonth = iDayOfYear - 120;
            } else if (iDayOfYear <= 181) {
                month = 5;
                dayOfMonth = iDayOfYear - 151;
            } else if (iDayOfYear <= 212) {
                month = 6;
                dayOfMonth = iDayOfYear - 181;
            } else if (iDayOfYear <= 243) {
                month = 7;
                dayOfMonth = iDayOfYear - 212;
            } else if (iDayOfYear <= 273) {
                month = 8;
                dayOfMonth = iDayOfYear - 243;
            } else if (iDayOfYear <= 304) {
                month = 9;
                dayOfMonth = iDayOfYear - 273;
            } else if (iDayOfYear <= 334) {
                month = 10;
                dayOfMonth = iDayOfYear - 304;
            } else if (iDayOfYear <= 365) {
                month = 11;
                dayOfMonth = iDayOfYear - 334;
            }
        }
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 1900 is not a leap
     * year and 2000 is.
     */
    private static boolean isLeapYear(int yrToCheck) {
        return (yrToCheck % 4 == 0 && yrToCheck % 100 != 0 || (yrToCheck % 400 == 0));
    }

    /**
     * Walks the years from the start year toward the target and recomputes the target after each
     * leap day taken off, so a shrinking count can end the walk early. For one-based count 1097 (1
     * Jan 1973) the target is 1973; 1972 is a leap year, the count drops to 1096, and 1096 / 365 =
     * 3 keeps the target at 1973. Negative counts walk down from 1969 and add a day per leap year
     * instead. dayTally counts every leap day taken off, across calls.
     */
    private static int adjustDays(int numOfDays) {
        int targetYear;
        int startYr;

        if (numOfDays >= 0) {
            startYr = 1970;
        } else {
            startYr = 1969;
        }
        targetYear = (startYr + numOfDays / 365);
        if (numOfDays >= 0) {
            for (int j = startYr; j < targetYear; j++) {
                if (isLeapYear(j)) {
                    dayTally++;
                    numOfDays--;
                    targetYear = (startYr + numOfDays / 365);
                    if (j == targetYear) {
                        leapYearFlag = true;
                    }
                }
            }
        } else {
            for (int j = startYr; j > targetYear; j--) {
                if (isLeapYear(j)) {
                    dayTally++;
                    numOfDays++;
                    targetYear = (startYr + numOfDays / 365);
                    if (j == targetYear) {
                        leapYearFlag = true;
                    }
                }
            }
        }
        return numOfDays;
    }

    /**
     * Reads the first 8 bytes as a big-endian two's-complement integer and applies four decimal
     * places, so an unscaled 12345 gives 1.2345. Bytes after the eighth are ignored.
     */
    public static BigDecimal decodeNumeric(byte[] inpData) {
        byte[] newByteArray = new byte[8];
        for (int i = 0; i < 8; i++) {
            newByteArray[i] = inpData[i];
        }
        BigInteger numeric = new BigInteger(newByteArray);
        return new BigDecimal(numeric, 4);
    }

    /**
     * Builds an unsigned big-endian 16-bit value, then subtracts 65536 when the top bit is set:
     * bytes 0xFF 0xFE give 65534, which becomes -2.
     */
    public static int decodeShort(byte[] inpData) {
        int value = 0;
        for (int i = 0; i < 2; i++) {
            value = (value << 8) + (inpData[i] & 0xff);
        }
        if ((inpData[0] & 128) != 0) {
            value = -(65536 - value);
        }
        return value;
    }

    /**
     * The result is midnight local time on the decoded date, built with the Timestamp constructor
     * that takes the year minus 1900.
     */
    public static synchronized Timestamp decodeDate(byte[] inpData) {
        setDateFromDays(decodeInt(inpData));
        return new Timestamp(year - 1900, month, dayOfMonth, 0, 0, 0, 0);
    }

    /**
     * Splits a seconds count into the hours, minutes and seconds fields: 3725 gives 1, 2 and 5.
     */
    private static void splitSeconds(int totalSeconds) {
        hours = totalSeconds / 3600;
        int remSec = totalSeconds % 3600;
        minutes = remSec / 60;
        seconds = remSec % 60;
    }

    /**
     * Bytes 0 to 3 hold the day count as decodeInt reads it, and bytes 4, 5 and 6 hold hours,
     * minutes and seconds as Java bytes. The local offset is subtracted so that the stored
     * wall-clock time is taken as local time. For example, day 1 at 10:30:00 with a +3600 s offset
     * gives 36000 + 1800 - 3600 = 34200 s, and 1000 * (86400 + 34200) = 120600000 ms.
     */
    public static Timestamp decodeTimestamp(byte[] inpData) {
        byte[] timePart = new byte[4];
        for (int i = 0; i < 4; i++) {
            timePart[i] = inpData[i + 4];
        }
        long days = decodeInt(inpData);
        Calendar calendar = Calendar.getInstance();
        // Both offsets are in milliseconds, so this gives an offset in seconds.
        int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 1000;
        long timeOfDay = (timePart[0] * 3600) + (timePart[1] * 60) + timePart[2] - offset;
        return new Timestamp(1000 * ((86400 * days) + timeOfDay));
    }

    /**
     * Little-endian, unlike decodeShort, decodeFloat and decodeDouble: bytes 01 02 00 00 give
     * 0x0201 = 513.
     */
    public static int decodeInt(byte[] inpData) {
        return (inpData[3] & 255) << 24 | (inpData[2] & 255) << 16 | (inpData[1] & 255) << 8 | inpData[0] & 255;
    }

    /**
     * Reads bytes 0 to 3 big-endian (byte 3 weighted 1, byte 0 weighted 256^3) into float bits.
     * When the top byte is 128 or more the int sum overflows, and the wrap puts that bit into the
     * sign position, which is what the IEEE pattern needs.
     */
    public static float decodeFloat(byte[] inpData) {
        int i = 0;
        int value = 0;
        for (int count = 3; count >= 0; count--) {
            value += (inpData[count] & 255) * ((int) Math.pow(256.0d, i));
            i++;
        }
        return Float.intBitsToFloat(value);
    }

    /**
     * Works the same way as decodeFloat but over 8 bytes into a long; 256^7 = 2^56 is exact as a
     * double, so the cast loses nothing.
     */
    public static double decodeDouble(byte[] inpData) {
        int i = 0;
        long value = 0;
        for (int count = 7; count >= 0; count--) {
            value += (inpData[count] & 255) * ((long) Math.pow(256.0d, i));
            i++;
        }
        return Double.longBitsToDouble(value);
    }
}
