/*
 * Keeps a 512-channel DMX universe in memory and drives a Eurolite USB-DMX512-PRO MK2 over a
 * serial connection. connect opens the port and at once sends the whole universe. After that,
 * every setDMXValue stores one channel and resends all 512 values in one framed message. Values
 * set while disconnected are only stored, and they go out on the next connect. The configuration
 * dialog is created on first use, holds a reference back to this object, and calls connect,
 * disconnect and setDMXValue from its controls.
 */
package DMXHardwarePackage;

import LiveCommSerial.CommSerialPortConnection;

import com.fazecast.jSerialComm.SerialPort;

public class Eurolite_USB_DMX_Pro_MK2 {

    /*******************************************************************************
 	* Membervariablen (Native)                                                     *
 	*******************************************************************************/

        static public final int CHANNELS = 512;

        /**
         * Index 0 holds channel 1. All values start at zero, so the first frame after connect
         * carries 512 zeros.
         */
        private int[] m_DMXValues;
        /**
         * Null whenever disconnected; sendUniverse relies on its callers checking this.
         */
        private CommSerialPortConnection m_CommSerialPortConnection;
        private Eurolite_USB_DMX_Pro_MK2_Configuration m_Configuration;

    /*******************************************************************************
 	* Konstruktoren                                                                *
 	*******************************************************************************/

    public Eurolite_USB_DMX_Pro_MK2()
    {
        m_DMXValues = new int[CHANNELS];
    }

    /*******************************************************************************
 	*  Connection                                                                  *
 	*******************************************************************************/

    /** Opens the port at 250000 baud, 8N2 and sends the universe; returns whether it is connected */
    public boolean connect(String p_PortName)
    {
        // Closing any previous connection first means a failed open leaves the field null, so the
        // method returns false rather than reporting the old port.
        disconnect();

        CommSerialPortConnection o_Connection = new CommSerialPortConnection();

        if(o_Connection.open(p_PortName, 250000, 8, SerialPort.TWO_STOP_BITS, SerialPort.NO_PARITY))
        {
            m_CommSerialPortConnection = o_Connection;

            // Sending at once makes the device output match m_DMXValues.
            sendUniverse();
        }

        return m_CommSerialPortConnection!=null;
    }

    public void disconnect()
    {
        if(m_CommSerialPortConnection!=null)
        {
            m_CommSerialPortConnection.close();
            // Clearing the field is what makes later setDMXValue calls store without sending.
            m_CommSerialPortConnection = null;
        }
    }

    /*******************************************************************************
 	*  DMX                                                                         *
 	*******************************************************************************/

    /** Stores the value (0..255) of a channel (1..512) and sends the universe when connected */
    public void setDMXValue(int p_Channel, int p_Value)
    {
        // Channel 1 maps to index 0 and channel 512 to index 511. A channel outside 1..512 throws
        // ArrayIndexOutOfBoundsException before anything is sent.
        m_DMXValues[p_Channel-1] = p_Value;

        if(m_CommSerialPortConnection!=null)
        {
            sendUniverse();
        }
    }

    /** Frame: 0x7E, label 6, length 513 (LSB, MSB), start code 0, 512 values, 0xE7 */
    private void sendUniverse()
    {
        // 5 header bytes, 512 values and one end byte: 518 bytes in all.
        byte[] o_Frame = new byte[CHANNELS + 6];

        o_Frame[0] = (byte) 0x7E;
        o_Frame[1] = 6;
        // 513 is 0x0201, so byte 2 gets 0x01 and byte 3 gets 0x02.
        o_Frame[2] = (byte) ((CHANNELS + 1) & 0xFF);
        o_Frame[3] = (byte) ((CHANNELS + 1) >> 8);
        o_Frame[4] = 0;

        for(int intChannel=0;intChannel<CHANNELS;intChannel++)
        {
            // Values fill indices 5..516. The cast keeps the low eight bits, so 200 is sent as
            // 0xC8.
            o_Frame[5 + intChannel] = (byte) m_DMXValues[intChannel];
        }

        o_Frame[CHANNELS + 5] = (byte) 0xE7;

        // Requires m_CommSerialPortConnection to be non-null; both callers check it first.
        m_CommSerialPortConnection.write(o_Frame);
    }

    /*******************************************************************************
 	*  Configuration dialog                                                        *
 	*******************************************************************************/

    /** Creates the configuration dialog the first time, fills its port list and shows it */
    public void showConfigurationDialog(java.awt.Window p_Parent)
    {
        // One dialog per device is reused on every later call.
        if(m_Configuration==null)
        {
            m_Configuration = new Eurolite_USB_DMX_Pro_MK2_Configuration(p_Parent, this);
        }

        // The port list is refreshed on every show, so adapters plugged in since the last show are
        // listed.
        m_Configuration.setPortNames(CommSerialPortConnection.getPortNames());
        m_Configuration.setVisible(true);
    }

    public Eurolite_USB_DMX_Pro_MK2_Configuration getConfigurationEurolite_USB_DMX_Pro_MK2()
    {
        return m_Configuration;
    }

    public void close()
    {
        // Only the dialog is disposed; an open serial connection is left for disconnect to close.
        if(m_Configuration!=null)
        {
            m_Configuration.dispose();
        }
    }

}
