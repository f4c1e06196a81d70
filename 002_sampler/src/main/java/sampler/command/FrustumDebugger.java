/*
 * Collects renderer state for one chunk column and, on the client, tests those renderers against
 * the camera frustum during the next world render. dumpRenderers reads RenderGlobal's renderer
 * array and update queue by reflection, prints one mark per vertical slot, fills renderBoxes in
 * the same slot order and, on the client, registers this instance on the Forge event bus.
 * onRenderWorldLast then prints the frustum corners and one mark per stored box, clears the list
 * and unregisters, so each instance reports once per dumpRenderers call.
 */
package sampler.command;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.culling.Frustrum;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.util.vector.Matrix4f;
import org.lwjgl.util.vector.Vector4f;

import sampler.crypto.ReflectionUtil;
import sampler.io.SamplerUtils;

public final class FrustumDebugger {
	
	/**
	 * One entry per slot printed by dumpRenderers, with null for gaps, so the second report lines
	 * up character by character with the first.
	 */
	private final List renderBoxes;
	
	{
		renderBoxes = new ArrayList();
	}
	
	public final void dumpRenderers(final ICommandSender sender,
			final int chunkX, final int chunkZ) {
		final RenderGlobal renderGlobal = Minecraft.func_71410_x().field_71438_f;
		final Set worldRenderersToUpdateSet;
		final WorldRenderer[] worldRenderers;
		
		try {
			Field worldRenderersToUpdateField;
			Field worldRenderersField;
			// Falls back to the MCP names only on NoSuchFieldException; any other reflection
			// failure abandons the dump before anything is registered for the render event.
			try {
				// SRG names
				worldRenderersToUpdateField = RenderGlobal.class.
						getDeclaredField("field_72767_j");
				worldRenderersField = RenderGlobal.class.getDeclaredField(
						"field_72765_l");
			} catch (final NoSuchFieldException ex) {
				// MCP names
				worldRenderersToUpdateField = RenderGlobal.class.
						getDeclaredField("worldRenderersToUpdate");
				worldRenderersField = RenderGlobal.class.getDeclaredField(
						"worldRenderers");
			}
			worldRenderersToUpdateField.setAccessible(true);
			worldRenderersField.setAccessible(true);
			// Copied into a set so each renderer's queued check is a hash lookup.
			worldRenderersToUpdateSet = new HashSet();
			worldRenderersToUpdateSet.addAll((List)worldRenderersToUpdateField.
					get(renderGlobal));
			worldRenderers = (WorldRenderer[])worldRenderersField.
					get(renderGlobal);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return;
		}
		
		final List<WorldRenderer> related = new ArrayList<WorldRenderer>();
		for (final WorldRenderer renderer : worldRenderers) {
			if (((renderer.field_78923_c >> 4) != chunkX) ||
					((renderer.field_78921_e >> 4) != chunkZ)) {
				continue;
			}
			
			final int wrY = renderer.field_78920_d >> 4;
			// Slots are indexed by y >> 4 and padded with nulls, so a renderer at y 48 lands at
			// index 3 and indices 0 to 2 stay null unless filled.
			while (related.size() <= wrY) {
				related.add(null);
			}
			related.set(wrY, renderer);
		}
		
		String wrLayout = "";
		int wrAllocCount = 0;
		int wrUpdatedCount = 0;
		int wrFrustrumCount = 0;
		int wrUpdatePendingCount = 0;
		int wrSkipPendingCount = 0;
		final boolean clientSide = SamplerUtils.getEffectiveSide() ==
				Side.CLIENT;
		for (final WorldRenderer renderer : related) {
			if (renderer == null) {
				wrLayout += ".";
				if (clientSide) {
					renderBoxes.add(null);
				}
				continue;
			}
			wrAllocCount++;
			final boolean isUpdatePending = worldRenderersToUpdateSet.
					contains(renderer);
			final boolean isSkipPending = renderer.func_78906_e();
			
			if (renderer.field_78927_l) {
				wrFrustrumCount++;
			}
			if (! renderer.field_78939_q) {
				wrUpdatedCount ++;
			}
			if (isUpdatePending) {
				wrUpdatePendingCount++;
			}
			if (isSkipPending) {
				wrSkipPendingCount ++;
			}
			
			char wrMark;
			// Tests run in priority order: X when field_78939_q is false, else U when not queued,
			// else S when func_78906_e() is true, else O.
			if (! renderer.field_78939_q) {
				wrMark = 'X';
			} else if (! isUpdatePending) {
				wrMark = 'U';
			} else if (isSkipPending) {
				wrMark = 'S';
			} else {
				wrMark = 'O';
			}
			// lower case marks renderers that are not visible
			if (! renderer.field_78927_l) {
				// 'a' - 'A' is 32, which turns an upper-case mark into its lower-case letter, e.g.
				// 'U' becomes 'u'.
				wrMark += 'a' - 'A';
			}
			wrLayout += wrMark;
			
			if (clientSide) {
				// A 1-block cube centred 8 blocks past the renderer's coordinates; a renderer at
				// 32/64/-16 gives 39.5 to 40.5, 71.5 to 72.5 and -8.5 to -7.5.
				final AxisAlignedBB wrBox = AxisAlignedBB.func_72330_a(
						renderer.field_78923_c + 8 - 0.5d,
						renderer.field_78920_d + 8 - 0.5d,
						renderer.field_78921_e + 8 - 0.5d,
						renderer.field_78923_c + 8 + 0.5d,
						renderer.field_78920_d + 8 + 0.5d,
						renderer.field_78921_e + 8 + 0.5d);
				this.renderBoxes.add(new BoundsPair(wrBox, renderer.
						field_78938_r));
			}
		}
		
		SubCommand.sendMessage(sender, "WR updated: " + wrUpdatedCount + " / " +
				related.size() +
				", " + wrAllocCount + " allocated, " + wrFrustrumCount +
				" visible, " + wrUpdatePendingCount + " queued, " +
				wrSkipPendingCount + " skipping (" + wrLayout + ")");
		
		if (clientSide) {
			// RenderWorldLastEvent is a client event, and the handler unregisters itself after its
			// first call.
			MinecraftForge.EVENT_BUS.register(this);
		}
	}
	
