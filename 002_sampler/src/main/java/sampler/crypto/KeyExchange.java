/*
 * Computes X25519 public keys and shared secrets with Bouncy Castle, writing 32 bytes into out
 * from offset 0.
 */
package sampler.crypto;

import org.bouncycastle.math.ec.rfc7748.X25519;

/** X25519 key agreement on 32-byte keys. */
public final class KeyExchange {
	public static void derivePublicKey(final byte[] out, final byte[] secret) {
		X25519.scalarMultBase(secret, 0, out, 0);
	}
	
	public static void deriveSharedSecret(final byte[] out, final byte[] secret, final byte[] peerPublic) {
		X25519.scalarMult(secret, 0, peerPublic, 0, out, 0);
	}
}
