/*
 * Holds the header fields and payload of one packet as plain public fields, with toString giving
 * one labelled line per field.
 */
package com.cytaren.ipcam.zeroconfig.ble;

public class Packet {
    // PacketLength
    public int packetLength;
    public int packetType;
    // 資料區段編號
    public int dataPhaseInfo;

    public int transactionId;

    // ResponsePacket 回覆代碼
    public int responseCode;

    // 傳輸資料長度
    public long totalDataLength;

    // 資料內容
    public byte[] data = null;


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("PacketLength : " + this.packetLength + "\n")
                .append("PacketType : " + this.packetType + "\n")
                .append("DataPhaseInfo : " + this.dataPhaseInfo + "\n")
                .append("TransactionID : " + this.transactionId + "\n")
                .append("ResponseCode : " + this.responseCode + "\n")
                .append("TotalDataLength : " + this.totalDataLength + "\n");
        // The payload is appended as spaced hex after the last header line and left out when null.
        if (data != null)
            sb.append(BytesUtil.toHexString(this.data));
        return sb.toString();
    }
}
