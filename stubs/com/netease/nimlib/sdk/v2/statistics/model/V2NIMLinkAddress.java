// Stand-in for NIM's com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress.
package com.netease.nimlib.sdk.v2.statistics.model;

public class V2NIMLinkAddress {
    private final String ip;
    private final int port;
    private final int ipType;
    private final int gatewayType;
    private final String product;
    private final String detail;
    private final int operationType;

    public V2NIMLinkAddress(String ip, int port, int ipType, int gatewayType, String product, String detail, int operationType) {
        this.ip = ip;
        this.port = port;
        this.ipType = ipType;
        this.gatewayType = gatewayType;
        this.product = product;
        this.detail = detail;
        this.operationType = operationType;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "V2NIMLinkAddress{" + ip + ":" + port + ", ipType=" + ipType + ", gatewayType=" + gatewayType
                + ", product=" + product + ", operationType=" + operationType + "}";
    }
}
