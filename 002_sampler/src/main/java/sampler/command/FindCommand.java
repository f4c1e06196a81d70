package sampler.command;

import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.block.Block;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.AnvilChunkLoader;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.common.DimensionManager;

import sampler.SamplerMod;
import sampler.crypto.ReflectionUtil;
import sampler.io.SamplerUtils;

/** The command to print info on {@link TileEntity}s, {@link Entity}s or blocks.
 * <p>
 * This command can also count elements if the "countOnly" flag is set.<br>
 * Example usage to locate charging benches:<br>
 * <code>/sampler find gregtech.common.blocks.tileentities.GT_TileEntity_ChargeO_Matic 0</code>
 * 
 * @see SamplerCommand */
public final class FindCommand extends SubCommand
{
	// compile pattern once (for speed)
	private static final Pattern DIM_PATTERN = Pattern.compile("^DIM(-?\\d+)$");
	/**
	 * These patterns take the dimension id from a folder name: "DIM-1" gives -1, and "DIM_MYST12"
	 * gives 12.
	 */
	private static final Pattern MYST_DIM_PATTERN = Pattern.compile("^DIM_MYST(-?\\d+)$");
	// matches the names of region files
	static final Pattern REGION_FILE_PATTERN = Pattern.compile("^r\\.(-?\\d+)\\.(-?\\d+)\\.mca$");
	static final Map tileEntityNames = ReflectionUtil.getField(TileEntity.class, SamplerUtils.isObfuscated() ? "field_145855_i" : "nameToClassMap", null);
	
	@Override
	public final String getName()
	{
		return "find";
	}
	
	@Override
	public final String getUsage()
	{
		return "<class> [<dimId>] [--ticking] [--unloaded] [--countOnly] [--meta=n]";
	}
	
