/*
 * Encrypts text under a key picked by a random index from 0 to 99 and decrypts it again. encrypt
 * asks KeyMaker for the key at that index and encrypts the text's UTF-8 bytes with a CipherEngine
 * built for CipherAlgorithms.CODE_26. It then puts the index byte in front of the ciphertext and
 * hex-encodes the result. decrypt hex-decodes that, reads byte 0 to rebuild the same key, and
 * decrypts the remaining bytes. main prints the encryption of a single command-line argument.
 */
package com.renmeno.util.etc;

import com.renmeno.CipherAlgorithms;
import com.renmeno.CipherEngine;
import com.renmeno.RsaPadding;
import com.renmeno.util.HexCodec;

import java.security.SecureRandom;

public class SimpleEnker2
{
    /**
     * Messages and the charset name, used by index; index 3 names the charset for both getBytes
     * and new String.
     */
    private static final String strings [] = new String [] {
            ",",
            "text is null",
            "malformed encrypted text",
            "UTF-8",
            "SimpleEnker2: encrypts a text under one of 100 fixed AES-128 keys",
            "Usage: java -jar security-1.0.jar <text to encrypt>" };

    public static String decrypt (String enktext) throws Exception
    {
        int a = KeyMaker.counter;
        // With counter zero, null is rejected, and the text must have an even number of hex
        // digits, at least 34: 17 bytes, that is, the index byte plus 16 ciphertext bytes.
        if(a==0){
            if (enktext == null)
                throw new Exception (strings[1]);
        }
        // counter가 0이 아니면 길이가 34의 배수인지만 검사한다
        if (a == 0 ? (enktext.length ()<34|| enktext.length ()%2!=0) : enktext.length ()%34!=0)
            throw new Exception (strings [2]);
        byte [] enked = HexCodec.decodeHex (enktext);

        // Matches the 0..99 range that encrypt writes, so hex "05..." selects key 5.
        if (a == 0 && (enked[0]<0 || enked[0]>99))
            throw new Exception (strings [2]);

        byte [] key = new KeyMaker().create (enked[0]);
        CipherEngine ci = CipherEngine.create (CipherAlgorithms.CODE_26);

        // Byte 0 is the key index, so the ciphertext is everything after it.
        byte [] encrytedData = new byte [enked.length-1];

        System.arraycopy (enked, 1, encrytedData, 0, encrytedData.length);

        byte [] decrypted = ci.cryptBlock (false, key, null, encrytedData);

        String en = new String (decrypted, strings [3]);
        if(RsaPadding.invert == true) {
            a++;
            KeyMaker.counter = a;
        }
        return en;
    }

    public static String encrypt (String str) throws Exception
    {
        if (str == null)
            throw new Exception (strings [1]);
        SecureRandom rand = new SecureRandom ();
        int r = rand.nextInt ();
        // Taking the remainder first gives a value from -99 to 99 before Math.abs, which keeps abs
        // away from Integer.MIN_VALUE; for example, -250 becomes -50 and then 50.
        r = Math.abs (r % 100);
        byte [] key = new KeyMaker().create (r);
        CipherEngine ci = CipherEngine.create (CipherAlgorithms.CODE_26);
        byte [] t = ci.cryptBlock (true, key, null, str.getBytes (strings [3]));
        byte [] forSend = new byte [t.length + 1];
        // A value from 0 to 99 fits in one signed byte, so decrypt reads it back unchanged.
        forSend [0] = (byte) r;
        System.arraycopy (t, 0, forSend, 1, t.length);
        return HexCodec.encodeHexString (forSend );
    }

    /**
     * Prints count lines of fresh random hex, each bytesLength bytes long and ending in a comma,
     * refilling one buffer each time.
     */
    static void printRandomHex (int bytesLength, int count)
    {
        int j = KeyMaker.counter;
        SecureRandom rand = new SecureRandom ();
        byte [] random = new byte [bytesLength];
        while (count-- > 0)
        {
            rand.nextBytes (random);
            String c = HexCodec.encodeHexString (random);
            c += strings [0];
            System.out.println (c);
            if (j != 0)
                break;
        }
    }

    public static void main (String [] args)
    {
        System.out.println(strings[4]);
        System.out.println ();
        int a=KeyMaker.counter;
        if(a==0){
            if (args.length == 1)
            {

                try
                {
                    System.out.println (encrypt (args [0]));
                }
                catch (Exception e)
                {
                    e.getMessage ();
                }
            }
            else
                System.out.println(strings[5]);
        }
    }
}
