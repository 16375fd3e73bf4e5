/*
 * Decodes the reply registered for command 36, sub-command 41, with the same layout as the
 * sub-command 37 reply. It reads a status code, an extension string and a counted list of member
 * records. Its log lines carry the same labels as that reply.
 */
package com.netease.nimlib.v2.chatroom.member.query;

import com.netease.nimlib.biz.annotation.ResponseType;
import com.netease.nimlib.chatroom.response.ChatroomResponse;
import com.netease.nimlib.log.NimDebugLog;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.codec.PacketReader;
import com.netease.nimlib.push.packet.model.PacketRecord;

import java.util.ArrayList;
import java.util.List;

@ResponseType(cmdId = 36, subCmd = "41")
public class MemberQueryByRoleResponseAlt extends ChatroomResponse {

	private boolean success;

	private String extension;

	private List<PacketRecord> members;


	public MemberQueryByRoleResponseAlt() {
	}

	@Override
	public PacketReader parseResponse(PacketReader in) throws Exception {
		// Zero means success. A non-zero status still lets the rest of the payload be read.
		this.success = in.readInt() == 0;
		this.extension = in.readString();
		// The loop reads exactly count records, each consuming its own bytes from the reader in
		// sequence. Zero records gives an empty list.
		int count = in.readSize();
		this.members = new ArrayList<PacketRecord>(count);
		for (int index = 0; index < count; index++) {
			members.add(new PacketRecord(in));
		}

		PacketHeader request = getHeader();

		// The list is logged only when a header is present.
		if (request != null) {
			NimDebugLog.log("************ V2ChatroomMemberQueryByRoleResponse begin ****************");

			NimDebugLog.logList(request.getSerialId(), request.getServiceId(), request.getCommandId(), "result", members);

			NimDebugLog.log("************ V2ChatroomMemberQueryByRoleResponse end ****************");
		}
		// Returns null after consuming all fields.
		return null;
	}

	public boolean isSuccess() {
		return success;
	}

	public List<PacketRecord> getMembers() {
		// Stays null until parseResponse has run.
		return members;
	}

	public String getExtension() {
		return extension;
	}
}
