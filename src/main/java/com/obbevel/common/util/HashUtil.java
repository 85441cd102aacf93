package com.obbevel.common.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

	// MD5 of the fields joined in this order (a null description as "null"), as 32 hex digits
	public static String recordHash(String gameName, String description, int record, String userId) throws NoSuchAlgorithmException {

		// The fields are joined with no separator, so gameName "ab" with description "c" hashes
		// the same as "a" with "bc".
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				(gameName + description + record + userId).getBytes(StandardCharsets.UTF_8)
				);
		// Signum 1 reads the digest as positive, and %032x pads leading zeros, so the result is
		// always 32 hex digits.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
