package com.renmeno;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

// CBC mode over one of the engines.
class CbcCipher extends CBCBlockCipher
{
	CbcCipher(BlockCipher cipher)
	{
		super(cipher);
	}
}
