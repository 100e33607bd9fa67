/*
 * Builds lowercase hex SHA-256 digests of joined strings. doubleHash hashes the first value,
 * appends the second value to that hex and hashes again; hashWithSalt then hashes the result
 * joined with the challenge.
 */
package com.brilavex.common;

import java.security.MessageDigest;

public class HashUtil {
	
	/**
	 * Hashes the first two values with doubleHash, then hashes
	 * the result together with the challenge.
	 * 
	 * @param serializedToken
	 * @param passwordNonce
	 * @param challenge
	 */
	public static final String hashWithSalt(String serializedToken, String passwordNonce, String challenge){
		return sha256Concat(doubleHash(serializedToken, passwordNonce), challenge);
	}
	
	public static final String doubleHash(String value1, String value2){
		return toHex(sha256((toHex(sha256(value1.getBytes())) + value2).getBytes()));
	}
	
	public static final String sha256Concat(String token, String passwordNonce){
		return toHex(sha256((token + passwordNonce).getBytes()));
	}
	
	/**
	 * If SHA-256 cannot be obtained, the input bytes are returned unhashed.
	 */
	private static byte[] sha256(byte[] buff) {
    	try {
			MessageDigest msgDigest = MessageDigest.getInstance("SHA-256");
	    	buff = msgDigest.digest(buff);
    	}
    	catch (Exception e) {
		}

    	return buff;
	}
	
	private static String toHex(byte[] hashMd) {
    	int i;
		StringBuffer hexString = new StringBuffer();
    	for (i=0; i < hashMd.length; i++) {
    	    String hex = Integer.toHexString(0xff & hashMd[i]);
    	    // Pads single-digit bytes with a zero so each byte gives two characters: 0x0a becomes
    	    // "0a", and a 32-byte digest gives 64 characters.
    	    if (hex.length() == 1) {
    	    	hexString.append('0');
    	    }
    	    hexString.append(hex);
    	}
    	return hexString.toString();
	}
}
