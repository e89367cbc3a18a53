/*
 * Builds the byte frames of a chunked transfer from a BlePacket. Each frame is a length prefix,
 * then a header holding a phase code and the transaction id, then a body chunk. The START frame
 * carries the payload length instead of payload bytes. Later frames carry the payload itself, at
 * most 120 bytes each.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import java.util.Arrays;

public class PacketEncoder2 {
	private final int MAX_CHUNK_SIZE = 120;

	/**
	 * Payload code first, then the transaction id, where PacketDecoder reads them.
	 */
	private byte[] encodeLengths(int totalLengths, int payloadLength) {
		byte[] bytes = new byte[0];
		bytes = BytesUtil.concat(bytes, IntBytes.toBytes(payloadLength));
		bytes = BytesUtil.concat(bytes, IntBytes.toBytes(totalLengths));
		return bytes;
	}

	private byte[] encodeHeader(TransferPhase phase, int totalLengths) {
		int payloadLength = 0x00;
		// TransferPhase values other than START, SELF and END leave the code at 0.
		switch (phase) {
		case START:
			payloadLength = 0x09;
			break;
		case SELF:
			payloadLength = 0x0A;
			break;
		case END:
			payloadLength = 0x0C;
			break;
		}

		return encodeLengths(totalLengths, payloadLength);
	}

	/**
	 * Outside START, a call with more than 120 bytes left returns the first 120 and shortens
	 * packet.payload to the rest, so repeated calls walk through it. A 300-byte payload yields
	 * 120, 120, then the last 60. That final call copies without trimming and leaves
	 * packet.payload at 60 bytes.
	 */
	private byte[] chunkPayload(BlePacket packet, TransferPhase phase) {
		byte[] chunk;

		if (phase == TransferPhase.START) {
			chunk = IntBytes.longToBytes(packet.payload.length);
		} else if (packet.payload.length <= MAX_CHUNK_SIZE) {
			chunk = new byte[packet.payload.length];
			chunk = packet.payload.clone();
		} else {
			// Takes the next chunk and keeps the rest for the following packets
			chunk = Arrays.copyOfRange(packet.payload, 0, MAX_CHUNK_SIZE);
			packet.payload = Arrays.copyOfRange(packet.payload, MAX_CHUNK_SIZE, packet.payload.length);
		}

		return chunk;
	}

	public byte[] encodePacket(BlePacket packet, TransferPhase phase) {
		byte[] bytes = new byte[0];
		// A missing or empty payload gives no START frame and returns null. Other phases read
		// packet.payload without this check.
		if (phase == TransferPhase.START && (packet.payload == null || packet.payload.length <= 0)) {
			return null;
		}
		byte[] body = BytesUtil.concat(encodeHeader(phase, packet.transactionId), chunkPayload(packet, phase));
		// The declared length is the body size plus 4, so a 30-byte body is announced as 34.
		final int length = body.length + 4;
		bytes = BytesUtil.concat(bytes, IntBytes.toBytes(length));
		bytes = BytesUtil.concat(bytes, body);
		return bytes;
	}
}
