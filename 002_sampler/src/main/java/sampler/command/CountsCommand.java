package sampler.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.ICommandSender;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

import sampler.SamplerMod;

/** The command to print the statistics of total counts. */
public final class CountsCommand extends SubCommand
{
	@Override
	public final String getName()
	{
		return "counts";
	}
	
	@Override
	public final String getUsage()
	{
		return "[<dim-id>] [<limit>]";
	}
	
	@Override
	public final boolean checkArgs(final String[] args)
	{
		return args.length > 0 && args.length <= 3;
	}
	
	@Override
	public final void execute(final SamplerCommand command, final ICommandSender sender, final String[] args)
	{
		final String text;
		// The combined report runs when no dimension id follows the subcommand. Otherwise args[1]
		// is read as the dimension id.
		if (args.length == 1)
		{
			String msg = "";
			// get all loaded worlds on the server
			final List<World> worlds = SamplerMod.environment.getWorlds();
			// Slots are 0 chunks, 1 tes, 2 ticking tes, 3 entities. describeWorld adds each world
			// into them.
			final int[] totals = new int[4];
			for (final World world : worlds)
			{
				// collect data about chunks, entities, and tile-entities
				msg += describeWorld(world, totals, 0) + "\n";
			}
			// count totals
			text = msg + String.format("Total: %d dimensions, %d chunks, %d tes, %d ticking tes, %d entities", worlds.size(), totals[0], totals[1], totals[2], totals[3]);
		}
		else
		{
			{
				// get the specified world
				final World world = SamplerMod.environment.getWorld(Integer.parseInt(args[1]));
				// get the limit if specified (defaults to 6)
				final int limit = args.length >= 3 ? Integer.parseInt(args[2]) : 6;
				// The limit is parsed before this check, so a non-numeric limit throws even for an
				// unknown dimension.
				if (world == null)
				{
					sendMessage(sender, "The specified dimension id " + args[1] + " is unavailable.");
					return;
				}
				
				// collect data about chunks, entities, and tile-entities
				text = describeWorld(world, new int[4], limit);
			}
		}
		// Each line is sent as its own message, because the text holds the world lines and the
		// detail lines.
		for (final String line : text.split("\\n"))
		{
			sendMessage(sender, line);
		}
	}
	
	/** Returns info for the specified world. */
	private static String describeWorld(final World world, final int[] totals, final int limit)
	{
		int tes = 0;
		// If the chunk field can't be resolved at runtime, the tile entities counted so far are
		// kept and the failure is logged.
		try
		{
			// count the tile entities of the cached chunks
			List chunks = SamplerMod.environment.getLoadedChunks(world);
			
			// A null chunk list counts as zero tile entities.
			if (chunks != null)
			{
				for (final Object chunk : chunks)
				{
					tes += ((Chunk) chunk).field_150816_i.size();
				}
			}
		}
		catch (final NoSuchFieldError e)
		{
			// can't get the chunks
			SamplerMod.logger.warn("Can't retrieve chunks.", e);
		}
		
		// get the description
		String msg = String.format("%s (%d): %d chunks, %d tes, %d ticking tes, %d entities", world.field_73011_w.func_80007_l(), world.field_73011_w.field_76574_g, world.func_72863_F().func_73152_e(), tes, world.field_147482_g.size(), world.field_72996_f.size());
		
		// update totals
		totals[0] += world.func_72863_F().func_73152_e();
		// These slot indexes must match the order in the Total format string in execute.
		totals[1] += tes;
		totals[2] += world.field_147482_g.size();
		totals[3] += world.field_72996_f.size();
		
		// detail at dimension level?
		if (limit > 0)
		{
			// A limit of 0 or less skips the per-class breakdown. The combined report always
			// passes 0.
			msg += describeEntityCounts(world.field_147482_g, limit, "ticking tes");
			msg += describeEntityCounts(world.field_72996_f, limit, "entities");
		}
		return msg;
	}
	
	/** Returns info about the types in the specified list of tile entities or entities. */
	private static String describeEntityCounts(final List list, final int limit, final String entityType)
	{
		String msg = "";
		// count the number of objects of a type
		final Map<Class, Integer> counts = new HashMap<Class, Integer>();
		// Objects are grouped by their exact runtime class, so subclasses are counted apart from
		// their parents.
		for (final Object entity : list)
		{
			Integer count = counts.get(entity.getClass());
			if (count == null)
			{
				count = 0;
			}
			counts.put(entity.getClass(), count + 1);
		}
		
		// get the entries
		final List<Map.Entry<Class, Integer>> entries = new ArrayList<Map.Entry<Class, Integer>>(counts.entrySet());
		// sort them in descending order of objects of that type
		Collections.sort(entries, new EntryValueComparator());
		// This sum of the listed counts gives the size of the remainder. For example, with counts
		// 5, 3 and 1 in a list of 9 and a limit of 2, the summary is "1 more classes with 1".
		int shownEntities = 0;
		// show the most common
		for (int i = 0; i < limit && i < entries.size(); ++i)
		{
			final Map.Entry<Class, Integer> entry = entries.get(i);
			msg += "\n  " + entry.getValue() + "x " + entry.getKey().getName();
			shownEntities += entry.getValue();
		}
		// summarize the rest
		if (entries.size() > limit)
		{
			// The remainder is only reported when some classes were cut off by the limit.
			msg += "\n  ... " + (entries.size() - limit) + " more classes with " + (list.size() - shownEntities) + " " + entityType + ".";
		}
		
		return msg;
	}
}
