package com.renmeno;

import org.bouncycastle.crypto.engines.RC2Engine;

// RC2, with keys of 5 bytes (RC2-40).
class BlockCipherShort extends RC2Engine
{
}
