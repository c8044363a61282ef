// Stand-in of the Bukkit API: what a plug-in offers to the code that works for it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

public interface Plugin {
    File getDataFolder();

    InputStream getResource(String name);

    void saveResource(String name, boolean replace);

    Logger getLogger();
}
