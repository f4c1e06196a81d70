/*
 * run builds a block-id mask when blocks are sought, then walks the directory's files whose names
 * match FindCommand.REGION_FILE_PATTERN. scanRegion reads each file's location table and
 * decompresses every listed chunk out of chunkBuffer, and scanChunk matches the chunk's tile
 * entities, entities or block sections against targetClass. Both direct buffers belong to one task
 * and are reused for every file and chunk, so one instance must not run on two threads at once.
 * Malformed files, chunks and sections are logged at debug level and skipped.
 */
package sampler.command;

import cpw.mods.fml.common.registry.GameData;
import cpw.mods.fml.relauncher.Side;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import net.minecraft.block.Block;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;

import sampler.ChatUtil;
import sampler.SamplerMod;
import sampler.io.ByteBufferInputStream;

/**
 * Scans every region file in one directory for tile entities, entities or blocks of targetClass,
 * reporting each match unless countOnly and always adding it to the shared matchCount. Tasks share
 * pending, and the last one to finish reports the total.
 */
final class RegionScanTask implements Runnable
{
    private final Side                 side = Side.SERVER;

    private final ICommandSender       sender;
    private final boolean              countOnly;
    private final AtomicLong           matchCount;
    private final File                 regionDir;
    private final Integer              dimension;
    private final Class                targetClass;
    /**
     * Integer.MIN_VALUE accepts every metadata value; any other value must equal a block's 4-bit
     * meta. Only the block branch reads it.
     */
    private final int                  meta;
    private final AtomicInteger        pending;

    /**
     * Holds the first 4096 bytes of a region file: 1024 big-endian ints, one per chunk slot.
     */
    private final ByteBuffer           sectorHeader = ByteBuffer.allocateDirect(4096);
    /**
     * Large enough for any chunk entry, since the sector count is at most 0xFF: 255 * 4096 =
     * 1044480 bytes.
     */
    private final ByteBuffer           chunkBuffer  = ByteBuffer.allocateDirect(1048576); /* 1 MB */



    RegionScanTask(ICommandSender sender, boolean countOnly, AtomicLong matchCount, File regionDir, Integer dimension, Class targetClass, int meta, AtomicInteger pending)
    {
        this.sender = sender;
        this.countOnly = countOnly;
        this.matchCount = matchCount;
        this.regionDir = regionDir;
        this.dimension = dimension;
        this.targetClass = targetClass;
        this.meta = meta;
        this.pending = pending;
    }



    @Override
    public final void run()
    {
        // Stays null unless blocks are sought, and scanChunk indexes it only in its Block branch.
        // Its 32768 entries cover every id scanChunk can form from Blocks plus the 4-bit Add
        // nibble, which is 0 to 4095.
        boolean[] blockMask = null;
        if(Block.class.isAssignableFrom(targetClass))
        {
            blockMask = new boolean[4096 * 8];
            for(Block block: GameData.getBlockRegistry().typeSafeIterable())
                if(targetClass.isInstance(block))
                    blockMask[GameData.getBlockRegistry().getId(block)] = true;
        }

        String name = regionDir.getParentFile().getName();
        ChatUtil.sendMessage(sender, "Scanning " + name + " (dimension " + dimension + ")...", side);
        for(File file: regionDir.listFiles())
        {
            // Files of 8192 bytes or less are skipped, because the first two 4096-byte sectors are
            // header and no chunk may start before sector 2.
            if(file.isDirectory() || !file.canRead() || file.length() <= 4096 * 2) continue;
            Matcher matcher = FindCommand.REGION_FILE_PATTERN.matcher(file.getName());
            if(!matcher.matches()) continue;

            // Region coordinates come from the first two capture groups of the file name.
            int regionX = Integer.valueOf(matcher.group(1));
            int regionZ = Integer.valueOf(matcher.group(2));
            RandomAccessFile file2 = null;
            try
            {
                // An IOException anywhere in scanRegion abandons the rest of that file, but the
                // scan continues with the next file.
                scanRegion((file2 = new RandomAccessFile(file, "r")).getChannel(), regionX, regionZ, blockMask);    
            }
            catch(IOException e)
            {
                SamplerMod.logger.debug("io exception while processing " + file, e);
            }
            finally
            {
                if(file2 != null)
                    try { file2.close(); } catch(IOException e) {}
                // Clearing resets position and limit for the next file, including after a read
                // that stopped part way.
                sectorHeader.clear();
                chunkBuffer.clear();
            }
        }
        ChatUtil.sendMessage(sender, "Scan of " + name + " finished.", side);
        if(pending.decrementAndGet() == 0)
            sendMessage("Found " + matchCount.get() + " matches.");
    }



