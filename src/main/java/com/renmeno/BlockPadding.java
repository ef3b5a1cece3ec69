/*
 * Builds and strips padded blocks. padInto writes a type byte, a run of filler, a zero separator
 * and then the message at the end of the target block. stripPadding checks the type byte and
 * returns everything after the first zero. Type 2 filler comes from the random source of the
 * RsaEnc context given at construction. Package callers reach both private methods through the
 * static wrappers.
 */
package com.renmeno;

class BlockPadding
{
    static void padIntoOf(BlockPadding bp, int mode, byte[] msg, byte[] padblk)
    {
        bp.padInto(mode, msg, padblk);
    }
    
    static byte[] stripPaddingOf(BlockPadding bp, byte[] padblk, int fixedLen)
        throws Exception
    {
        return bp.stripPadding(padblk, fixedLen);
    }
    
    private final RsaEnc cipherContext;
    
    BlockPadding(RsaEnc context) { cipherContext = context; }
    
    // Mode 2 fills the padding with non-zero random bytes, mode 1 with 0xFF bytes.
    private void padInto(int mode, byte[] msg, byte[] padblk)
    {
        // padblk must be at least msg.length + 2 bytes long. With 16 bytes and a 5-byte message,
        // filler is indices 1 to 9, the zero is at 10 and the message fills 11 to 15. A mode other
        // than 1 or 2 leaves padblk untouched.
        if (mode == 2)
        {
            int blocklen = msg.length;
            
            RsaEnc.getRandom(cipherContext).nextBytes(padblk);
            padblk[0] = 0x02;
            
            // Each filler byte is redrawn until it is non-zero, so the first zero after the type
            // byte is the separator that stripPadding looks for.
            for (int i = 1; i != padblk.length - blocklen - 1; i++) while (padblk[i] == 0x00)
            	padblk[i] = (byte)RsaEnc.getRandom(cipherContext).nextInt();
            padblk[padblk.length - blocklen - 1] = 0x00;
            
            System.arraycopy(msg, 0, padblk, padblk.length - blocklen, blocklen);
        } else if (mode == 1) {
            padblk[0] = 0x01;
            
            for (int i = 1; i != padblk.length - msg.length - 1; i++) {
                padblk[i] = (byte)0xFF;
            }
            padblk[padblk.length - msg.length - 1] = 0x00;
            
            System.arraycopy(msg, 0, padblk, padblk.length - msg.length, msg.length);
        }
    }
    
    private byte[] stripPadding(byte[] padblk, int fixedLen)
        throws Exception
    {
        if (padblk.length < fixedLen - 10) throw new Exception(messages[2]);
        if (padblk[0] != 0x01 && padblk[0] != 0x02) 
            throw new Exception(messages[1]);

        // Find the first zero following the padding
        int dataStartIndex = 1;
        while (dataStartIndex != padblk.length && padblk[dataStartIndex] != 0x00) 
        {
            dataStartIndex++;
        }
        dataStartIndex++;

        // The index is one past the first zero. It reaches the length when the zero is the last
        // byte, and passes it when no zero exists. A value under 10 means fewer than eight filler
        // bytes came before the zero.
        if (dataStartIndex >= padblk.length || dataStartIndex < 10)
            throw new Exception(messages[0]);

        byte[] msg = new byte[padblk.length - dataStartIndex];
        System.arraycopy(padblk, dataStartIndex, msg, 0, msg.length);
        return msg;
    }

    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
            switch (i % 5)
            {
            case 0:
                chars[i] ^= 'y';
                break;
            case 1:
                chars[i] ^= 'i';
                break;
            case 2:
                chars[i] ^= 'o';
                break;
            case 3:
                chars[i] ^= '8';
                break;
            default:
                chars[i] ^= 'j';
                break;
            }
        return new String(chars).intern();
    }

    private static final String[] messages = {
    	decode(""),
        decode(""),
        decode("")
    };
}
