// Stand-in for NetEase Yidun HTProtect's outcome handler of a NIS send.
package com.netease.htprotect.necrash.nis.upload;

final class NisSendHandler implements NisNetworkClient.Handler {
    final NisSendTask task;

    NisSendHandler(NisSendTask task) {
        this.task = task;
    }

    /** A send has no result task of its own: the answer goes straight to the callback. */
    @Override
    public void onSuccess(String body) {
        NisNetworkClient.DELIVERY.execute(() -> task.callback.onResponse(body));
    }

    @Override
    public void onFailure(int code, String message) {
        NisNetworkClient.DELIVERY.execute(new NisSendErrorTask(this, code, message));
    }
}
