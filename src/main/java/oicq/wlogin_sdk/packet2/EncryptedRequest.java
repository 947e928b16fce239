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

  public byte[] buildEncryptedRequest(byte[] key, long paramLong1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, long paramLong2, long paramLong3, byte[] paramArrayOfByte4)
  {
    if (key == null) {
      key = new byte[16];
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

    byte[] value = new byte[this.bodyLength];
    int i = 0;
    util.int16_to_buf(value, i, this.version);
    i += 2;
    util.int64_to_buf(value, i, paramLong1);
    i += 8;
    System.arraycopy(paramArrayOfByte2, 0, value, i, paramArrayOfByte2.length);
    i += paramArrayOfByte2.length;
    System.arraycopy(paramArrayOfByte3, 0, value, i, paramArrayOfByte3.length);
    i += paramArrayOfByte3.length;
    util.int32_to_buf(value, i, (int)paramLong2);
    i += 4;
    util.int32_to_buf(value, i, (int)paramLong3);
    i += 4;
    util.int64_to_buf32(value, i, util.get_server_cur_time());
    i += 4;
    System.arraycopy(paramArrayOfByte4, 0, value, i, paramArrayOfByte4.length);
    i += paramArrayOfByte4.length;

    // The key is not sent. bodyLength is reset to the encrypted size, which is what gets sent.
    value = cryptor.encrypt(value, 0, value.length, key);
    this.bodyLength = value.length;

    putTag(this.tag);
    putValue(value, value.length);
    finish();

    return getBytes();
  }
}
