package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class TwoBlobRequest extends Packet
{
  int type;
  int totalLength;

  public TwoBlobRequest()
  {
    this.type = 0;

    this.totalLength = 0;

    this.tag = 2;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildPacket(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    // A null blob is sent as empty but still gets its 2-byte length prefix.
    if (paramArrayOfByte1 == null) {
      paramArrayOfByte1 = new byte[0];
    }
    if (paramArrayOfByte2 == null) {
      paramArrayOfByte2 = new byte[0];
    }

    // The 6 covers the 2-byte type and two 2-byte length prefixes; e.g. blobs of 16 and 8 bytes
    // give 30.
    this.totalLength = (6 + paramArrayOfByte1.length + paramArrayOfByte2.length);
    byte[] value = new byte[this.totalLength];
    int i = 0;
    util.int16_to_buf(value, i, this.type);
    i += 2;
    util.int16_to_buf(value, i, paramArrayOfByte1.length);
    i += 2;
    System.arraycopy(paramArrayOfByte1, 0, value, i, paramArrayOfByte1.length);
    i += paramArrayOfByte1.length;
    util.int16_to_buf(value, i, paramArrayOfByte2.length);
    i += 2;
    System.arraycopy(paramArrayOfByte2, 0, value, i, paramArrayOfByte2.length);
    i += paramArrayOfByte2.length;

    putTag(this.tag);
    putValue(value, this.totalLength);
    finish();

    return getBytes();
  }
}
