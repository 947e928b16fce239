/*
 * JUnit checks of the byte layouts built by the packet2 request builders. Each test builds one
 * request from known inputs and compares it byte for byte with a hand-written array, or reads
 * fields back with ByteBuffer, which is big-endian by default. The encrypted request is decrypted
 * with the JDK's AES/CBC cipher, using the same key.
 */
package oicq.wlogin_sdk.packet2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oicq.wlogin_sdk.tools.MD5;
import org.junit.Test;

public class RequestPacketTest
{
  @Test
  public void byteRequestWritesTagLengthAndValue()
  {
    // The argument 7 is the last byte; in the second request, true is written as the single value
    // byte 1.
    assertArrayEquals(new byte[] {1, (byte)0x85, 0, 2, 1, 7}, new ByteRequest().buildRequest(7));
    assertArrayEquals(new byte[] {1, (byte)0x91, 0, 1, 1}, new BoolRequest().buildRequest(true));
  }

  @Test
  public void encryptedRequestEncryptsItsBodyWithTheKey() throws Exception
  {
    byte[] key = "0123456789abcdef".getBytes();
    byte[] packet = new EncryptedRequest().buildEncryptedRequest(key, 0x0102030405060708L, null, null, 9, 10, null);
    ByteBuffer bb = ByteBuffer.wrap(packet);
    assertEquals(1024, bb.getShort());
    assertEquals(packet.length - 4, bb.getShort());

    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // The IV is taken from the 16 packet bytes after the 4-byte header, and the ciphertext is
    // every byte from offset 20 on.
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(packet, 4, 16));
    ByteBuffer body = ByteBuffer.wrap(cipher.doFinal(packet, 20, packet.length - 20));
    assertEquals(62, body.remaining());
    assertEquals(1, body.getShort());
    assertEquals(0x0102030405060708L, body.getLong());
    // The ints 9 and 10 passed to the builder are expected at body offset 42, after the short and
    // the long read above.
    body.position(42);
    assertEquals(9, body.getInt());
    assertEquals(10, body.getInt());
  }

  @Test
  public void listRequestTurnsFlagsIntoOneByte()
  {
    // Each entry is expected as a flag byte, a two-byte length and the name's bytes. The empty
    // string gets no entry, so the count field holds 3.
    byte[] packet = new ListRequest().buildRequest(Arrays.asList("(1048576)name", "", "(134217728)pk", "bare"));
    assertArrayEquals(new byte[] {5, 17, 0, 21, 0, 3,
        1, 0, 4, 'n', 'a', 'm', 'e',
        2, 0, 2, 'p', 'k',
        1, 0, 4, 'b', 'a', 'r', 'e'}, packet);

    // a list past 1 KB builds; a name's length counts its bytes
    List<String> names = new ArrayList<String>(Collections.nCopies(100, "a_name_of_twelve"));
    // This name has 2 characters, but its length field must hold its byte count, 6.
    names.add("名字");
    packet = new ListRequest().buildRequest(names);
    // 4 header bytes, plus a 2-byte count, plus 100 entries of 1 + 2 + 16 = 19 bytes, plus 3 + 6
    // bytes for the last entry: 1911 in total.
    assertEquals(4 + 2 + 100 * 19 + 3 + 6, packet.length);
    assertArrayEquals(new byte[] {0, 101}, Arrays.copyOfRange(packet, 4, 6));
    assertArrayEquals(new byte[] {1, 0, 6}, Arrays.copyOfRange(packet, packet.length - 9, packet.length - 6));
  }

  @Test
  public void blobRequestsPrefixEachBlobWithItsLength()
  {
    // A null blob is written as a zero length with no bytes.
    byte[] packet = new FourBlobRequest().buildPacket(new byte[] {1}, null, new byte[] {2, 3}, null);
    assertArrayEquals(new byte[] {2, 1, 0, 11, 0, 1, 1, 0, 0, 0, 2, 2, 3, 0, 0}, packet);

    // The 20-byte blob is expected to be cut to 16 bytes. Its length low byte is at index 5, and
    // the next blob's length of 1 ends at index 23.
    packet = new TwoBlobRequestAlt().buildPacket(new byte[20], new byte[] {4});
    assertEquals(4 + 2 + 16 + 2 + 1, packet.length);
    assertEquals(16, packet[5]);
    assertEquals(1, packet[23]);
  }

  @Test
  public void headerAndTokenRequestsHaveTheirFixedSizes()
  {
    byte[] header = new HeaderRequest().buildPacket(0x11223344L, new byte[] {9, 9, 9, 9});
    assertEquals(24, header.length);
    assertArrayEquals(new byte[] {0, 1, 0, 20, 0, 1}, Arrays.copyOf(header, 6));
    // Only the low 4 bytes of the long appear, at offsets 10 to 13.
    assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44}, Arrays.copyOfRange(header, 10, 14));
    assertArrayEquals(new byte[] {9, 9, 9, 9, 0, 0}, Arrays.copyOfRange(header, 18, 24));

    // The token's bytes 4 to 19 must be the MD5 of a 24-byte block: the MD5 of "pw", zero padding,
    // and the id 5 in the last byte.
    byte[] inner = new byte[24];
    System.arraycopy(MD5.toMD5Byte("pw"), 0, inner, 0, 16);
    inner[23] = 5;
    byte[] token = new Md5TokenResponse().buildTokenRequest(5, "pw");
    assertArrayEquals(MD5.toMD5Byte(inner), Arrays.copyOfRange(token, 4, 20));
  }
}
