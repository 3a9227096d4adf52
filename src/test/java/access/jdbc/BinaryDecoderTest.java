package access.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import org.junit.jupiter.api.Test;

class BinaryDecoderTest {

    @Test
    void decodesEveryDayAcrossLeapYearsInOneRun() {
        for (int day = -40000; day <= 40000; day++) {
            byte[] littleEndian = {(byte) day, (byte) (day >> 8), (byte) (day >> 16), (byte) (day >> 24)};
            assertEquals(LocalDate.ofEpochDay(day), BinaryDecoder.decodeDate(littleEndian).toLocalDateTime().toLocalDate());
        }
    }
}
