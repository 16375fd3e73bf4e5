/*
 * Builds the request that sets or clears the ban flag on one chatroom member. The constructor
 * stores the target account, the flag and an extension text. buildPacket writes them and logs each
 * one, and the command pair 36/40 tells the receiver how to read the payload.
 */
package com.netease.nimlib.v2.chatroom.member.control;

import com.netease.nimlib.chatroom.request.ChatroomRequest;
import com.netease.nimlib.log.NimDebugLog;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public class MemberBanRequest extends ChatroomRequest {

	private String targetAccount;

	private boolean banned;

	private String notifyExtension;

	public MemberBanRequest(String targetAccount, boolean isBan, String extension) {

		this.targetAccount = targetAccount;
		this.banned = isBan;
		this.notifyExtension = extension;
	}

	@Override
	public PacketWriter buildPacket() {
		PacketWriter payload = new PacketWriter();
		// Fields go out in a fixed order: account, flag, extension. The receiver reads by
		// position, so reordering them changes what it decodes.
		payload.putString(this.targetAccount);
		payload.putBoolean(this.banned);
		payload.putString(notifyExtension);

		NimDebugLog.log("************ V2SetChatroomMemberBannedRequest begin ****************");
		NimDebugLog.logField(getCmdId(), getSubCmd(), "targetAccount = " + targetAccount);
		NimDebugLog.logField(getCmdId(), getSubCmd(), "isSet = " + banned);
		NimDebugLog.logField(getCmdId(), getSubCmd(), "notifyExtension = " + notifyExtension);
		NimDebugLog.log("************ V2SetChatroomMemberBannedRequest end ****************");

		return payload;
	}

	@Override
	public byte getCmdId() {
		// With sub-command 40 this selects the ban operation; MemberBlockRequest shares command 36
		// but uses sub-command 39.
		return 36;
	}

	@Override
	public byte getSubCmd() {
		return 40;
	}
}
