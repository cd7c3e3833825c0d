/*
 * Wraps one YAML file in the plugin's data folder. The constructor stores the file name and calls
 * reload, which builds the File and loads it into a YamlConfiguration. Every getter and setter
 * works on that in-memory configuration, so setValue and setString change nothing on disk until
 * saveConfig writes the whole configuration back. saveDefaultFile copies a bundled resource only
 * when the file is missing, then reloads so the copied contents are what the getters see.
 */
package com.elmevik.ticket.api;

import com.elmevik.ticket.Main;
import com.elmevik.ticket.conexao.SQLMetodos;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Config
{
  /**
   * Shared instance created when the class is first initialised, so Main's plugin must already be
   * obtainable at that point; its file name is whatever SQLMetodos.decodeLiteral returns.
   */
  public static Config instance = new Config(SQLMetodos.decodeLiteral(""));
  private String fileName;
  private File dataFile;
  private YamlConfiguration yamlConfiguration;
  private Plugin plugin;
  
  public boolean contains(String path)
  {
    return getConfiguration().contains(path);
  }
  
  public Config(String fileName)
  {
    this.plugin = Main.getPlugin(Main.class);
    // The name must be set before reload, because reload builds the File from getFileName.
    setFileName(fileName);
    reload();
  }
  
  public Object getValue(String path)
  {
    return getConfiguration().get(path);
  }
  
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
  
  public void saveDefaultFile()
  {
    if (!dataFileExists())
    {
      // The false flag keeps saveResource from overwriting an existing file, and reloading
      // replaces the empty configuration loaded while the file was absent.
      getPlugin().saveResource(getFileName(), false);
      reload();
    }
  }
  
  public void saveConfig()
  {
    try
    {
      getConfiguration().save(getDataFile());
    }
    catch (IOException e)
    {
      // A failed write is only printed, so the caller cannot tell that the changes were not saved.
      e.printStackTrace();
    }
  }
  
  public void deleteDataFile()
  {
    // The boolean result of delete is ignored, and the loaded configuration stays in memory until
    // reload.
    getDataFile().delete();
  }
  
  public File getDataFile()
  {
    return this.dataFile;
  }
  
  public void reload()
  {
    // The folder comes from Main's plugin rather than the plugin field, so setPlugin does not
    // change where the file is read or written.
    this.dataFile = new File(Main.getPlugin(Main.class).getDataFolder(), getFileName());
    this.yamlConfiguration = YamlConfiguration.loadConfiguration(getDataFile());
  }
  
  public YamlConfiguration getConfiguration()
  {
    return this.yamlConfiguration;
  }
  
  public boolean dataFileExists()
  {
    return getDataFile().exists();
  }
  
  public Plugin getPlugin()
  {
    return this.plugin;
  }
  
  public void enableCopyDefaults()
  {
    getConfiguration().options().copyDefaults(true);
  }
  
  public void setPlugin(Plugin plugin)
  {
    this.plugin = plugin;
  }
  
  public String getFileName()
  {
    return this.fileName;
  }
  
  public void setValue(String path, Object value)
  {
    getConfiguration().set(path, value);
  }
  
  public boolean getBoolean(String path)
  {
    return getConfiguration().getBoolean(path);
  }
  
  public String getString(String path)
  {
    return getConfiguration().getString(path);
  }
  
  public long getLong(String path)
  {
    return getConfiguration().getLong(path);
  }
  
  public void setString(String path, String string)
  {
    getConfiguration().set(path, string);
  }
  
  /**
   * Read as a double and narrowed, so precision beyond float is dropped.
   */
  public float getFloat(String path)
  {
    return (float) getConfiguration().getDouble(path);
  }
  
  public List<String> getStringList(String path)
  {
    return getConfiguration().getStringList(path);
  }
  
  public double getDouble(String path)
  {
    return getConfiguration().getDouble(path);
  }
  
  public List<?> getList(String path)
  {
    return getConfiguration().getList(path);
  }
  
  public int getInt(String path)
  {
    return getConfiguration().getInt(path);
  }
  
  public List<Map<?, ?>> getMapList(String path)
  {
    return getConfiguration().getMapList(path);
  }
  
  public List<Integer> getIntegerList(String path)
  {
    return getConfiguration().getIntegerList(path);
  }
}
