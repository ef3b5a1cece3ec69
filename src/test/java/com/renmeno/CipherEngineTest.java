/*
 * Tests CipherEngine instances built by code through CipherEngine.create. It covers round trips,
 * agreement with the JDK's javax.crypto ciphers, passphrase-based key and IV derivation, and the
 * independence of engines created one after another. The jce helper encrypts with a JDK Cipher so
 * that its output can serve as the expected bytes.
 */
package com.renmeno;

import static org.junit.jupiter.api.Assertions.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class CipherEngineTest
{
	/**
	 * At 41 bytes the data is no multiple of 8 or 16, so padding must complete a partial final
	 * block.
	 */
	private static final byte[] DATA = "forty-one bytes of plain text to encrypt!".getBytes();

	private static byte[] bytes(int length, int start)
	{
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++)
			b[i] = (byte)(start + 7 * i);
		return b;
	}

	@Test
	void everyCodeDecryptsWhatItEncrypts() throws Exception
	{
		int[] codes = { 21, 22, 24, 26, 27, 28, 30, 31, 32, 34, 36, 37, 38, 40 };
		for (int code : codes)
		{
			CipherEngine engine = CipherEngine.create(code);
			byte[] key = bytes(engine.getKeyLength(), code);
			byte[] iv = bytes(engine.getBlockSize(), 3);
			byte[] encrypted = engine.cryptBlock(true, key, iv, DATA);
			// Only the first DATA.length bytes are compared, which shows the ciphertext differs
			// from the plaintext. The next assertion requires the padded length to be a whole
			// number of blocks.
			assertFalse(java.util.Arrays.equals(DATA, java.util.Arrays.copyOf(encrypted, DATA.length)), "code " + code);
			assertEquals(0, encrypted.length % engine.getBlockSize(), "code " + code);
			// A fresh engine decrypts, so the round trip cannot depend on state left in the
			// encrypting engine.
			assertArrayEquals(DATA, CipherEngine.create(code).cryptBlock(false, key, iv, encrypted), "code " + code);
		}
	}

	static byte[] jce(String transformation, String algorithm, byte[] key, byte[] iv, byte[] data) throws Exception
	{
		Cipher cipher = Cipher.getInstance(transformation);
		// An IvParameterSpec is always passed, so this helper suits only modes that take an IV,
		// such as CBC.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

	@Test
	void cbcCodesMatchTheJdk() throws Exception
	{
		byte[] key = bytes(16, 1);
		byte[] iv = bytes(16, 2);
		assertArrayEquals(jce("AES/CBC/PKCS5Padding", "AES", key, iv, DATA),
			CipherEngine.create(CipherAlgorithms.CODE_36).cryptBlock(true, key, iv, DATA));
		key = bytes(24, 5);
		iv = bytes(8, 9);
		assertArrayEquals(jce("DESede/CBC/PKCS5Padding", "DESede", key, iv, DATA),
			CipherEngine.create(CipherAlgorithms.CODE_32).cryptBlock(true, key, iv, DATA));
	}

	@Test
	void deriveAndCryptTakesShortAndLongPassphrases() throws Exception
	{
		for (int code : new int[] { CipherAlgorithms.CODE_36, CipherAlgorithms.CODE_40 })
			for (String passphrase : new String[] { "pw", "a much longer passphrase" })
			{
				CipherEngine engine = CipherEngine.create(code);
				byte[] encrypted = engine.deriveAndCrypt(true, passphrase.getBytes(), DATA);
				assertArrayEquals(DATA, engine.deriveAndCrypt(false, passphrase.getBytes(), encrypted), code + " " + passphrase);
			}
	}

	@Test
	void deriveAndCryptDerivesKeyAndIvWithSha1() throws Exception
	{
		byte[] passphrase = "a much longer passphrase".getBytes();
		java.security.MessageDigest sha1 = java.security.MessageDigest.getInstance("SHA-1");
		byte[] d = sha1.digest(passphrase);
		byte[] key = java.util.Arrays.copyOf(d, 16);
		// The expected derivation takes the key as the first 16 bytes of SHA-1 over the
		// passphrase. The IV is the first 16 bytes of SHA-1 over the last 4 bytes of that first
		// digest.
		byte[] iv = java.util.Arrays.copyOf(sha1.digest(java.util.Arrays.copyOfRange(d, 16, 20)), 16);
		assertArrayEquals(jce("AES/CBC/PKCS5Padding", "AES", key, iv, DATA),
			CipherEngine.create(CipherAlgorithms.CODE_36).deriveAndCrypt(true, passphrase, DATA));
	}

	@Test
	void aLaterEngineLeavesTheKeyLengthOfAnEarlierOne() throws Exception
	{
		CipherEngine engine = CipherEngine.create(CipherAlgorithms.CODE_36);
		// Creating a second engine with a different code must leave this engine's key length and
		// its derivation unchanged.
		CipherEngine.create(CipherAlgorithms.CODE_38);
		assertEquals(16, engine.getKeyLength());
		byte[] encrypted = engine.deriveAndCrypt(true, "pw".getBytes(), DATA);
		assertArrayEquals(DATA, CipherEngine.create(CipherAlgorithms.CODE_36).deriveAndCrypt(false, "pw".getBytes(), encrypted));
	}

	@Test
	void unknownCodesAndNamesThrow()
	{
		assertThrows(Exception.class, () -> CipherEngine.create(99));
		assertThrows(Exception.class, () -> CipherAlgorithms.modeFromName("NO-SUCH-CIPHER"));
	}
}
