/*
 * Declares int width constants as implicitly public static final interface fields; KEY_WIDTH,
 * MEDIUM_WIDTH, ANSI_WIDTH, NATIVE_WIDTH and DOUBLE_WIDTH all equal 8, so the value alone cannot
 * tell them apart.
 */
package access.jdbc;

interface ColumnWidths {
    final static int SINGLE_WIDTH = 1;
    final static int DOUBLE_BYTE_WIDTH = 2;
    final static int TRIPLE_WIDTH = 3;
    final static int QUAD_WIDTH = 4;
    final static int FIXED_WIDTH = 5;
    final static int SHORT_WIDTH = 6;
    final static int LONG_WIDTH = 7;
    final static int KEY_WIDTH = 8;
    final static int MEDIUM_WIDTH = 8;
    final static int ANSI_WIDTH = 8;
    final static int NATIVE_WIDTH = 8;
    final static int EXTENDED_WIDTH = 9;
    final static int DOUBLE_WIDTH = 8;
    final static int BUFFER_WIDTH = 512;
}
