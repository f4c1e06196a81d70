/*
 * Client variant named csampler: only subcommands that run on the client pass, and none needs
 * permission.
 */
package sampler.command;

public final class ClientSamplerCommand extends SamplerCommand {
	
	@Override
	public final String func_71517_b() {
		return "csampler";
	}
	
	@Override
	protected final boolean isServerSide() {
		return false;
	}
	
	@Override
	protected final int resolvePermission(final int permission) {
		return 0;
	}
	
}
