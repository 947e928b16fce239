package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util;

public class LongResponse extends Packet
{
  long timestamp;

  public LongResponse()
  {
    this.timestamp = 0L;

    this.tag = 387;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public long getTimestamp()
  {
    return this.timestamp;
  }

  public byte[] buildRequest(long timestamp)
  {
    // The value is exactly the 8 bytes of timestamp, so parse can read it back with its 8-byte
    // check.
    byte[] value = new byte[8];
    util.int64_to_buf(value, 0, timestamp);

    putTag(this.tag);
    putValue(value, value.length);
    finish();

    return getBytes();
  }

  @Override
  public Boolean parse()
  {
    // A shorter value is rejected and timestamp keeps its previous value.
    if (this.valueLength < 8) {
      return Boolean.valueOf(false);
    }

    this.timestamp = util.buf_to_int64(this.buffer, this.valueOffset);
    return Boolean.valueOf(true);
  }
}
