// Stand-in for the Tingyun agent's privacy data kinds com.networkbench.agent.impl.PrivacyDataType.
package com.networkbench.agent.impl;

public enum PrivacyDataType {
    PrivacyDataManufacturer, PrivacyDataManufacturerModel
}
