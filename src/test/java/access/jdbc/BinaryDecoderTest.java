/*
 * Checks that BinaryDecoder.decodeDate reads a 4-byte little-endian day count as the same calendar
 * date as LocalDate.ofEpochDay. It covers 40000 days on either side of 1970, once on one thread
 * and then in ten rounds split across two threads.
 */
package access.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;

class BinaryDecoderTest {

    @Test
    void decodesEveryDayAcrossLeapYearsInOneRun() {
        decodeEveryDay(-40000, 40000);
    }

    @Test
    void decodesDatesFromTwoThreadsAtOnce() {
        for (int round = 0; round < 10; round++) {
            // One half of the range runs on a pool thread while the other runs here, so shared
            // mutable state in the decoder would show up as wrong dates.
            CompletableFuture<Void> other = CompletableFuture.runAsync(() -> decodeEveryDay(0, 40000));
            decodeEveryDay(-40000, 0);
            other.join();
        }
    }

    private static void decodeEveryDay(int from, int to) {
        for (int day = from; day <= to; day++) {
            // Example: day 300 becomes {44, 1, 0, 0}, and day -1 becomes four bytes of -1.
            byte[] littleEndian = {(byte) day, (byte) (day >> 8), (byte) (day >> 16), (byte) (day >> 24)};
            assertEquals(LocalDate.ofEpochDay(day), BinaryDecoder.decodeDate(littleEndian).toLocalDateTime().toLocalDate());
        }
    }
}
