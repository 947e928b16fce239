package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class ByteArrayPairResponse extends Packet
{
  byte[] first;
  byte[] second;

  public ByteArrayPairResponse()
  {
    this.first = new byte[0];

    this.second = new byte[0];

    this.tag = 409;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] getFirst()
  {
    return this.first;
  }

  @Override
  public Boolean parse()
  {
    // Layout: 2-byte length, first bytes, 2-byte length, second bytes. Each length is checked
    // against valueLength before its copy.
    if (this.valueLength < 2) {
      return Boolean.valueOf(false);
    }
    int i = 0 + util.buf_to_int16(this.buffer, this.valueOffset + 0) + 2;
    if (this.valueLength < i) {
      return Boolean.valueOf(false);
    }

    this.first = new byte[util.buf_to_int16(this.buffer, this.valueOffset + 0)];
    System.arraycopy(this.buffer, this.valueOffset + 2, this.first, 0, this.first.length);

    // first is already replaced at this point, so a false return from the later checks still
    // leaves the new first in place.
    if (this.valueLength < i + 2) {
      return Boolean.valueOf(false);
    }

    int j = util.buf_to_int16(this.buffer, this.valueOffset + i);
    i += 2;
    if (this.valueLength < i + j) {
      return Boolean.valueOf(false);
    }
    this.second = new byte[j];
    System.arraycopy(this.buffer, this.valueOffset + i, this.second, 0, this.second.length);
    i += j;
    return Boolean.valueOf(true);
  }

  public byte[] getSecond() {
    return this.second;
  }
}
