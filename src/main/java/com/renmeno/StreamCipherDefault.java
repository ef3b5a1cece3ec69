package com.renmeno;

import org.bouncycastle.crypto.engines.DESedeEngine;

// DESede, with keys of 16 or 24 bytes.
class StreamCipherDefault extends DESedeEngine
{
}
