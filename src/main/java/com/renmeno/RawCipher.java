package com.renmeno;

import org.bouncycastle.crypto.engines.SEEDEngine;

// SEED, with keys of 16 bytes.
class RawCipher extends SEEDEngine
{
}
