// Test-only mod loaded into the stand-in host beside Sampler: a command that stalls the server thread, one that runs
// a command for a sender without permissions, and (client) one that replays the login handshake with a given version.
package testmod;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.handshake.HandshakeMessageHandler;
import cpw.mods.fml.relauncher.Side;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import sampler.SamplerMod;
import standin.Host;

@Mod(modid = "samplertest", version = "1")
public class TestMod {
	public TestMod() {
		// A system property longer than writeUTF takes: a report must still be written.
		char[] c = new char[70000];
		Arrays.fill(c, 'x');
		System.setProperty("samplertest.long", new String(c));
		// Fewer chars, but past 65535 bytes in writeUTF's encoding.
		Arrays.fill(c, '\u00e9');
		System.setProperty("samplertest.accented", new String(c, 0, 40000));
	}

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		if (FMLCommonHandler.instance().getSide().isClient()) ClientCommandHandler.instance.func_71560_a(new Cmd("handshake"));
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		event.registerServerCommand(new Cmd("sleep"));
		event.registerServerCommand(new Cmd("guest"));
	}

	/** sleep &lt;ms&gt;; guest &lt;command line&gt;; handshake &lt;Sampler version&gt; [direct]: then the client player joins again. */
	static final class Cmd extends CommandBase {
		private final String name;

		Cmd(String name) { this.name = name; }

		public String func_71517_b() { return name; }

		public String func_71518_a(ICommandSender sender) { return name; }

		public boolean func_71519_b(ICommandSender sender) { return true; }

		public void func_71515_b(ICommandSender sender, String[] args) {
			try {
				if (name.equals("sleep")) Thread.sleep(Long.parseLong(args[0]));
				else if (name.equals("guest")) Host.command(GUEST, String.join(" ", args));
				else {
					Map<String, String> mods = Collections.singletonMap("Sampler", args[0]);
					if (args.length > 1) SamplerMod.getInstance().checkRemoteVersion(mods, Side.SERVER);
					else HandshakeMessageHandler.handshake(mods);
					EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
					MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(p, p.field_70170_p));
					sender.func_145747_a(new ChatComponentText("joined after " + args[0]));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A sender with permission level 0 only. */
	static final ICommandSender GUEST = new ICommandSender() {
		public String func_70005_c_() { return "Guest"; }

		public void func_145747_a(IChatComponent message) { Host.print("[GUEST] " + message.func_150260_c()); }

		public boolean func_70003_b(int level, String command) { return level <= 0; }

		public ChunkCoordinates func_82114_b() { return new ChunkCoordinates(0, 64, 0); }

		public World func_130014_f_() { return DimensionManager.getWorld(0); }
	};
}
