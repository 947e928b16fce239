package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class LogoutRequest extends Packet {
	public LogoutRequest() {
		// Only sets tag 259; it adds no payload builder or parser.
		this.tag = 259;
		// reference to the hotfix class
		Class<Fix> fixClass = Fix.class;
	}
}
