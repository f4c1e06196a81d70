// Stand-in for FML: the block and item registries with FML's id ranges; blocks air, stone, grass, dirt, chest,
// furnace and items iron_ingot, redstone, emerald.
package cpw.mods.fml.common.registry;

import java.util.BitSet;
import net.minecraft.block.*;
import net.minecraft.item.Item;

public class GameData {
	public static final int MIN_BLOCK_ID = 0, MAX_BLOCK_ID = 4095, MIN_ITEM_ID = 4096, MAX_ITEM_ID = 31999;
	private static final GameData MAIN = new GameData();
	private static final FMLControlledNamespacedRegistry<Block> BLOCKS = new FMLControlledNamespacedRegistry<Block>();
	private static final FMLControlledNamespacedRegistry<Item> ITEMS = new FMLControlledNamespacedRegistry<Item>();

	final BitSet availabilityMap = new BitSet(MAX_ITEM_ID + 1);

	static {
		// Only these nine entries exist, where FML holds every vanilla block and item, and the
		// items are plain Item objects.
		BLOCKS.add(0, "minecraft:air", new BlockAir());
		BLOCKS.add(1, "minecraft:stone", new BlockStone());
		BLOCKS.add(2, "minecraft:grass", new BlockGrass());
		BLOCKS.add(3, "minecraft:dirt", new BlockDirt());
		BLOCKS.add(54, "minecraft:chest", new BlockChest());
		BLOCKS.add(61, "minecraft:furnace", new BlockFurnace());
		ITEMS.add(265, "minecraft:iron_ingot", new Item());
		ITEMS.add(331, "minecraft:redstone", new Item());
		ITEMS.add(388, "minecraft:emerald", new Item());
	}

	public static FMLControlledNamespacedRegistry<Block> getBlockRegistry() { return BLOCKS; }
	public static FMLControlledNamespacedRegistry<Item> getItemRegistry() { return ITEMS; }
	public static GameData getMain() { return MAIN; }
}
