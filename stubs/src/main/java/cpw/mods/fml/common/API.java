// Stand-in for FML: marks a package as an API.
package cpw.mods.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PACKAGE)
public @interface API {
	String owner();
	String provides();
	String apiVersion();
}
