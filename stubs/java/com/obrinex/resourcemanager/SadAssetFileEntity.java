// Stand-in for the SDK's downloaded asset (resourcemanager.SadAssetFileEntity): the local file and its extras.
package com.obrinex.resourcemanager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SadAssetFileEntity {
    private final File file;
    private final Map<String, Object> extras = new HashMap<>();

    public SadAssetFileEntity(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void add(String key, Object value) {
        extras.put(key, value);
    }

    public Object get(String key) {
        return extras.get(key);
    }
}
