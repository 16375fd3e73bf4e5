/*
 * Builds the request that sets or clears the block flag on one chatroom member. The constructor
 * stores the account, the flag and an extension text. buildPacket writes and logs them, and the
 * command pair 36/39 tells the receiver how to read the payload.
 */
package com.netease.nimlib.v2.chatroom.member.control;

import com.netease.nimlib.chatroom.request.ChatroomRequest;
import com.netease.nimlib.log.NimDebugLog;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public class MemberBlockRequest extends ChatroomRequest {

	private String targetAccount;

	private boolean blocked;

	private String notifyExtension;

	public MemberBlockRequest(String account, boolean isBlocked, String extension) {
		this.targetAccount = account;
		this.blocked = isBlocked;
		this.notifyExtension = extension;
	}

	@Override
	public PacketWriter buildPacket() {
		PacketWriter payload = new PacketWriter();
		// Fields go out in a fixed order: account, flag, extension. The receiver reads them by
		// position, so reordering them changes the layout.
		payload.putString(this.targetAccount);
		payload.putBoolean(this.blocked);
		payload.putString(notifyExtension);

		NimDebugLog.log("************ V2SetChatroomMemberBlockedRequest begin ****************");
		NimDebugLog.logField(getCmdId(), getSubCmd(), "targetAccount = " + targetAccount);
		NimDebugLog.logField(getCmdId(), getSubCmd(), "isSet = " + blocked);
		NimDebugLog.logField(getCmdId(), getSubCmd(), "notifyExtension = " + notifyExtension);
		NimDebugLog.log("************ V2SetChatroomMemberBlockedRequest end ****************");

		return payload;
	}

	@Override
	public byte getCmdId() {
		return 36;
	}

	@Override
	public byte getSubCmd() {
		// Sub-command 39 tells this request apart from the ban request, which sends 40 under the
		// same command 36.
		return 39;
	}
}
