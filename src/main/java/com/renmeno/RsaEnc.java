/*
 * Does raw RSA with modPow over a block padded by BlockPadding, choosing the public or private
 * exponent from the key's type once, at construction. encrypt pads, exponentiates and pads the
 * result on the left to the full modulus length. decrypt exponentiates and hands the bytes to
 * BlockPadding to strip. BlockPadding reaches the per-instance SecureRandom through getRandom.
 */
package com.renmeno;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

// RSA with PKCS#1 v1.5 block padding (BlockPadding): type 2 under a public key, type 1 under a private one.
public class RsaEnc
{
	static MessageDigest sha1;

	static
	{
		try
		{
			sha1 = MessageDigest.getInstance("SHA-1");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	static SecureRandom getRandom(RsaEnc rsa)
	{
		return rsa.random;
	}

	public RsaEnc(RSAKey key)
	{
		this.key = key;
		if (key instanceof RSAPublicKey)
			exponent = ((RSAPublicKey)key).getPublicExponent();
		else
			exponent = ((RSAPrivateKey)key).getPrivateExponent();
		padding = new BlockPadding(this);
	}

	public byte[] encrypt(byte[] data)
	{
		// The block is one byte shorter than the modulus, so its unsigned value stays below the
		// modulus. For example, a 1024-bit key gives a 127-byte block.
		byte[] block = new byte[modulusLength() - 1];
		BlockPadding.padIntoOf(padding, key instanceof RSAPublicKey ? 2 : 1, data, block);
		byte[] result = new BigInteger(1, block).modPow(exponent, key.getModulus()).toByteArray();
		byte[] out = new byte[modulusLength()];
		// toByteArray may add a leading sign byte or drop leading zeros. Copying its low-order
		// bytes right-aligned always yields exactly modulusLength bytes, for example 128 for a
		// 1024-bit key.
		int length = Math.min(result.length, out.length);
		System.arraycopy(result, result.length - length, out, out.length - length, length);
		return out;
	}

	public byte[] decrypt(byte[] data) throws Exception
	{
		BigInteger result = new BigInteger(1, data).modPow(exponent, key.getModulus());
		return BlockPadding.stripPaddingOf(padding, result.toByteArray(), modulusLength());
	}

	private int modulusLength()
	{
		// Rounds the bit length up to whole bytes, so 1024 bits give 128 and 1025 give 129.
		return (key.getModulus().bitLength() + 7) / 8;
	}

	private final RSAKey key;
	private final BigInteger exponent;
	private final BlockPadding padding;
	private final SecureRandom random = new SecureRandom();
}
