/*
 * Checks that HexCodec encodes to lowercase hex, decodes either case, and handles the forms that
 * take an offset and a length.
 */
package com.renmeno.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HexCodecTest {

    private static final byte[] DATA = { 0x00, 0x1f, (byte) 0xa0, (byte) 0xff, 0x7e };

    @Test
    void encodesAndDecodesBothWays() {
        assertEquals("001fa0ff7e", HexCodec.encodeHexString(DATA));
        assertArrayEquals(DATA, HexCodec.decodeHex("001fa0ff7e"));
        assertArrayEquals(DATA, HexCodec.decodeHex("001FA0FF7E"));
    }

    @Test
    void offsetAndLengthFormsTakeOnlyThatPart() {
        // Encoding offsets and lengths count bytes, so offset 1 and length 3 yield 1fa0ff.
        assertEquals("1fa0ff", HexCodec.encodeHexString(DATA, 1, 3));
        assertArrayEquals("a0ff".getBytes(), HexCodec.encodeHexBytes(DATA, 2, 2));
        // Decoding offsets and lengths count hex characters, so offset 6 and length 4 pick a0ff
        // out of xx001fa0ff.
        assertArrayEquals(new byte[] { (byte) 0xa0, (byte) 0xff }, HexCodec.decodeHexBytes("xx001fa0ff".getBytes(), 6, 4));
    }
}
