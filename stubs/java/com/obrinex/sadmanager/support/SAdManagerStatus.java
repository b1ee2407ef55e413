// Stand-in for the SDK's ad switch values (sadmanager.support.SAdManagerStatus).
package com.obrinex.sadmanager.support;

public enum SAdManagerStatus {
    AllElemets, Nothing
}
