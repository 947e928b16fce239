/*
 * Encrypts a slice of a buffer under the first 16 bytes of a key. The IV is placed in front of the
 * cipher text so the receiver can decrypt it.
 */
package oicq.wlogin_sdk.tools;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with PKCS#5 padding; the output is the random 16-byte IV followed by the cipher text.
 */
public class cryptor
{
  public static byte[] encrypt(byte[] in, int off, int len, byte[] key)
  {
    try {
      byte[] iv = new byte[16];
      // A fresh random IV on each call means the same input encrypts to different output every
      // time.
      new SecureRandom().nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // A key shorter than 16 bytes makes SecretKeySpec throw IllegalArgumentException, which the
      // catch below does not handle.
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
      byte[] body = cipher.doFinal(in, off, len);
      // Example: 20 input bytes pad to 32 cipher bytes, so out holds 16 + 32 = 48 bytes.
      byte[] out = new byte[16 + body.length];
      System.arraycopy(iv, 0, out, 0, 16);
      System.arraycopy(body, 0, out, 16, body.length);
      return out;
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
