/*
 * Maps a mode name to one of the integer codes that CipherEngine.create accepts. The interned
 * message table supplies both the names and the failure text.
 */
package com.renmeno;

public class CipherAlgorithms
{
	public static int modeFromName(String mode) throws Exception
	{
		int count = CipherEngine.callCount;
		// While CipherEngine.callCount is non-zero, the lookup gives 1 for the name at messages[7]
		// and 0 for any other name, and never throws.
		if (count != 0) return mode.equals(messages[7]) ? 1 : 0;
		// Names map only to codes that CipherEngine.create builds with a CBC chain: 31 and 32 for
		// DESede, 34 for SEED, 36 to 38 for AES and 40 for RC2.
		if (mode.equals(messages[7])) return CODE_31;
		if (mode.equals(messages[3])) return CODE_32;
		if (mode.equals(messages[0])) return CODE_34;
		if (mode.equals(messages[2])) return CODE_36;
		if (mode.equals(messages[1])) return CODE_37;
		if (mode.equals(messages[5])) return CODE_38;
		if (mode.equals(messages[4])) return CODE_40;
		throw new Exception(messages[6]);
	}
	
	public static final int CODE_24 = 0x00000018;
	public static final int CODE_26 = 0x0000001A;
	public static final int CODE_27 = 0x0000001B;
	public static final int CODE_28 = 0x0000001C;
	public static final int CODE_30 = 0x0000001E;
	public static final int CODE_31 = 0x0000001F;
	public static final int CODE_32 = 0x00000020;
	public static final int CODE_34 = 0x00000022;
	public static final int CODE_36 = 0x00000024;
	public static final int CODE_37 = 0x00000025;
	public static final int CODE_38 = 0x00000026;
	public static final int CODE_40 = 0x00000028;
	public static final int CODE_15A = 0x0000000F;
	/**
	 * This evaluates to 20 and the next one to 21. CODE_15A and CODE_15B share the value 15.
	 */
	public static final int CODE_20 = 0x0000001E - 0x0000000A;
	public static final int CODE_21 = 0x00000012 + 0x00000003;
	public static final int CODE_22 = 0x00000016;
	public static final int CODE_15B = 0x0000000F;
	

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
			switch (i % 5)
			{
			case 0:
				chars[i] ^= 'o';
				break;
			case 1:
				chars[i] ^= 'B';
				break;
			case 2:
				chars[i] ^= ';';
				break;
			case 3:
				chars[i] ^= '$';
				break;
			default:
				chars[i] ^= 'r';
				break;
			}
		return new String(chars).intern();
	}

	private static final String[] messages = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};
}