	@Override
	public final boolean checkArgs(final String[] args)
	{
		return hasOnlyFlags(args, 2, 3, "ticking", "unloaded", "countonly", "meta");
	}
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void execute(final SamplerCommand command, final ICommandSender sender, final String[] args)
	{
		// only search tile entities/entities that are in the world
		final boolean searchTicking, searchUnloaded, countOnly;
		// block meta
		final int meta;
		final Map<String, String> options = parseOptions(args);
		searchTicking = options.containsKey("ticking");
		searchUnloaded = options.containsKey("unloaded");
		countOnly = options.containsKey("countonly");
		// Integer.MIN_VALUE means that any meta matches. A non-numeric value throws
		// NumberFormatException.
		meta = options.containsKey("meta") ? Integer.valueOf(options.get("meta")) : Integer.MIN_VALUE;
		// Positional arguments are the total minus the options. For example, "find Foo 0
		// --countOnly" gives 4 - 1 = 3, so a dimension was given.
		final boolean dimension = args.length - options.size() >= 3;
		
		Class type;
		// search a specific type
		try
		{
			// resolve the specified type
			type = Class.forName(args[1]);
		}
		catch (final ClassNotFoundException e)
		{
			// can't find the class
			sendMessage(sender, "Can't find class " + args[1] + ".");
			// The class must be loadable by this class loader, so a fully qualified name is
			// needed.
			return;
		}
		List<World> worlds = new ArrayList<World>();
		// was a dimension specified?
		if (dimension)
		{
			// get the specified world
			final World world = SamplerMod.environment.getWorld(Integer.parseInt(args[2]));
			if (world == null)
			{
				sendMessage(sender, "The specified dimension id " + args[2] + " is unavailable.");
				return;
			}
			worlds.add(world);
		}
		else
		{
			// get all loaded worlds
			worlds = SamplerMod.environment.getWorlds();
		}
		
		// search in unloaded dimensions?
		if (searchUnloaded && SamplerUtils.getEffectiveSide() == Side.SERVER)
		{
			// The unloaded search reports from its own threads, so this method returns before the
			// "Found" message.
			searchRegions(sender, countOnly, dimension, worlds, type, meta);
			return;
		}
		// matches count used to count matches
		long matches = 0;
		for (final World world : worlds)
		{
			// search ticking objects or whole chunks?
			if (searchTicking)
			{
				// for loaded tile-entities or entities
				List list = null;
				// Only tile entity and entity types have a ticking list. Any other type, such as a
				// block, matches nothing here.
				if (TileEntity.class.isAssignableFrom(type))
				{
					list = world.field_147482_g;
				}
				else if (Entity.class.isAssignableFrom(type))
				{
					list = world.field_72996_f;
				}
				if (list != null)
				{
					for (final Object object : list)
					{
						if (type.isInstance(object))
						{
							if (!countOnly)
							{
								if (object instanceof TileEntity)
								{
									sendTileEntityInfo(sender, (TileEntity) object);
								}
								else if (object instanceof Entity)
								{
									sendEntityInfo(sender, (Entity) object);
								}
							}
							++matches;
						}
					}
				}
			}
			else
			{
				// for cached chunks
				for (final Chunk chunk : (List<Chunk>) SamplerMod.environment.getLoadedChunks(world))
				{
					// find tile-entities or entities
					if (TileEntity.class.isAssignableFrom(type))
					{
						for (final TileEntity tileEntity : (Collection<TileEntity>) chunk.field_150816_i.values())
						{
							if (type.isInstance(tileEntity))
							{
								if (!countOnly)
								{
									sendTileEntityInfo(sender, tileEntity);
								}
								++matches;
							}
						}
					}
					else if (Entity.class.isAssignableFrom(type))
					{
						for (final List<Entity> list : chunk.field_76645_j)
						{
							for (final Entity entity : list)
							{
								if (type.isInstance(entity))
								{
									if (!countOnly)
									{
										sendEntityInfo(sender, entity);
									}
									++matches;
								}
							}
						}
					}
					// search in blocks
					else if (Block.class.isAssignableFrom(type))
					{
						final int dimId = world.field_73011_w.field_76574_g;
						for (final ExtendedBlockStorage storage : chunk.func_76587_i())
						{
							if (storage != null)
							{
								// Each storage is a 16x16x16 section. Its base height is added to
								// y below.
								for (int y = 0; y < 16; ++y)
								{
									for (int z = 0; z < 16; ++z)
									{
										for (int x = 0; x < 16; ++x)
										{
											if (type.isInstance(storage.func_150819_a(x, y, z)))
											{
												final int blockMeta = storage.func_76665_b(x, y, z);
												// The meta filter applies only to block matches.
												if (meta == Integer.MIN_VALUE || blockMeta == meta)
												{
													if (!countOnly)
													{
														// Chunk coordinates times 16 give block coordinates.
														// For example, chunk x 3 with x 5 gives 53, and
														// chunk x -1 with x 5 gives -11.
														sender.func_145747_a(new ChatComponentText(formatBlockPosition(dimId, (chunk.field_76635_g << 4) + x, storage.func_76662_d() + y, (chunk.field_76647_h << 4) + z, blockMeta, type)));
													}
													++matches;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The total counts every match, including those not printed under countOnly.
		sender.func_145747_a(new ChatComponentText("Found " + matches + " matches."));
	}
	
	private static void sendTileEntityInfo(final ICommandSender sender, final TileEntity tileEntity)
	{
		sender.func_145747_a(new ChatComponentText(formatPosition(tileEntity.func_145831_w().field_73011_w.field_76574_g, tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e, tileEntity.getClass())));
	}
	
	static String formatPosition(final Integer dimId, final int x, final int y, final int z, final Class type)
	{
		// The dimension id is boxed, so it is formatted with %s.
		return String.format("dim %s: %d/%d/%d: %s", dimId, x, y, z, type.getName());
	}
	
	private static void sendEntityInfo(final ICommandSender sender, final Entity entity)
	{
		sender.func_145747_a(new ChatComponentText(formatEntityPosition(entity.field_70170_p.field_73011_w.field_76574_g, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.getClass())));
	}
	
	static String formatEntityPosition(final Integer dimId, final double x, final double y, final double z, final Class type)
	{
		// Entity positions are doubles and are shown to one decimal.
		return String.format("dim %s: %.1f/%.1f/%.1f: %s", dimId, x, y, z, type.getName());
	}
	
	/** Formats the position data. */
	static String formatBlockPosition(final Integer dimId, final int x, final int y, final int z, final int meta, final Class type)
	{
		return String.format("dim %s: %d/%d/%d: %s@%d", dimId, x, y, z, type.getName(), meta);
	}
	
	/** Searches the region files to find the position of blocks/tile-entities/entities, if the dimension is not
	 * loaded.<br>
	 * This is only available on the server side.
	 * 
	 * @param sender the sender
	 * @param countOnly do count only?
	 * @param singleDimension was a single dimension specified?
	 * @param worlds the loaded worlds
	 * @param type the searched type
	 * @param meta the searched block meta */
	private static void searchRegions(final ICommandSender sender, final boolean countOnly, final boolean singleDimension, final Iterable<World> worlds, final Class type, final int meta)
	{
		// maps the files to the dimension IDs
		final Map<File, Integer> regionFiles = new HashMap<File, Integer>();
		// With a single dimension, only the folder of that loaded world is scanned.
		if (!singleDimension)
		{
			// add the region files of all dimensions
			final File saveRoot = DimensionManager.getCurrentSaveRootDirectory();
			if (saveRoot != null && saveRoot.exists() && saveRoot.isDirectory())
			{
				// the overworld region files are directly located in the world folder
				final File directRegionFiles = new File(saveRoot, "region");
				if (hasRegionFiles(directRegionFiles))
				{
					regionFiles.put(directRegionFiles, 0);
				}
				for (final File anyDir : saveRoot.listFiles())
				{
					if (anyDir.isDirectory())
					{
						final File regionFilesCandidate = new File(anyDir, "region");
						if (hasRegionFiles(regionFilesCandidate))
						{
							final String dimDir = anyDir.getName();
							Matcher matcher;
							Matcher myst;
							// A folder matching neither pattern is stored with a null dimension
							// id.
							regionFiles.put(regionFilesCandidate, (matcher = DIM_PATTERN.matcher(dimDir)).matches() ? Integer.valueOf(matcher.group(1)) : (myst = MYST_DIM_PATTERN.matcher(dimDir)).matches() ? Integer.valueOf(myst.group(1)) : null);
						}
					}
				}
			}
			else
			{
				sendMessage(sender, "Can't determine the save root directory.");
			}
		}
		// add the regions of all loaded dimensions
		for (final World world : worlds)
		{
			// use the region folder of anvil chunk loaders
			final IChunkProvider provider = world.func_72863_F();
			if (provider instanceof ChunkProviderServer)
			{
				final ChunkProviderServer server = (ChunkProviderServer) provider;
				if (server.field_73247_e instanceof AnvilChunkLoader)
				{
					final AnvilChunkLoader loader = (AnvilChunkLoader) server.field_73247_e;
					// try the region files sub-directory
					final File regionFilesCandidate = new File(loader.field_75825_d, "region");
					if (hasRegionFiles(regionFilesCandidate))
					{
						// Loaded worlds are added after the folder scan, so their id replaces any
						// earlier entry with an equal File key.
						regionFiles.put(regionFilesCandidate, world.field_73011_w.field_76574_g);
					}
				}
			}
		}
		// check the region files in parallel, one thread per folder
		final AtomicInteger pendingThreadsCount = new AtomicInteger(regionFiles.size());
		// matches count used to count matches in parallel
		final AtomicLong matches = new AtomicLong();
		// If no folders were found, no thread starts and nothing further is sent.
		for (final Map.Entry<File, Integer> entry : regionFiles.entrySet())
		{
			// Every thread adds into the same AtomicLong, because the counts are updated
			// concurrently.
			SamplerUtils.startDaemonThread(new RegionScanTask(sender, countOnly, matches, entry.getKey(), entry.getValue(), type, meta, pendingThreadsCount), "sampler find thread");
		}
	}
	
	/** Checks whether the specified directory contains region files. */
	private static boolean hasRegionFiles(final File regionFiles)
	{
		if (regionFiles.exists() && regionFiles.isDirectory())
		{
			for (final File regionFile : regionFiles.listFiles())
			{
				// Only readable plain files named like "r.-1.2.mca" count as region files.
				if (!regionFile.isDirectory() && regionFile.canRead() && REGION_FILE_PATTERN.matcher(regionFile.getName()).matches())
				{
					// The first match is enough, so the rest of the listing is not checked.
					return true;
				}
			}
		}
		return false;
	}
}