    private void scanRegion(FileChannel channel, int regionX, int regionZ, boolean[] blockMask) throws IOException
    {
        // Flipping after readFully leaves position 0 and limit 4096, so the int view spans all
        // 1024 slots.
        readFully(channel, sectorHeader, 0);
        sectorHeader.flip();
        IntBuffer sectorInfos = sectorHeader.asIntBuffer();
        for(int k = 0; k < 1024; ++k)
        {
            int sectorInfo = sectorInfos.get(k);
            if(sectorInfo == 0)
                continue;
            // The high 24 bits give the starting sector and the low 8 bits the sector count;
            // 0x00000302 means sector 3 and length 2, which is bytes 12288 to 20479.
            int sector = sectorInfo >>> 8;
            int len = sectorInfo & 0xFF;
            // The entry must start after the header and end within the file's whole sectors. A
            // 20480-byte file has 5 sectors, so sector 3 with length 2 just fits.
            if(sector < 2 || (sector + len) > (channel.size() / 4096))
            {
                SamplerMod.logger.debug("sector out of bounds: " + sector + ", len " + len + " at location " + k + " in region " + regionX + "/" + regionZ + ".");
                continue; /* bad region file */
            }

            chunkBuffer.clear();
            // Limiting the buffer to len * 4096 makes readFully read exactly the entry's sectors,
            // for example 8192 bytes for length 2.
            chunkBuffer.limit(len << 12);
            readFully(channel, chunkBuffer, sector * 4096);
            chunkBuffer.flip();
            // The 4-byte length at the start of the entry counts the compression byte and the
            // payload, so it may be at most len * 4096 - 4, for example 4092 for one sector.
            int chunkLen = chunkBuffer.getInt();
            if(chunkLen <= 0 || chunkLen > ((len << 12) - 4))
            {
                SamplerMod.logger.debug("chunk size out of bounds: " + chunkLen + " at location " + k + " in region " + regionX + "/" + regionZ + ".");
                continue; /* bad region file */
            }

            // Capping the limit keeps the decompressor from reading past this chunk's data into
            // padding.
            chunkBuffer.limit(chunkBuffer.position() + chunkLen);
            byte type = chunkBuffer.get();
            ByteBufferInputStream input = new ByteBufferInputStream(chunkBuffer);
            DataInputStream stream;
            // Type 1 is gzip and type 2 is zlib; any other byte skips the chunk.
            if(type == 1)
                stream = new DataInputStream(new GZIPInputStream(input));
            else if(type == 2)
                stream = new DataInputStream(new InflaterInputStream(input));
            else
            {
                SamplerMod.logger.debug("invalid chunk compression: " + type + " at location " + k + " in region " + regionX + "/" + regionZ + ".");
                continue; /* bad region file */
            }

            NBTTagCompound tagCompound;
            try
            {
                tagCompound = CompressedStreamTools.func_74794_a(stream);
            }
            finally
            {
                // The stream is closed even when parsing throws, and the exception then propagates
                // and ends this file.
                stream.close();
            }
            chunkBuffer.clear();

            // Chunks that fail either the Level or the Sections check are logged and skipped.
            if(!tagCompound.func_150297_b("Level", 10) || !tagCompound.func_74775_l("Level").func_150297_b("Sections", 9))
            {
                SamplerMod.logger.debug("missing level or sections tags at location " + k + " in region " + regionX + "/" + regionZ + ".");
                continue;
            }

            // Slot k holds chunk (k % 32, k / 32) within the region; in region -1/0, slot 33
            // expects chunk -31/1.
            int chunkX = (regionX << 5) + k % 32;
            int chunkZ = (regionZ << 5) + k / 32;

            NBTTagCompound level = tagCompound.func_74775_l("Level");
            int xPos = level.func_74762_e("xPos");
            int zPos = level.func_74762_e("zPos");
            if(chunkX != xPos || chunkZ != zPos)
            {
                SamplerMod.logger.debug("invalid chunk position: " + xPos + "/" + zPos + " at location " + k + " in region " + regionX + "/" + regionZ + ".");
                continue;
            }

            scanChunk(level, blockMask);
        }
    }



