// Stand-in for Bukkit's JavaPlugin and its loader (not Bukkit): a plugin from a jar or classes folder, its plugin.yml and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private URLClassLoader loader;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	// Reads the plugin.yml of a jar or classes folder and creates its main class, with the data folder pluginsFolder/<name>.
	public static JavaPlugin load(File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile((Map<?, ?>) yaml(loader.findResource("plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.loader = loader;
		plugin.description = description;
		plugin.configFile = new File(new File(pluginsFolder, description.getName()), "config.yml");
		return plugin;
	}

	private static Object yaml(URL url) {
		try (InputStream in = url.openStream()) {
			return new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			// A malformed config.yml throws here, unlike Bukkit, which logs the error and keeps
			// the jar defaults.
			Object values = configFile.exists() ? yaml(configFile.toURI().toURL()) : null;
			// A jar without config.yml fails here, whereas Bukkit then sets no defaults.
			config = new FileConfiguration(values, yaml(loader.findResource("config.yml")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
