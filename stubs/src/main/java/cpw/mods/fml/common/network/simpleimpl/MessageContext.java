// Stand-in for FML 1.7.10: where a message was received.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

public class MessageContext {
	public final Side side;

	public MessageContext(Side side) { this.side = side; }
}
