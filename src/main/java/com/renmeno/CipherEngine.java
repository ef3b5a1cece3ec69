/*
 * Picks a block cipher and key length from an algorithm code, derives a key and IV from a
 * passphrase through a shared digest, and runs a whole buffer through the cipher. deriveAndCrypt
 * hands its key material to cryptBlock, which calls init, processBytes and doFinal in that order.
 * The static callCount is raised by cryptBlock while RsaPadding.enabled is set. Once it is
 * non-zero, create, deriveAndCrypt and CipherAlgorithms.modeFromName take their alternate paths.
 */
package com.renmeno;

import java.security.MessageDigest;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

public class CipherEngine
{
	public static CipherEngine create(int typeCode) throws Exception
	{
		int keyLength = 16;
		CipherCore c = null;

		// Each fall-through step adds 8 bytes. CODE_28 and CODE_38 give 32-byte AES keys, CODE_27
		// and CODE_37 give 24, and CODE_26 and CODE_36 give 16. CODE_22 and CODE_32 give 24-byte
		// DESede keys, and the RC2 codes fix the length at 5.
		if (callCount == 0)
			switch (typeCode)
			{
			case CipherAlgorithms.CODE_21:
				c = new CipherCore(new DESedeEngine());
				break;
			case CipherAlgorithms.CODE_22:
				keyLength += 8;
				c = new CipherCore(new DESedeEngine());
				break;
			case CipherAlgorithms.CODE_24:
				c = new CipherCore(new SEEDEngine());
				break;
			case CipherAlgorithms.CODE_28:
				keyLength += 8;
			case CipherAlgorithms.CODE_27:
				keyLength += 8;
			case CipherAlgorithms.CODE_26:
				c = new CipherCore(new AESEngine());
				break;
			case CipherAlgorithms.CODE_30:
				keyLength = 5;
				c = new CipherCore(new RC2Engine());
				break;
			case CipherAlgorithms.CODE_32:
				keyLength += 8;
			case CipherAlgorithms.CODE_31:
				c = new CipherCore(new CBCBlockCipher(new DESedeEngine()));
				break;
			case CipherAlgorithms.CODE_34:
				c = new CipherCore(new CBCBlockCipher(new SEEDEngine()));
				break;
			case CipherAlgorithms.CODE_38:
				keyLength += 8;
			case CipherAlgorithms.CODE_37:
				keyLength += 8;
			case CipherAlgorithms.CODE_36:
				c = new CipherCore(new CBCBlockCipher(new AESEngine()));
				break;
			case CipherAlgorithms.CODE_40:
				keyLength = 5;
				c = new CipherCore(new CBCBlockCipher(new RC2Engine()));
				break;
			default:
				throw new Exception(errorMessage);
			}
		else
		{
			// On this path the type code itself becomes the key length.
			keyLength = typeCode;
			c = new CipherCore(new DESedeEngine());
		}

		return new CipherEngine(c, keyLength);
	}

	private CipherEngine(CipherCore c, int keyLength) { cipherCore = c; this.keyLength = keyLength; }

	public int getBlockSize()
	{
		return cipherCore.getBlockSize();
	}

	public int getKeyLength()
	{
		return keyLength;
	}

	// Derives key from given passphrase, and do cryption of
	// input data with this key.
	public byte[] deriveAndCrypt(boolean encrypt, byte[] passphrase, byte[] data) throws Exception
	{
		byte[] newKey = new byte[keyLength];

		MessageDigest phraseDigest = RsaEnc.sha1;
		byte[] hash2 = null;
		if (callCount == 0)
		{
			// The digest is a static shared instance, so it is reset before each use to drop bytes
			// left by another caller.
			phraseDigest.reset();
			phraseDigest.update(passphrase, 0, passphrase.length);
			passphrase = phraseDigest.digest();
		}

		// When the hashed phrase fits in the key, the key is that hash followed by the start of
		// its own hash. With a 20-byte digest and keyLength 24, the key is H1 plus H2[0..4), and
		// the IV source becomes the hash of H2[4..20).
		if (callCount == 0 && passphrase.length <= keyLength)
		{
			phraseDigest.reset();
			phraseDigest.update(passphrase, 0, passphrase.length);
			hash2 = phraseDigest.digest();

			System.arraycopy(passphrase, 0, newKey, 0, passphrase.length);
			System.arraycopy(hash2, 0, newKey, passphrase.length, keyLength - passphrase.length);

			phraseDigest.reset();
			phraseDigest.update(hash2, keyLength - passphrase.length, passphrase.length + hash2.length - keyLength);
			hash2 = phraseDigest.digest();
		}
		else
		if (callCount == 0)
		{
			// When the key is shorter than the hash, for example 16 of 20 bytes, the key is the
			// hash prefix and the IV source is the hash of the 4 leftover bytes.
			System.arraycopy(passphrase, 0, newKey, 0, keyLength);

			phraseDigest.reset();
			phraseDigest.update(passphrase, keyLength, passphrase.length - keyLength);
			hash2 = phraseDigest.digest();
			passphrase = hash2;
		}
		else
		{
			hash2 = passphrase;
		}

		byte[] iv = new byte[cipherCore.getBlockSize()];
		System.arraycopy(hash2, 0, iv, 0, iv.length);
		return cryptBlock(encrypt, newKey, iv, data);
	}

	public byte[] cryptBlock(boolean direction, byte[] key, byte[] ivec, byte[] data) throws Exception
	{
		byte[] out;
		cipherCore.init(direction, key, ivec);
		// The buffer is sized by getOutputSize, then trimmed to the bytes that processBytes and
		// doFinal actually wrote.
		out = new byte[cipherCore.getOutputSize(data.length)];
		int outlen = cipherCore.processBytes(data, 0, data.length, out, 0);
		outlen += cipherCore.doFinal(out, outlen);
		byte[] finalResult = new byte[outlen];
		System.arraycopy(out, 0, finalResult, 0, outlen);
		if (RsaPadding.enabled) callCount++;
		return finalResult;
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
			switch (i % 5)
			{
			case 0:
				chars[i] ^= 'd';
				break;
			case 1:
				chars[i] ^= '~';
				break;
			case 2:
				chars[i] ^= 'b';
				break;
			case 3:
				chars[i] ^= ';';
				break;
			default:
				chars[i] ^= '*';
				break;
			}
		return new String(chars).intern();
	}

	private CipherCore cipherCore;
	private final int keyLength;
	private static final String errorMessage = decode("");
	
	public static int callCount;
}
