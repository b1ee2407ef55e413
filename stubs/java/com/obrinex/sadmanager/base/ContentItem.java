// Stand-in for the SDK's show request (sadmanager.base.IContentItem implementation): a unit's id and show
// arguments (`event_name`, `options`); clone copies the arguments and their `options` map.
package com.obrinex.sadmanager.base;

import java.util.HashMap;
import java.util.Map;

public class ContentItem implements IContentItem {
    private final String id;
    private final Map<String, Object> arguments;

    public ContentItem(String id, Map<String, Object> arguments) {
        this.id = id;
        this.arguments = arguments;
    }

    @Override
    public IContentItem clone() {
        Map<String, Object> copy = new HashMap<>(arguments);
        if (copy.get("options") instanceof Map) {
            copy.put("options", new HashMap<>((Map<String, Object>) copy.get("options")));
        }
        return new ContentItem(id, copy);
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public Map<String, Object> arguments() {
        return arguments;
    }
}
