// Stand-in for launchwrapper: the blackboard the loader shares.
package net.minecraft.launchwrapper;

import java.util.*;

public class Launch {
	public static Map<String, Object> blackboard = new HashMap<String, Object>();
}
