// Stand-in for NetEase Yidun HTProtect's outcome handler of a NIS request.
package com.netease.htprotect.necrash.nis.upload;

final class NisResponseCallback implements NisNetworkClient.Handler {
    final NisRequestTask task;

    NisResponseCallback(NisRequestTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String body) {
        NisNetworkClient.DELIVERY.execute(new NisCallbackTask(this, body));
    }

    @Override
    public void onFailure(int code, String message) {
        NisNetworkClient.DELIVERY.execute(new NisErrorTask(this, code, message));
    }
}
