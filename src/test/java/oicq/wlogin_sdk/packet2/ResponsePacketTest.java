/*
 * JUnit checks of how the packet2 response parsers read a received buffer. Each buffer comes from
 * received. parseFrom is expected to skip the unrelated entry and find its own tag. It then fills
 * the parser's getters, or ConfigResponse's static fields, and returns false when the value is
 * shorter than the fields it needs.
 */
package oicq.wlogin_sdk.packet2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResponsePacketTest
{
  /** A received buffer: an unrelated TLV first, then the one with the given tag and value bytes. */
  private static byte[] received(int tag, int... value)
  {
    // Bytes 0 to 4 are the unrelated entry: tag 7, length 1 and one zero value byte. Then come the
    // wanted two-byte tag and a two-byte length. Only the length's low byte is set, so value must
    // stay under 256 bytes.
    byte[] buf = new byte[4 + 1 + 4 + value.length];
    buf[1] = 7;
    buf[3] = 1;
    buf[5] = (byte)(tag >> 8);
    buf[6] = (byte)tag;
    buf[8] = (byte)value.length;
    for (int i = 0; i < value.length; i++) {
      buf[9 + i] = (byte)value[i];
    }
    return buf;
  }

  private static boolean parse(Packet packet, byte[] buf)
  {
    return packet.parseFrom(buf, 0, buf.length).booleanValue();
  }

  @Test
  public void fixedSizeResponsesReadTheirFields()
  {
    BoolResponse bool = new BoolResponse();
    assertTrue(parse(bool, received(390, 0, 1)));
    assertTrue(bool.getFlag());
    // One value byte is too short for the two the flag needs.
    assertFalse(parse(new BoolResponse(), received(390, 1)));

    ShortPairResponse pair = new ShortPairResponse();
    assertTrue(parse(pair, received(386, 9, 1, 2, 0, 3)));
    // Bytes 1, 2 read big-endian give 1 * 256 + 2 = 258; bytes 0, 3 give 3. Dropping the last byte
    // makes the parse fail.
    assertEquals(258, pair.getFirstValue());
    assertEquals(3, pair.getSecondValue());
    assertFalse(parse(new ShortPairResponse(), received(386, 9, 1, 2, 0)));

    LongResponse time = new LongResponse();
    // A request built by LongResponse must parse back into the same timestamp.
    byte[] sent = new LongResponse().buildRequest(1234567890123L);
    assertTrue(time.parseFrom(sent, 0, sent.length));
    assertEquals(1234567890123L, time.getTimestamp());
    assertFalse(parse(time, received(387, 1, 2, 3)));
    // A failed parse leaves the earlier timestamp in place rather than clearing it.
    assertEquals(1234567890123L, time.getTimestamp());

    Md5TokenResponse token = new Md5TokenResponse();
    // A 15-byte value is too short for the token.
    assertFalse(parse(token, received(388, new int[15])));

    assertTrue(parse(new HeaderRequest(), received(1, new int[20])));
    // The header needs 20 value bytes; 19 fails.
    assertFalse(parse(new HeaderRequest(), received(1, new int[19])));
  }

  @Test
  public void stringResponsesRefuseALengthPastTheValue()
  {
    StringPairResponse pair = new StringPairResponse();
    // Each string is a two-byte length followed by its bytes, after a two-byte code.
    assertTrue(parse(pair, received(406, 3, 0, 2, 'a', 'b', 0, 1, 'c')));
    assertEquals(3, pair.getCode());
    assertEquals("ab", pair.getName());
    assertEquals("c", pair.getValue());
    // A length of 3 with only 2 bytes left is refused; the next case does the same with the second
    // string's length.
    assertFalse(parse(new StringPairResponse(), received(406, 0, 0, 3, 'a', 'b')));
    assertFalse(parse(new StringPairResponse(), received(406, 0, 0, 0, 0, 2, 'a')));

    StringResponse string = new StringResponse();
    assertTrue(parse(string, received(402, 'h', 'i')));
    assertEquals("hi", string.getData());
    // The tag is 403, not the 402 read above, so nothing is found.
    assertFalse(parse(new StringResponse(), received(403, 'h')));
  }

  @Test
  public void byteArrayPairsKeepTheFirstWhenTheSecondIsShort()
  {
    ByteArrayPairResponse pair = new ByteArrayPairResponse();
    assertTrue(parse(pair, received(409, 0, 1, 5, 0, 2, 6, 7)));
    assertArrayEquals(new byte[] {5}, pair.getFirst());
    assertArrayEquals(new byte[] {6, 7}, pair.getSecond());

    ByteArrayPairResponseAlt alt = new ByteArrayPairResponseAlt();
    // The alternative parser returns false when the second array is short. It still keeps the
    // first array and leaves the second empty.
    assertFalse(parse(alt, received(512, 0, 1, 5, 0, 2, 6)));
    assertArrayEquals(new byte[] {5}, alt.getFirst());
    assertArrayEquals(new byte[0], alt.getSecond());
    assertFalse(parse(new ByteArrayPairResponse(), received(409, 0, 3, 5)));
  }

  @Test
  public void configResponseFallsBackOnAZeroTimeout()
  {
    assertTrue(parse(new ConfigResponse(), received(1288, 0, 0, 0, 0x10, 0, 0, 2, 8, 9)));
    // ConfigResponse keeps its results in static fields, so each parse overwrites what the last
    // one left, here and in other tests.
    assertFalse(ConfigResponse.enabled);
    assertEquals(4096, ConfigResponse.timeout);
    assertArrayEquals(new byte[] {8, 9}, ConfigResponse.payload);

    // A zero timeout is expected to make parseFrom return false, but it still sets enabled and the
    // fallback timeout of 1000.
    assertFalse(parse(new ConfigResponse(), received(1288, 1, 0, 0, 0, 0)));
    assertTrue(ConfigResponse.enabled);
    assertEquals(1000, ConfigResponse.timeout);

    // The buffer starts directly with tag 0x0508, that is 5 * 256 + 8 = 1288, and a one-byte
    // value, followed by another entry.
    byte[] followed = {0x05, 0x08, 0, 1, 1, 0, 1, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0};
    assertFalse(new ConfigResponse().parseFrom(followed, 0, followed.length));
  }
}
