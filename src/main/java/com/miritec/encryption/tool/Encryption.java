package com.miritec.encryption.tool;

public class Encryption {
    // Loads the native 'encryption' library on class initialization.
    static {
        // If the library is missing, this throws UnsatisfiedLinkError and class initialization
        // fails.
        System.loadLibrary("encryption");
    }

    public static native byte[] HmacSHA1Encrypt(byte[] encryptText);
}
