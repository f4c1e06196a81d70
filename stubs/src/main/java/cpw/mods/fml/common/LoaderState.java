// Stand-in for FML: the lifecycle states a mod reaches in the stand-in host.
package cpw.mods.fml.common;

public enum LoaderState {
	PREINITIALIZATION, INITIALIZATION, POSTINITIALIZATION, AVAILABLE, SERVER_STARTING, SERVER_STARTED, SERVER_STOPPING
}
