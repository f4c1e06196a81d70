/*
 * Serializes a sampled call-tree Snapshot into a binary profile. It writes a fixed header, then
 * one deflate-compressed block prefixed with its compressed and uncompressed lengths. The block
 * holds a method table and, for each thread, a tree of fixed-size node records. Method ids are
 * collected from every thread tree first so nodes can refer to them by index. Each tree's byte
 * size is computed before it is written so that child offsets can be emitted in a single
 * breadth-first pass.
 */
package sampler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;

import sampler.sampling.Snapshot;
import sampler.sampling.StackNode;
import sampler.sampling.ThreadKey;

public class ProfileWriter {
	public static void write(final DataOutputStream output, final Snapshot tree) throws IOException {
		if (output == null) throw new NullPointerException("Invalid stream");
		
		output.writeBytes("nBpRoFiLeR");
		output.writeByte(1);
		output.writeByte(1);
		output.writeInt(1);
		
		// The thread block is built fully in memory because both of its lengths must precede it in
		// the stream.
		final ByteArrayOutputStream threads, finalContents = new ByteArrayOutputStream();
		threads = new ByteArrayOutputStream();
		writeThreads(new DataOutputStream(threads), tree);
		
		final DeflaterOutputStream deflated = new DeflaterOutputStream(finalContents);
		threads.writeTo(deflated);
		// Closing finishes the deflater so finalContents holds the complete compressed data before
		// its size is read; output itself stays open.
		deflated.close();
		
		output.writeInt(finalContents.size());
		output.writeInt(threads.size());
		finalContents.writeTo(output);
		output.writeInt(0);
	}
	
	private static void writeThreads(final DataOutputStream output, final Snapshot tree) throws IOException {
		// Average time per sample; node times below are a sample count times this interval, scaled
		// by 1000.
		final double interval = (double) (tree.endTime - tree.startTime) / (double) tree.sampleCount;
		
		output.writeInt(1);
		
		output.writeLong(tree.startTime);
		output.writeLong(tree.endTime);
		output.writeBoolean(false);
		
		final Collection<StackNode> rootNodes = tree.threadTrees.values();
		final Set<String> methodIds = new HashSet<String>();
		// LIFO walk over all thread trees; the set keeps one entry per qualified name, so a method
		// seen in several threads or places is listed once.
		final Queue<StackNode> queue = Collections.asLifoQueue(new ArrayDeque<StackNode>(rootNodes));
		StackNode node;
		while ((node = queue.poll()) != null) {
			methodIds.add(node.key.qualifiedName());
			queue.addAll(node.children.values());
		}
		output.writeInt(methodIds.size());
		
		final Map<String, Integer> methodIndices = new HashMap<String, Integer>();
		int methodIndex = 0;
		// Indices follow the set's iteration order, and each name is split at its last dot, so
		// "a.B.run" gives class "a.B" and method "run".
		for (final String key : methodIds) {
			methodIndices.put(key, methodIndex++);
			
			final int index = key.lastIndexOf('.');
			output.writeUTF(key.substring(0, index)); // class name
			output.writeUTF(key.substring(index + 1)); // method name
			output.writeUTF(""); // signature
		}
		
		output.writeInt(tree.threadTrees.size());
		
		int threadIndex = 0;
		for (final Map.Entry<ThreadKey, StackNode> entry : tree.threadTrees.entrySet()) {
			final ThreadKey key = entry.getKey();
			final StackNode value = entry.getValue();
			
			output.writeInt(threadIndex);
			output.writeUTF(key.name);
			output.writeBoolean(false);
			
			final int treeBytes = computeTreeSize(value);
			
			output.writeInt(treeBytes);
			
			final int offset = output.size();
			writeNodes(output, value, interval, methodIndices, treeBytes);
			assert (output.size() - offset) == treeBytes : "expected " + treeBytes + ", got " + (output.size() - offset);
			
			output.writeInt(18);
			output.writeLong(1000 * (tree.endTime - tree.startTime));
			output.writeLong( (long) (value.count * interval * 1000D));
			
			output.writeDouble(0);
			output.writeDouble(0);
			
			output.writeLong(1000 * (tree.endTime - tree.startTime));
			output.writeLong( (long) (value.count * interval * 1000D));
			output.writeLong(1000 * (tree.endTime - tree.startTime));
			output.writeLong( (long) (value.count * interval * 1000D));
			output.writeLong(value.count);
			output.writeBoolean(true);
			
			threadIndex++;
		}
	}
	
