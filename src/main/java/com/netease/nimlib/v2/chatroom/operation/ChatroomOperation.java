/*
 * Base class for chatroom operations bound to a ChatroomCore. checkValid gates an operation before
 * it runs. The send methods mark a request as V2, attach this operation's context and hand it to
 * the core. The core must be set through setChatroomCore before getChatroomId or either send
 * method is called, because they use it without a null check.
 */
package com.netease.nimlib.v2.chatroom.operation;

import com.netease.nimlib.amazonaws.regions.a_2;
import com.netease.nimlib.biz.request.BizRequest;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nimlib.v2.chatroom.wrapper.RequestWrapper;
import com.netease.nimlib.v2.operation.V2Operation;

public abstract class ChatroomOperation extends V2Operation {

	protected ChatroomCore chatroomCore;

    public ChatroomCore getChatroomCore() {
        return chatroomCore;
    }

    public int getChatroomId() {
        return chatroomCore.getChatroomId();
    }

    public void setChatroomCore(ChatroomCore chatroomCore) {
        this.chatroomCore = chatroomCore;
    }

	@Override
	public boolean checkValid(String behavior) {
		// The checks run in order and stop at the first failure. A failed mode check notifies no
		// error here, while each later failure notifies ILLEGAL_STATE.
		if (!checkV2ModeValid(getOperationName(), behavior)) {
			a_2.t(behavior, " checkV2ModeValid failed", getOperationName());
			return false;
		}

		if (chatroomCore == null) {
			a_2.t(behavior, " chatroomCore is null", getOperationName());
			this.notifyError(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
			return false;
		}

		if (chatroomCore.checkStatusInvalid()) {
			a_2.t(behavior, " chatroomCore  checkStatusInvalid failed", getOperationName());
			this.notifyError(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
			return false;
		}

		if (chatroomCore.isExited()) {
			a_2.t(behavior, " chatroomCore is exit", getOperationName());
			this.notifyError(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
			return false;
		}

		// A missing session fails like the earlier checks but writes no log line.
		if (chatroomCore.getSession() == null) {
			this.notifyError(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
			return false;
		}

		return true;
	}

	/**
	 * Supplies the name that checkValid passes to its checks and log calls.
	 */
	public abstract String getOperationName();

	public void sendRequest(BizRequest request) {
        // A null request is dropped without sending anything or notifying an error.
        if (request == null) {
            return;
        }
		request.setV2(true);
        request.setContext(getContext());
        chatroomCore.submitRequest(request);
    }

	public void sendWrappedRequest(RequestWrapper request) {
		// There is no null check here, so both the wrapper and its inner request must be non-null
		// or a NullPointerException is thrown.
		BizRequest innerRequest = request.getRequest();
		innerRequest.setV2(true);
		innerRequest.setContext(getContext());
		chatroomCore.submitWrappedRequest(request);
	}
}
