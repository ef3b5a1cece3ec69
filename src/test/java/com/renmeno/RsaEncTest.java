/*
 * Checks RsaEnc against the JDK's RSA provider, using a 1024-bit key pair generated once for all
 * tests. Output made with the public key must decrypt under RSA/ECB/PKCS1Padding. Output made with
 * the private key must decrypt with the public key. A hand-built block with bad padding must be
 * refused.
 */
package com.renmeno;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RsaEncTest
{
	private static final byte[] DATA = "a secret for RSA".getBytes();
	private static RSAPublicKey publicKey;
	private static RSAPrivateKey privateKey;

	@BeforeAll
	static void makeKeys() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		publicKey = (RSAPublicKey)pair.getPublic();
		privateKey = (RSAPrivateKey)pair.getPrivate();
	}

	@Test
	void publicKeyEncryptionIsPkcs1() throws Exception
	{
		byte[] encrypted = new RsaEnc(publicKey).encrypt(DATA);
		// A 1024-bit modulus is 128 bytes, and encrypt always returns the full modulus length.
		assertEquals(128, encrypted.length);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		assertArrayEquals(DATA, cipher.doFinal(encrypted));
		assertArrayEquals(DATA, new RsaEnc(privateKey).decrypt(encrypted));
	}

	@Test
	void privateKeyEncryptionDecryptsWithThePublicKey() throws Exception
	{
		byte[] encrypted = new RsaEnc(privateKey).encrypt(DATA);
		assertArrayEquals(DATA, new RsaEnc(publicKey).decrypt(encrypted));
	}

	@Test
	void decryptRefusesABadPadding() throws Exception
	{
		byte[] block = new byte[128];
		// The block carries the type 2 marker after a zero byte, but only three filler bytes come
		// before the zero at index 5. PKCS#1 v1.5 requires at least eight, so decrypt must reject
		// the block.
		block[1] = 0x02;
		block[2] = block[3] = block[4] = 0x11;
		System.arraycopy(DATA, 0, block, 6, DATA.length);
		// NoPadding encrypts the crafted block exactly as built, without the provider adding its
		// own padding.
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] encrypted = cipher.doFinal(block);
		assertThrows(Exception.class, () -> new RsaEnc(privateKey).decrypt(encrypted));
	}
}
