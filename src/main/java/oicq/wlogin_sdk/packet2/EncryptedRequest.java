package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util;

public class EncryptedRequest extends Packet
{
  int version;
  int bodyLength;

  public EncryptedRequest()
  {
    this.version = 1;

    this.bodyLength = 0;

    this.tag = 1024;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildEncryptedRequest(byte[] paramArrayOfByte1, long paramLong1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, long paramLong2, long paramLong3, byte[] paramArrayOfByte4)
  {
    if (paramArrayOfByte1 == null) {
      paramArrayOfByte1 = new byte[16];
    }
    if (paramArrayOfByte2 == null) {
      paramArrayOfByte2 = new byte[16];
    }
    if (paramArrayOfByte3 == null) {
      paramArrayOfByte3 = new byte[16];
    }
    if (paramArrayOfByte4 == null) {
      paramArrayOfByte4 = new byte[8];
    }

    // Plaintext: 2-byte version, 8-byte paramLong1, array 2, array 3, low 32 bits of paramLong2
    // and of paramLong3, 4-byte server time, array 4. With the null defaults this is 2 + 8 + 16 +
    // 16 + 12 + 8 = 62.
    this.bodyLength = (2 + 8 + paramArrayOfByte2.length + paramArrayOfByte3.length + 4 + 4 + 4 + paramArrayOfByte4.length);

    byte[] arrayOfByte = new byte[this.bodyLength];
    int i = 0;
    int j = i + 2;
    util.int16_to_buf(arrayOfByte, i, this.version);
    i = j;
    j = i + 8;
    util.int64_to_buf(arrayOfByte, i, paramLong1);
    i = j;
    System.arraycopy(paramArrayOfByte2, 0, arrayOfByte, i, paramArrayOfByte2.length);
    i += paramArrayOfByte2.length;
    System.arraycopy(paramArrayOfByte3, 0, arrayOfByte, i, paramArrayOfByte3.length);
    i += paramArrayOfByte3.length;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, (int)paramLong2);
    i = j;
    j = i + 4;
    util.int32_to_buf(arrayOfByte, i, (int)paramLong3);
    i = j;
    j = i + 4;
    util.int64_to_buf32(arrayOfByte, i, util.get_server_cur_time());
    i = j;
    System.arraycopy(paramArrayOfByte4, 0, arrayOfByte, i, paramArrayOfByte4.length);
    i += paramArrayOfByte4.length;

    // paramArrayOfByte1 serves only as the key. bodyLength is reset to the encrypted size, which
    // is what gets sent.
    arrayOfByte = cryptor.encrypt(arrayOfByte, 0, arrayOfByte.length, paramArrayOfByte1);
    this.bodyLength = arrayOfByte.length;

    putTag(this.tag);
    putValue(arrayOfByte, arrayOfByte.length);
    finish();

    return getBytes();
  }
}
