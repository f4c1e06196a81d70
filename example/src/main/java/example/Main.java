package example;

/** Starts both mods in the stand-in host: a dedicated server, or single player when the first argument is "client". */
public final class Main {
	public static void main(String[] args) throws Exception {
		standin.Host.main(new String[] { args.length > 0 && args[0].equals("client") ? "client" : "server",
			"sampler.LoadingPlugin", "sampler.SamplerMod", "com.alrerex.myfit.main.MyFit" });
	}
}
