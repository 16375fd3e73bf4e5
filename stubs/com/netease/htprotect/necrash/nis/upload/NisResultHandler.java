// Stand-in for NetEase Yidun HTProtect's outcome handler of a NIS check.
package com.netease.htprotect.necrash.nis.upload;

final class NisResultHandler implements NisNetworkClient.Handler {
    final NisCheckTask task;

    NisResultHandler(NisCheckTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String body) {
        NisNetworkClient.DELIVERY.execute(new NisResultTask(this, body));
    }

    @Override
    public void onFailure(int code, String message) {
        NisNetworkClient.DELIVERY.execute(new NisResultErrorTask(this, code, message));
    }
}
