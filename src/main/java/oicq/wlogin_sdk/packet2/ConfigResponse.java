package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ConfigResponse extends Packet
{
  public static boolean enabled = true;

  public static int timeout = 1000;

  public static byte[] payload = new byte[0];

  public ConfigResponse()
  {
    this.tag = 1288;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  @Override
  public Boolean parse()
  {
    try {
      ByteBuffer bb = ByteBuffer.wrap(this.buffer);
      ((Buffer) bb).position(this.valueOffset);
      // Results go into static fields, so all instances share them. Fields read before a failure
      // keep their new values.
      enabled = bb.get() == 1;
      timeout = bb.getInt();
      short length = bb.getShort();
      payload = new byte[length];
      bb.get(payload);
    } catch (Exception e) {
      return Boolean.valueOf(false); } finally {
      // Runs on both success and failure; a timeout of 0 falls back to 1000.
      if (timeout == 0) {
        timeout = 1000;
      }
      if (payload == null)
        payload = new byte[0];
    }
    return Boolean.valueOf(true);
  }
}
