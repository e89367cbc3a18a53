/*
 * Turns a raw response frame into a Packet by reading fixed offsets: a 4-byte length at 0, a
 * 4-byte type at 4, then fields whose positions depend on the type. parse is the only public entry
 * and returns null for frames of 4 bytes or fewer, which callers treat as nothing to handle.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

public class PacketDecoder
{
    /**
     * Offsets per type: 6 has dataPhaseInfo at 8..11 and transactionId at 14..17; 7 has a 2-byte
     * responseCode at 8 and transactionId at 10..13; 9 has transactionId at 8..11 and an 8-byte
     * totalDataLength at 12; 10 and 12 have transactionId at 8..11 and data from 12 to the end.
     * Any other type gets only its length and type set.
     */
    private Packet parseResponse(byte[] response)
    {
        Packet p = null;

        // Frames longer than 4 bytes are expected to hold every offset read for their type.
        if (response.length > 4)
        {
            p = new Packet();
            p.packetLength = parseLength(response);
            p.packetType = parseType(response);

            switch (p.packetType)
            {
            case 6:
                p.dataPhaseInfo = BytesUtil.bytesToInt(
                		BytesUtil.subBytes(response, 8, 4)
                		);
            	
                p.transactionId = BytesUtil.bytesToInt(
                		BytesUtil.subBytes(response, 14, 4)
                		);
                
                break;

            case 7:
                // Only 2 bytes are read here, unlike the 4-byte fields elsewhere.
                p.responseCode = BytesUtil.bytesToInt(
                		BytesUtil.subBytes(response, 8, 2)
                		);
                
                p.transactionId = BytesUtil.bytesToInt(
                		BytesUtil.subBytes(response, 10, 4)
                		);
                
                break;

            case 9:
                p.transactionId = BytesUtil.bytesToInt(
                		BytesUtil.subBytes(response, 8, 4)
                		);
            	
                p.totalDataLength = parseDataLength(response);
                
                break;

            case 10:
                p.transactionId = BytesUtil.bytesToInt(
                		BytesUtil.subBytes(response, 8, 4)
                		);

                // The rest of the frame is the data; for example, a 20-byte type-10 frame yields 8
                // data bytes (20 - 12).
                p.data = BytesUtil.subBytes(response, 12, response.length - 12);
                
                break;

            case 12:
                p.transactionId = BytesUtil.bytesToInt(
                		BytesUtil.subBytes(response, 8, 4)
                		);

                p.data = BytesUtil.subBytes(response, 12, response.length - 12);

                break;

            default:
                break;
            }

            BleFlowLogger.logDebug(
            		getClass().getSimpleName(), 
            		"getAbilityResponseData()", 
            		"AbilityResponseData = " + p
            );
        }

        return p;
    }

    /**
     * Parses the length.
     *
     * @param response the response
     * @return the int
     */
    private int parseLength(byte[] response)
    {
        byte[] pktLenBytes = extractLengthBytes(response);

        int pktLenValue = BytesUtil.bytesToInt(pktLenBytes);

        return pktLenValue;
    }

    /**
     * Parses the type.
     *
     * @param response the response
     * @return the int
     */
    private int parseType(byte[] response)
    {
        byte[] pktTypeBytes = extractTypeBytes(response);

        int pktTypeValue = BytesUtil.bytesToInt(pktTypeBytes);

        return pktTypeValue;
    }

    /**
     * Parses the data length.
     *
     * @param response the response
     * @return the long
     */
    private long parseDataLength(byte[] response)
    {
        byte[] pktDataLenBytes = extractDataLengthBytes(response);

        // Read as a long because the field is 8 bytes wide.
        long pktDataLenValue = BytesUtil.bytesToLong(pktDataLenBytes);

        return pktDataLenValue;
    }

    /**
     * Gets the packet length bytes.
     *
     * @param response the response
     * @return the packet length bytes
     */
    private byte[] extractLengthBytes(byte[] response)
    {
        byte[] packetLengthBytes = BytesUtil.subBytes(
        		response,
        		0,
        		4
        		);

        BleFlowLogger.logDebug(
        		getClass().getSimpleName(), 
        		"getPacketLengthBytes()", 
        		"packet bytes = " + BytesUtil.toHexString(packetLengthBytes)
        		);

        return packetLengthBytes;
    }

    /**
     * Gets the packet type bytes.
     *
     * @param response the response
     * @return the packet type bytes
     */
    private byte[] extractTypeBytes(byte[] response)
    {
        byte[] packetTypeBytes = BytesUtil.subBytes(
        		response,
        		4,
        		4
        		);

        BleFlowLogger.logDebug(
        		getClass().getSimpleName(), 
        		"getPacketTypeBytes()", 
        		"packet bytes = " + BytesUtil.toHexString(packetTypeBytes)
        		);

        return packetTypeBytes;
    }

    /**
     * Gets the data length bytes.
     *
     * @param response the response
     * @return the data length bytes
     */
    private byte[] extractDataLengthBytes(byte[] response)
    {
        byte[] dataLengthBytes = BytesUtil.subBytes(
        		response,
        		12,
        		8
        		);

        BleFlowLogger.logDebug(
        		getClass().getSimpleName(), 
        		"getDataLengthBytes", 
        		"packet bytes = " + BytesUtil.toHexString(dataLengthBytes)
        		);

        return dataLengthBytes;
    }

	public Packet parse(byte[] data)
	{
		return this.parseResponse(data);
	}
}
