/*
 * Converts between Java integers and fixed-width byte fields at a given offset, and supplies a
 * seconds clock and random 32-bit values. No method checks bounds, so a buffer that is too short
 * throws ArrayIndexOutOfBoundsException.
 */
package oicq.wlogin_sdk.tools;

import java.security.SecureRandom;

/**
 * Big-endian reads and writes of the packet fields.
 */
public class util
{
  private static final SecureRandom random = new SecureRandom();

  public static int buf_to_int8(byte[] buf, int off)
  {
    return buf[off] & 0xff;
  }

  public static int buf_to_int16(byte[] buf, int off)
  {
    // The 0xff masks stop negative bytes from sign-extending. For example, bytes 0x01 0x02 give
    // 258.
    return ((buf[off] & 0xff) << 8) | (buf[off + 1] & 0xff);
  }

  public static long buf_to_int64(byte[] buf, int off)
  {
    long value = 0L;
    for (int i = 0; i < 8; i++) {
      value = (value << 8) | (buf[off + i] & 0xff);
    }
    return value;
  }

  public static void int8_to_buf(byte[] buf, int off, int value)
  {
    buf[off] = (byte)value;
  }

  public static void int16_to_buf(byte[] buf, int off, int value)
  {
    // Only the low 16 bits are kept, so 0x12345 is stored as 0x23 0x45.
    buf[off] = (byte)(value >> 8);
    buf[off + 1] = (byte)value;
  }

  public static void int32_to_buf(byte[] buf, int off, int value)
  {
    // Widening to long does no harm here, because only the low 32 bits are written.
    int64_to_buf32(buf, off, value);
  }

  public static void int64_to_buf(byte[] buf, int off, long value)
  {
    // The high word goes first and the low word second, giving eight bytes with the most
    // significant byte first.
    int64_to_buf32(buf, off, value >> 32);
    int64_to_buf32(buf, off + 4, value);
  }

  public static void int64_to_buf32(byte[] buf, int off, long value)
  {
    // Fills the bytes from the last one back to the first, shifting value right by 8 after each
    // byte.
    for (int i = 3; i >= 0; i--) {
      buf[off + i] = (byte)value;
      value >>= 8;
    }
  }

  public static long get_server_cur_time()
  {
    // Returns whole seconds since the epoch, read from the device clock.
    return System.currentTimeMillis() / 1000L;
  }

  public static int get_rand_32()
  {
    return random.nextInt();
  }
}
