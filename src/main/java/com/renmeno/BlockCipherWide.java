package com.renmeno;

import org.bouncycastle.crypto.engines.AESEngine;

// AES, with keys of 16, 24 or 32 bytes.
class BlockCipherWide extends AESEngine
{
}
