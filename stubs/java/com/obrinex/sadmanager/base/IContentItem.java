// Stand-in for the SDK's show request (sadmanager.base.IContentItem): the ad unit's id and its show arguments.
package com.obrinex.sadmanager.base;

import java.util.Map;

public interface IContentItem extends Cloneable {
    IContentItem clone();

    String id();

    Map<String, Object> arguments();
}
