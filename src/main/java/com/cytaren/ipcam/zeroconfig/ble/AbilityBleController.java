/*
 * Drives a request/response exchange with a device over one GATT write characteristic. Each public
 * command builds a BlePacket with a new transaction id taken from ProtocolConstants.magicNumber,
 * keeps it in packets, encodes it through GattManager and writes it. Incoming bytes arrive through
 * the BleDataCallback methods: onWrite decodes them, finds the sent packet by transaction id and
 * routes the result to the listener registered for that action. onData schedules one step 150 ms
 * later, either a queued follow-up frame or initAdapter. Commands rely on
 * GattManager.writeCharacteristic, which is only filled in when onError runs
 * discoverAbilityService.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.ble.callback.BleDataCallback;
import com.cytaren.ipcam.zeroconfig.ble.callback.BooleanResultListener;
import com.cytaren.ipcam.zeroconfig.ble.callback.ConnectListener;
import com.cytaren.ipcam.zeroconfig.ble.callback.ScanListener;
import com.cytaren.ipcam.zeroconfig.ble.callback.StatusListener;
import com.cytaren.ipcam.zeroconfig.ble.callback.StepListener;
import com.cytaren.ipcam.zeroconfig.ble.callback.StringFieldListener;

import java.util.ArrayList;

public class AbilityBleController extends BleManager implements BleDataCallback
{
    /**
     * Shared with the base class through setServiceHelper; holds the write characteristic and the
     * encoder, framer and decoder used for every frame.
     */
    private GattManager gattManager;
    /**
     * Every packet sent by sendCommand or sendCommandWithData, kept so responses can be matched by
     * transaction id; entries are only ever added, and data responses accumulate into the stored
     * packet's payload.
     */
    private ArrayList<BlePacket> packets;
    /**
     * Package-private so WriteRunnable can report the frames it writes through onSsid.
     */
    StringFieldListener dataListener;
    private StepListener stateListener;
    private ConnectListener deviceListener;
    private ScanListener scanListener;
    private StatusListener errorListener;
    private BooleanResultListener linkListener;
    /**
     * Follow-up frames queued by queueWritePacket; onData posts only the first one and then clears
     * the list.
     */
    private ArrayList<Runnable> pendingWrites;
    /**
     * One ReadRunnable reused for every delayed task that onData posts when no follow-up frame is
     * waiting.
     */
    private Runnable readTask;
    
    /**
     * Action of the broadcast Intent sent by onDisconnected.
     */
    public static final String DISCONNECTED_ACTION = "ble.disconnected";

    public AbilityBleController(Context paramContext)
    {
        super(paramContext);
        this.gattManager = new GattManager();
        this.packets = new ArrayList();
        this.dataListener = null;
        this.stateListener = null;
        this.deviceListener = null;
        this.scanListener = null;
        this.errorListener = null;
        this.linkListener = null;
        this.pendingWrites = new ArrayList<Runnable>();
        this.readTask = new ReadRunnable(this);
        // Hands the GattManager to the base class and registers this controller as the
        // BleDataCallback that receives connection and data events.
        setServiceHelper(this.gattManager);
        setReceiverListener(this);
    }

    private void onNotReady()
    {
        // Nothing is done when BLE is not supported.
    }
    
    /**
     * Linear search over packets: when several packets share an id the last one added wins, and
     * null comes back when none matches, which both callers treat as a response to drop.
     */
    private BlePacket findPacketByTransaction(int transactionId)
    {
        BlePacket localBlePacket = null;
        for (BlePacket localBlePacket2 : this.packets)
            if (localBlePacket2.transactionId == transactionId)
                localBlePacket = localBlePacket2;
        return localBlePacket;
    }

    /**
     * Encodes and writes a command that carries no data, under a new transaction id.
     */
    private void sendCommand(BleAction action)
    {
        BlePacket packet;
        byte[] buf;

        // The counter is static, so transaction ids keep increasing across every controller in the
        // process rather than per instance.
        ProtocolConstants.magicNumber++;
        packet = new BlePacket(action, ProtocolConstants.magicNumber);

        buf = this.gattManager.encodePacket(packet);
        // Stored before writing because writeBytes decodes the outgoing bytes at once and looks
        // this packet up by its id.
        this.packets.add(packet);

        // The data listener gets an empty string on onPassword and onDeviceName before the write,
        // then the hex of the written frame on onSsid.
        if(this.dataListener != null)
            this.dataListener.onPassword("");

        if(this.dataListener != null)
            this.dataListener.onDeviceName("");

        writeBytes(buf);

        if(this.dataListener != null)
            this.dataListener.onSsid(BytesUtil.toHexString(buf));

        return;
    }

    /**
     * Same sequence as sendCommand, but the packet carries data and the empty-string calls to
     * onPassword and onDeviceName are not made.
     */
    private void sendCommandWithData(BleAction action, byte[] data)
    {
        BlePacket packet;
        byte[] buf;

        ProtocolConstants.magicNumber++;
        packet = new BlePacket(action, ProtocolConstants.magicNumber, data);
        buf = this.gattManager.encodePacket(packet);
        this.packets.add(packet);

        writeBytes(buf);

        if(this.dataListener != null)
            this.dataListener.onSsid(BytesUtil.toHexString(buf));

        return;
    }

    /**
     * Runs on the bytes just written, not on a device reply: the outgoing frame is decoded so that
     * its own packet type and transaction id decide whether queueWritePacket schedules a follow-up
     * frame.
     */
    private void onWriteResponse(byte[] paramBytes)
    {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnWriteGo()", "data = " + BytesUtil.toHexString(paramBytes));
        Packet responsePacket = this.gattManager.decode(paramBytes);

        if (responsePacket != null)
        {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "OnWriteGo()", "transactionID = " + responsePacket.transactionId);
            BlePacket tPacket = findPacketByTransaction(responsePacket.transactionId);
            if (tPacket != null)
                queueWritePacket(responsePacket, tPacket);
        }
        
    }
    
    /**
     * Chooses a follow-up frame only for a packet that already has a payload: type 6 with
     * dataPhaseInfo 2 gets a START frame, type 9 or 10 gets an END frame only when the payload is
     * at most 120 bytes, and anything else queues nothing. For example, a type-10 packet with a
     * 200-byte payload produces no frame.
     */
    private void queueWritePacket(Packet paramAbilityPacket, BlePacket paramAbilityTalk)
    {
        if (paramAbilityTalk.payload != null)
        {
            byte[] arrayOfByte = null;
            BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGetWritePacket", "Data packetType = " + paramAbilityPacket.packetType + " ; responseTalk.transData.length = " + paramAbilityTalk.payload.length);
            // Both conditions must hold; the decoder sets dataPhaseInfo only for type 6.
            if ((paramAbilityPacket.packetType == 6) && (paramAbilityPacket.dataPhaseInfo == 2))
            {
                BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGetWritePacket", "Request and DataOut");
                arrayOfByte = this.gattManager.framePacket(paramAbilityTalk, TransferPhase.START);
            }

            if ((paramAbilityPacket.packetType == 9) || (paramAbilityPacket.packetType == 10))
            {
                BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGetWritePacket", "Request and StartData SelfData");
                if (paramAbilityTalk.payload.length <= 120)
                {
                    arrayOfByte = this.gattManager.framePacket(paramAbilityTalk, TransferPhase.END);
                }
            }
            if (arrayOfByte != null)
            	this.pendingWrites.add(new WriteRunnable(this, arrayOfByte));
        }
        
        return;
    }

    /**
     * Writes through the GATT write characteristic, then feeds the same bytes straight to
     * onWriteResponse.
     */
    void writeBytes(byte[] paramBytes)
    {
        this.gattManager.sendActionWithData(GattOperation.Write, paramBytes);
        onWriteResponse(paramBytes);
    }

    public void setStateListener(StepListener paramBleStateListener)
    {
        this.stateListener = paramBleStateListener;
    }

    public void openWifi()
    {
        sendCommand(BleAction.OpenWifi);
    }

    public void closeSession()
    {
        sendCommand(BleAction.CloseSession);
    }

    /**
     * Opens the given activity only when BLE is supported and Bluetooth is on; when Bluetooth is
     * off it asks to enable it and does not open the activity afterwards.
     */
    public void navigateTo(Class paramClass)
    {
        if (!isBleSupported())
            onNotReady();
        else if (!isBluetoothEnabled())
            requestEnable();
        else
            openActivity(paramClass);
    }

    private void openActivity(Class paramClass)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(this.context, paramClass);
        this.context.startActivity(localIntent);
    }

    public void startConnectingAP(DeviceInfo deviceInfo)
    {
        // deviceInfo must not be null; its toBytes() output becomes the packet data.
        sendCommandWithData(BleAction.StartConnectingAP, deviceInfo.toBytes());
    }

    public void setTimeZone(String paramString)
    {
        // String.getBytes() uses the platform default charset; a null zone throws
        // NullPointerException.
        sendCommandWithData(BleAction.SetTimeZone, paramString.getBytes());
    }

    /**
     * Control responses succeed only when responseCode is 8193. Each action reports to one fixed
     * listener method; for example an OpenWifi response with code 8193 calls
     * scanListener.onStart(true) and any other code calls onStart(false). Unlisted actions and
     * unset listeners are ignored.
     */
    private void dispatchControlResponse(BleAction action, Packet paramAbilityPacket)
    {
        boolean flag = paramAbilityPacket.responseCode == 8193 ? true : false;

        switch (action)
        {
        case OpenSession:
        	if (this.deviceListener != null)
        		this.deviceListener.onCommit(flag);
            break;
        case PollingScanStatus:
        	if (this.errorListener != null)
        		this.errorListener.onFlag(flag);
            break;
        case GetConnecttionResult:
        	if (this.errorListener != null)
        		this.errorListener.onEnable(flag);
            break;
        case OpenWifi:
        	if (this.scanListener != null)
        		this.scanListener.onStart(flag);
            break;
        case StartScanWifiAP:
	        if (this.scanListener != null)
	            this.scanListener.onStop(flag);
            break;
        case GetScanWifiAPList:
        	if (this.scanListener != null)
        		this.scanListener.onDone(flag);
            break;
        case StartConnectingAP:
	        if (this.stateListener != null)
	        	this.stateListener.onEnd(flag);
            break;
        case GetDeviceUUID:
	        if (this.deviceListener != null)
	            this.deviceListener.onClose(flag);
            break;
        case SetTimeZone:
	        if (this.stateListener != null)
	            this.stateListener.onBegin(flag);
            break;
        case RestartMoAgent:
        	if (this.linkListener != null)
        		this.linkListener.onSuccess(flag);
            break;
        case CloseSession:
        	if (this.linkListener != null)
        		this.linkListener.onFailure(flag);
        	break;
        default:
	    	break;
    	}
    }

    public void openSession()
    {
    	sendCommand(BleAction.OpenSession);
    }

    public void pollScanStatus()
    {
        sendCommand(BleAction.PollingScanStatus);
    }

    public void startScanWifiAP()
    {
        sendCommand(BleAction.StartScanWifiAP);
    }

    public void getScanWifiAPList()
    {
        sendCommand(BleAction.GetScanWifiAPList);
    }

    public void getConnectionResult()
    {
        sendCommand(BleAction.GetConnecttionResult);
    }

    public void restartMoAgent()
    {
        sendCommand(BleAction.RestartMoAgent);
    }

    public void getDeviceUUID()
    {
        sendCommand(BleAction.GetDeviceUUID);
    }

    /**
     * Packet types are distinct, so at most one branch runs: type 9 restarts the payload buffer,
     * types 10 and 12 add data, and type 7 is a control response.
     */
    private void handleTalkResponse(BlePacket talk, Packet response)
    {
        BleFlowLogger.logDebug(
                getClass().getSimpleName()
                , "OnAbilityBLETalkResponse"
                , "talk.AbilityPacket = " + talk.action + " ; Data.PacketType = " + response.packetType);

        if (isStartData(response))
        {
            // A start packet discards any payload gathered by an earlier response for the same
            // transaction.
            talk.payload = new byte[0];
        }

        if (isDataPacket(response))
        {
            handleDataPacket(talk, response);
        }

        if(isTalkRequest(response))
        {
            dispatchControlResponse(talk.action, response);
        }
    }

    /**
     * Is start data packet.
     *
     * @param p the packet
     * @return true, if successful
     */
    private boolean isStartData(Packet p)
    {
        return p.packetType == 9;
    }

    /**
     * Checks if data packet.
     *
     * @param p the packet
     * @return true, if is data packet
     */
    private boolean isDataPacket(Packet p)
    {
        return p.packetType == 10 || p.packetType == 12;
    }

    /**
     * Checks if is control response.
     *
     * @param p the packet
     * @return true, if is control response
     */
    private boolean isTalkRequest(Packet p)
    {
        return p.packetType == 7;
    }

    /**
     * Appends each chunk to talk.payload and interprets the whole buffer only when a type-12
     * packet arrives. For example, a type-10 chunk of 3 bytes followed by a type-12 chunk of 2
     * bytes leaves a 5-byte payload that is then parsed for the action.
     */
    private void handleDataPacket(BlePacket talk, Packet response)
    {
        Object scanResult;
        final BleAction action = talk.action;

        // Covers data that arrives without a preceding type-9 packet.
        if (talk.payload == null)
        {
            talk.payload = new byte[0];
        }

        talk.payload = BytesUtil.concat(talk.payload, response.data);

        if (response.packetType == 12)
        {
            switch (action)
            {
            case PollingScanStatus:
                // The whole accumulated payload is read as one int.
                int scanStatus = BytesUtil.bytesToInt(talk.payload);

                if (this.errorListener != null)
                    this.errorListener.onCode(scanStatus);
                break;

            case GetScanWifiAPList:

                scanResult = new WifiScanResult(talk.payload);

                BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGetDataPacket()", "ScanResults = " + scanResult);
                if(this.scanListener != null)
                {
                    this.scanListener.onScanResults((WifiScanResult) scanResult);
                }
                break;

            case GetDeviceUUID:

                // Decoded with the platform default charset.
                String UUID = new String(talk.payload);

                BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGetDataPacket()", "DeviceUUID = " + UUID);
                if(this.deviceListener != null)
                	this.deviceListener.onMessage(UUID);
                break;

            case GetConnecttionResult:

                int connectionResult = BytesUtil.bytesToInt(talk.payload);

                if (this.errorListener != null)
                	this.errorListener.onLevel(connectionResult);
                break;

            default:
                break;
            }
        }

        return;
    }

    @Override
    public void onConnected()
    {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGattConnected()", "");
    }

    @Override
    public void onDisconnected()
    {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGattDiscconnected()", "");
        // Reaches any receiver registered for DISCONNECTED_ACTION, in addition to
        // onToken("Disconnected") on the data listener.
        Intent localIntent = new Intent(DISCONNECTED_ACTION);
        this.context.sendBroadcast(localIntent);
        if (this.dataListener != null)
            this.dataListener.onToken("Disconnected");
    }

    @Override
    public void onError()
    {
        // Runs service setup: attachService, then discoverAbilityService, whose ready flag (true
        // only if the write characteristic was found) is passed to deviceListener.onAck.
        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGattServicesDiscoverd()", "");
        attachService();
        this.gattManager.discoverAbilityService();
        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGattServicesDiscoverd()", "findAbilityGatt isAllCharExist :  " + this.gattManager.ready);
        if (this.deviceListener != null)
            this.deviceListener.onAck(this.gattManager.ready);
    }

    @Override
    public void onNotify(byte[] paramBytes)
    {
        
    }
    
    @Override
    public void onData(byte[] data)
    {
        BleFlowLogger.logDebug(getClass().getSimpleName()
                , "OnGattDataAvailable"
                , BytesUtil.toHexString(data));

        if (this.dataListener != null)
            this.dataListener.onPassword(BytesUtil.toHexString(data));

        // Each incoming notification schedules exactly one task 150 ms later on the Looper of the
        // calling thread: the first queued follow-up frame, or initAdapter when none is queued.
        // Clearing the whole list means at most one follow-up frame runs per notification.
        if(this.pendingWrites.size() > 0)
        {
            new Handler().postDelayed(this.pendingWrites.get(0), 150);
            this.pendingWrites.clear();
        }
        else
        {
            new Handler().postDelayed(this.readTask, 150);
        }

        return;
    }

    /**
     * Passes GattManager.writeCharacteristic to the base class's sendCharacteristic; ReadRunnable
     * calls this after a notification with no pending write.
     */
    public void initAdapter()
    {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "read()", "");
        sendCharacteristic(this.gattManager.writeCharacteristic);
    }
    
    @Override
    public void onWrite(byte[] paramBytes)
    {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGattRead()", "data = " + BytesUtil.toHexString(paramBytes));

        if (this.dataListener != null)
            this.dataListener.onDeviceName(BytesUtil.toHexString(paramBytes));
        
        // Input of 4 bytes or fewer decodes to null, and responses whose transaction id matches no
        // sent packet are ignored.
        Packet response = this.gattManager.decode(paramBytes);

        if (response != null)
        {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGattRead()", "TransactionID = " + response.transactionId);
            BlePacket tPacket = findPacketByTransaction(response.transactionId);
            if (tPacket != null)
            {
                BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGattRead()", "responseTalk = " + tPacket.action);
                handleTalkResponse(tPacket, response);
            }
        }
        
    }

    public void setDataListener(StringFieldListener dataListener)
    {
        this.dataListener = dataListener;
    }

    public void setDeviceListener(ConnectListener deviceListener)
    {
        this.deviceListener = deviceListener;
    }

    public void setErrorListener(StatusListener errorListener)
    {
        this.errorListener = errorListener;
    }

    public void setLinkListener(BooleanResultListener linkListener)
    {
        this.linkListener = linkListener;
    }

    public void setScanListener(ScanListener scanListener)
    {
        this.scanListener = scanListener;
    }
}
