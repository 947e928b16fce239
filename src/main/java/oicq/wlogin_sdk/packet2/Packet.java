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

  public void putTag(int tag)
  {
    // Starts a fresh TLV. The 4-byte header is rebuilt and any earlier value is dropped.
    this.buffer = new byte[4];
    this.valueOffset = 4;
    this.valueLength = 0;
    util.int16_to_buf(this.buffer, 0, tag);
  }

  /**
   * Replaces the value with the first length bytes of value. Call it after putTag and before
   * finish.
   */
  public void putValue(byte[] value, int length)
  {
    byte[] packet = new byte[this.valueOffset + length];
    System.arraycopy(this.buffer, 0, packet, 0, this.valueOffset);
    System.arraycopy(value, 0, packet, this.valueOffset, length);
    this.buffer = packet;
    this.valueLength = length;
  }

  public void finish()
  {
    // Writes the value length into header bytes 2 and 3. For example, a 5-byte value gives 00 05.
    util.int16_to_buf(this.buffer, this.valueOffset - 2, this.valueLength);
  }

  public byte[] getBytes()
  {
    byte[] packet = new byte[this.valueOffset + this.valueLength];
    System.arraycopy(this.buffer, 0, packet, 0, packet.length);
    return packet;
  }

  public int limitLength(byte[] data, int max)
  {
    return Math.min(data.length, max);
  }

  /**
   * Walks the TLVs in data from offset over size bytes, takes the first one with this packet's
   * tag and parses a copy of its bytes, so a value ends where its TLV does; false when none is
   * there or its length runs past the end.
   */
  public Boolean parseFrom(byte[] data, int offset, int size)
  {
    int end = offset + size;
    int i = offset;
    while (i + 4 <= end) {
      int length = util.buf_to_int16(data, i + 2);
      // A length that runs past the window ends the walk with false, instead of reading beyond it.
      if (i + 4 + length > end) {
        return Boolean.valueOf(false);
      }
      if (util.buf_to_int16(data, i) == this.tag) {
        this.buffer = new byte[4 + length];
        System.arraycopy(data, i, this.buffer, 0, this.buffer.length);
        this.valueOffset = 4;
        this.valueLength = length;
        return parse();
      }
      // Skips this TLV's header and value to reach the next tag.
      i += 4 + length;
    }
    return Boolean.valueOf(false);
  }

  public Boolean parse()
  {
    return Boolean.valueOf(true);
  }
}
