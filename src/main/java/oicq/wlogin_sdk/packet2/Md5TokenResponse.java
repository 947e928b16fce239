package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.util;

public class Md5TokenResponse extends Packet
{
  byte[] token;

  public Md5TokenResponse()
  {
    this.token = new byte[0];

    this.tag = 388;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildTokenRequest(long paramLong, String paramString)
  {
    // The value sent is MD5 over (MD5 of paramString followed by paramLong in 8 bytes); only this
    // outer digest goes out.
    byte[] arrayOfByte1 = MD5.toMD5Byte(paramString);
    byte[] arrayOfByte2 = new byte[8 + arrayOfByte1.length];
    System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0, arrayOfByte1.length);
    int i = 0 + arrayOfByte1.length;
    util.int64_to_buf(arrayOfByte2, i, paramLong);
    i += 8;
    arrayOfByte1 = MD5.toMD5Byte(arrayOfByte2);

    putTag(this.tag);
    putValue(arrayOfByte1, arrayOfByte1.length);
    finish();

    return getBytes();
  }

  @Override
  public Boolean parse()
  {
    if (this.valueLength < 16) {
      return Boolean.valueOf(false);
    }

    // Only the first 16 bytes are kept; a longer value is accepted and the rest ignored.
    this.token = new byte[16];
    System.arraycopy(this.buffer, this.valueOffset, this.token, 0, 16);
    return Boolean.valueOf(true);
  }
}
