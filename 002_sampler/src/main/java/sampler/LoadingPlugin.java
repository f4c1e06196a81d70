/*
 * Created by the FML loader as a coremod, it records itself as the singleton and starts a sampling
 * thread at once so game startup is profiled. SamplerMod later pauses, saves and shuts that thread
 * down through the profiler field. All loader hooks return null or do nothing.
 */
package sampler;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sampler.sampling.SamplingThread;

public final class LoadingPlugin implements IFMLLoadingPlugin {
	private static LoadingPlugin instance;
	
	public static LoadingPlugin getInstance() {
		return instance;
	}
	
	public LoadingPlugin() {
		instance = this;
		logger = LogManager.getLogger("sampler-core");
		profiler = SamplingThread.create();
		
		// A false result only logs a warning; loading continues either way.
		if (profiler.start(true)) {
			logger.info("startup sampling started");
		} else {
			logger.warn("startup sampling start failed");
		}
	}
	
	@Override
	public final String[] getASMTransformerClass() {
		return null;
	}
	
	@Override
	public final String getModContainerClass() {
		return null;
	}
	
	@Override
	public final String getSetupClass() {
		return null;
	}
	
	@Override
	public final void injectData(Map data) {}
	
	@Override
	public final String getAccessTransformerClass() {
		return null;
	}
	
	public final Logger logger;
	final SamplingThread profiler;
}
