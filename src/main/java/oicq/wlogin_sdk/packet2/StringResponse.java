package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class StringResponse extends Packet
{
  byte[] data;

  public StringResponse()
  {
    this.data = new byte[0];
    this.tag = 402;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public String getData() {
    return new String(this.data);
  }

  @Override
  public Boolean parse()
  {
    // No minimum length applies; an empty value parses successfully and getData returns an empty
    // string.
    this.data = new byte[this.valueLength];
    System.arraycopy(this.buffer, this.valueOffset, this.data, 0, this.valueLength);

    return Boolean.valueOf(true);
  }
}
