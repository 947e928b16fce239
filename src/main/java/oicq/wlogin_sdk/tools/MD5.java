package oicq.wlogin_sdk.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
  public static byte[] toMD5Byte(String paramString)
  {
    return toMD5Byte(paramString.getBytes(StandardCharsets.UTF_8));
  }

  public static byte[] toMD5Byte(byte[] paramArrayOfByte)
  {
    try {
      return MessageDigest.getInstance("MD5").digest(paramArrayOfByte);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
