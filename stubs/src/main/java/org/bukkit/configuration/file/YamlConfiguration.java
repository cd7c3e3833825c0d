// Stand-in for Bukkit's YamlConfiguration (host API, not to be had here): a tree of maps that snakeyaml reads and
// writes, reached by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private Map<Object, Object> root = new LinkedHashMap<>();
    private final Options options = new Options();

    /** The file's configuration; an empty one when the file is missing or can't be read. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Bukkit's loadConfiguration also gives an empty configuration on failure but logs the
        // error for an unreadable or invalid file; this stub stays silent.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            // Keys stay as snakeyaml loads them, so a numeric key such as 1 stays an Integer and a
            // dotted path like a.1 misses it; Bukkit turns every key into a string.
            if (loaded instanceof Map) config.root = (Map<Object, Object>) loaded;
        } catch (IOException | RuntimeException e) {
            // missing or unreadable: the configuration stays empty
        }
        return config;
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    private Number getNumber(String path) {
        Object value = get(path);
        return value instanceof Number ? (Number) value : 0;
    }

    public int getInt(String path) {
        return getNumber(path).intValue();
    }

    public long getLong(String path) {
        return getNumber(path).longValue();
    }

    public double getDouble(String path) {
        return getNumber(path).doubleValue();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    private List<?> getListOrEmpty(String path) {
        List<?> list = getList(path);
        return list == null ? new ArrayList<>() : list;
    }

    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        for (Object o : getListOrEmpty(path)) {
            if (o != null && !(o instanceof Map) && !(o instanceof List)) strings.add(o.toString());
        }
        return strings;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> integers = new ArrayList<>();
        for (Object o : getListOrEmpty(path)) {
            // Numeric strings are skipped here, while Bukkit parses them into integers.
            if (o instanceof Number) integers.add(((Number) o).intValue());
        }
        return integers;
    }

    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> maps = new ArrayList<>();
        for (Object o : getListOrEmpty(path)) {
            if (o instanceof Map) maps.add((Map<?, ?>) o);
        }
        return maps;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** Sets the value at that path, making the sections on the way; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) section.put(keys[i], child = new LinkedHashMap<>());
            section = (Map<Object, Object>) child;
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        File folder = file.getAbsoluteFile().getParentFile();
        if (folder != null) folder.mkdirs();
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(dumper).dump(root, writer);
        }
    }

    public Options options() {
        return options;
    }

    public static class Options {

        /** No defaults are ever set on this stand-in, so there is nothing to copy. */
        public Options copyDefaults(boolean value) {
            return this;
        }
    }
}
