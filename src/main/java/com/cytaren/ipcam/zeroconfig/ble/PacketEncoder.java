/*
 * Builds outgoing command frames for BleAction values. Both public methods emit a length prefix,
 * then buildFrame's header (version 6, a length marker from buildLengthBytes, a per-action command
 * code and the transaction id), then a trailer: encode appends buildTypeBytes, while
 * encodeWithPayload appends the action's data from buildExtraBytes. Every per-action number is
 * fixed here, so changing one changes the bytes the device receives.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

public class PacketEncoder
{
	 /**
	  * Trailer for encode: a fixed int for OpenSession, PollingScanStatus, GetConnecttionResult,
	  * StartConnectingAP and SetTimeZone; every other action gets an empty trailer.
	  */
	 private byte[] buildTypeBytes(BleAction action)
	 {
		 byte[] typeBytes, dataBytes;

		 dataBytes = new byte[0];
		 typeBytes = new byte[0];

		 switch (action)
	     {
	     case OpenSession:
	    	 typeBytes = IntBytes.toBytes
	    			 (
	    					 1
	    			 );
	         break;
	
	     case PollingScanStatus:
	    	 typeBytes = IntBytes.toBytes
	    			 (
	    					 55873
	    			 );
	         break;
	
	     case GetConnecttionResult:
	    	 typeBytes = IntBytes.toBytes
	    			 (
	    					 55874
	    			 );
	         break;
	
	     case StartConnectingAP:
	    	 typeBytes = IntBytes.toBytes
	    			 (
	    					 55875
	    			 );
	         break;
	
	     case SetTimeZone:
	    	 typeBytes = IntBytes.toBytes
	    			 (
	    					 55876
	    			 );
	         break;

	     default:
	         break;
	     }
	
		 return BytesUtil.concat(
				 dataBytes,
				 typeBytes
		 );
    }

    /**
     * Picks the command code for the action and wraps it in the frame header. PollingScanStatus
     * and GetConnecttionResult share 4117 and StartConnectingAP and SetTimeZone share 4118, so in
     * encode each pair differs only by the buildTypeBytes trailer; unlisted actions fall back to
     * 4098, the OpenSession code.
     */
    private byte[] buildBody(
    		BleAction action,
    		int transactionID
    )
    {
    	byte[] bodyBytes;

    	bodyBytes = new byte[0];
    	
        switch (action)
        {
        case CloseSession:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					4099
        			);
            break;

        case OpenSession:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					4098
        			);
            break;

        case PollingScanStatus:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					4117
        			);
            break;

        case GetConnecttionResult:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					4117
        			);
            break;

        case GetDeviceUUID:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					37636
        			);
            break;

        case RestartMoAgent:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					37637
        			);
            break;

        case OpenWifi:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					37633
        			);
            break;

        case StartScanWifiAP:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					37634
        			);
            break;

        case GetScanWifiAPList:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					37635
        			);
            break;

        case StartConnectingAP:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					4118
        			);
            break;

        case SetTimeZone:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					4118
        			);
            break;

        default:
        	bodyBytes = IntBytes.toCommandBytes
        			(
        					4098
        			);
        	break;
        }
        
        return buildFrame(bodyBytes, transactionID, action);
    }

    /**
     * Converts extra by action: DeviceInfo.toBytes() for StartConnectingAP, the default-charset
     * bytes of a String for SetTimeZone, and an int for SetPowerLine. A value of the wrong type
     * throws ClassCastException, and any other action adds nothing.
     */
    private byte[] buildExtraBytes(
    		BleAction action,
    		Object extra
    )
    {
    	byte[] dataBytes, bodyBytes;

    	dataBytes = new byte[0];
    	bodyBytes = new byte[0];

        switch (action)
        {
        case StartConnectingAP:
        	bodyBytes = ((DeviceInfo) extra).toBytes();

            BleFlowLogger.logDebug(
            		getClass().getSimpleName(),
            		"getExtraPacket()",
            		"StratConnectingAP: length = " 
            			+ bodyBytes.length
            			+ " ; data bytes = " 
            			+ BytesUtil.toHexString(bodyBytes)
            );

            break;

        case SetTimeZone:
        	bodyBytes = ((String) extra).getBytes();

            break;

        case SetPowerLine:
        	bodyBytes = IntBytes.toBytes(((Integer) extra).intValue());
            break;

        default:
            break;
        }

        return BytesUtil.concat(dataBytes, bodyBytes);
    }
    
    /**
     * Concatenates, in this order, version 6, the length marker, the command bytes passed as
     * session, and the transaction id.
     */
    private byte[] buildFrame(
    		byte[] session,
    		int transactionID,
    		BleAction action
    )
    {
    	byte[] 
    			dataBytes,
    			versionBytes, 
    			packetLengthBytes, 
    			sessionIdBytes, 
    			transactionIDBytes;
    	
    	dataBytes = new byte[0];

    	versionBytes = new byte[0];
    	packetLengthBytes = new byte[0];
    	sessionIdBytes = new byte[0];
    	transactionIDBytes = new byte[0];

    	versionBytes = IntBytes.toBytes
    			(
    					6
    			);
    	
    	packetLengthBytes = buildLengthBytes(action);

    	sessionIdBytes = session;
    	transactionIDBytes = IntBytes.toBytes(transactionID);
    	
        dataBytes = BytesUtil.concat(dataBytes, versionBytes);
        dataBytes = BytesUtil.concat(dataBytes, packetLengthBytes);
        dataBytes = BytesUtil.concat(dataBytes, sessionIdBytes);
        dataBytes = BytesUtil.concat(dataBytes, transactionIDBytes);

        return dataBytes;
    }

    /**
     * Marker 1 for the actions sent without data, 2 for StartConnectingAP and SetTimeZone, and
     * empty for any other action.
     */
    private byte[] buildLengthBytes(BleAction action)
    {
    	byte[] dataBytes, lengthBytes;
    	
    	dataBytes = new byte[0];
    	lengthBytes = new byte[0];

	    switch (action)
	    {
	    case OpenSession:
	    case CloseSession:
	    case PollingScanStatus:
	    case GetConnecttionResult:
	    case OpenWifi:
	    case StartScanWifiAP:
	    case GetScanWifiAPList:
	    case GetDeviceUUID:
	    case RestartMoAgent:
	    case SetPowerLine:
    		lengthBytes = IntBytes.toBytes(1);

	    	break;
	    	
	    case StartConnectingAP:
	    case SetTimeZone:
    		lengthBytes = IntBytes.toBytes(2);
	    	
	    	break;

	    default:
	    	break;
	    }

		return BytesUtil.concat(dataBytes, lengthBytes);
    }
    
    public byte[] encode(BlePacket talk)
    {
        byte[] payload, session, dataBytes;
        
        session = buildBody(talk.action, talk.transactionId);
        payload = buildTypeBytes(talk.action);
        
        dataBytes = new byte[0];

        session = BytesUtil.concat(session, payload);

        // The prefix counts the rest of the frame plus 4 for the prefix itself; for example, if
        // the rest is 20 bytes, the prefix holds 24.
        payload = IntBytes.toBytes(session.length + 4);
        dataBytes = BytesUtil.concat(dataBytes, payload);     
        dataBytes = BytesUtil.concat(dataBytes, session);

        BleFlowLogger.logDebug(
        		getClass().getSimpleName(), 
        		"create()", 
        		" create packet bytes = " + BytesUtil.toHexString(dataBytes)
	    );

        return dataBytes;
    }



    public byte[] encodeWithPayload(
    		BlePacket talk, 
    		Object extra
    )
    {
        byte[] session, payload, dataBytes;
        final int skipLength = 4;
        
        session = buildBody(talk.action, talk.transactionId);
        payload = buildExtraBytes(talk.action, extra);

        dataBytes = new byte[0];
        
        session = BytesUtil.concat(session, payload);

        // skipLength plays the same role as the literal 4 in encode.
        payload = IntBytes.toBytes(session.length + skipLength);
        dataBytes = BytesUtil.concat(dataBytes, payload);     
        dataBytes = BytesUtil.concat(dataBytes, session);

        BleFlowLogger.logDebug(
        		getClass().getSimpleName(), 
        		"create()", 
        		" create packet bytes = " + BytesUtil.toHexString(dataBytes)
        );

        
        return dataBytes;
    }

}
