package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class FourBlobRequest extends Packet
{
  public FourBlobRequest()
  {
    this.tag = 513;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildPacket(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, byte[] paramArrayOfByte4)
  {
    // Only the first, second and fourth arrays default to empty; the third must be non-null.
    if (paramArrayOfByte4 == null) {
      paramArrayOfByte4 = new byte[0];
    }
    if (paramArrayOfByte2 == null) {
      paramArrayOfByte2 = new byte[0];
    }
    if (paramArrayOfByte1 == null) {
      paramArrayOfByte1 = new byte[0];
    }

    // Each blob is written in argument order behind its 2-byte length; e.g. blobs of 16, 0, 4 and
    // 8 bytes give 8 + 28 = 36.
    int i = 2 + paramArrayOfByte1.length;
    i += 2;
    i += paramArrayOfByte2.length;
    i += 2;
    i += paramArrayOfByte3.length;
    i += 2;
    i += paramArrayOfByte4.length;

    byte[] value = new byte[i];
    int j = 0;
    util.int16_to_buf(value, j, paramArrayOfByte1.length);
    j += 2;
    System.arraycopy(paramArrayOfByte1, 0, value, j, paramArrayOfByte1.length);
    j += paramArrayOfByte1.length;
    util.int16_to_buf(value, j, paramArrayOfByte2.length);
    j += 2;
    System.arraycopy(paramArrayOfByte2, 0, value, j, paramArrayOfByte2.length);
    j += paramArrayOfByte2.length;
    util.int16_to_buf(value, j, paramArrayOfByte3.length);
    j += 2;
    System.arraycopy(paramArrayOfByte3, 0, value, j, paramArrayOfByte3.length);
    j += paramArrayOfByte3.length;
    util.int16_to_buf(value, j, paramArrayOfByte4.length);
    j += 2;
    System.arraycopy(paramArrayOfByte4, 0, value, j, paramArrayOfByte4.length);
    j += paramArrayOfByte4.length;

    putTag(this.tag);
    putValue(value, i);
    finish();

    return getBytes();
  }
}
