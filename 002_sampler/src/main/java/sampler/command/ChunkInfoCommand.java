/*
 * Implements the chunkinfo subcommand, which prints one chunk's flags, which block storage slots
 * are allocated, and its tile entity and entity counts. Without coordinates it uses the chunk that
 * contains the coordinates from func_82114_b(), and on the server a dimension id can select
 * another world. On the client it then passes the same chunk coordinates to a new FrustumDebugger,
 * which adds renderer state now and frustum results on the next world render.
 */
package sampler.command;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.EmptyChunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;
import net.minecraftforge.common.DimensionManager;

import sampler.io.SamplerUtils;

public final class ChunkInfoCommand extends SubCommand {
	
	@Override
	public final String getName() {
		return "chunkinfo";
	}
	
	@Override
	public final String getUsage() {
		return "[<x> <z> [<dimId>]]";
	}
	
	@Override
	public final boolean checkArgs(final String[] args) {
		// args[0] is the subcommand name itself, so 1 means no coordinates, 3 means x and z, and 4
		// adds a dimension; a lone x is rejected.
		if (args.length != 1 && args.length != 3 && args.length != 4) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public final void execute(final SamplerCommand command,
			final ICommandSender sender, final String[] args) {
		int x, z;
		if (args.length >= 3) {
			x = Integer.parseInt(args[1]);
			z = Integer.parseInt(args[2]);
		} else {
			final ChunkCoordinates basePos = sender.func_82114_b();
			// Shifting right by 4 floors a block coordinate to its 16-block chunk coordinate: 31
			// gives 1, and -1 gives -1 rather than 0.
			x = basePos.field_71574_a >> 4;
			z = basePos.field_71573_c >> 4;
		}
		
		World world = sender.func_130014_f_();
		if (FMLCommonHandler.instance().getEffectiveSide().isServer()) {
			// The dimension argument is only honoured on the server side; on the client a fourth
			// argument passes checkArgs but the sender's own world is kept.
			if (args.length == 4) {
				world = DimensionManager.getWorld(Integer.parseInt(args[3]));
				if (world == null) {
					sendMessage(sender, "The specified dimension id " +
							args[3] + " is unavailable.");
					return;
				}
			}
		}
		
		final Chunk chunk = world.func_72964_e(x, z);
		if (chunk == null) {
			sendMessage(sender, "The specified chunk doesn't exist.");
			return;
		}
		if (chunk instanceof EmptyChunk) {
			sendMessage(sender, "The specified chunk is empty.");
			return;
		}
		sendMessage(sender, "Chunk at " + x + " / " + z + " (" +
				chunk.field_76635_g + " / " + chunk.field_76647_h + "), " +
				"dim " + world.field_73011_w.field_76574_g + ":");
		
		// Stays null if neither field name can be read, so the report then shows "relit: null"
		// instead of aborting.
		Boolean relit = null;
		try {
			Field relitField;
			try {
				// SRG name
				relitField = Chunk.class.getDeclaredField(
						"field_76650_s");
			} catch (final NoSuchFieldException exCatch) {
				// MCP name
				relitField = Chunk.class.getDeclaredField("isGapLightingUpdated");
			}
			relitField.setAccessible(true);
			relit = ! relitField.getBoolean(chunk);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		sendMessage(sender, "loaded: " + chunk.field_76636_d +
				", populated: " + chunk.field_76646_k +
				", lit: " + chunk.field_150814_l);
		sendMessage(sender, "relit: " + relit +
				", ticked: " + chunk.field_150815_m +
				", ready: " + chunk.func_150802_k());
		
		// EBS
		final ExtendedBlockStorage[] ebsArray = chunk.func_76587_i();
		int allocatedEbsCount = 0;
		int msbEbsCount = 0;
		String arrayLayout = "";
		// One character per array slot, in array order: '.' for an unallocated slot, 'm' when
		// func_76660_i() returns non-null, 'x' otherwise; e.g. "mx.." means two of four slots are
		// allocated and one of them has that array.
		for (final ExtendedBlockStorage ebs : ebsArray) {
			if (ebs != null) {
				allocatedEbsCount++;
				if (ebs.func_76660_i() != null) {
					msbEbsCount++;
					arrayLayout += "m";
				} else {
					arrayLayout += "x";
				}
			} else {
				arrayLayout += ".";
			}
		}
		sendMessage(sender, "EBS alloc: " + allocatedEbsCount + " / " +
				ebsArray.length + ", " + msbEbsCount +
				" with msb array (" + arrayLayout + ")");
		
		sendMessage(sender, "Tile entities: " + chunk.field_150816_i.size());
		int entityCount = 0;
		// field_76645_j is an array of lists, so the entity total is the sum of their sizes.
		for (final List entities : chunk.field_76645_j) {
			entityCount += entities.size();
		}
		sendMessage(sender, "Entities: " + entityCount);
		
		// render state is only available on the client
		if (SamplerUtils.getEffectiveSide() == Side.CLIENT) {
			final FrustumDebugger fd = new FrustumDebugger();
			fd.dumpRenderers(sender, x, z);
		}
	}
	
}
