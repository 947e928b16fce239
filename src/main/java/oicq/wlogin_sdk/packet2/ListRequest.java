package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ListRequest extends Packet
{
  public ListRequest()
  {
    this.tag = 1297;
    // reference to the hotfix class
    Class<Fix> fixClass = Fix.class;
  }

  public byte[] buildRequest(List paramList)
  {
    // as large as a TLV value may be
    ByteBuffer bb = ByteBuffer.allocate(0xFFFF);
    // The count is set below to the entries written; null or empty entries are skipped.
    bb.putShort((short)paramList.size());
    int count = 0;

    for (String s : (List<String>) paramList)
    {
      if ((s == null) || (s.length() == 0)) {
        continue;
      }

      // an entry may start with "(flags)" followed by the name
      int i = s.indexOf('(');
      int j = s.indexOf(')');
      byte f;
      // For example, "(1048576)name" gives flag 1 and name "name"; an entry without a leading
      // parenthesis gets flag 1.
      if ((i == 0) && (j > 0)) {
        int ff = Integer.valueOf(s.substring(i + 1, j)).intValue();
        int isPacket = ((ff & 0x8000000) > 0) ? 1 : 0;
        int isFix = ((ff & 0x100000) > 0) ? 1 : 0;

        f = (byte)(isFix != 0 ? 1 : 0);
        f = (byte)(f | (isPacket != 0 ? 2 : 0));
        s = s.substring(j + 1);
      } else {
        f = 1;
      }
      bb.put(f);
      byte[] name = s.getBytes(StandardCharsets.UTF_8);
      bb.putShort((short)name.length);
      bb.put(name);
      count++;
    }
    bb.putShort(0, (short)count);

    this.putTag(this.tag);
    this.putValue(bb.array(), bb.position());
    this.finish();
    return getBytes();
  }
}
