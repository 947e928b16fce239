/*
 * Computes the raw 16-byte MD5 digest of a byte array, or of a string after UTF-8 encoding. A
 * missing MD5 provider surfaces as an unchecked IllegalStateException.
 */
package oicq.wlogin_sdk.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
  public static byte[] toMD5Byte(String text)
  {
    return toMD5Byte(text.getBytes(StandardCharsets.UTF_8));
  }

  public static byte[] toMD5Byte(byte[] data)
  {
    try {
      return MessageDigest.getInstance("MD5").digest(data);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
