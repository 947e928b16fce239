package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class TwoBlobRequestAlt extends Packet
{
  public TwoBlobRequestAlt()
  {
    this.tag = 514;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildPacket(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    if (paramArrayOfByte1 == null) {
      // A null first blob becomes 16 zero bytes; a null second blob becomes empty.
      paramArrayOfByte1 = new byte[16];
    }
    if (paramArrayOfByte2 == null) {
      paramArrayOfByte2 = new byte[0];
    }

    // Only the first i and j bytes are sent, and the two prefixes carry i and j rather than the
    // array lengths.
    int i = limitLength(paramArrayOfByte1, 16);
    int j = limitLength(paramArrayOfByte2, 32);

    int k = 2 + i;
    k += 2;
    k += j;

    byte[] value = new byte[k];
    int m = 0;
    util.int16_to_buf(value, m, i);
    m += 2;
    System.arraycopy(paramArrayOfByte1, 0, value, m, i);
    m += i;
    util.int16_to_buf(value, m, j);
    m += 2;
    System.arraycopy(paramArrayOfByte2, 0, value, m, j);
    m += j;

    putTag(this.tag);
    putValue(value, value.length);
    finish();

    return getBytes();
  }
}
