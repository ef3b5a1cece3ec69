package com.renmeno;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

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

	private final SecureRandom random = new SecureRandom();
}
