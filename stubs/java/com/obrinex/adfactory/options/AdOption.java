// Stand-in for the SDK's options section base (adfactory.options.AdOption).
package com.obrinex.adfactory.options;

import java.io.Serializable;

public abstract class AdOption implements Serializable {
}