    /**
     * Exactly one branch runs, chosen in the order tile entity, entity, block; a targetClass that
     * is none of these matches nothing.
     */
    private void scanChunk(NBTTagCompound chunk, boolean[] blockMask)
    {
        if(TileEntity.class.isAssignableFrom(targetClass))
        {
            NBTTagList tileEntities = chunk.func_150295_c("TileEntities", 10);
            for(int k = 0; k < tileEntities.func_74745_c(); ++k)
            {
                NBTTagCompound te = tileEntities.func_150305_b(k);
                String type = te.func_74779_i("id");
                // Ids missing from FindCommand.tileEntityNames, or naming a class outside
                // targetClass, are skipped.
                Class teType = (Class)FindCommand.tileEntityNames.get(type);
                if(teType == null || !targetClass.isAssignableFrom(teType))
                    continue;
                if(!countOnly)
                    sendMessage(FindCommand.formatPosition(dimension, te.func_74762_e("x"), te.func_74762_e("y"), te.func_74762_e("z"), teType));
                matchCount.incrementAndGet();
            }
        }
        else if(Entity.class.isAssignableFrom(targetClass))
        {
            NBTTagList entities = chunk.func_150295_c("Entities", 10);
            for(int k = 0; k < entities.func_74745_c(); ++k)
            {
                NBTTagCompound entity = entities.func_150305_b(k);
                String type = entity.func_74779_i("id");
                Class entityType = (Class)EntityList.field_75625_b.get(type);
                if(entityType == null || !targetClass.isAssignableFrom(entityType))
                    continue;
                NBTTagList xyz = entity.func_150295_c("Pos", 6);
                if(!countOnly)
                    sendMessage(FindCommand.formatEntityPosition(dimension, xyz.func_150309_d(0), xyz.func_150309_d(1), xyz.func_150309_d(2), entityType));
                matchCount.incrementAndGet();
            }
        }
        else if(Block.class.isAssignableFrom(targetClass))
        {
            // Chunk coordinates times 16, together with the section Y shifted left by 4, give the
            // block origin of each 16x16x16 section.
            int xPos = chunk.func_74762_e("xPos") * 16;
            int zPos = chunk.func_74762_e("zPos") * 16;
            NBTTagList sections = chunk.func_150295_c("Sections", 10);
            for(int k = 0; k < sections.func_74745_c(); ++k)
            {
                NBTTagCompound section = sections.func_150305_b(k);
                int yPos = section.func_74771_c("Y") << 4;
                byte[] blocks = section.func_74770_j("Blocks"); /* 4096 */
                byte[] extra = section.func_150297_b("Add", 7) ? section.func_74770_j("Add") : null; /* 2048 */
                byte[] data = section.func_74770_j("Data"); /* 2048 */
                // Blocks must hold 4096 entries and Data, plus any Add array, 2048 bytes; a
                // section with other lengths is skipped.
                if(blocks.length != 4096 || (extra != null && extra.length != 2048) || data.length != 2048)
                {
                    SamplerMod.logger.debug("invalid id/meta array lengths.");
                    continue;
                }
                if(extra == null)
                {
                    // Index b is laid out as y, z, x from the high nibble to the low one: b =
                    // 0x123 is x 3, z 2, y 1 within the section.
                    for(int b = 0; b < blocks.length; ++b)
                    {
                        int blockID = blocks[b] & 0xFF;
                        if(!blockMask[blockID])
                            continue;
                        // Even indices take the low nibble of data[b / 2] and odd ones the high
                        // nibble; b = 5 uses bits 4 to 7 of data[2].
                        int blockMeta = ((data[b / 2] >> ((b & 1) * 4)) & 0xF);
                        if(meta != Integer.MIN_VALUE && blockMeta != meta)
                            continue;
                        if(!countOnly)
                            sendMessage(FindCommand.formatBlockPosition(dimension, xPos + (b & 15), yPos + ((b >> 8) & 15), zPos + ((b >> 4) & 15), blockMeta, GameData.getBlockRegistry().func_148754_a(blockID).getClass()));
                        matchCount.incrementAndGet();
                    }
                }
                else
                {
                    for(int b = 0; b < blocks.length; ++b)
                    {
                        // The Add nibble supplies id bits 8 to 11 and is picked like the meta
                        // nibble: a Blocks byte of 0x10 with nibble 2 gives id 0x210, which is
                        // 528.
                        int blockID = blocks[b] & 0xFF | ((((extra[b / 2]) >> ((b & 1) * 4) & 0xF)) << 8);
                        if(!blockMask[blockID])
                            continue;
                        int blockMeta = ((data[b / 2] >> ((b & 1) * 4)) & 0xF);
                        if(meta != Integer.MIN_VALUE && blockMeta != meta)
                            continue;
                        if(!countOnly)
                            sendMessage(FindCommand.formatBlockPosition(dimension, xPos + (b & 15), yPos + ((b >> 8) & 15), zPos + ((b >> 4) & 15), blockMeta, GameData.getBlockRegistry().func_148754_a(blockID).getClass()));
                        matchCount.incrementAndGet();
                    }
                }

            }
        }
    }



    private void sendMessage(String message)
    {
        ChatUtil.sendMessage(sender, message, side);   
    }



    /**
     * Each read targets pos plus the buffer's current position, so a partial read resumes where
     * the last one stopped and the channel's own position is not moved.
     */
    private static void readFully(FileChannel channel, ByteBuffer buffer, long pos) throws IOException
    {
        while(buffer.hasRemaining())
            channel.read(buffer, pos + buffer.position());
    }
}
