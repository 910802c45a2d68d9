package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin's method as a command
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CommandHook {

	/**
	 * @return The name of the command
	 */
	String value();

}
