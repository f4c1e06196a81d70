/*
 * Holds the two boxes FrustumDebugger records for one renderer and compares after the next world
 * render.
 */
package sampler.command;

import net.minecraft.util.AxisAlignedBB;

final class BoundsPair {
	
	final AxisAlignedBB chunkBox;
	final AxisAlignedBB rendererBox;
	
	BoundsPair(final AxisAlignedBB chunkBox,
			final AxisAlignedBB rendererBox) {
		this.chunkBox = chunkBox;
		this.rendererBox = rendererBox;
	}
	
}
