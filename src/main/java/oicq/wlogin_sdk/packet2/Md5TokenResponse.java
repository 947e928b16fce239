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
    byte[] digest = MD5.toMD5Byte(paramString);
    byte[] data = new byte[8 + digest.length];
    System.arraycopy(digest, 0, data, 0, digest.length);
    int i = 0 + digest.length;
    util.int64_to_buf(data, i, paramLong);
    i += 8;
    digest = MD5.toMD5Byte(data);

    putTag(this.tag);
    putValue(digest, digest.length);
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
