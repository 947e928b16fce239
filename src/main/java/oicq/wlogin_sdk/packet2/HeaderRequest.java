package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class HeaderRequest extends Packet
{
  int flagSize;
  int bodyOffset;
  int protocolVersion;
  int headerSize;
  byte[] reserved;

  public HeaderRequest()
  {
    this.headerSize = 20;

    this.protocolVersion = 1;

    this.bodyOffset = 14;

    this.flagSize = 4;

    this.reserved = new byte[2];

    this.tag = 1;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildPacket(long paramLong, byte[] paramArrayOfByte)
  {
    // Layout: 2-byte version, 4 random bytes, low 32 bits of paramLong, 4-byte server time,
    // paramArrayOfByte, then 2 zero bytes. Because 14 + 4 + 2 = 20, paramArrayOfByte must be 4
    // bytes.
    byte[] value = new byte[this.headerSize];
    int i = 0;
    util.int16_to_buf(value, i, this.protocolVersion);
    i += 2;
    util.int32_to_buf(value, i, util.get_rand_32());
    i += 4;
    util.int32_to_buf(value, i, (int)paramLong);
    i += 4;
    util.int64_to_buf32(value, i, util.get_server_cur_time());
    i += 4;
    System.arraycopy(paramArrayOfByte, 0, value, i, paramArrayOfByte.length);
    i += paramArrayOfByte.length;
    util.int16_to_buf(value, i, 0);
    i += 2;

    putTag(this.tag);
    putValue(value, this.headerSize);
    finish();

    return getBytes();
  }

  @Override
  public Boolean parse()
  {
    // Only the length is checked; no fields are read back.
    if (this.valueLength < this.headerSize) {
      return Boolean.valueOf(false);
    }

    return Boolean.valueOf(true);
  }
}
