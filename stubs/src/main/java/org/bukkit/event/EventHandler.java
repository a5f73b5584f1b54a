package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