	private static int computeTreeSize(final StackNode root) {
		final Queue<StackNode> queue = new ArrayDeque<StackNode>();
		queue.add(root);
		
		int nodes = 0;
		StackNode node;
		while ((node = queue.poll()) != null) {
			nodes++;
			for (final StackNode child : node.children.values()) {
				queue.add(child);
			}
		}
		
		// Each node record is 18 bytes (2 method index, 4 count, 5 inclusive, 5 exclusive, 2 child
		// count), and every node but the root is referenced by one 3-byte offset; a root with two
		// leaf children takes 3*18 + 3*2 = 60 bytes.
		int treeBytes = nodes * 18 + 3 * (nodes - 1);
		if (treeBytes > 0xFFFFFF) {
			treeBytes += nodes - 1; // offset size changed to 4 bytes
		}
		return treeBytes;
	}
	
	private static void writeNodes(final DataOutputStream output, final StackNode root, final double interval, final Map<String, Integer> methodIndices, final int treeBytes) throws IOException {
		assert root != null;
		
		final Queue<StackNode> queue = new ArrayDeque<StackNode>();
		// Offsets are relative to the tree start, and nodes are written breadth-first, so the
		// first child follows the root record and its offsets. With two leaf children, the first
		// child starts at 18 + 2*3 = 24 and the second at 24 + 18 = 42.
		int nextOffset = 18 + root.children.size() * offsetSize(treeBytes);
		queue.add(root);
		
		StackNode node;
		while ((node = queue.poll()) != null) {
			final Integer methodIndex = methodIndices.get(node.key.qualifiedName());
			if (methodIndex == null) throw new IllegalStateException("can't find id for " + node.key.qualifiedName());
			output.writeShort(methodIndex);
			output.writeInt( (int) node.count);
			writeTime(output, (long) (interval * node.count * 1000D)); // inclusive
			
			long childTime = 0;
			for (final StackNode child : node.children.values()) {
				childTime += child.count;
			}
			assert childTime <= node.count;
			
			writeTime(output, (long) (interval * (node.count - childTime) * 1000D)); // exclusive
			output.writeShort(node.children.size());
			
			for (final StackNode child : node.children.values()) {
				writeOffset(output, nextOffset, treeBytes);
				nextOffset += 18 + child.children.size() * offsetSize(treeBytes);
				queue.add(child);
			}
		}
	}
	
	/**
	 * Writes the low 40 bits of n big-endian in five bytes; write(int) keeps only the low eight
	 * bits of each shifted value.
	 */
	private static void writeTime(final DataOutputStream output, final long n) throws IOException {
		output.write( (int) (n >>> 32));
		output.write( (int) (n >>> 24));
		output.write( (int) (n >>> 16));
		output.write( (int) (n >>> 8));
		output.write( (int) (n));
	}
	
	private static int offsetSize(final int treeBytes) {
		return treeBytes <= 0xFFFFFF ? 3 : 4;
	}
	
	/**
	 * Three-byte big-endian offsets while the tree fits in 0xFFFFFF bytes, four-byte ints beyond
	 * that.
	 */
	private static void writeOffset(final DataOutputStream output, final int n, final int treeBytes) throws IOException {
		if (offsetSize(treeBytes) == 3) {
			assert n <= 0xFFFFFF;
			
			output.write(n >>> 16);
			output.write(n >>> 8);
			output.write(n);
		} else {
			output.writeInt(n);
		}
	}
}
