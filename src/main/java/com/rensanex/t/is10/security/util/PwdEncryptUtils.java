/*
 * Hashes passwords with Sha256Util and a fixed SALT. By default the password is hashed once, and
 * that hex digest is hashed again with SALT appended; passing false skips the first hash.
 */
package com.rensanex.t.is10.security.util;

public class PwdEncryptUtils {

    private static final String SALT = "PWD_SALT_PLACEHOLDER";

    private PwdEncryptUtils() {
    }

    public static String encrypt(String pwd) {
       return encrypt(pwd, true);
    }

    public static String encrypt(String pwd, boolean hasSha256) {
        if (hasSha256)
            return Sha256Util.hashSha256WithSalt(Sha256Util.hashSha256(pwd), SALT);
        else
            return Sha256Util.hashSha256WithSalt(pwd, SALT);
    }


}
