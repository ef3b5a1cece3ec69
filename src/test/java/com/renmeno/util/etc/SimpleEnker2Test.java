/*
 * Tests SimpleEnker2's text round trip, its rejection of null and malformed ciphertext, and the
 * console output of main, which is captured by swapping System.out for a buffer.
 */
package com.renmeno.util.etc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class SimpleEnker2Test
{
    private static final String ZEROS = "00000000000000000000000000000000";

    @Test
    void decryptsWhatItEncrypts () throws Exception
    {
        for (String text : new String [] { "hello", "안녕하세요 hello" })
        {
            String first = SimpleEnker2.encrypt (text);
            // Both encryptions must decrypt to the text, and each must be lowercase hex of at
            // least 34 characters. The second sample adds non-ASCII text.
            String second = SimpleEnker2.encrypt (text);
            assertTrue (first.matches ("[0-9a-f]{34,}"), first);
            assertEquals (text, SimpleEnker2.decrypt (first));
            assertEquals (text, SimpleEnker2.decrypt (second));
        }
    }

    @Test
    void refusesNullAndMalformedTexts ()
    {
        assertThrows (Exception.class, () -> SimpleEnker2.encrypt (null));
        assertThrows (Exception.class, () -> SimpleEnker2.decrypt (null));
        // The malformed inputs are 32 hex characters, 35 characters (an odd count) and 34
        // characters with a different leading pair.
        assertThrows (Exception.class, () -> SimpleEnker2.decrypt (ZEROS));
        assertThrows (Exception.class, () -> SimpleEnker2.decrypt ("00" + ZEROS + "0"));
        assertThrows (Exception.class, () -> SimpleEnker2.decrypt ("64" + ZEROS));
    }

    private static String [] runMain (String... args)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream ();
        System.setOut (new PrintStream (buffer, true));
        try
        {
            SimpleEnker2.main (args);
        }
        finally
        {
            // Restoring System.out in finally keeps later output on the console even when main
            // throws.
            System.setOut (out);
        }
        // The \R pattern splits on any line break, so the checks do not depend on the platform
        // separator.
        return buffer.toString ().split ("\\R");
    }

    @Test
    void mainPrintsTheBannerThenTheEncryptedTextOrTheUsage () throws Exception
    {
        String [] lines = runMain ("안녕 hello");
        // The output is a banner, a blank line, then the ciphertext. With no argument, the third
        // line is the usage text and the banner matches the one printed with an argument.
        assertEquals (3, lines.length);
        assertFalse (lines [0].isEmpty ());
        assertEquals ("", lines [1]);
        assertEquals ("안녕 hello", SimpleEnker2.decrypt (lines [2]));

        lines = runMain ();
        assertEquals (lines [0], runMain ("x") [0]);
        assertTrue (lines [2].startsWith ("Usage: "), lines [2]);
    }
}
