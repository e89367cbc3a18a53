/*
 * Delayed task queued by queueWritePacket and posted by onData: it writes its stored frame through
 * the owner's writeBytes, then reports the frame's hex through the owner's dataListener.onSsid
 * when a listener is set.
 */
package com.cytaren.ipcam.zeroconfig.ble;

class WriteRunnable implements Runnable
{
    final AbilityBleController owner;

    final byte[] packetBytes;

    public WriteRunnable(AbilityBleController paramAbilityBLEController, byte[] paramArrayOfByte)
    {
        this.owner = paramAbilityBLEController;
        this.packetBytes = paramArrayOfByte;
    }

    @Override
    public void run()
    {
        // A null frame skips both the write and the report.
        if (this.packetBytes != null)
            this.owner.writeBytes(this.packetBytes);

        if(owner.dataListener != null)
        {
            if (this.packetBytes != null)
                this.owner.dataListener.onSsid(BytesUtil.toHexString(this.packetBytes));
        }
    }
}