	@SubscribeEvent
	public final void onRenderWorldLast(final RenderWorldLastEvent event) {
		final Frustrum frus = new Frustrum();
		final EntityLivingBase actor = Minecraft.func_71410_x().field_71451_h;
		frus.func_78547_a(actor.field_70165_t, actor.field_70163_u,
				actor.field_70161_v);
		
		// read the clipping helper via reflection
		final String frustrumFieldName = SamplerUtils.isObfuscated() ?
				// SRG name
				"field_78552_a" :
				// MCP name
				"clippingHelper";
		final ClippingHelper frusHelper = ReflectionUtil.
				getField(Frustrum.class, frustrumFieldName,
				frus);
		
		// The inverted field_78554_d matrix is applied to the eight corners of the cube from -1 to
		// 1 on each axis, then offset by the actor's position.
		final Matrix4f matrix = new Matrix4f();
		matrix.load(FloatBuffer.wrap(frusHelper.field_78554_d));
		matrix.invert();
		
		String frusPoints = "";
		for (int i = 0; i < 8; i++) {
			// Bits 0, 1 and 2 of i choose x, y and z; (bit << 1) - 1 maps 0 to -1 and 1 to 1, so i
			// = 5 gives (1, -1, 1).
			final Vector4f v = Matrix4f.transform(matrix,
					new Vector4f(
							(((i & 1) << 1) - 1),
							(((i >> 1 & 1) << 1) - 1),
							(((i >> 2 & 1) << 1) - 1), 1), null);
			// Dividing by w turns the homogeneous result into ordinary coordinates.
			v.scale(1 / v.w);
			v.x += actor.field_70165_t;
			v.y += actor.field_70163_u;
			v.z += actor.field_70161_v;
			if (frusPoints.length() > 0) {
				frusPoints += ", ";
			}
			frusPoints += String.format("[%.1f/%.1f/%.1f]", v.x, v.y, v.z);
		}
		
		String frusHits = "";
		for (final Iterator it = this.renderBoxes.iterator();
				it.hasNext();) {
			final BoundsPair pair = (BoundsPair)it.next();
			if (pair == null) {
				frusHits += ".";
				continue;
			}
			
			char mark;
			// X when func_78546_a accepts rendererBox, O otherwise; the mark is lowercased when
			// rendererBox, passed through func_72314_b with -13.5 on every axis, fails
			// func_72326_a against the 1-block chunkBox.
			if (frus.func_78546_a(pair.rendererBox)) {
				mark = 'X';
			} else {
				mark = 'O';
			}
			if (! pair.rendererBox.func_72314_b(-13.5d, -13.5d, -13.5d).
					func_72326_a(pair.chunkBox)) {
				mark += 'a' - 'A';
			}
			frusHits += mark;
		}
		
		Minecraft.func_71410_x().field_71439_g.func_145747_a(
				new ChatComponentText("Frustum: " + frusPoints + " (" +
				frusHits + ")"));
		
		// Clearing and unregistering makes the report one-shot; another report needs another
		// dumpRenderers call.
		this.renderBoxes.clear();
		MinecraftForge.EVENT_BUS.unregister(this);
	}
	
}
