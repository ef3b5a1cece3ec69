/*
 * Wraps a BlockCipher in a padded, buffered cipher and adds an init that builds the cipher
 * parameters from raw key bytes, attaching the IV only when the wrapped cipher is CBC.
 */
package com.renmeno;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

// The padded (PKCS#7) block cipher that CipherEngine drives.
class CipherCore extends PaddedBufferedBlockCipher
{
	CipherCore(BlockCipher cipher)
	{
		super(cipher);
	}

	// An IV is passed on to CBC ciphers only: the ECB engines refuse one.
	void init(boolean direction, byte[] key, byte[] ivec)
	{
		CipherParameters params = new KeyParameter(key);
		// A null ivec keys the cipher without an IV, so ECB engines get only the key.
		if (ivec != null && getUnderlyingCipher() instanceof CBCBlockCipher)
			params = new ParametersWithIV(params, ivec);
		init(direction, params);
	}
}
