/*
 * Holds package-private int constants, each equal to the number in its name.
 */
package access.jdbc;

/**
 * The fields are static final compile-time constants, so they are read as ProtocolCodes.OPCODE_n
 * without an instance and their values are copied into the classes that use them at compile time;
 * changing one means recompiling those classes too.
 */
class ProtocolCodes {
    final static int OPCODE_1 = 1;
    final static int OPCODE_2 = 2;
    final static int OPCODE_3 = 3;
    final static int OPCODE_4 = 4;
    final static int OPCODE_5 = 5;
    final static int OPCODE_6 = 6;
    final static int OPCODE_7 = 7;
    final static int OPCODE_8 = 8;
    final static int OPCODE_9 = 9;
    final static int OPCODE_10 = 10;
    final static int OPCODE_11 = 11;
    final static int OPCODE_12 = 12;
    final static int OPCODE_15 = 15;
    final static int OPCODE_16 = 16;
    final static int OPCODE_17 = 17;
    final static int OPCODE_18 = 18;
    final static int OPCODE_19 = 19;
    final static int OPCODE_20 = 20;
    final static int OPCODE_21 = 21;
    final static int OPCODE_22 = 22;
    final static int OPCODE_23 = 23;
    final static int OPCODE_24 = 24;
    final static int OPCODE_25 = 25;
    final static int OPCODE_26 = 26;
    final static int OPCODE_27 = 27;
    final static int OPCODE_30 = 30;
}
