/*
 * Decodes the reply registered for command 36, sub-command 37. It reads a status code, an
 * extension string and a counted list of member records. The results are kept in fields for the
 * getters, which return their defaults until parseResponse has run.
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

@ResponseType(cmdId = 36, subCmd = "37")
public class MemberQueryByRoleResponse extends ChatroomResponse {

	private boolean success;

	private String extension;

	private List<PacketRecord> members;


	public MemberQueryByRoleResponse() {
	}

	@Override
	public PacketReader parseResponse(PacketReader in) throws Exception {
		// A status of zero means success. Any other value sets success to false, but parsing goes
		// on, so the extension and members are still read.
		this.success = in.readInt() == 0;
		this.extension = in.readString();
		// The count sizes both the list and the loop. Each PacketRecord consumes its own bytes
		// from the reader, so records must be read in sequence. A count of zero gives an empty
		// list, not null.
		int count = in.readSize();
		this.members = new ArrayList<PacketRecord>(count);
		for (int index = 0; index < count; index++) {
			members.add(new PacketRecord(in));
		}

		// Logging happens only when a header is attached; decoding does not depend on it.
		PacketHeader request = getHeader();

		if (request != null) {
			NimDebugLog.log("************ V2ChatroomMemberQueryByRoleResponse begin ****************");

			NimDebugLog.logList(request.getSerialId(), request.getServiceId(), request.getCommandId(), "result", members);

			NimDebugLog.log("************ V2ChatroomMemberQueryByRoleResponse end ****************");
		}
		// Returns null once every field has been read.
		return null;
	}

	public boolean isSuccess() {
		return success;
	}

	public List<PacketRecord> getMembers() {
		return members;
	}

	public String getExtension() {
		return extension;
	}
}
