package oicq.wlogin_sdk.packet2;

import oicq.wlogin_sdk.tools.util;

/**
 * A TLV: 2-byte tag, 2-byte length, then the value, big-endian.
 */
public class Packet
{
  int tag;
  byte[] buffer = new byte[4];
  int valueOffset = 4;
  int valueLength = 0;

  public void putTag(int paramInt)
  {
    this.buffer = new byte[4];
    this.valueOffset = 4;
    this.valueLength = 0;
    util.int16_to_buf(this.buffer, 0, paramInt);
  }

  public void putValue(byte[] paramArrayOfByte, int paramInt)
  {
    byte[] arrayOfByte = new byte[this.valueOffset + paramInt];
    System.arraycopy(this.buffer, 0, arrayOfByte, 0, this.valueOffset);
    System.arraycopy(paramArrayOfByte, 0, arrayOfByte, this.valueOffset, paramInt);
    this.buffer = arrayOfByte;
    this.valueLength = paramInt;
  }

  public void finish()
  {
    util.int16_to_buf(this.buffer, this.valueOffset - 2, this.valueLength);
  }

  public byte[] getBytes()
  {
    byte[] arrayOfByte = new byte[this.valueOffset + this.valueLength];
    System.arraycopy(this.buffer, 0, arrayOfByte, 0, arrayOfByte.length);
    return arrayOfByte;
  }

  public int limitLength(byte[] paramArrayOfByte, int paramInt)
  {
    return Math.min(paramArrayOfByte.length, paramInt);
  }

  /**
   * Walks the TLVs in paramArrayOfByte from paramInt1 over paramInt2 bytes, takes the first one
   * with this packet's tag and parses a copy of its bytes, so a value ends where its TLV does; false
   * when none is there or its length runs past the end.
   */
  public Boolean parseFrom(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    int end = paramInt1 + paramInt2;
    int i = paramInt1;
    while (i + 4 <= end) {
      int length = util.buf_to_int16(paramArrayOfByte, i + 2);
      if (i + 4 + length > end) {
        return Boolean.valueOf(false);
      }
      if (util.buf_to_int16(paramArrayOfByte, i) == this.tag) {
        this.buffer = new byte[4 + length];
        System.arraycopy(paramArrayOfByte, i, this.buffer, 0, this.buffer.length);
        this.valueOffset = 4;
        this.valueLength = length;
        return parse();
      }
      i += 4 + length;
    }
    return Boolean.valueOf(false);
  }

  public Boolean parse()
  {
    return Boolean.valueOf(true);
  }
}
